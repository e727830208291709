/*
 * Shows a product period's bid records by placing a GoodsDealRecordFragment in the shared fragment
 * container layout and setting the page title. invoke carries the period ID on the activity's
 * intent under GoodsDealRecordFragment.INTENT_PERIOD_ID; the fragment itself gets no arguments
 * here.
 */
package com.renbelia.weipai.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.goods.fragment.GoodsDealRecordFragment;

/**
 * Description : 商品出价记录
 */

public class GoodsDealRecordActivity extends BaseImmerseActivity{

    public static void invoke(Context context, String periodId){
        Intent intent = new Intent(context , GoodsDealRecordActivity.class);
        intent.putExtra(GoodsDealRecordFragment.INTENT_PERIOD_ID , periodId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_comm_container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The replace runs on every onCreate, so a recreated activity holds a new fragment.
        // commitAllowingStateLoss lets the commit go through even if state was already saved.
        GoodsDealRecordFragment fragment = new GoodsDealRecordFragment();
        transaction.replace(R.id.fl_content ,fragment);
        transaction.commitAllowingStateLoss();

        setMiddleTitle("出价记录");
    }
}
