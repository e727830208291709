/*
 * Holds one goods detail record parsed from a reply. Ids, titles, prices and bid counts are mostly
 * strings, while flags and states are ints. The advert and description image lists stay as raw
 * Gson JsonArrays. getPicsList turns such an array into PicsBean items, so a caller can pass imgs
 * or desc_imgs and get one PicsBean per image string.
 */
package com.renbelia.weipai.goods.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renbelia.weipai.base.BaseBean;
import com.renbelia.weipai.mine.bean.PicsBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean extends BaseBean {
    public String     collection_users_count;
    public int        is_favorite; //是否收藏
    public String     id; //商品唯一id
    public String     product_id; //配置表id
    public String     title;//主标题
    public String     tags_img;//标签图片
    public String     img_cover;//主封面
    /**
     * Kept as raw JSON arrays; getPicsList converts them into PicsBean lists.
     */
    public JsonArray imgs;//广告图
    public JsonArray desc_imgs;//商品页介绍图
    public String     init_price;//底价
    public String     return_proportion;//返利
    public int        buy_by_diff; //是否支持差价购买
    public String     bid_step;//最小出价步长
    public int        product_status;//商品状态
    public String auction_id;
    public String auction_name;//拍卖会名称
    public String auction_avatar;//拍卖会标识
    public String auctioneer_id;
    public String auctioneer_name;//拍卖师名字
    public String auctioneer_license;//拍卖师执照
    public String auctioneer_tags;//拍卖师标签
    public String auctioneer_avatar;//拍卖师头像
    public String     period_code;//期数
    public int        period_status;//期数状态
    public int        countdown; //总秒数
    public int        is_gift_bids_enable; //出价状态
    public String     bid_users_count;//出价人数
    public String     bid_count;//出价次数
    public int        product_type; //商品类型
    public String     price_add_length; //自动增价及时长
    public String settlement_bid_id;//定标码结算id
    public String     sell_price; //卖价
    public int        countdown_length; //总秒数

    /**
     * A null array gives an empty list, never null. For example, ["a.jpg","b.jpg"] gives two
     * PicsBeans in the same order, with img set to each string.
     */
    public List<PicsBean> getPicsList(JsonArray array) {
        List<PicsBean> list = new ArrayList<>();
        if(array!=null){
            int size = array.size();
            for (int i = 0; i < size; i++) {
                JsonElement jsonElement = array.get(i);
                PicsBean picsBean = new PicsBean();
                // Each element must be readable by getAsString; a JSON object or JSON null element
                // throws here.
                picsBean.img = jsonElement.getAsString();
                list.add(picsBean);
            }
        }
        return list;
    }
}
