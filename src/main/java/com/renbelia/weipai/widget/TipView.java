/*
 * Shows a vertically scrolling ticker of tips, each a text with an optional image, by alternating
 * two inflated rows stacked in a FrameLayout. setTipList resets the index, fills the out row with
 * the first tip and starts a cycle. Each cycle fills the row that will slide in with the next tip,
 * then after a 1500 ms delay slides one row up out while the other slides up in. The end of the
 * incoming animation starts the next cycle. curTipIndex both picks the tip and decides which row
 * is refilled, and tapping a row's text opens the goods detail for the tip stored in its tag.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.home.bean.GoodsInfoBean;

import java.util.List;

public class TipView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Start offset before each slide in milliseconds; together with ANIM_DURATION a full cycle
     * takes 2500 ms.
     */
    private static final int ANIM_DELAYED_MILLIONS = 1500;
    private static final int ANIM_DURATION = 1000;

    private static final String DEFAULT_TEXT_COLOR = "#000000";
    private static final int DEFAULT_TEXT_SIZE = 12;

    private View view_in;
    private View view_out;
    private TextView tv_tip_in;
    private TextView tv_tip_out;
    private NetImageView img_in;
    private NetImageView img_out;
    /**
     * Counts tips handed out so far; its parity chooses the row to refill and its value modulo the
     * list size chooses the tip.
     */
    private int curTipIndex = 0;
    private List<TipsBean> tipList;

    //动画
    private Animation anim_out;
    private Animation anim_in;

    /**
     * Time of the last accepted cycle start; it begins at 0, so the first check always passes.
     */
    private long lastTimeMillis;

    public TipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context) {
        this(context, null);
    }


    public TipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initTipFrame();
        initAnimation();
    }

    private void initTipFrame() {
        view_out = newTextView();
        tv_tip_out = view_out.findViewById(R.id.tv_tip);
        img_out = view_out.findViewById(R.id.niv_tip);
        view_in = newTextView();
        tv_tip_in = view_in.findViewById(R.id.tv_tip);
        img_in = view_in.findViewById(R.id.niv_tip);
        this.addView(view_out);
        this.addView(view_in);
        // Only the TextViews are clickable, and onClick reads the tip from the tag that updateTip
        // puts on them.
        tv_tip_out.setOnClickListener(this);
        tv_tip_in.setOnClickListener(this);
    }

    /**
     * @param data 插入数据
     */
    public void setTipList(List<TipsBean> data) {
        tipList = data;
        // With three tips, updateTip below shows tip 0 in the out row and leaves curTipIndex at 1,
        // so the following call takes the odd branch and loads tip 1 into the in row.
        curTipIndex = 0;
        //初始化显示第一条
        updateTip(tv_tip_out, img_out);
        this.updateTipAndPlayAnimation();
    }

    private void initAnimation() {
        anim_out = newAnimation(0, -1);
        anim_in = newAnimation(1, 0);
        // Only the incoming animation has a listener, so each cycle is driven by a single end
        // event, and both rows share the same two Animation objects.
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void updateTipAndPlayAnimation() {
        // Parity is read before updateTip increments it: at 2, tip 2 goes into the out row, which
        // then slides in while the in row slides out, and the index becomes 3.
        if (curTipIndex % 2 == 0) {
            updateTip(tv_tip_out, img_out);
            //播放动画
            view_in.startAnimation(anim_out);
            view_out.startAnimation(anim_in);
            this.bringChildToFront(view_in);
        } else {
            updateTip(tv_tip_in, img_in);
            view_out.startAnimation(anim_out);
            view_in.startAnimation(anim_in);
            this.bringChildToFront(view_out);
        }
    }

    private void updateTipAndPlayAnimationWithCheck() {
        long delTime = System.currentTimeMillis() - lastTimeMillis;
        // Drops an end event that arrives less than 1000 ms after the last accepted one, so the
        // loop is not restarted twice; a normal cycle of about 2500 ms passes.
        if (delTime < ANIM_DURATION) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }


    private void updateTip(TextView textView, NetImageView imageView) {
        TipsBean tipsBean = getNextTip();
        // With no tips the row keeps its old text and image, but the caller still plays the
        // animation.
        if (tipsBean == null) {
            return;
        }
        // Colored text wins over the plain string; if both are missing the old text stays while
        // the tag is still replaced.
        if (tipsBean.mTipsSpanStr != null) {
            textView.setText(tipsBean.mTipsSpanStr);
        } else if (!TextUtils.isEmpty(tipsBean.mTipsStr)) {
            textView.setText(tipsBean.mTipsStr);
        }
        textView.setTag(tipsBean);
        if (!TextUtils.isEmpty(tipsBean.img)){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(tipsBean.img);
        }else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            imageView.setVisibility(View.INVISIBLE);
        }
    }


    private TipsBean getNextTip() {
        if (isListEmpty(tipList)) {
            return null;
        }
        //得到当前的Tip
        return tipList.get(curTipIndex++ % tipList.size());
    }

    private View newTextView() {
        // Inflating with a null root drops the root's layout_ attributes, so addView gives each
        // row default FrameLayout parameters.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_banner_tip, null);
    }

    private Animation newAnimation(float fromY, float toY) {
        // Offsets are fractions of the row's own height: 1 to 0 slides up from one row height
        // below into place, and 0 to -1 slides up out of view.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        animation.setStartOffset(ANIM_DELAYED_MILLIONS);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }


    private Drawable loadDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 10,
                drawable.getMinimumHeight() - 10);
        return drawable;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static class TipsBean {
        /**
         * 带颜色的文字
         */
        public SpannableString mTipsSpanStr;
        /**
         * 纯文字
         */
        public String mTipsStr;
        public String img;
        public String id;
        public int product_id;
    }

    @Override
    public void onClick(View v) {
        // The tag is null until updateTip has filled that row, and then a tap does nothing.
        TipsBean tipsBean = (TipsBean) v.getTag();
        if (tipsBean != null) {
            // Only id and product_id are copied into the GoodsInfoBean passed to
            // SchemeUtil.invokeGoodsDetail.
            GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
            goodsInfoBean.id = tipsBean.id;
            goodsInfoBean.product_id = tipsBean.product_id;
            SchemeUtil.invokeGoodsDetail(mContext,goodsInfoBean);
        }
    }
}
