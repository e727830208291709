/*
 * A clickable tile showing an image and a caption taken from a HomeDisplayModule. Tapping it
 * passes the module's client_url and title to SchemeUtil. The one- and two-argument constructors
 * chain into the three-argument one. That constructor inflates the layout, binds the child views
 * and registers the view as its own click listener, all before setData supplies any module.
 */
package com.renbelia.weipai.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.home.bean.HomeDisplayModule;
import com.renbelia.weipai.widget.NetImageView;

public class HomeFunctionZoneView extends LinearLayout implements Initable {
    @BindView(R.id.niv_function_img)
    NetImageView mNivFunctionImg;
    @BindView(R.id.tv_function_text)
    TextView mTvFunctionText;
    private Context mContext;
    private HomeDisplayModule mDisplayModule;

    public HomeFunctionZoneView(Context context) {
        this(context,null);
    }

    public HomeFunctionZoneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeFunctionZoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

        // With attachToRoot set to true, the layout's children become direct children of this
        // LinearLayout.
        LayoutInflater.from(mContext).inflate(R.layout.view_home_function_zone,this,true);
        setGravity(Gravity.CENTER);

        setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 makes tiles share a horizontal row equally, so four tiles each
        // take a quarter of it.
        LayoutParams layoutParams= new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight=1;
        setLayoutParams(layoutParams);

        // Binding must come after inflation, because the views it looks up exist only once the
        // layout has been added.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Until setData supplies a module, a click does nothing.
        if(mDisplayModule != null){
            SchemeUtil.invokeByScheme(mContext,mDisplayModule.client_url,mDisplayModule.title);
        }
    }

    public void setData(HomeDisplayModule displayModule){
        // A null module is ignored, which leaves the previous image, text and click target in
        // place.
        if(displayModule != null){
            mDisplayModule = displayModule;
            mNivFunctionImg.setImageUrl(mDisplayModule.img);
            mTvFunctionText.setText(displayModule.title);
        }
    }
}
