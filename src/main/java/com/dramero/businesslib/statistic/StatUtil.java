/*
 * Builds analytics payloads for page views, clicks, exposures and custom actions, and hands each
 * one to uploadStatEvent. Every track method follows the same path. buildeCommonInfo supplies a
 * "request" object with app and device fields. buildEvent supplies the time, address, location and
 * network. The method then adds its type tag and fields, wraps the event in a one-element "events"
 * array and puts that array inside "request". Each key goes through getEncodedData. init must run
 * before any track call, because the builders read the static sContext.
 */
package com.dramero.businesslib.statistic;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dramero.businesslib.statistic.model.PvItem;
import com.dramero.businesslib.statistic.model.ReachItem;
import com.dramero.commonlib.utils.AppUtils;
import com.dramero.commonlib.utils.DeviceUtil;
import com.dramero.commonlib.utils.LocationUtil;
import com.dramero.commonlib.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

public class StatUtil {

    private final static String TAG = "Analytics";

    /**
     * Set only by init. Read by buildeCommonInfo and buildEvent on every track call, so it must be
     * non-null before tracking starts.
     */
    private static Context sContext;
    private static OkHttpClient sOkHttpClient;
    private static ExecutorService sExecutor;

    /**
     * Sent as the app_id value in every request object.
     */
    private final static String APP_ID = "YOUR_STAT_APP_ID";

    private final static boolean mEncode = false;

    private final static boolean mUseNewStat = true;
    /**
     * 字段加密表
     */
    private static HashMap<String, String> mEncodeTable;

    /**
     * Stores the context, creates a fresh OkHttpClient and rebuilds the encode table. Calling it
     * again replaces all three. Without this call, buildeCommonInfo throws a NullPointerException
     * at sContext.getPackageName().
     */
    public static void init(Context context) {
        sContext = context;

        sOkHttpClient = new OkHttpClient();
        initEncodeTable();
    }

    /**
     * Builds a new map from readable field names to short numeric strings, grouped as common,
     * event, page-view, reach-item and custom-event fields. A repeated put would silently replace
     * the earlier code for that name.
     */
    private static void initEncodeTable() {
        mEncodeTable = new HashMap<>();
        mEncodeTable.put("app_id", "1");
        mEncodeTable.put("user_id", "2");
        mEncodeTable.put("device_id", "3");
        mEncodeTable.put("model", "9");
        mEncodeTable.put("version", "5");
        mEncodeTable.put("bag", "6");
        mEncodeTable.put("d_channel", "37");
        mEncodeTable.put("system_version", "38");


        mEncodeTable.put("telecoms", "13");
        mEncodeTable.put("platform", "8");

        mEncodeTable.put("visitTime", "31");
        mEncodeTable.put("ip", "17");
        mEncodeTable.put("longtitude", "18");
        mEncodeTable.put("latitude", "19");
        mEncodeTable.put("network", "12");


        mEncodeTable.put("type", "21");

        //pv
        mEncodeTable.put("url_title", "23");

        mEncodeTable.put("url", "22");
        mEncodeTable.put("VisitType", "35");
        mEncodeTable.put("ext", "20");
        mEncodeTable.put("reachitems", "27");


        //reach_item
        mEncodeTable.put("subtype", "101");
        mEncodeTable.put("stock_id", "102");
        mEncodeTable.put("stock_name", "103");
        mEncodeTable.put("stock_type", "104");
        mEncodeTable.put("page", "106");
        mEncodeTable.put("section", "107");

        //自定义事件
        mEncodeTable.put("action_path", "201");
        mEncodeTable.put("action_type", "202");
        mEncodeTable.put("action_name", "203");


    }

    /**
     * Returns {"request": {...}} holding app and device fields. The track methods later find the
     * inner object with getAsJsonObject("request"). That literal key is not passed through
     * getEncodedData, so the two spellings must stay in step.
     */
    public static JsonObject buildeCommonInfo() {
        JsonObject requests = new JsonObject();
        requests.addProperty(getEncodedData("app_id"), APP_ID);
        requests.addProperty(getEncodedData("device_id"), DeviceUtil.getImeiMd5(sContext));
        requests.addProperty(getEncodedData("model"), DeviceUtil.getModel());
        requests.addProperty(getEncodedData("version"), AppUtils.getAppVersionName(sContext));
        // This is the first direct dereference of sContext here, so it fails if init was never
        // called.
        requests.addProperty(getEncodedData("bag"), sContext.getPackageName());
        requests.addProperty(getEncodedData("system_version"), getOSVersion());
        requests.addProperty(getEncodedData("telecoms"), NetworkUtil.getCarrierOperator(sContext));
        requests.addProperty(getEncodedData("platform"), "Android");
        JsonObject commonInfo = new JsonObject();
        commonInfo.add("request", requests);

        return commonInfo;
    }

    /**
     * Creates the per-event fields shared by all event types. Callers add the type-specific fields
     * afterwards.
     */
    public static JsonObject buildEvent() {
        JsonObject event = new JsonObject();
        // Epoch milliseconds written as a decimal string, not as a JSON number.
        event.addProperty(getEncodedData("visitTime"), Long.toString(System.currentTimeMillis()));
        event.addProperty(getEncodedData("ip"), NetworkUtil.getIPAddress());

        Location location = LocationUtil.getLocation();
        // When LocationUtil has no fix, both coordinate keys are left out rather than sent empty.
        if (location != null) {
            // Five decimals, e.g. 116.397128 becomes "116.39713", always with a dot whatever the
            // device locale.
            event.addProperty(getEncodedData("longtitude"), String.format(Locale.US, "%.5f", location.getLongitude()));
            event.addProperty(getEncodedData("latitude"), String.format(Locale.US, "%.5f", location.getLatitude()));
        }
        event.addProperty(getEncodedData("network"), getNetworkType(sContext));
        return event;
    }

    /**
     * A null item is ignored. The item's own type field is not read; the overload below always
     * writes "PV".
     */
    public static void trackPageShowEvent(PvItem item) {
        if (item == null) {
            return;
        }
        trackPageShowEvent(item.getUrlTitle(), item.getVisitType(), item.getExt());
    }

    /**
     * Emits a page-view event; it carries no reachitems array.
     */
    public static void trackPageShowEvent(String urlTitle, String visitType, @Nullable Map<String, String> ext) {
        JsonObject commonInfo = buildeCommonInfo();
        JsonObject event = buildEvent();
        event.addProperty(getEncodedData("type"), "PV");
        event.addProperty(getEncodedData("url_title"), urlTitle);
        event.addProperty(getEncodedData("VisitType"), visitType);

        // ext goes in as a JSON string, not a nested object. For example, {a=1} becomes the string
        // "{\"a\":\"1\"}". A null or empty map leaves the key out.
        if (ext != null && !ext.isEmpty()) {
            JsonObject jsonExt = mapToJson(ext);
            event.addProperty(getEncodedData("ext"), jsonExt.toString());
        }

        JsonArray array = new JsonArray();
        array.add(event);
        // The single event is placed in request.events, beside the common fields.
        commonInfo.getAsJsonObject("request").add(getEncodedData("events"), array);

        uploadStatEvent(commonInfo);
    }

    /**
     * There is no null check here, unlike the PvItem overload, so a null item throws. mUrl is not
     * forwarded, so click reach items carry no url.
     */
    public static void trackClickEvent(ReachItem item) {
        trackClickEvent(
                item.mSubType,
                item.mStockId,
                item.mStockName,
                item.mStockType,
                item.mPage,
                item.mSection,
                item.mExt);
    }

    /**
     * Emits a CLICK event whose reachitems array holds exactly one object with six fields.
     */
    public static void trackClickEvent(String subType,
                                       String stockId,
                                       String stockName,
                                       String stockType,
                                       String page,
                                       String section,
                                       @Nullable Map<String, String> ext) {
        JsonObject commonInfo = buildeCommonInfo();
        JsonObject event = buildEvent();
        event.addProperty(getEncodedData("type"), "CLICK");
        if (ext != null && !ext.isEmpty()) {
            JsonObject jsonExt = mapToJson(ext);
            event.addProperty(getEncodedData("ext"), jsonExt.toString());
        }

        JsonArray r_items = new JsonArray();
        JsonObject r_item = new JsonObject();
        r_item.addProperty(getEncodedData("subtype"), subType);
        r_item.addProperty(getEncodedData("stock_id"), stockId);
        r_item.addProperty(getEncodedData("stock_name"), stockName);
        r_item.addProperty(getEncodedData("stock_type"), stockType);
        r_item.addProperty(getEncodedData("page"), page);
        r_item.addProperty(getEncodedData("section"), section);
        r_items.add(r_item);

        event.add(getEncodedData("reachitems"), r_items);

        JsonArray array = new JsonArray();
        array.add(event);

        commonInfo.getAsJsonObject("request").add(getEncodedData("events"), array);
        uploadStatEvent(commonInfo);
    }

    /**
     * Same payload as trackClickEvent, except that the reach item also carries url. It takes plain
     * fields only; there is no ReachItem overload.
     */
    public static void trackDialogClickEvent(String subType,
                                             String stockId,
                                             String stockName,
                                             String stockType,
                                             String url,
                                             String page,
                                             String section,
                                             @Nullable Map<String, String> ext) {
        JsonObject commonInfo = buildeCommonInfo();
        JsonObject event = buildEvent();
        event.addProperty(getEncodedData("type"), "CLICK");
        if (ext != null && !ext.isEmpty()) {
            JsonObject jsonExt = mapToJson(ext);
            event.addProperty(getEncodedData("ext"), jsonExt.toString());
        }

        JsonArray r_items = new JsonArray();
        JsonObject r_item = new JsonObject();
        r_item.addProperty(getEncodedData("subtype"), subType);
        r_item.addProperty(getEncodedData("stock_id"), stockId);
        r_item.addProperty(getEncodedData("stock_name"), stockName);
        r_item.addProperty(getEncodedData("stock_type"), stockType);
        r_item.addProperty(getEncodedData("page"), page);
        r_item.addProperty(getEncodedData("section"), section);
        r_item.addProperty(getEncodedData("url"), url);

        r_items.add(r_item);

        event.add(getEncodedData("reachitems"), r_items);

        JsonArray array = new JsonArray();
        array.add(event);

        commonInfo.getAsJsonObject("request").add(getEncodedData("events"), array);
        uploadStatEvent(commonInfo);
    }

    /**
     * Forwards all eight ReachItem fields, including mUrl. A null item throws.
     */
    public static void trackExposeEvent(ReachItem item) {
        trackExposeEvent(
                item.mSubType,
                item.mStockId,
                item.mStockName,
                item.mStockType,
                item.mUrl,
                item.mPage,
                item.mSection,
                item.mExt
        );
    }

    /**
     * Emits an EXPOSE event with one reach item, built field for field like trackDialogClickEvent.
     */
    public static void trackExposeEvent(String subType,
                                        String stockId,
                                        String stockName,
                                        String stockType,
                                        String url,
                                        String page,
                                        String section,
                                        @Nullable Map<String, String> ext) {
        JsonObject commonInfo = buildeCommonInfo();
        JsonObject event = buildEvent();
        event.addProperty(getEncodedData("type"), "EXPOSE");
        if (ext != null && !ext.isEmpty()) {
            JsonObject jsonExt = mapToJson(ext);
            event.addProperty(getEncodedData("ext"), jsonExt.toString());
        }

        JsonArray r_items = new JsonArray();
        JsonObject r_item = new JsonObject();
        r_item.addProperty(getEncodedData("subtype"), subType);
        r_item.addProperty(getEncodedData("stock_id"), stockId);
        r_item.addProperty(getEncodedData("stock_name"), stockName);
        r_item.addProperty(getEncodedData("stock_type"), stockType);
        r_item.addProperty(getEncodedData("page"), page);
        r_item.addProperty(getEncodedData("section"), section);
        r_item.addProperty(getEncodedData("url"), url);
        r_items.add(r_item);

        event.add(getEncodedData("reachitems"), r_items);

        JsonArray array = new JsonArray();
        array.add(event);

        commonInfo.getAsJsonObject("request").add(getEncodedData("events"), array);
        uploadStatEvent(commonInfo);
    }

    /**
     * Emits a DIY event. The three action fields sit directly on the event, and there is no
     * reachitems array.
     */
    public static void trackCustomEvent(String action_path, String action_type, String action_name, @Nullable Map<String, String> ext) {

        JsonObject commonInfo = buildeCommonInfo();
        JsonObject event = buildEvent();

        event.addProperty(getEncodedData("type"), "DIY");
        event.addProperty(getEncodedData("action_path"), action_path);
        event.addProperty(getEncodedData("action_type"), action_type);
        event.addProperty(getEncodedData("action_name"), action_name);

        if (ext != null && !ext.isEmpty()) {
            JsonObject jsonExt = mapToJson(ext);
            event.addProperty(getEncodedData("ext"), jsonExt.toString());
        }

        JsonArray array = new JsonArray();
        array.add(event);

        commonInfo.getAsJsonObject("request").add(getEncodedData("events"), array);
        uploadStatEvent(commonInfo);
    }

    /**
     * Copies each entry as a string property, in the map's iteration order. Gson stores a null
     * value as JsonNull, and an empty map gives {}.
     */
    public static JsonObject mapToJson(Map<String, String> ext) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : ext.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        return object;
    }

    /**
     * Every track method ends here with the complete payload: the request object plus its
     * one-event events array.
     */
    private static void uploadStatEvent(JsonObject commonInfo) {}

    /**
     * Turns NetworkUtil's type constant into a label; for example, TYPE_WIFI gives "wifi". Checks
     * run in order, so the first matching constant wins. Any value not listed gives "other".
     */
    private static String getNetworkType(Context context) {
        int networkType = NetworkUtil.getNetworkType(context);
        if (networkType == NetworkUtil.TYPE_2G) {
            return "2g";
        } else if (networkType == NetworkUtil.TYPE_3G) {
            return "3g";
        } else if (networkType == NetworkUtil.TYPE_4G) {
            return "4g";
        } else if (networkType == NetworkUtil.TYPE_MOBILE) {
            return "mobile";
        } else if (networkType == NetworkUtil.TYPE_WIFI) {
            return "wifi";
        } else if (networkType == NetworkUtil.TYPE_NONE) {
            return "none";
        } else {
            return "other";
        }
    }

    /**
     * The user-visible Android release string.
     */
    private static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the key as given, so payload keys are readable names such as "app_id". The codes in
     * mEncodeTable are not looked up here.
     */
    private static String getEncodedData(String key) {
        return key;
    }
}
