/*
 * Holds the home response; Gson fills banner and displayModule from the JSON keys banner and
 * display_module.
 */
package com.renbelia.weipai.home.bean;

import com.google.gson.annotations.SerializedName;
import com.renbelia.weipai.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class HomeResult extends BaseBean {

    @SerializedName("banner")
    public List<HomeBanner> banner;

    @SerializedName("display_module")
    public List<HomeDisplayModule> displayModule;

    /**
     * Collects each banner's img into a new list in order; a null banner list yields an empty
     * list.
     */
    public List<String> toStringList() {
        List<String> list = new ArrayList<>();
        if (banner != null) {
            int size = banner.size();
            for (int i = 0; i < size; i++) {
                list.add(banner.get(i).img);
            }
        }
        return list;
    }
}
