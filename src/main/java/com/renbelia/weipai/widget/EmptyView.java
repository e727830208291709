/*
 * Placeholder for missing content: inflates base_empty_layout with an image, a message and a tv_go
 * action. A tap on tv_go first notifies the optional IEmptyClickListener, then always calls
 * SchemeUtil.invokeHome with the stored context and 2. The listener therefore can't stop that
 * call.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.common.utils.SchemeUtil;

public class EmptyView extends LinearLayout implements View.OnClickListener {

    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private TextView mTvGo;
    private IEmptyClickListener mEmptyClickListener;
    /**
     * Kept from the constructor so onClick can pass it to SchemeUtil.invokeHome.
     */
    private Context mContext;

    public EmptyView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Every constructor calls this right after super, so the fields are set before any public
     * method runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.base_empty_layout, this);
        mEmptyImage = findViewById(R.id.empty_image);
        mEmptyText = findViewById(R.id.empty_text);
        mTvGo = findViewById(R.id.tv_go);
        // Only tv_go is wired to this class; taps elsewhere on the view reach whatever listener an
        // owner sets, as ErrorLayout does.
        mTvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:
                if (mEmptyClickListener != null) {
                    mEmptyClickListener.onEmptyClick();
                }
                // Runs whether or not a listener is set, and after it returns.
                SchemeUtil.invokeHome(mContext, 2);
                break;
            default:
                break;
        }
    }

    public void setEmptyClickListener(IEmptyClickListener listener) {
        this.mEmptyClickListener = listener;
    }

    public interface IEmptyClickListener {
        void onEmptyClick();
    }
}
