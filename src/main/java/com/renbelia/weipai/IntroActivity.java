/*
 * Shows a full-screen, title-less pager of three intro pages and records that the intro has been
 * seen. onCreate binds the pager, clears the IS_SHOW_INTRO preference right away, and builds three
 * TextViews into mViews. It then hands them to IntroAdapter, which reads that same list by
 * position. Only the third page is clickable: tapping it opens home through SchemeUtil and
 * finishes this activity.
 */
package com.renbelia.weipai;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramero.commonlib.utils.SharePrefUtils;
import com.renbelia.weipai.common.SpConstants;
import com.renbelia.weipai.common.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class IntroActivity extends AppCompatActivity {


    @BindView(R.id.vp_intro)
    ViewPager mVpIntro;


    private List<View> mViews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        // The flag is cleared on entry, not when the user reaches the last page, so leaving midway
        // still stops SplashActivity from showing the intro again.
        SharePrefUtils.putBoolean(WPApplication.getContext(), SpConstants.IS_SHOW_INTRO, false);


        // mViews must be filled before the adapter is set at the end, because getCount and
        // instantiateItem read it directly.
        mViews = new ArrayList<>();

        TextView tv1 = new TextView(this);
        tv1.setBackgroundColor(getResources().getColor(R.color.color_ec1c48));
        tv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        tv1.setGravity(Gravity.CENTER);
        tv1.setText("介绍页面 1 ，准备3张 介绍页图片 ");
        mViews.add(tv1);
        TextView tv2 = new TextView(this);
        tv2.setBackgroundColor(getResources().getColor(R.color.color_32f83e));
        tv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        tv2.setGravity(Gravity.CENTER);
        tv2.setText("介绍页面 2 ，准备3张 介绍页图片");
        mViews.add(tv2);
        // The third page has no background colour and carries the only click listener.
        TextView tv3 = new TextView(this);

        tv3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        tv3.setGravity(Gravity.CENTER);

        mViews.add(tv3);
        tv3.setText("立即体验");

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtil.invokeHome(IntroActivity.this, 0);
                // Finished so Back does not return to the intro.
                finish();
            }
        });
        mVpIntro.setAdapter(new IntroAdapter());

    }


    /**
     * Serves the prebuilt views in mViews instead of inflating new ones. Each view is both the
     * page and its key object, so isViewFromObject is an identity check.
     */
    private class IntroAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mViews.get(position);
            // A view can have only one parent, so destroyItem must remove it before the same
            // position is instantiated again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
