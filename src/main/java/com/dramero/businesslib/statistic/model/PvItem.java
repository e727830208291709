/*
 * Mutable holder for one page view: title, visit type, optional ext map and type. Every
 * constructor chains to the no-argument one for its defaults. StatUtil.trackPageShowEvent(PvItem)
 * reads the title, visit type and ext.
 */
package com.dramero.businesslib.statistic.model;

import java.util.Map;

public class PvItem {

    private String mVisitType;
    private String mUrlTitle;
    private Map mExt;
    private String mType;

    /**
     * Every constructor passes through here, so visit type is "READY" and type is "PV" unless a
     * setter changes them.
     */
    public PvItem() {
        mVisitType = "READY";
        mType = "PV";
    }

    public PvItem(String urlTitle) {
        this();
        mUrlTitle = urlTitle;
    }

    /**
     * Keeps the caller's map reference; later changes to that map show through getExt.
     */
    public PvItem(String title, Map ext) {
        this(title);
        mExt = ext;
    }

    public void setUrlTitle(String title) {
        mUrlTitle = title;
    }

    public String getUrlTitle() {
        return mUrlTitle;
    }

    public void setVisitType(String visit_type) {
        mVisitType = visit_type;
    }

    public String getVisitType() {
        return mVisitType;
    }

    public void setExt(Map ext) {
        mExt = ext;
    }

    public Map getExt() {
        return mExt;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
