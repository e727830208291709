/*
 * Hosts a single GoodsFragment in the shared container layout, started in its collect mode through
 * the FUNCTION_TYPE argument, and sets the screen title.
 */
package com.renbelia.weipai.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.goods.fragment.GoodsFragment;

public class MyCollectionActivity extends BaseImmerseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_comm_container);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        GoodsFragment goodsFragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putInt(GoodsFragment.FUNCTION_TYPE, GoodsFragment.FUNCTION_I_COLLECT);
        goodsFragment.setArguments(args);
        ft.replace(R.id.fl_content, goodsFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, though the change can then be lost on restore.
        ft.commitAllowingStateLoss();
        setMiddleTitle("我的收藏");
    }
}
