/*
 * A ViewPager that owns both its adapter and its list of ImgBean. setNewData copies the given list
 * into that list and notifies the adapter. For each page, instantiateItem builds a fresh
 * ImageView, adds it to the container and has Glide load imgPath into it; destroyItem removes it
 * again. Because getItemPosition answers POSITION_NONE, the pager drops and rebuilds the pages it
 * holds after each data change instead of keeping them.
 */
package com.renbelia.weipai.widget.photopreview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures at full size, one page per ImgBean, loaded from its path with Glide.
 */
public class CommPhotoPreviewView extends ViewPager {
    /**
     * The pager's own list: edits to the caller's list do not reach the pages until setNewData
     * runs again.
     */
    private final List<ImgBean> mImages = new ArrayList<>();
    private final PhotoAdapter mAdapter = new PhotoAdapter();

    public CommPhotoPreviewView(Context context) {
        this(context, null);
    }

    public CommPhotoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached in the constructor, so the pager always has an adapter, even before any data.
        setAdapter(mAdapter);
    }

    /**
     * Replaces the pages; null clears them.
     */
    public void setNewData(List<ImgBean> images) {
        mImages.clear();
        if (images != null) {
            // Only the list is copied; the ImgBean objects are shared with the caller.
            mImages.addAll(images);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Context context = container.getContext();
            // For a destroyed Activity, Glide.with throws, so the load is skipped and the page
            // stays blank.
            if (!(context instanceof Activity && ((Activity) context).isDestroyed())) {
                Glide.with(context).load(mImages.get(position).imgPath).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilds every page after setNewData.
            return POSITION_NONE;
        }
    }
}
