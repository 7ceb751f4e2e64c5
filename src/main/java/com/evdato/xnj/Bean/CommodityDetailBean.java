/*
 * Holds one commodity's detail data as plain fields, each with a getter and setter, and no logic
 * of its own. The top level carries the item, its shop, price text, images, flags, counters and
 * one CommodityCommentBean. The gg field nests a CommodityValue, which holds a list of
 * CommoditySubValue groups (each with its own list of CommodityThirdValue) and a list of
 * CommoditySkuValue rows. Setters store what they are given as-is, so lists and nested objects
 * stay shared with the caller. Any field never set keeps its Java default: 0 for numbers, and null
 * for strings, lists and nested objects.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:商品详情
 */

public class CommodityDetailBean {
    /**
     * The ids are longs. An unset id reads as 0.
     */
    private long id;
    private long shop_id;
    private String goods_name;
    /**
     * Prices are kept as text, not numbers, so arithmetic or comparison needs parsing first, e.g.
     * "19.90" to 19.90. The old_price field below follows the same rule.
     */
    private String price;
    private String content;
    private int is_act;
    private String describe;
    private int integral;
    /**
     * setImg keeps the caller's list reference rather than a copy, so later changes to that list
     * show through getImg. Unset, it is null rather than an empty list.
     */
    private List<String> img;
    private String old_price;
    /**
     * An unset vip reads as 0, which is the same value as an ordinary item under the rule beside
     * it.
     */
    private int vip;//商品分类 0普通商品 1vip商品
    /**
     * This is a single string, separate from the sku list held inside gg.
     */
    private String sku;
    private String shop_logo;
    private String shop_name;
    /**
     * Unset, this stays 0 and so reads as not following the shop.
     */
    private int shop_concern;//是否关注店铺 0否 1是
    /**
     * These three float scores are kept side by side, and ShopDetailBean carries the same three
     * names.
     */
    private float ms_hp;
    private float sj_hp;
    private float wl_hp;
    /**
     * The count is held apart from evaluate, so nothing here ties this number to that object's
     * contents.
     */
    private long evaluate_num;//评价数量
    private CommodityCommentBean evaluate;
    /**
     * Unset, this stays 0 and so reads as not collected.
     */
    private int is_collect;//是否收藏 0否 1是
    /**
     * This stock is an int here, while CommodityValue keeps its all_stock as text.
     */
    private int all_stock;//库存
    /**
     * This holds the nested CommodityValue and is null until set, so reading gg.getSku() without a
     * null check throws NullPointerException.
     */
    private CommodityValue gg;
    /**
     * Postage holds whole numbers only, unlike the text prices above.
     */
    private int postage; //邮费
    private String url;
    private String time;
    /**
     * This flag is a String, not an int, so checks must compare text such as "1" rather than the
     * number 1. Unset, it is null, not "0".
     */
    private String is_qg; //0 未开启 1开启 2已结束
    private String xs_time;
    /**
     * The percentage is text, so a progress display must parse it first, e.g. "45" to 45 for 45
     * out of 100.
     */
    private String robbed; //已抢百分比(1~100）
    /**
     * The remaining amount is text, while sales below is an int, so the two cannot be compared
     * without parsing.
     */
    private String surplus; //剩余数量
    private int sales; //销量

    public String getXs_time() {
        return xs_time;
    }

    public void setXs_time(String xs_time) {
        this.xs_time = xs_time;
    }

    public String getIs_qg() {
        return is_qg;
    }

    public void setIs_qg(String is_qg) {
        this.is_qg = is_qg;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAll_stock() {
        return all_stock;
    }

    public void setAll_stock(int all_stock) {
        this.all_stock = all_stock;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public void setShop_id(long shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_act() {
        return is_act;
    }

    public void setIs_act(int is_act) {
        this.is_act = is_act;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public int getShop_concern() {
        return shop_concern;
    }

    public void setShop_concern(int shop_concern) {
        this.shop_concern = shop_concern;
    }

    public float getMs_hp() {
        return ms_hp;
    }

    public void setMs_hp(float ms_hp) {
        this.ms_hp = ms_hp;
    }

    public float getSj_hp() {
        return sj_hp;
    }

    public void setSj_hp(float sj_hp) {
        this.sj_hp = sj_hp;
    }

    public float getWl_hp() {
        return wl_hp;
    }

    public void setWl_hp(float wl_hp) {
        this.wl_hp = wl_hp;
    }

    public long getEvaluate_num() {
        return evaluate_num;
    }

    public void setEvaluate_num(long evaluate_num) {
        this.evaluate_num = evaluate_num;
    }

    public CommodityCommentBean getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(CommodityCommentBean evaluate) {
        this.evaluate = evaluate;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRobbed() {
        return robbed;
    }

    public void setRobbed(String robbed) {
        this.robbed = robbed;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }


    public CommodityValue getGg() {
        return gg;
    }

    public void setGg(CommodityValue gg) {
        this.gg = gg;
    }

    /**
     * This is a non-static inner class, so outside code can only create one through an enclosing
     * instance, as outer.new CommodityValue(). Its price, old_price and img are single strings,
     * and all_stock and sales are text here, though the outer bean keeps both as int.
     */
    public class CommodityValue {
        private String price;
        private String old_price;
        private String img;
        private int vip;
        private String all_stock;
        private String sales;
        /**
         * spu holds the attribute groups and sku holds the CommoditySkuValue rows. Both lists are
         * kept by reference exactly as given.
         */
        private List<CommoditySubValue> spu;
        private List<CommoditySkuValue> sku;

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAll_stock() {
            return all_stock;
        }

        public void setAll_stock(String all_stock) {
            this.all_stock = all_stock;
        }

        public List<CommoditySubValue> getSpu() {
            return spu;
        }

        public void setSpu(List<CommoditySubValue> spu) {
            this.spu = spu;
        }

        public List<CommoditySkuValue> getSku() {
            return sku;
        }

        public void setSku(List<CommoditySkuValue> sku) {
            this.sku = sku;
        }
    }

    /**
     * Holds one attribute group: a key_id, an attr_name, and its list of CommodityThirdValue
     * entries in val. It is also a non-static inner class, created as outer.new
     * CommoditySubValue().
     */
    public class CommoditySubValue {
        private long key_id;
        private String attr_name;
        private List<CommodityThirdValue> val;

        public long getKey_id() {
            return key_id;
        }

        public void setKey_id(long key_id) {
            this.key_id = key_id;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public List<CommodityThirdValue> getVal() {
            return val;
        }

        public void setVal(List<CommodityThirdValue> val) {
            this.val = val;
        }
    }

    /**
     * Holds one value inside a group: an int symbol and its text attr_value. An unset symbol reads
     * as 0.
     */
    public class CommodityThirdValue {
        private int symbol;
        private String attr_value;

        public int getSymbol() {
            return symbol;
        }

        public void setSymbol(int symbol) {
            this.symbol = symbol;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }
    }

    /**
     * Holds one row of the sku list: its own id, an attr_symbol_path string, text price and
     * old_price, an int stock and an image string. Stock here is an int per row, while
     * CommodityValue.all_stock is text.
     */
    public class CommoditySkuValue {
        private long sku_id;
        private String attr_symbol_path;
        private String price;
        private int stock;
        private String img;
        private String old_price;

        public long getSku_id() {
            return sku_id;
        }

        public void setSku_id(long sku_id) {
            this.sku_id = sku_id;
        }

        public String getAttr_symbol_path() {
            return attr_symbol_path;
        }

        public void setAttr_symbol_path(String attr_symbol_path) {
            this.attr_symbol_path = attr_symbol_path;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }
    }
}
