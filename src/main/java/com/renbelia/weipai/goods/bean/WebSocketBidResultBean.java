package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.mine.bean.UserInfoBean;

import java.util.List;

public class WebSocketBidResultBean extends BaseBean {
    //出价或者定标 时ｗｅｂｓｏｃｋｅｔ返回量字段：　101出价 103定标　当type=101    content用户数组
    // 当type=103  content不返回
    public String type;
    public String     period_id;
    /**
     * This is null for type 103, so check type before reading content.
     */
    public List<UserInfoBean> content;
}
