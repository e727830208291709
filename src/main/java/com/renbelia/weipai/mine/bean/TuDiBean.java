/*
 * Holds a nickname and a creation time, both as strings.
 */
package com.renbelia.weipai.mine.bean;

import com.renbelia.weipai.base.BaseBean;

public class TuDiBean extends BaseBean {

    public String created_at;
    public String nickname;
}
