/*
 * Error placeholder that inflates base_error_layout and shows an icon and a description. Callers
 * supply both through setData. The same method may be called again to change the content.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbelia.weipai.R;

public class ErrorView extends LinearLayout implements View.OnClickListener {

    private ImageView mErrorImage;
    private TextView mErrorDes;
    private ActionBtnListener mActionBtnListener;

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.base_error_layout, this);
        mErrorImage = findViewById(R.id.iv_error_image);
        mErrorDes = findViewById(R.id.tv_error_des);
    }

    /**
     * Sets the icon as the image view's background, not its image source;
     * ContextCompat.getDrawable throws Resources.NotFoundException for an id that doesn't resolve.
     */
    public void setData(int iconRes, String des) {
        mErrorImage.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), iconRes));
        // A null description shows nothing, since TextView treats null as empty text.
        mErrorDes.setText(des);
    }

    public void setActionBtnListener(ActionBtnListener listener) {
        this.mActionBtnListener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    public interface ActionBtnListener {
        void onActionBtnClick();
    }
}
