/*
 * Round image view that loads a remote image through ImageLoader from the address given to
 * setImageUrl. Null or empty addresses are ignored, so the current image stays. Loading is skipped
 * when the context is an Activity that has already been destroyed.
 */
package com.renbelia.weipai.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.xiaomi.imageloader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class NetCircleImageView extends CircleImageView {

    private String mUri;
    /**
     * The construction context, used both for ImageLoader.with and for the destroyed-activity
     * check.
     */
    private Context mContext;

    public NetCircleImageView(Context context) {
        this(context, null);
    }

    public NetCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setImageUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        this.mUri = uri;
        displayImage();
    }

    private void displayImage() {
        // Only Activity contexts are checked; any other context goes straight to loading.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isDestroyed()) {
                return;
            }
        }
        ImageLoader.with(mContext)
                .load(mUri)
                .into(this);
    }
}
