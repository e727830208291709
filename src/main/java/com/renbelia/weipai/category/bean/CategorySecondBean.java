/*
 * Declares a bean type that adds no fields beyond those of BaseBean.
 */
package com.renbelia.weipai.category.bean;

import com.renbelia.weipai.base.BaseBean;

public class CategorySecondBean extends BaseBean {

}
