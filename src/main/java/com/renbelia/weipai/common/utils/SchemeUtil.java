/*
 * Static helpers that open the app's screens. Each one builds an Intent, either for a concrete
 * activity class with extras or as an ACTION_VIEW intent on a scheme URI from
 * CommonConstants.SCHEME, and starts it from the given Context, Activity or Fragment. Activity and
 * Fragment overloads use startActivityForResult with a code from CommonConstants.REQUEST_CODE, so
 * the result returns to that caller's onActivityResult; Context overloads start without a result.
 * Some methods return early on null arguments, while the rest expect non-null ones. No state is
 * kept between calls.
 */
package com.renbelia.weipai.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.GoodsDealedChartAcvitiy;
import com.renbelia.weipai.goods.GoodsDetailActivity;
import com.renbelia.weipai.home.HomeActivity;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.CommentActivity;
import com.renbelia.weipai.mine.GetMoneyActivity;
import com.renbelia.weipai.mine.LogisticsDetailActivity;
import com.renbelia.weipai.mine.MyAllDealActivity;
import com.renbelia.weipai.mine.MyCollectionActivity;
import com.renbelia.weipai.mine.MyCommentActivity;
import com.renbelia.weipai.mine.MyPropertyActivity;
import com.renbelia.weipai.mine.PayOrderActivity;
import com.renbelia.weipai.mine.ShopDetailActivity;
import com.renbelia.weipai.mine.ShopZoneActivity;
import com.renbelia.weipai.mine.bean.ShopBean;
import com.renbelia.weipai.setting.SettingAcivity;
import com.renbelia.weipai.web.NormalWebActivity;

/**
 * Description : 跳转页面跳转管理类
 */

public class SchemeUtil {

    /**
     * The private constructor stops instantiation; every member is static.
     */
    private SchemeUtil() {
    }

    /**
     * Opens HomeActivity with the given index passed unchanged under the "page_index" extra.
     */
    public static void invokeHome(Context context, int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("page_index", index);
        context.startActivity(intent);
    }

    /**
     * 按scheme跳转页面
     *
     * @param context context
     * @param scheme  对应的scheme
     * @param title   标题
     */
    public static void invokeByScheme(Context context, String scheme, String title) {
        // A null or empty scheme does nothing, so callers can pass an unset link without checking
        // it first.
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // Any string starting with "http" (which already covers "https") opens in the in-app web
        // page with the given title. Everything else, such as a custom scheme URI, goes to the
        // system as an ACTION_VIEW intent.
        if (scheme.startsWith("http") || scheme.startsWith("https")) {
            NormalWebActivity.invoke(context, scheme, false, title);
        } else {
            // If no installed activity handles the parsed URI, Android's startActivity throws
            // ActivityNotFoundException, and this method does not catch it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
        }
    }

    /**
     * vip中心 forResult
     *
     * @param activity context
     */
    public static void invokeVip(Activity activity) {
        if (activity == null) {
            return;
        }
        // Launches by the VIP scheme URI with request code VIP, so the calling activity's
        // onActivityResult can tell this result apart from others.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConstants.SCHEME.SCHEME_PATH_VIP))
                , CommonConstants.REQUEST_CODE.VIP);
    }

    /**
     * vip中心 forResult
     *
     * @param fragment context
     */
    public static void invokeVip(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Starting through the fragment sends the result to the fragment's own onActivityResult
        // with the same VIP request code.
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConstants.SCHEME.SCHEME_PATH_VIP))
                , CommonConstants.REQUEST_CODE.VIP);
    }

    /**
     * 跳转到商品晒单界面
     *
     * @param context
     */
    public static void invokeGoodsComment(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConstants.SCHEME.SCHEME_GOODS_HOME_COMMENT)));
    }

    /**
     * 跳转到商品自定义界面
     *
     * @param context
     */
    public static void invokeGoodsCustom(Context context, String title, String type) {
        if (context == null) {
            return;
        }
        // The format string's first placeholder takes type and the second takes title, so this
        // argument order must match the constant's placeholders.
        String uri = String.format(CommonConstants.SCHEME.SCHEME_PATH_GOODS_CUSTOM, type, title);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * 跳转到商品详情页面
     *
     * @param context
     * @param bean    跳转商品的期数实体类
     */
    public static void invokeGoodsDetail(Context context, GoodsInfoBean bean) {
        if (bean == null || context == null) {
            return;
        }
        // Both IDs are turned into strings, so product_id 12 and id 345 arrive as "12" and "345"
        // under "intent_product_id" and "intent_period_id".
        Bundle bundle = new Bundle();
        bundle.putString("intent_product_id", String.valueOf(bean.product_id));
        bundle.putString("intent_period_id", String.valueOf(bean.id));
        GoodsDetailActivity.invoke(context, bundle);
    }

    /**
     * 跳转到登录界面
     *
     * @param context context
     */
    public static void invokeLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到支付界面
     *
     * @param context
     */
    public static void invokePayOrder(Context context, int productId, String peroidId, String sn) {
        // Extra keys come from PayOrderActivity's constants, so sender and receiver share the same
        // names. productId goes in as an int, while the period ID and sn go in as strings.
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(PayOrderActivity.INTENT_PRODUCT_ID, productId);
        intent.putExtra(PayOrderActivity.INTENT_PEROID_ID, peroidId);
        intent.putExtra(PayOrderActivity.INTENT_SN, sn);
        context.startActivity(intent);
    }

    /**
     * 跳转到物流详情
     *
     * @param fragment
     * @param sn
     */
    public static void invokeLogisticsDetail(Fragment fragment, String sn) {
        // fragment.getContext() supplies the package context for the Intent, so the fragment must
        // be non-null and attached when this is called.
        Intent intent = new Intent(fragment.getContext(), LogisticsDetailActivity.class);
        // The order number travels under PayOrderActivity.INTENT_SN, the same key used for the pay
        // and comment screens, so LogisticsDetailActivity has to read that key.
        intent.putExtra(PayOrderActivity.INTENT_SN, sn);
        fragment.startActivityForResult(intent, CommonConstants.REQUEST_CODE.LOGISTICSDETAIL);
    }

    /**
     * 跳转到评价界面
     *
     * @param activity
     * @param sn
     */
    public static void invokeComment(Activity activity, String sn) {
        // The result comes back to this activity with REQUEST_CODE.COMMENT; the Fragment overload
        // below routes the same code to a fragment instead.
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(PayOrderActivity.INTENT_SN, sn);
        activity.startActivityForResult(intent, CommonConstants.REQUEST_CODE.COMMENT);
    }

    /**
     * 跳转到评价界面
     *
     * @param fragment
     * @param sn
     */
    public static void invokeComment(Fragment fragment, String sn) {
        Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
        intent.putExtra(PayOrderActivity.INTENT_SN, sn);
        fragment.startActivityForResult(intent, CommonConstants.REQUEST_CODE.COMMENT);
    }

    /**
     * 跳转到我的交易界面
     *
     * @param activity
     * @param index
     */
    public static void invokeMyAllDeal(Activity activity, int index) {
        Intent intent = new Intent(activity, MyAllDealActivity.class);
        // The index is passed unchanged under "view_page_index", and the result returns with
        // REQUEST_CODE.MYALLDEAL.
        intent.putExtra("view_page_index", index);
        activity.startActivityForResult(intent, CommonConstants.REQUEST_CODE.MYALLDEAL);
    }

    /**
     * 跳转到我的交易界面
     *
     * @param fragment
     * @param index
     */
    public static void invokeMyAllDeal(Fragment fragment, int index) {
        Intent intent = new Intent(fragment.getContext(), MyAllDealActivity.class);
        intent.putExtra("view_page_index", index);
        fragment.startActivityForResult(intent, CommonConstants.REQUEST_CODE.MYALLDEAL);
    }

    /**
     * 跳转到我的资产界面
     *
     * @param fragment
     */
    public static void invokeMyProperty(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), MyPropertyActivity.class);
        fragment.startActivityForResult(intent, CommonConstants.REQUEST_CODE.MYPROPERTYACTIVITY);
    }

    /**
     * 跳转到我的资产
     *
     * @param activity
     */
    public static void invokeMyProperty(Activity activity) {
        Intent intent = new Intent(activity, MyPropertyActivity.class);
        activity.startActivityForResult(intent, CommonConstants.REQUEST_CODE.MYPROPERTYACTIVITY);
    }

    /**
     * 跳转到赚钱界面
     *
     * @param fragment fragment
     */
    public static void invokeMakeMoney(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // This uses the same scheme URI as the Activity and Context overloads. Only this overload
        // and the Activity one request a result, under MAKEMONEYACTIVITY.
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConstants.SCHEME.SCHEME_USER_MAKE_MONEY))
                , CommonConstants.REQUEST_CODE.MAKEMONEYACTIVITY);
    }

    /**
     * 跳转到赚钱界面
     *
     * @param activity activity
     */
    public static void invokeMakeMoney(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConstants.SCHEME.SCHEME_USER_MAKE_MONEY))
                , CommonConstants.REQUEST_CODE.MAKEMONEYACTIVITY);
    }

    /**
     * 跳转到赚钱界面
     *
     * @param context context
     */
    public static void invokeMakeMoney(Context context) {
        if (context == null) {
            return;
        }
        // A plain Context cannot receive results, so this overload starts the screen with no
        // request code.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonConstants.SCHEME.SCHEME_USER_MAKE_MONEY)));
    }

    /**
     * 跳转到提现页面
     *
     * @param fragment
     */
    public static void invokeGetMoney(Fragment fragment) {
        // Like the other Fragment-only launchers after it, this has no null check: fragment must
        // be non-null and attached.
        Intent getMoneyIntent = new Intent(fragment.getContext(), GetMoneyActivity.class);
        fragment.startActivityForResult(getMoneyIntent, CommonConstants.REQUEST_CODE.GETMONEYACTIVITY);
    }

    /**
     * 跳转到我的收藏
     *
     * @param fragment
     */
    public static void invokeMyCollect(Fragment fragment) {
        Intent collectionIntent = new Intent(fragment.getContext(), MyCollectionActivity.class);
        fragment.startActivityForResult(collectionIntent, CommonConstants.REQUEST_CODE.MYCOLLECTIONACTIVITY);
    }

    /**
     * 跳转到我的评论
     *
     * @param fragment
     */
    public static void invokeMyComment(Fragment fragment) {
        Intent commentIntent = new Intent(fragment.getContext(), MyCommentActivity.class);
        fragment.startActivityForResult(commentIntent, CommonConstants.REQUEST_CODE.MYCOMMENTACTIVITY);
    }

    /**
     * 跳转到店铺专区
     *
     * @param fragment
     */
    public static void invokeShopZone(Fragment fragment) {
        Intent shopZoneIntent = new Intent(fragment.getContext(), ShopZoneActivity.class);
        fragment.startActivityForResult(shopZoneIntent, CommonConstants.REQUEST_CODE.SHOPZONEACTIVITY);
    }

    /**
     * 跳转到店铺专区
     *
     * @param context
     */
    public static void invokeShopZone(Context context) {
        // Unlike the Fragment overload, this uses startActivity with no request code, so no result
        // comes back.
        Intent shopZoneIntent = new Intent(context, ShopZoneActivity.class);
        context.startActivity(shopZoneIntent);
    }

    /**
     * 跳转到店铺详情
     *
     * @param context
     * @param shopBean
     */
    public static void invokeShopDetail(Context context, ShopBean shopBean) {
        // Only product_id is taken from the bean, and shopBean must be non-null.
        ShopDetailActivity.invoke(context, shopBean.product_id);
    }

    /**
     * 跳转到支付界面
     *
     * @param context
     * @param bean
     */
    public static void invokePayOrder(Context context, GoodsInfoBean bean) {
        // This hands intent building to PayOrderActivity.invoke, unlike the other invokePayOrder
        // overload, which sets the extras here.
        PayOrderActivity.invoke(context, bean);
    }

    /**
     * 跳转到设置界面
     *
     * @param context
     */
    public static void invokeSetting(Context context) {
        Intent settingIntent = new Intent(context, SettingAcivity.class);
        context.startActivity(settingIntent);
    }
    /**
     * 跳转到商品出价记录统计
     * @param context
     * @param periodId
     */
    public static void invokeGoodsChart(Context context , String periodId){

        Intent intent = new Intent(context ,GoodsDealedChartAcvitiy.class );
        // periodId is stored under the "intent_product_id" key, so GoodsDealedChartAcvitiy has to
        // read that key to get it.
        intent.putExtra("intent_product_id", periodId);
        context.startActivity(intent);
    }


 }
