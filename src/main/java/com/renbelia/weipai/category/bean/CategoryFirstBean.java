/*
 * Holds a category's id, its title and a selection flag that starts false.
 */
package com.renbelia.weipai.category.bean;

import com.renbelia.weipai.base.BaseBean;

public class CategoryFirstBean extends BaseBean {

    public boolean isSelected=false;
    public int id;
    public String title;
}
