package com.renbelia.weipai.goods.bean;

import com.renbelia.weipai.base.BaseBean;

import java.util.List;

/**
 * One product review. The imgs list stays null when the response omits it.
 */
public class GoodsCommentBean extends BaseBean {
    public int id;//id　
    public String created_at;//评论时间
    public String content;//评论内容
    public String img_cover;//商品封面
    public String nickname;//用户昵称
    public String avatar;//用户头像
    public List<String> imgs;//评论图片
    public String product_title;//商品名称
}
