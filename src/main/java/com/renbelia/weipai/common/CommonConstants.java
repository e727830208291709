/*
 * Groups app-wide constants in nested interfaces: request codes and request ids numbered from one
 * shared counter, a preference key, login type numbers, deep-link templates with their bare paths,
 * and a web page URL. The templates have %s slots for String.format, which are filled in order.
 * SCHEME and PATH list the same routes, with and without the scheme and host.
 */
package com.renbelia.weipai.common;

public class CommonConstants {

    /**
     * Shared by REQUEST_CODE and REQUEST_ID, so no two of their values collide within one process.
     * An interface's fields are assigned when that interface is first initialized, so which one
     * gets the low numbers depends on which is touched first. If REQUEST_CODE comes first, LOGIN
     * is 0, LOGISTICSDETAIL is 12 and GETBANNERANDFUCTIONZONE is 13.
     */
    private static int autoId;

    public interface REQUEST_CODE {
        /**
         * These values are not compile-time constants, so they cannot serve as case labels in a
         * switch; compare them with if instead.
         */
        int LOGIN = autoId++;
        int VIP = autoId++;
        int COMMENT = autoId++;
        int MYALLDEAL = autoId++;
        int MYPROPERTYACTIVITY = autoId++;
        int MAKEMONEYACTIVITY = autoId++;
        int MYCOLLECTIONACTIVITY = autoId++;
        int MYCOMMENTACTIVITY = autoId++;
        int GETMONEYACTIVITY = autoId++;
        int SHOPZONEACTIVITY = autoId++;
        int ADDRESSACTIVITY = autoId++;
        int PAYORDERACTIVITY = autoId++;

        int LOGISTICSDETAIL = autoId++;
    }

    public interface REQUEST_ID {
        int GETBANNERANDFUCTIONZONE = autoId++;
        int GETTIPS = autoId++;
        int GETRECOMMEDGOODS = autoId++;
        int GETPERIODGOODS = autoId++;
        int GETLATESTDEAL = autoId++;
        int GETPRODUCTTYPE = autoId++;
        int GETPRODUCTLIST = autoId++;
        int GETPRODUCTDETAIL = autoId++;
        int CANCLEVISITDETAIL = autoId++;
        int GETDEALRECORD = autoId++;
        int GETGOODSCOMMENTLIST = autoId++;
        int GETPASTDEALLIST = autoId++;
        int GETHOMEGOODSCOMMENTLIST = autoId++;
        int GETGOODSCOMMENTDETAIL = autoId++;
        int GETGOODSNEXTPERIOD = autoId++;
        int GETCOLLECTGOODS = autoId++;

        int GETSHOPLIST = autoId++;
        int GETSHOPDETAIL = autoId++;

        int CONFIRMORDER = autoId++;
        int PAY = autoId++;
        int RECHARGE = autoId++;

        int GETUSERCENTER = autoId++;
        int GETMYPROPERTY = autoId++;
        int GETPROPERTYINCOME = autoId++;
        int GETPROPERTYEXPEND = autoId++;
        int GETMYPERFORMANCE = autoId++;
        int GETMYPERFORMANCEINCOME = autoId++;
        int GETMYPERFORMANCEWITHDRAW = autoId++;
        int SETWITHDRAWACCOUNT = autoId++;
        int WITHDRAW = autoId++;

        int GETMYALLDEAL = autoId++;
        int CANCLEORDER = autoId++;
        int CONFIRMGOODS = autoId++;
        int GETLOGISTICSDETAIL = autoId++;
        int GETEVALUATERULE = autoId++;

        int EVALUATESUBMIT = autoId++;

        int GETMAKEMONEYINDEX = autoId++;
        int GETMAKEMONEYINVITELIST = autoId++;
        int GETMAKEMONEYINVITEDETAIL = autoId++;

        int SUBMITADDRESS = autoId++;
        int GETMYGOODSCOMMENTLIST = autoId++;

        int GETDEFAULTADDRESS = autoId++;

        int GETBIDAUTOINFO = autoId++;

        int POSTBIDING = autoId++;
        int POSTNEWESTBID = autoId++;

        int GETRECHARGECENTER = autoId++;

        int GETHISTORYTREND = autoId++;

        int GETDEALRULE = autoId++;
    }

    public interface SP_KEY {
        String SP_KEY_EVALUATE_RULE = "sp_key_evaluate_rule";
    }

    public interface LOGIN_TYPE {
        int LOGIN_TYPE_WEXIN = 1;
        int LOGIN_TYPE_QQ = 2;
        int LOGIN_TYPE_SINA = 3;
    }

    public interface SCHEME {

        String HOST = "app.host.example";
        String SCHEME = "wp://";
        String SCHEME_PATH_GOODS_DETAIL = SCHEME + HOST + "/goods/detail?period_id=%s&product_id=%s";
        String SCHEME_PATH_GOODS_CUSTOM = SCHEME + HOST + "/goods/custom?type=%s&title=%s";
        String SCHEME_PATH_VIP = SCHEME + HOST + "/vip";
        String SCHEME_GOODS_HOME_COMMENT = SCHEME + HOST + "/goods/home/comment";
        String SCHEME_USER_MAKE_MONEY = SCHEME + HOST + "/user/makemoney";
    }

    public interface PATH {
        /**
         * Same routes as SCHEME without the scheme and host prefix; when a route changes, both
         * must stay in step.
         */
        String GOODS_DETAIL_PATH = "/goods/detail?period_id=%s&product_id=%s";
        String GOODS_CUSTOM_PATH = "/goods/custom?type=%s&title=%s";
        String VIP_PATH = "/vip";
        String GOODS_HOME_COMMENT_PATH = "/goods/home/comment";
        String USER_MAKE_MONEY_PATH = "/user/makemoney";
    }

    public interface URL {
        String USER_AGREEMENT = "https://api.service.example/api/user/user-agreement";
    }
}
