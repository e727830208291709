/*
 * Hosts one GoodsCommentFragment in the shared container layout, using BUNDLE_UI_TYPE to tell it
 * to show the user's own comments, and sets the screen title.
 */
package com.renbelia.weipai.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.mine.fragment.GoodsCommentFragment;

/**
 * 我的评论
 */

public class MyCommentActivity extends BaseImmerseActivity {

    /**
     * Static launcher that passes no extras; the fragment's mode comes only from the arguments
     * built in onCreate.
     */
    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MyCommentActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_comm_container);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        GoodsCommentFragment goodsFragment = new GoodsCommentFragment();
        Bundle args = new Bundle();
        args.putInt(GoodsCommentFragment.BUNDLE_UI_TYPE, GoodsCommentFragment.UI_MY_GOODS_COMMENT);
        goodsFragment.setArguments(args);
        // replace removes whatever fragment fl_content already holds. commitAllowingStateLoss does
        // not throw if it is called after state is saved, though the change can then be lost on
        // restore.
        ft.replace(R.id.fl_content, goodsFragment);
        ft.commitAllowingStateLoss();
        setMiddleTitle("我的晒单");
    }
}
