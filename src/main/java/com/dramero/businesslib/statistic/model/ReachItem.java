/*
 * Holds one reach item: stock, page, section and url fields plus an ext map. It is assembled with
 * the nested Builder and read through its public fields by StatUtil's click and expose tracking.
 * Builder setters return the builder, so calls can be chained, and build copies the builder's
 * current values into a new ReachItem. Later builder changes therefore leave built items
 * unchanged, except that the ext map reference is shared.
 */
package com.dramero.businesslib.statistic.model;

import java.util.Map;

public class ReachItem {
    public String mStockType;
    public String mStockId;
    public String mStockName;
    public String mSubType;
    public String mUrl;
    public String mPage;
    public String mSection;
    public Map mExt;

    /**
     * Copies each builder field once. Any field never set on the builder stays null, and a null
     * builder throws.
     */
    public ReachItem(Builder builder) {
        mStockType = builder.mStockType;
        mStockId = builder.mStockId;
        mStockName = builder.mStockName;
        mSubType = builder.mSubType;
        mUrl = builder.mUrl;
        mPage = builder.mPage;
        mSection = builder.mSection;
        mExt = builder.mExt;
    }

    public static class Builder {
        private String mStockType;
        private String mStockId;
        private String mStockName;
        private String mSubType;
        private String mUrl;
        private String mPage;
        private String mSection;
        /**
         * Public, unlike the other builder fields, so it can be assigned directly as well as
         * through setExt.
         */
        public Map mExt;

        public Builder setSubType(String subType) {
            mSubType = subType;
            return this;
        }

        public Builder setStockId(String stockId) {
            mStockId = stockId;
            return this;
        }

        public Builder setStockName(String stockName) {
            mStockName = stockName;
            return this;
        }

        public Builder setStockType(String stockType) {
            mStockType = stockType;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setPage(String page) {
            mPage = page;
            return this;
        }

        public Builder setSection(String section) {
            mSection = section;
            return this;
        }

        public Builder setExt(Map ext) {
            mExt = ext;
            return this;
        }

        /**
         * Each call makes a new item from the current values, so one builder can produce several
         * items.
         */
        public ReachItem build() {
            return new ReachItem(this);
        }
    }
}
