/*
 * Shows a product's past deals by placing a GoodsPastDealedFragment in a shared container layout
 * under a fixed title. invoke() is the entry point and carries the product id.
 */
package com.renbelia.weipai.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.goods.fragment.GoodsPastDealedFragment;

public class GoodsPastDealedActivity extends BaseImmerseActivity {

    /**
     * The id goes into the intent under the fragment's own key. The fragment below is created
     * without arguments, so the intent is the only place the id is put.
     */
    public static void invoke(Context context, String productId) {
        Intent intent = new Intent(context, GoodsPastDealedActivity.class);
        intent.putExtra(GoodsPastDealedFragment.INTENT_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_comm_container);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        GoodsPastDealedFragment fragment = new GoodsPastDealedFragment();
        fragmentTransaction.replace(R.id.fl_content,fragment);
        // Runs on every onCreate, including recreation, so a new fragment replaces any restored
        // one. commitAllowingStateLoss avoids an exception if state was already saved.
        fragmentTransaction.commitAllowingStateLoss();
        setMiddleTitle("往期成交");
    }
}
