/*
 * Hosts a single GoodsCommentFragment in a container layout and tells it through its arguments
 * which list to show.
 */
package com.renbelia.weipai.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.mine.fragment.GoodsCommentFragment;

/**
 * 晒单: the popular comments list, opened by the /goods/home/comment link.
 */
public class GoodsCommentActivity extends BaseImmerseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_comm_container);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        GoodsCommentFragment fragment = new GoodsCommentFragment();
        Bundle args = new Bundle();
        // The ui-type argument selects the home comment mode of the shared fragment.
        args.putInt(GoodsCommentFragment.BUNDLE_UI_TYPE, GoodsCommentFragment.UI_HOME_GOODS_COMMENT);
        fragment.setArguments(args);
        // replace runs on every onCreate, so a recreated activity swaps in a fresh fragment
        // instead of stacking one over the restored one.
        ft.replace(R.id.fl_content, fragment);
        // Allowing state loss means the commit does not throw if the activity's state was already
        // saved.
        ft.commitAllowingStateLoss();
        setMiddleTitle("晒单");
    }
}
