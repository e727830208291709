/*
 * Hosts a GoodsFragment configured from the launching intent's data URI. The URI's title query
 * parameter becomes the page title, and its type parameter, together with the custom function
 * type, becomes the fragment's arguments. Without a data URI the container stays empty. invoke
 * starts the activity with a plain class intent that carries no URI.
 */
package com.renbelia.weipai.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.goods.fragment.GoodsFragment;

/**
 * Description : 自定义商品
 */

public class CustomGoodsActivity extends BaseImmerseActivity {

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, CustomGoodsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_comm_container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intent intent = getIntent();
        // type stays "" when there is no intent or URI, but it is only used inside the URI branch.
        String type = "";
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                type = uri.getQueryParameter("type");
                // getQueryParameter returns null when title is absent, and that null is passed to
                // setMiddleTitle unchanged.
                setMiddleTitle(uri.getQueryParameter("title"));
                GoodsFragment goodsFragment = new GoodsFragment();
                Bundle args = new Bundle();
                args.putInt(GoodsFragment.FUNCTION_TYPE, GoodsFragment.FUNCTION_CUSTOM);
                // The "type" query parameter is read as an integer, so "3" gives 3; one that is
                // missing or not an integer leaves GoodsFragment its default type 0.
                // function_type 4 is passed to GoodsFragment unchanged, alongside it.
                try {
                    args.putInt(GoodsFragment.TYPE_PARAMETER , Integer.valueOf(type));
                } catch (NumberFormatException e) {
                }

                goodsFragment.setArguments(args);
                transaction.replace(R.id.fl_content, goodsFragment);
                // commitAllowingStateLoss lets the replace go through even after state was saved.
                // It runs on every onCreate, so a recreated activity gets a fresh fragment in
                // fl_content.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
