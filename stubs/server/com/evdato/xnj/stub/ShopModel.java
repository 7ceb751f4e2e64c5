// Stand-in for the app's shop server: the in-memory state of the stand-in server (see ShopServer).
// Loaded from the seed file shop-seed.json on the test class path; every public list can be read
// and changed by tests. Times are epoch seconds ("at"); seed rows give "ago" in minutes instead.
package com.evdato.xnj.stub;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopModel {

    public long seq = 1000;                 // next id for new rows
    public String tel_phone = "";           // customer service phone (Member/getPhone)
    public long newGiftCoupon;              // coupon given by Index/newGift
    public List<String> cities = new ArrayList<>();
    public List<String> hot = new ArrayList<>();
    public Version version = new Version();
    public List<VipRule> vipRules = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<PanicSlot> panicSlots = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Gift> gifts = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Poster> posters = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<UserCoupon> userCoupons = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<CartItem> cart = new ArrayList<>();
    public List<Collect> collects = new ArrayList<>();
    public List<Concern> concerns = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<AfterSale> afterSales = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Reward> rewards = new ArrayList<>();
    public List<IntegralRecord> integrals = new ArrayList<>();
    /** last SMS code per phone (removed once used) */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    /** WeChat logins waiting for Login/bindUserMobile, by openid */
    public Map<String, User> wxPending = new LinkedHashMap<>();
    /** uploaded images by path (/img/...) */
    public Map<String, byte[]> uploads = new LinkedHashMap<>();

    public static class Version { public String versionCode = "1", versionName = "", app_update_url = "", app_new_content = ""; }

    /** per member level: targets to reach the next level and the level's rewards */
    public static class VipRule { public int vip, num, group_num, money, yq; public String group_sales = "", gwfl = ""; }

    public static class User {
        public long id, inviter, at;
        public int ago, sex, vip, integral;
        public String phone = "", password = "", nickname = "", avatar = "", openid = "", invite_code = "", sprog = "0";
        public double balance, y_balance, w_balance;
    }

    public static class Shop {
        public long id;
        public int base_concern;
        public float ms_hp, sj_hp, wl_hp;
        public String shop_name = "", shop_logo = "", shop_tel = "", url = "", return_name = "", return_mobile = "", return_addr = "";
    }

    public static class Category { public int id; public String name = ""; }

    public static class PanicSlot { public String name = ""; public int start_time, end_time; }

    public static class Val { public int symbol; public String attr_value = ""; }

    public static class Spu { public long key_id; public String attr_name = ""; public List<Val> val = new ArrayList<>(); }

    public static class Sku { public long sku_id; public String attr_symbol_path = "", price = "", img = "", old_price = ""; public int stock; }

    public static class Goods {
        public long id, shop_id;
        public int cate_id, sales, integral, postage, robbed;
        public int panic_start = -1;        // rush-buy slot start hour, -1 = ordinary goods
        public boolean on_sale = true, nice, is_new, is_hot;
        public String city = "", goods_name = "", describe = "", content = "", price = "", old_price = "", url = "";
        public List<String> img = new ArrayList<>(), bq = new ArrayList<>();
        public List<Spu> spu = new ArrayList<>();
        public List<Sku> sku = new ArrayList<>();
    }

    public static class Gift {
        public long id;
        public int integral, postage, sales, stock, vip;
        public String goods_name = "", describe = "", price = "", old_price = "", img = "", content = "";
        public List<String> imgs = new ArrayList<>();
    }

    public static class Banner { public String img = "", url = ""; }

    public static class Poster { public long id; public String img_url = ""; }

    public static class Coupon { public long id; public int mz_money, yh_money; public String end_time = ""; public boolean center; }

    /** status 1 unused, 2 used */
    public static class UserCoupon { public long id, uid, coupon_id; public int status = 1; }

    public static class Post {
        public long id, at;
        public int ago, num;
        public String city = "", avatar = "", name = "", content = "", url = "";
        public List<String> img = new ArrayList<>();
    }

    /** uid 0 = for everybody */
    public static class Message { public long id, uid, at; public int ago; public String title = "", content = ""; }

    public static class Address {
        public long id, uid;
        public int is_default;
        public String uname = "", tel = "", province = "", address = "", sheng = "", shi = "", qu = "";
    }

    public static class CartItem { public long id, uid, sku_id; public int num; }

    public static class Collect { public long id, uid, goods_id; }

    public static class Concern { public long id, uid, shop_id; }

    public static class OrderLine {
        public long id, goods_id, sku_id;
        public int goods_num;
        public boolean commented;
        public String goods_name = "", goods_img = "", goods_size = "", price = "";
    }

    public static class Trace { public String AcceptStation = ""; public long at; public int ago; }

    /**
     * status 1 to pay, 2 to ship, 3 shipped, 4 to comment, 5 done; is_delete 1 live, 2 closed;
     * deleted = removed by the user; lb 1 = gift-package order; type/back = after-sale kind/stage.
     */
    public static class Order {
        public long id, uid, shop_id, addr_id, user_coupon, at, pay_at, send_at, done_at;
        public int ago, status = 1, is_delete = 1, lb, type, back, postage, integral, pay_status;
        public boolean deleted;
        public double goods_price, yh_price;
        public String order_sn = "", pay_sn = "", shop_name = "", content = "", u_name = "", u_mobile = "", u_addr = "", kd_name = "", kd_num = "";
        public List<OrderLine> goods = new ArrayList<>();
        public List<Trace> traces = new ArrayList<>();

        public double total() { return Math.max(0, goods_price + postage - yh_price); }

        public int num() { int n = 0; for (OrderLine l : goods) n += l.goods_num; return n; }
    }

    public static class Comment {
        public long id, uid, goods_id, sku_id, order_id, at;
        public int ago, star, s_star, w_star;
        public boolean anonymous;
        public String content = "", goods_size = "";
        public List<String> img = new ArrayList<>();
    }

    /** type 1 refund, 2 exchange, 3 return; status 1 waiting, 2 approved, 3 refused, 4 cancelled, 5 returning, 6 done */
    public static class AfterSale {
        public long id, uid, order_id, at, status_at, cancel_at, refund_at;
        public int ago, type, status = 1, apply_status;
        public String sn = "", content = "", explain = "", condition = "", price = "", wl_con = "", wl_num = "", wl_phone = "";
        public List<String> img = new ArrayList<>();
    }

    public static class Withdrawal { public long id, uid, at; public int ago; public double money; public String name = "", account = ""; }

    /** type 1 direct, 2 queue, 3 team, 4 area reward */
    public static class Reward { public long id, uid, from_uid, at; public int ago, type; public double money; }

    /** type 1 income, 2 expense */
    public static class IntegralRecord { public long id, uid, at; public int ago, type; public double integral; public String title = ""; }

    /** Reads shop-seed.json from the class path and turns the seed's "ago" minutes into times. */
    public static ShopModel load() {
        try (Reader r = new InputStreamReader(ShopModel.class.getClassLoader().getResourceAsStream("shop-seed.json"), StandardCharsets.UTF_8)) {
            // the seed's links and pictures name the default address; they point wherever the server listens
            String seed = new java.io.BufferedReader(r).lines().collect(java.util.stream.Collectors.joining("\n"))
                    .replace("http://127.0.0.1:18080/", ShopServer.BASE);
            ShopModel m = new Gson().fromJson(seed, ShopModel.class);
            long now = Instant.now().getEpochSecond();
            for (User x : m.users) x.at = now - x.ago * 60L;
            for (Post x : m.posts) x.at = now - x.ago * 60L;
            for (Message x : m.messages) x.at = now - x.ago * 60L;
            for (Comment x : m.comments) x.at = now - x.ago * 60L;
            for (Withdrawal x : m.withdrawals) x.at = now - x.ago * 60L;
            for (Reward x : m.rewards) x.at = now - x.ago * 60L;
            for (IntegralRecord x : m.integrals) x.at = now - x.ago * 60L;
            for (AfterSale x : m.afterSales) { x.at = now - x.ago * 60L; x.status_at = x.at; }
            for (Order o : m.orders) {
                o.at = now - o.ago * 60L;
                if (o.status >= 2) o.pay_at = o.at + 300;
                if (o.status >= 3) o.send_at = o.at + 3600;
                if (o.status >= 5) o.done_at = o.at + 2 * 86400;
                for (Trace t : o.traces) t.at = now - t.ago * 60L;
            }
            return m;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in shop server: cannot load shop-seed.json", e);
        }
    }

    public long nextId() { return seq++; }

    public User user(String uid) { for (User u : users) if (String.valueOf(u.id).equals(uid)) return u; return null; }

    public User userById(long id) { for (User u : users) if (u.id == id) return u; return null; }

    public User userByPhone(String phone) { for (User u : users) if (u.phone.equals(phone)) return u; return null; }

    public Shop shop(long id) { for (Shop s : shops) if (s.id == id) return s; return null; }

    public Goods goods(long id) { for (Goods g : goods) if (g.id == id) return g; return null; }

    public Gift gift(long id) { for (Gift g : gifts) if (g.id == id) return g; return null; }

    public Goods goodsOfSku(long skuId) { for (Goods g : goods) for (Sku s : g.sku) if (s.sku_id == skuId) return g; return null; }

    public Sku sku(long skuId) { for (Goods g : goods) for (Sku s : g.sku) if (s.sku_id == skuId) return s; return null; }

    public Coupon coupon(long id) { for (Coupon c : coupons) if (c.id == id) return c; return null; }

    public Order order(long id) { for (Order o : orders) if (o.id == id && !o.deleted) return o; return null; }

    public Address address(long id) { for (Address a : addresses) if (a.id == id) return a; return null; }

    public AfterSale afterSale(long id) { for (AfterSale a : afterSales) if (a.id == id) return a; return null; }

    public PanicSlot slot(int start) { for (PanicSlot s : panicSlots) if (s.start_time == start) return s; return null; }
}
