/*
 * Models the detail of one after-sale request: ids, type and status codes, amount, reason, several
 * time strings, a return mailing address and the affected goods. The goods reuse
 * MineOrderBean.Order, so the order list and this detail share one item shape. Every field has
 * only a getter.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:售后订单详情
 */

public class AfterSalesDetailBean {
    private long order_id;
    private int type;//1退款 3退货
    private int status;
    private String sn;
    private String price;
    private String content;//申请原因
    private String dateline;//申请时间
    /**
     * The remaining time is text, so it must be parsed into a number before any countdown
     * arithmetic.
     */
    private String sy_time;//剩余时间（秒）
    private String bt_time;
    private String qx_time;
    private String tk_time;
    private Addr addr;//退货邮寄地址
    private List<MineOrderBean.Order> goods;

    public long getOrder_id() {
        return order_id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getSn() {
        return sn;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public String getSy_time() {
        return sy_time;
    }

    public String getBt_time() {
        return bt_time;
    }

    public String getQx_time() {
        return qx_time;
    }

    public String getTk_time() {
        return tk_time;
    }

    public Addr getAddr() {
        return addr;
    }

    public List<MineOrderBean.Order> getGoods() {
        return goods;
    }

    /**
     * Nested holder for the recipient name, phone and full address text of the return destination.
     */
    public static class Addr {
        private String name;
        private String mobile;
        private String u_addr;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getU_addr() {
            return u_addr;
        }
    }
}
