/*
 * An image view that loads its picture through the ImageLoader library, from a URI string or a
 * resource id, and skips loading when its context is an already destroyed Activity.
 */
package com.renbelia.weipai.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.xiaomi.imageloader.ImageLoader;

public class NetImageView extends AppCompatImageView {
    protected String mUri;
    protected Context mContext;

    public NetImageView(Context context) {
        this(context, null);
    }

    public NetImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setImageUrl(String uri) {
        // A null or empty URI returns early, so the current image and the stored mUri stay as they
        // were.
        if (TextUtils.isEmpty(uri)){
            return;
        }
        mUri = uri;
        displayImage();
    }

    public void setImageUrl(int res){
        // A non-Activity context always loads; only a destroyed Activity stops the request.
        if (mContext instanceof Activity && ((Activity)mContext).isDestroyed()){
            return;
        }
        ImageLoader.with(mContext).load(res).into(this);
    }

    private void displayImage(){
        if (mContext instanceof Activity && ((Activity)mContext).isDestroyed()){
            return;
        }
        ImageLoader.with(mContext).load(mUri).into(this);
    }
}
