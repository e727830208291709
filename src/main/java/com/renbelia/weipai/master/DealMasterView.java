/*
 * Compound profile header for an auctioneer, made of a round avatar, name, tag and number. Every
 * constructor funnels into the three-argument one, which inflates the view's layout into itself
 * and binds the four child views, so the setters work as soon as the view exists. The text setters
 * ignore null or empty input and leave the earlier text.
 */
package com.renbelia.weipai.master;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.widget.NetCircleImageView;

/**
 * 拍卖师个人信息
 */
public class DealMasterView extends RelativeLayout implements Initable {
    @BindView(R.id.nciv_master_head)
    NetCircleImageView mNcivMasterHead;
    @BindView(R.id.tv_master_name)
    TextView mTvMasterName;
    @BindView(R.id.tv_master_tag)
    TextView mTvMasterTag;
    @BindView(R.id.tv_master_number)
    TextView mTvMasterNumber;
    private Context mContext;

    public DealMasterView(Context context) {
        this(context, null);
    }

    public DealMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DealMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the bind below can find them within this view.
        LayoutInflater.from(mContext).inflate(R.layout.view_deal_master, this,true);
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    public void setMasterHead(String headUrl) {
        // Unlike the text setters, this passes the URL on with no empty check.
        mNcivMasterHead.setImageUrl(headUrl);
    }

    public void setMasterName(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvMasterName.setText(content);
    }

    public void setMasterNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        mTvMasterNumber.setText(number);
    }

    public void setMasterTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        mTvMasterTag.setText(tag);
    }
}
