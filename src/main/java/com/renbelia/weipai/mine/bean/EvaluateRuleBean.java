/*
 * Holds three rule strings and saves or restores one copy as JSON in shared preferences under the
 * key sp_key_evaluate_rule. cache overwrites any earlier copy, and toBean reads it back through
 * Gson.
 */
package com.renbelia.weipai.mine.bean;

import com.google.gson.Gson;
import com.dramero.commonlib.utils.SharePrefUtils;
import com.renbelia.weipai.WPApplication;
import com.renbelia.weipai.base.BaseBean;

public class EvaluateRuleBean extends BaseBean {

    public String first;
    public String second;
    public String example;

    /**
     * A null bean is written as the JSON text null, which toBean then reads back as null.
     */
    public static void cache(EvaluateRuleBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        SharePrefUtils.putString(WPApplication.getContext(), "sp_key_evaluate_rule", json);
    }

    // The evaluate rule cached in shared preferences, or null if none is cached
    public static EvaluateRuleBean toBean() {
        String json = SharePrefUtils.getString(WPApplication.getContext(), "sp_key_evaluate_rule", "");
        Gson gson = new Gson();
        return gson.fromJson(json, EvaluateRuleBean.class);
    }
}
