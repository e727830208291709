/*
 * Holds a page index and page size as public mutable fields, with DEFAULT_PAGE 0 and DEFAULT_COUNT
 * 20 as starting values.
 */
package com.renbelia.weipai.net.bean;

import com.renbelia.weipai.base.BaseBean;

/**
 * 分页信息
 */
public class PageIndicator extends BaseBean {

    public static final int DEFAULT_PAGE = 0;
    public static final int DEFAULT_COUNT = 20;

    public PageIndicator(int page, int count) {
        this.page = page;
        this.count = count;
    }

    public int page;
    public int count;

    /**
     * Leaves both fields at 0; DEFAULT_COUNT is not applied here.
     */
    public PageIndicator() {
    }
}
