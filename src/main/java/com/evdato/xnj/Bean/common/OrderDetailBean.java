/*
 * Holds the full detail of one order: serial number, shop, cancel flag, status codes and
 * timestamps. It also carries the buyer note, recipient name, phone and address, postage, goods
 * and discount amounts, final price, points and the goods list. Its status field names match
 * MineOrderBean, and the goods reuse MineOrderBean.Order, so the list and detail screens share one
 * item shape.
 */
package com.evdato.xnj.Bean.common;

import com.evdato.xnj.Bean.MineOrderBean;

import java.util.List;

/**
 * @类描述:订单详情
 */

public class OrderDetailBean {
    private String order_sn;
    private String shop_name;
    /**
     * Unlike MineOrderBean, which documents only 2 as cancelled, any value other than 1 counts as
     * cancelled here.
     */
    private int is_delete;//1正常 其他已取消
    private int status;
    private int lb;
    private int type;
    private int back;
    /**
     * Seconds as text, so convert before counting down; for example, "900" is 15 minutes.
     */
    private String time;//待付款剩余时间（秒）
    private String dateline;//下单时间
    private String pay_time;
    private String send_time;
    private String cj_time;//完成时间
    private String content;//订单备注
    private String u_name;
    private String u_mobile;
    private String u_addr;
    /**
     * Postage is an int, unlike the double amounts beside it, so it cannot hold a fraction.
     */
    private int postage;
    private double goods_price;
    private double yh_price;
    /**
     * The final price is a String while goods_price and yh_price are doubles, so it must be parsed
     * before it is combined with them.
     */
    private String price;
    private int integral;
    private List<MineOrderBean.Order> goods;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getStatus() {
        return status;
    }

    public int getLb() {
        return lb;
    }

    public int getType() {
        return type;
    }

    public int getBack() {
        return back;
    }

    public String getTime() {
        return time;
    }

    public String getDateline() {
        return dateline;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getCj_time() {
        return cj_time;
    }

    public String getContent() {
        return content;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_mobile() {
        return u_mobile;
    }

    public String getU_addr() {
        return u_addr;
    }

    public int getPostage() {
        return postage;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public double getYh_price() {
        return yh_price;
    }

    public String getPrice() {
        return price;
    }

    public int getIntegral() {
        return integral;
    }

    public List<MineOrderBean.Order> getGoods() {
        return goods;
    }
}
