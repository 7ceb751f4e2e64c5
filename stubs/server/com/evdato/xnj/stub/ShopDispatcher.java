// Stand-in for the app's shop server: routes each /apis/... path of Interface/ApiUrl to a small
// handler that reads and changes the ShopModel and answers the app's JSON envelope. Field names
// of the answers are those of the app's beans (com.evdato.xnj.Bean.*).
package com.evdato.xnj.stub;

import com.evdato.xnj.stub.ShopModel.Address;
import com.evdato.xnj.stub.ShopModel.AfterSale;
import com.evdato.xnj.stub.ShopModel.CartItem;
import com.evdato.xnj.stub.ShopModel.Collect;
import com.evdato.xnj.stub.ShopModel.Comment;
import com.evdato.xnj.stub.ShopModel.Concern;
import com.evdato.xnj.stub.ShopModel.Coupon;
import com.evdato.xnj.stub.ShopModel.Gift;
import com.evdato.xnj.stub.ShopModel.Goods;
import com.evdato.xnj.stub.ShopModel.IntegralRecord;
import com.evdato.xnj.stub.ShopModel.Message;
import com.evdato.xnj.stub.ShopModel.Order;
import com.evdato.xnj.stub.ShopModel.OrderLine;
import com.evdato.xnj.stub.ShopModel.PanicSlot;
import com.evdato.xnj.stub.ShopModel.Post;
import com.evdato.xnj.stub.ShopModel.Reward;
import com.evdato.xnj.stub.ShopModel.Shop;
import com.evdato.xnj.stub.ShopModel.Sku;
import com.evdato.xnj.stub.ShopModel.Spu;
import com.evdato.xnj.stub.ShopModel.Trace;
import com.evdato.xnj.stub.ShopModel.User;
import com.evdato.xnj.stub.ShopModel.UserCoupon;
import com.evdato.xnj.stub.ShopModel.Val;
import com.evdato.xnj.stub.ShopModel.Withdrawal;
import com.evdato.xnj.stub.StubHttp.Req;
import com.evdato.xnj.stub.StubHttp.Upload;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.evdato.xnj.stub.StubHttp.obj;

class ShopDispatcher {

    static final int PAGE_SIZE = 10;
    static final long PAY_SECONDS = 30 * 60;          // unpaid orders close after 30 minutes
    static final long SALE_WAIT = 2 * 86400;          // the shop answers an after-sale within 2 days
    static final long SALE_USER = 7 * 86400;          // the user has 7 days for the next step
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A refused request: answered as code 0 with this message. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) { super(msg, null, false, false); }
    }

    private final ShopModel m;

    ShopDispatcher(ShopModel m) { this.m = m; }

    /** The envelope for one request, or null for an unknown path. */
    Map<String, Object> dispatch(Req r) {
        if (!r.path.startsWith("/apis/")) return null;
        String p = r.path.substring("/apis/".length());
        if (p.endsWith("myTeam")) p = "Member/myTeam";
        closeExpired();
        try {
            switch (p) {
                // account
                case "Login/userLogin": return login(r);
                case "Login/sendSmsCode": return sendSmsCode(r);
                case "Login/userRegister": return register(r);
                case "Login/resetPasswordPer": return resetPassword(r);
                case "Login/phoneLogin": return phoneLogin(r);
                case "Login/unionLogin": return unionLogin(r);
                case "Login/bindUserMobile": return bindMobile(r);
                // home
                case "Index/getBanner": return ok("获取成功", map(m.banners, b -> obj("img", b.img, "url", b.url)));
                case "Index/index_shi": return ok("获取成功", map(m.cities, c -> obj("areaname", c)));
                case "Index/index_cate": return ok("获取成功", map(m.categories, c -> obj("id", c.id, "name", c.name)));
                case "Index/hot_search": return ok("获取成功", map(m.hot, h -> obj("name", h)));
                case "Index/getGoods": return goodsList(r, g -> g.cate_id == r.i("cate_id", -1));
                case "Index/niceGoods": return goodsList(r, g -> g.nice && g.panic_start < 0);
                case "Index/search_goods": return search(r);
                case "Index/getPanic": return ok("获取成功", map(m.panicSlots, s -> obj("name", s.name, "start_time", s.start_time, "end_time", s.end_time)));
                case "Index/panic": return panic(r);
                case "Index/goodsDetail": return goodsDetail(r);
                case "Index/getEvaluate": return evaluate(r);
                case "Index/collect": return collect(r);
                case "Index/couponCenter": return couponCenter(r);
                case "Index/do_coupon": return doCoupon(r);
                case "Index/newGift": return newGift(r);
                // member
                case "Vip/show": return ok("获取成功", member(me(r)));
                case "Member/getPhone": return ok("获取成功", obj("tel_phone", m.tel_phone));
                case "Member/getMy":
                case "Member/get_profile": return ok("获取成功", mine(me(r)));
                case "Member/updName": return updName(r);
                case "Member/updSex": return updSex(r);
                case "Member/updAvatar": return updAvatar(r);
                case "Member/editInvite": return editInvite(r);
                case "Member/myTeam": return team(r);
                case "Member/InveDetails": return rewards(r);
                case "Member/getIntegral": return integrals(r);
                case "Member/upAndroid": return ok("获取成功", obj("versionCode", m.version.versionCode, "versionName", m.version.versionName,
                        "app_update_url", m.version.app_update_url, "app_new_content", m.version.app_new_content));
                case "Member/wallet": return ok("获取成功", wallet(me(r)));
                case "Member/showBalance": return ok("获取成功", obj("balance", money(me(r).balance)));
                case "Member/userDeposit": return deposit(r);
                case "Member/getUserbalanceLog": return withdrawLog(r);
                case "Member/myCoupon": return myCoupon(r);
                case "Member/myCollect": return myCollect(r);
                case "Member/delCollect": return delCollect(r);
                case "Member/concern": return myConcern(r);
                case "Member/delConcern": return delConcern(r);
                case "Member/followShop": return followShop(r);
                case "Member/getUserAddress": return addresses(r);
                case "Member/addAddress": return saveAddress(r, true);
                case "Member/updateUserAddress": return saveAddress(r, false);
                case "Member/setUserAddrDefault": return setDefaultAddress(r);
                case "Member/delUserAddress": return deleteAddress(r);
                case "Message/myMsg": return messages(r);
                case "Ring/index": return posts(r);
                case "Spread/index": return spread(r);
                case "Gift/index": return giftList(r);
                case "Gift/detail": return giftDetail(r);
                case "Gift/showOrder": return giftPreview(r);
                case "Gift/subOrder": return r.has("goods_id") ? giftSubmit(r) : upgradeMember(r);
                // cart
                case "Cart/my_cart": return myCart(r);
                case "Cart/add_cart": return addCart(r);
                case "Cart/change_num": return changeNum(r);
                case "Cart/del_cart": return delCart(r);
                case "Cart/doShowOrder": return ok("获取成功", preview(picks(r, me(r), "sku_id")));
                case "Cart/sub_order": return submitOrder(r);
                case "Cart/getOrder": return cancelPay(r);
                case "Cart/get_addr": return ok("获取成功", addressJson(addressOf(r.l("addr_id"), 0)));
                case "Cart/shopDetail": return r.has("shop_id") ? shopDetail(r) : ok("获取成功", wallet(me(r)));
                // orders
                case "Order/show_order": return myOrders(r);
                case "Order/order_details": return ok("获取成功", orderDetail(order(r)));
                case "Order/logistics": return logistics(r);
                case "Order/cancel": return cancelOrder(r);
                case "Order/del_order": return deleteOrder(r);
                case "Order/verify": return confirmReceipt(r);
                case "Order/payOrder": return payOrder(r);
                case "Order/show_evaluate": return showEvaluate(r);
                case "Order/two_order_evaluate": return pushComment(r);
                case "Order/sale": return saleShow(r);
                case "Order/after_sale": return afterSale(r);
                case "Order/doSale": return editAfterSale(r);
                case "Order/showSale": return afterSales(r);
                case "Order/saleDetail": return afterSaleDetail(r);
                case "Order/upSale": return afterSaleEditShow(r);
                case "Order/tjwl": return afterSaleLogistics(r);
                case "Order/del_sale": return cancelAfterSale(r);
                default: return null;
            }
        } catch (Fail f) {
            return obj("code", 0, "msg", f.getMessage(), "data", null);
        }
    }

    // ---------------------------------------------------------------- envelope and helpers

    static Map<String, Object> ok(String msg, Object data) {
        return obj("code", 200, "msg", msg, "data", data == null ? new LinkedHashMap<>() : data);
    }

    /** One page (10 rows, first page 1) of a list, with page_count; without the page field, all rows on one page. */
    static Map<String, Object> page(String msg, List<?> all, Req r, String pageKey) {
        if (!r.has(pageKey)) {
            Map<String, Object> env = ok(msg, new ArrayList<>(all));
            env.put("page_count", 1);
            return env;
        }
        Map<String, Object> env = ok(msg, slice(all, r.i(pageKey, 1)));
        env.put("page_count", pageCount(all));
        return env;
    }

    static List<Object> slice(List<?> all, int page) {
        int from = Math.min(Math.max(0, (page - 1) * PAGE_SIZE), all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    static int pageCount(List<?> all) { return (all.size() + PAGE_SIZE - 1) / PAGE_SIZE; }

    static <T> List<Object> map(List<T> list, Function<T, Object> f) { return list.stream().map(f).collect(Collectors.toList()); }

    static <T> List<T> newestFirst(List<T> list, Function<T, Long> at) {
        List<T> out = new ArrayList<>(list);
        out.sort(Comparator.comparing(at).reversed());
        return out;
    }

    static void check(boolean ok, String msg) { if (!ok) throw new Fail(msg); }

    static long now() { return Instant.now().getEpochSecond(); }

    static String time(long at) { return at == 0 ? "" : LocalDateTime.ofInstant(Instant.ofEpochSecond(at), ZoneId.systemDefault()).format(TIME); }

    static String date(long at) { return time(at).isEmpty() ? "" : time(at).substring(0, 10); }

    static LocalDate day(long at) { return LocalDateTime.ofInstant(Instant.ofEpochSecond(at), ZoneId.systemDefault()).toLocalDate(); }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static double num(String s) { try { return Double.parseDouble(s); } catch (RuntimeException e) { return 0; } }

    static String left(long seconds) { return String.valueOf(Math.max(0, seconds)); }

    static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        for (String part : s.split(",")) {
            try { out.add(Long.parseLong(part.trim())); } catch (NumberFormatException ignored) { }
        }
        return out;
    }

    static boolean isPhone(String s) { return s.matches("1\\d{10}"); }

    static String maskPhone(String p) { return p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : p; }

    String url(String path) { return ShopServer.BASE + path; }

    /** The signed-in user named by "uid". */
    User me(Req r) {
        User u = m.user(r.s("uid"));
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    /** Stores uploaded files; they are served under /img/. */
    List<String> saveUploads(Req r, String prefix) {
        List<String> urls = new ArrayList<>();
        for (Upload f : r.files) {
            if (f.bytes.length == 0) continue;
            String ext = f.filename != null && f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".png";
            String path = "/img/" + prefix + "_" + m.nextId() + ext;
            m.uploads.put(path, f.bytes);
            urls.add(url(path.substring(1)));
        }
        return urls;
    }

    // ---------------------------------------------------------------- account

    Map<String, Object> login(Req r) {
        User u = m.userByPhone(r.s("phone"));
        check(u != null, "该手机号未注册");
        check(!u.password.isEmpty() && u.password.equals(r.s("password")), "密码错误");
        return ok("登录成功", obj("uid", String.valueOf(u.id)));
    }

    Map<String, Object> sendSmsCode(Req r) {
        String phone = r.s("phone");
        check(isPhone(phone), "请输入正确的手机号");
        // Nothing is sent to the phone: the random six-digit code is only stored in smsCodes,
        // replacing any earlier code for that number, and useCode later checks it and removes it.
        m.smsCodes.put(phone, String.format(Locale.ROOT, "%06d", ThreadLocalRandom.current().nextInt(1_000_000)));
        return ok("验证码已发送", null);
    }

    void useCode(String phone, String code) {
        String sent = m.smsCodes.get(phone);
        check(sent != null && sent.equals(code), "验证码错误");
        m.smsCodes.remove(phone);
    }

    Map<String, Object> register(Req r) {
        String phone = r.s("phone"), password = r.s("password"), invite = r.s("invite_code");
        check(isPhone(phone), "请输入正确的手机号");
        check(m.userByPhone(phone) == null, "该手机号已注册");
        check(password.length() >= 6, "密码不能少于6位");
        User inviter = null;
        if (!invite.isEmpty()) {
            for (User u : m.users) if (u.invite_code.equalsIgnoreCase(invite)) inviter = u;
            check(inviter != null, "邀请码不存在");
        }
        useCode(phone, r.s("code"));
        User u = newUser(phone);
        u.password = password;
        u.inviter = inviter == null ? 0 : inviter.id;
        return ok("注册成功", obj("uid", String.valueOf(u.id)));
    }

    User newUser(String phone) {
        User u = new User();
        u.id = m.nextId();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.invite_code = "XNJ" + u.id;
        u.sprog = "1";
        u.at = now();
        m.users.add(u);
        return u;
    }

    Map<String, Object> resetPassword(Req r) {
        User u = m.userByPhone(r.s("phone"));
        check(u != null, "该手机号未注册");
        check(r.s("password").length() >= 6, "密码不能少于6位");
        useCode(u.phone, r.s("code"));
        u.password = r.s("password");
        return ok("密码重置成功", obj("uid", u.id));
    }

    Map<String, Object> phoneLogin(Req r) {
        User u = m.userByPhone(r.s("phone"));
        check(u != null, "该手机号未注册");
        useCode(u.phone, r.s("code"));
        return ok("登录成功", obj("uid", String.valueOf(u.id)));
    }

    Map<String, Object> unionLogin(Req r) {
        String openid = r.s("openid");
        check(!openid.isEmpty(), "微信授权失败");
        for (User u : m.users) if (openid.equals(u.openid)) return ok("登录成功", obj("uid", String.valueOf(u.id)));
        User pending = new User();
        pending.openid = openid;
        pending.nickname = r.s("nickname");
        pending.avatar = r.s("headimgurl");
        m.wxPending.put(openid, pending);
        return ok("请绑定手机号", obj("ud_id", openid));
    }

    Map<String, Object> bindMobile(Req r) {
        String phone = r.s("phone"), openid = r.s("ud_id");
        check(isPhone(phone), "请输入正确的手机号");
        check(!openid.isEmpty(), "微信授权失败");
        User u = m.userByPhone(phone);
        check(u == null || u.openid.isEmpty() || u.openid.equals(openid), "该手机号已绑定其他微信");
        useCode(phone, r.s("code"));
        User wx = m.wxPending.remove(openid);
        if (u == null) {
            u = newUser(phone);
            if (wx != null) { u.nickname = wx.nickname.isEmpty() ? u.nickname : wx.nickname; u.avatar = wx.avatar; }
        }
        u.openid = openid;
        return ok("绑定成功", obj("uid", String.valueOf(u.id)));
    }

    // ---------------------------------------------------------------- goods

    static boolean inCity(String itemCity, String city) {
        return city.isEmpty() || "全国".equals(city) || itemCity.isEmpty() || itemCity.equals(city);
    }

    static int stock(Goods g) { int n = 0; for (Sku s : g.sku) n += s.stock; return n; }

    static String firstImg(Goods g) { return g.img.isEmpty() ? "" : g.img.get(0); }

    static String skuImg(Goods g, Sku s) { return s.img.isEmpty() ? firstImg(g) : s.img; }

    /** "经典原味,单盒": the attribute values of a sku's symbol path. */
    static String sizeText(Goods g, Sku s) {
        List<String> out = new ArrayList<>();
        for (String sym : s.attr_symbol_path.split(","))
            for (Spu spu : g.spu) for (Val v : spu.val) if (String.valueOf(v.symbol).equals(sym.trim())) out.add(v.attr_value);
        return String.join(",", out);
    }

    /** Rush-buy state of a panic good now: "0" not started, "1" on, "2" over. */
    String isQg(Goods g) {
        if (g.panic_start < 0) return "0";
        int h = LocalTime.now().getHour();
        return h < g.panic_start ? "0" : h < panicEnd(g) ? "1" : "2";
    }

    int panicEnd(Goods g) {
        PanicSlot s = m.slot(g.panic_start);
        return s == null || s.end_time < 0 ? 24 : s.end_time;
    }

    static long secondsTo(int hour) { return hour * 3600L - LocalTime.now().toSecondOfDay(); }

    Map<String, Object> commodity(Goods g) {
        int stock = stock(g);
        return obj("id", g.id, "goods_name", g.goods_name, "describe", g.describe, "img", firstImg(g), "price", g.price,
                "old_price", g.old_price, "sales", g.sales, "stock", stock, "surplus", stock, "bq", g.bq);
    }

    List<Goods> onSale(String city) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : m.goods) if (g.on_sale && inCity(g.city, city)) out.add(g);
        return out;
    }

    Map<String, Object> goodsList(Req r, Predicate<Goods> filter) {
        List<Goods> list = onSale(r.s("city")).stream().filter(filter).collect(Collectors.toList());
        return page("获取成功", map(list, this::commodity), r, "p");
    }

    /** type 1 default order, 2 sales high to low, 3 price high to low, 4 price low to high */
    Map<String, Object> search(Req r) {
        String name = r.s("name").toLowerCase(Locale.ROOT);
        List<Goods> list = onSale(r.s("city")).stream()
                .filter(g -> g.goods_name.toLowerCase(Locale.ROOT).contains(name)).collect(Collectors.toList());
        switch (r.s("type")) {
            case "2": list.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed()); break;
            case "3": list.sort(Comparator.comparingDouble((Goods g) -> num(g.price)).reversed()); break;
            case "4": list.sort(Comparator.comparingDouble(g -> num(g.price))); break;
            default: break;
        }
        return page("获取成功", map(list, this::commodity), r, "p");
    }

    Map<String, Object> panic(Req r) {
        int start = r.i("time", -1);
        List<Goods> list = onSale(r.s("city")).stream().filter(g -> g.panic_start >= 0 && g.panic_start == start).collect(Collectors.toList());
        return page("获取成功", map(list, g -> {
            int surplus = stock(g);
            return obj("id", g.id, "goods_name", g.goods_name, "describe", g.describe, "img", firstImg(g), "price", g.price,
                    "old_price", g.old_price, "stock", g.robbed + surplus, "robbed", g.robbed, "surplus", surplus, "is_qg", isQg(g));
        }), r, "p");
    }

    List<Comment> commentsOf(long goodsId) {
        return newestFirst(m.comments.stream().filter(c -> c.goods_id == goodsId).collect(Collectors.toList()), c -> c.at);
    }

    Map<String, Object> commentJson(Comment c) {
        User u = m.userById(c.uid);
        String nickname = c.anonymous || u == null ? "匿名用户" : (u.nickname.isEmpty() ? maskPhone(u.phone) : u.nickname);
        return obj("avatar", c.anonymous || u == null ? "" : u.avatar, "nickname", nickname, "content", c.content, "time", time(c.at),
                "star", c.star, "goods_size", c.goods_size, "img", map(c.img, i -> obj("img", i)));
    }

    /** CommodityCommentBean: the counts by kind and one comment (content). */
    Map<String, Object> commentSummary(List<Comment> all, Comment shown) {
        return obj("qb", all.size(), "yt", all.stream().filter(c -> !c.img.isEmpty()).count(),
                "hp", all.stream().filter(c -> c.star >= 4).count(), "zp", all.stream().filter(c -> c.star == 3).count(),
                "cp", all.stream().filter(c -> c.star <= 2).count(), "content", shown == null ? null : commentJson(shown));
    }

    /**
     * type 1 (or 0/empty) all, 2 with pictures, 3 good (4-5 stars), 4 middle (3), 5 bad (1-2).
     * The bean holds one comment, so a page is one comment: page p shows the p-th, page_count = count.
     */
    Map<String, Object> evaluate(Req r) {
        Goods g = m.goods(r.l("goods_id"));
        check(g != null, "商品不存在");
        List<Comment> all = commentsOf(g.id);
        Predicate<Comment> kind;
        switch (r.s("type")) {
            case "2": kind = c -> !c.img.isEmpty(); break;
            case "3": kind = c -> c.star >= 4; break;
            case "4": kind = c -> c.star == 3; break;
            case "5": kind = c -> c.star <= 2; break;
            default: kind = c -> true; break;
        }
        List<Comment> list = all.stream().filter(kind).collect(Collectors.toList());
        int p = Math.max(1, r.i("p", 1));
        Map<String, Object> env = ok("获取成功", commentSummary(all, p <= list.size() ? list.get(p - 1) : null));
        env.put("page_count", list.size());
        return env;
    }

    int concernCount(Shop s) {
        return s.base_concern + (int) m.concerns.stream().filter(c -> c.shop_id == s.id).count();
    }

    Map<String, Object> goodsDetail(Req r) {
        Goods g = m.goods(r.l("goods_id"));
        check(g != null && g.on_sale, "商品不存在或已下架");
        User u = m.user(r.s("uid"));
        Shop s = m.shop(g.shop_id);
        int stock = stock(g);
        List<Object> skus = map(g.sku, k -> obj("sku_id", k.sku_id, "attr_symbol_path", k.attr_symbol_path, "price", k.price,
                "stock", k.stock, "img", skuImg(g, k), "old_price", k.old_price));
        Map<String, Object> gg = obj("price", g.price, "old_price", g.old_price, "img", firstImg(g), "vip", u == null ? 0 : u.vip,
                "all_stock", String.valueOf(stock), "sales", String.valueOf(g.sales), "spu", g.spu, "sku", skus);
        List<Comment> comments = commentsOf(g.id);
        boolean collected = u != null && m.collects.stream().anyMatch(c -> c.uid == u.id && c.goods_id == g.id);
        String qg = isQg(g);
        Map<String, Object> d = obj("id", g.id, "shop_id", g.shop_id, "goods_name", g.goods_name, "price", g.price, "content", g.content,
                "is_act", g.panic_start >= 0 ? 1 : 0, "describe", g.describe, "integral", g.integral, "img", g.img,
                "old_price", g.old_price, "vip", u == null ? 0 : u.vip,
                "sku", g.spu.stream().map(x -> x.attr_name).collect(Collectors.joining(",")),
                "shop_logo", s == null ? "" : s.shop_logo, "shop_name", s == null ? "" : s.shop_name,
                "shop_concern", s == null ? 0 : concernCount(s),
                "ms_hp", s == null ? 5 : s.ms_hp, "sj_hp", s == null ? 5 : s.sj_hp, "wl_hp", s == null ? 5 : s.wl_hp,
                "evaluate_num", comments.size(), "evaluate", commentSummary(comments, comments.isEmpty() ? null : comments.get(0)),
                "is_collect", collected ? 1 : 0, "all_stock", stock, "gg", gg, "postage", g.postage, "url", g.url,
                "is_qg", qg, "time", g.panic_start < 0 || "2".equals(qg) ? "0" : left(secondsTo(panicEnd(g))),
                "xs_time", "0".equals(qg) && g.panic_start >= 0 ? left(secondsTo(g.panic_start)) : "0",
                "robbed", String.valueOf(g.robbed), "surplus", String.valueOf(stock), "sales", g.sales);
        return ok("获取成功", d);
    }

    Map<String, Object> collect(Req r) {
        User u = me(r);
        Goods g = m.goods(r.l("goods_id"));
        check(g != null, "商品不存在");
        for (Collect c : m.collects) {
            if (c.uid == u.id && c.goods_id == g.id) {
                m.collects.remove(c);
                return ok("已取消收藏", obj("is_collect", 0));
            }
        }
        Collect c = new Collect();
        c.id = m.nextId();
        c.uid = u.id;
        c.goods_id = g.id;
        m.collects.add(c);
        return ok("收藏成功", obj("is_collect", 1));
    }

    Map<String, Object> shopDetail(Req r) {
        Shop s = m.shop(r.l("shop_id"));
        check(s != null, "店铺不存在");
        User u = m.user(r.s("uid"));
        List<Goods> all = m.goods.stream().filter(g -> g.on_sale && g.shop_id == s.id).collect(Collectors.toList());
        List<Goods> list;
        switch (r.s("type")) {
            case "2": list = all.stream().filter(g -> g.is_new).collect(Collectors.toList()); break;
            case "3": list = all.stream().filter(g -> g.is_hot).collect(Collectors.toList()); break;
            default: list = all; break;
        }
        boolean concerned = u != null && m.concerns.stream().anyMatch(c -> c.uid == u.id && c.shop_id == s.id);
        Map<String, Object> d = obj("id", s.id, "shop_name", s.shop_name, "shop_logo", s.shop_logo,
                "new_num", all.stream().filter(g -> g.is_new).count(), "hot_num", all.stream().filter(g -> g.is_hot).count(),
                "concern_num", concernCount(s), "is_concern", concerned ? 1 : 0, "ms_hp", s.ms_hp, "sj_hp", s.sj_hp, "wl_hp", s.wl_hp,
                "shop_tel", s.shop_tel, "goods_num", all.size(), "goods", map(slice(list, r.i("p", 1)), g -> commodity((Goods) g)), "url", s.url);
        Map<String, Object> env = ok("获取成功", d);
        env.put("page_count", pageCount(list));
        return env;
    }

    // ---------------------------------------------------------------- coupons

    static boolean expired(Coupon c) {
        try { return LocalDate.parse(c.end_time).isBefore(LocalDate.now()); } catch (RuntimeException e) { return false; }
    }

    boolean holds(User u, long couponId) {
        return u != null && m.userCoupons.stream().anyMatch(x -> x.uid == u.id && x.coupon_id == couponId);
    }

    /** is_get 1 = can still be taken, 0 = the user holds it (as TicketAdapter and GetTicketFragment read it). */
    Map<String, Object> couponCenter(Req r) {
        User u = m.user(r.s("uid"));
        List<Object> list = new ArrayList<>();
        for (Coupon c : m.coupons) {
            if (!c.center || expired(c)) continue;
            list.add(obj("id", c.id, "coupon_id", c.id, "mz_money", c.mz_money, "yh_money", c.yh_money, "end_time", c.end_time,
                    "is_get", holds(u, c.id) ? 0 : 1));
        }
        return ok("获取成功", list);
    }

    UserCoupon giveCoupon(User u, Coupon c) {
        UserCoupon uc = new UserCoupon();
        uc.id = m.nextId();
        uc.uid = u.id;
        uc.coupon_id = c.id;
        m.userCoupons.add(uc);
        return uc;
    }

    Map<String, Object> doCoupon(Req r) {
        User u = me(r);
        Coupon c = m.coupon(r.l("coupon_id"));
        check(c != null && c.center, "优惠券不存在");
        check(!expired(c), "优惠券已过期");
        check(!holds(u, c.id), "您已领取过该优惠券");
        giveCoupon(u, c);
        return ok("领取成功", null);
    }

    /** type 1 unused, 2 used, 3 expired */
    Map<String, Object> myCoupon(Req r) {
        User u = me(r);
        String type = r.s("type");
        List<Object> list = new ArrayList<>();
        for (UserCoupon uc : m.userCoupons) {
            Coupon c = m.coupon(uc.coupon_id);
            if (uc.uid != u.id || c == null) continue;
            boolean show = "2".equals(type) ? uc.status == 2 : "3".equals(type) ? uc.status == 1 && expired(c) : uc.status == 1 && !expired(c);
            if (show) list.add(obj("id", uc.id, "coupon_id", c.id, "mz_money", c.mz_money, "yh_money", c.yh_money, "end_time", c.end_time, "is_get", 0));
        }
        return ok("获取成功", list);
    }

    Map<String, Object> newGift(Req r) {
        User u = me(r);
        check("1".equals(u.sprog), "您已领取过新人礼包");
        u.sprog = "0";
        Coupon c = m.coupon(m.newGiftCoupon);
        if (c != null && !holds(u, c.id)) giveCoupon(u, c);
        return ok("领取成功，新人优惠券已放入您的账户", null);
    }

    // ---------------------------------------------------------------- member

    ShopModel.VipRule rule(int vip) {
        for (ShopModel.VipRule x : m.vipRules) if (x.vip == vip) return x;
        return new ShopModel.VipRule();
    }

    List<User> invited(User u) { return m.users.stream().filter(x -> x.inviter == u.id).collect(Collectors.toList()); }

    /** everybody below u in the invite tree */
    int teamSize(User u) {
        int n = 0;
        List<User> level = invited(u);
        for (int depth = 0; !level.isEmpty() && depth < 50; depth++) {
            n += level.size();
            List<User> next = new ArrayList<>();
            for (User x : level) next.addAll(invited(x));
            level = next;
        }
        return n;
    }

    Map<String, Object> member(User u) {
        ShopModel.VipRule rule = rule(u.vip);
        double rewards = m.rewards.stream().filter(x -> x.uid == u.id).mapToDouble(x -> x.money).sum();
        return obj("avatar", u.avatar, "phone", u.phone, "num", rule.num, "money", rule.money, "group_num", rule.group_num,
                "real_num", invited(u).size(), "real_money", (int) rewards, "real_group_num", teamSize(u), "sj_money", (int) u.balance,
                "vip", u.vip, "group_sales", rule.group_sales, "gwfl", rule.gwfl, "yq", rule.yq, "sprog", u.sprog);
    }

    Map<String, Object> upgradeMember(Req r) {
        User u = me(r);
        check(u.vip < 3, "已是最高等级会员");
        check(u.vip > 0, "请先购买会员礼包升级V1会员");
        ShopModel.VipRule rule = rule(u.vip);
        check(invited(u).size() >= rule.num && teamSize(u) >= rule.group_num, "还未完成升级任务");
        u.vip++;
        return ok("升级成功，当前为V" + u.vip + "会员", null);
    }

    Map<String, Object> mine(User u) {
        User inviter = m.userById(u.inviter);
        return obj("avatar", u.avatar, "phone", u.phone, "vip", u.vip, "integral", u.integral, "invite_code", u.invite_code,
                "invite_phone", inviter == null ? "" : inviter.phone, "nickname", u.nickname, "sex", u.sex);
    }

    Map<String, Object> updName(Req r) {
        User u = me(r);
        check(!r.s("nickname").isEmpty(), "昵称不能为空");
        u.nickname = r.s("nickname");
        return ok("修改成功", null);
    }

    Map<String, Object> updSex(Req r) {
        User u = me(r);
        int sex = r.i("sex", -1);
        check(sex >= 0 && sex <= 2, "性别参数错误");
        u.sex = sex;
        return ok("修改成功", null);
    }

    Map<String, Object> updAvatar(Req r) {
        User u = me(r);
        List<String> urls = saveUploads(r, "avatar");
        check(!urls.isEmpty(), "请选择头像图片");
        u.avatar = urls.get(0);
        return ok("头像修改成功", obj("avatar", u.avatar));
    }

    Map<String, Object> editInvite(Req r) {
        User u = me(r);
        check(u.inviter == 0, "您已填写过推荐人");
        String invite = r.s("invite");
        User inviter = null;
        for (User x : m.users) if (x.invite_code.equalsIgnoreCase(invite) || x.phone.equals(invite)) inviter = x;
        check(inviter != null && !invite.isEmpty(), "推荐人不存在");
        check(inviter.id != u.id, "不能填写自己");
        for (User x = inviter; x != null; x = m.userById(x.inviter)) check(x.inviter != u.id, "不能填写自己团队的成员");
        u.inviter = inviter.id;
        return ok("填写成功", null);
    }

    Map<String, Object> team(Req r) {
        User u = me(r);
        List<Object> list = map(newestFirst(invited(u), x -> x.at), x -> obj("avatar", x.avatar, "nickname", x.nickname,
                "phone", x.phone, "num", invited(x).size(), "addtime", date(x.at)));
        return page("获取成功", list, r, "p");
    }

    Map<String, Object> rewards(Req r) {
        User u = me(r);
        int type = r.i("type", 0);
        List<Reward> list = newestFirst(m.rewards.stream().filter(x -> x.uid == u.id && (type == 0 || x.type == type)).collect(Collectors.toList()), x -> x.at);
        return page("获取成功", map(list, x -> {
            User from = m.userById(x.from_uid);
            return obj("avatar", from == null ? "" : from.avatar, "phone", from == null ? "" : from.phone, "type", x.type,
                    "money", x.money, "time", time(x.at));
        }), r, "p");
    }

    Map<String, Object> integrals(Req r) {
        User u = me(r);
        int type = r.i("type", 0);
        List<IntegralRecord> list = newestFirst(m.integrals.stream()
                .filter(x -> x.uid == u.id && (type != 1 && type != 2 || x.type == type)).collect(Collectors.toList()), x -> x.at);
        return page("获取成功", map(list, x -> obj("type", x.type, "integral", x.integral, "date", time(x.at), "title", x.title)), r, "page");
    }

    Map<String, Object> wallet(User u) {
        LocalDate today = LocalDate.now();
        List<Reward> mine = m.rewards.stream().filter(x -> x.uid == u.id).collect(Collectors.toList());
        return obj("balance", u.balance, "y_balance", u.y_balance, "w_balance", u.w_balance,
                "yesterday", rewardSums(mine, d -> d.equals(today.minusDays(1))),
                "month", rewardSums(mine, d -> d.getYear() == today.getYear() && d.getMonth() == today.getMonth()),
                "last_month", rewardSums(mine, d -> d.getYear() == today.minusMonths(1).getYear() && d.getMonth() == today.minusMonths(1).getMonth()));
    }

    static Map<String, Object> rewardSums(List<Reward> list, Predicate<LocalDate> when) {
        double[] sum = new double[5];
        for (Reward x : list) {
            if (!when.test(day(x.at))) continue;
            sum[0] += x.money;
            if (x.type >= 1 && x.type <= 4) sum[x.type] += x.money;
        }
        return obj("yg", round(sum[0]), "zt", round(sum[1]), "pd", round(sum[2]), "td", round(sum[3]), "qy", round(sum[4]));
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    Map<String, Object> deposit(Req r) {
        User u = me(r);
        double money;
        try { money = Double.parseDouble(r.s("money")); } catch (NumberFormatException e) { throw new Fail("请输入正确的提现金额"); }
        check(money >= 5, "提现金额不能少于5元");
        check(!r.s("name").isEmpty() && !r.s("account").isEmpty(), "请填写完整的提现信息");
        check(money <= u.balance + 1e-9, "余额不足");
        u.balance = round(u.balance - money);
        u.y_balance = round(u.y_balance + money);
        Withdrawal w = new Withdrawal();
        w.id = m.nextId();
        w.uid = u.id;
        w.money = round(money);
        w.name = r.s("name");
        w.account = r.s("account");
        w.at = now();
        m.withdrawals.add(w);
        return ok("提现申请已提交", null);
    }

    Map<String, Object> withdrawLog(Req r) {
        User u = me(r);
        List<Withdrawal> list = newestFirst(m.withdrawals.stream().filter(x -> x.uid == u.id).collect(Collectors.toList()), x -> x.at);
        return page("获取成功", map(list, x -> obj("money", x.money, "time", time(x.at), "name", x.name, "account", x.account)), r, "p");
    }

    Map<String, Object> messages(Req r) {
        User u = me(r);
        List<Message> list = newestFirst(m.messages.stream().filter(x -> x.uid == 0 || x.uid == u.id).collect(Collectors.toList()), x -> x.at);
        return page("获取成功", map(list, x -> obj("title", x.title, "time", time(x.at), "content", x.content)), r, "p");
    }

    Map<String, Object> posts(Req r) {
        List<Post> list = newestFirst(m.posts.stream().filter(x -> inCity(x.city, r.s("city"))).collect(Collectors.toList()), x -> x.at);
        return page("获取成功", map(list, x -> obj("avatar", x.avatar, "name", x.name, "time", time(x.at), "content", x.content,
                "num", x.num, "url", x.url, "img", x.img)), r, "p");
    }

    Map<String, Object> spread(Req r) {
        User u = me(r);
        return ok("获取成功", obj("img", map(m.posters, x -> obj("id", x.id, "img_url", x.img_url)), "invite_code", u.invite_code,
                "spread_url", url("page/invite.html?code=" + u.invite_code)));
    }

    // ---------------------------------------------------------------- collections and shops followed

    Map<String, Object> myCollect(Req r) {
        User u = me(r);
        List<Object> list = new ArrayList<>();
        for (Collect c : newestFirst(m.collects, x -> x.id)) {
            Goods g = m.goods(c.goods_id);
            if (c.uid == u.id && g != null)
                list.add(obj("id", c.id, "goods_id", g.id, "goods_name", g.goods_name, "goods_img", firstImg(g), "price", g.price, "check", false));
        }
        return page("获取成功", list, r, "p");
    }

    Map<String, Object> delCollect(Req r) {
        List<Long> ids = ids(r.s("ids"));
        check(m.collects.removeIf(c -> ids.contains(c.id)), "请选择要删除的商品");
        return ok("删除成功", null);
    }

    Map<String, Object> myConcern(Req r) {
        User u = me(r);
        List<Object> list = new ArrayList<>();
        for (Concern c : newestFirst(m.concerns, x -> x.id)) {
            Shop s = m.shop(c.shop_id);
            if (c.uid == u.id && s != null)
                list.add(obj("id", c.id, "shop_id", s.id, "shop_name", s.shop_name, "shop_logo", s.shop_logo, "num", concernCount(s), "check", false));
        }
        return page("获取成功", list, r, "p");
    }

    Map<String, Object> delConcern(Req r) {
        List<Long> ids = ids(r.s("ids"));
        check(m.concerns.removeIf(c -> ids.contains(c.id)), "请选择要取消关注的店铺");
        return ok("已取消关注", null);
    }

    Map<String, Object> followShop(Req r) {
        User u = me(r);
        Shop s = m.shop(r.l("shop_id"));
        check(s != null, "店铺不存在");
        if (m.concerns.removeIf(c -> c.uid == u.id && c.shop_id == s.id)) return ok("已取消关注", obj("is_concern", 0));
        Concern c = new Concern();
        c.id = m.nextId();
        c.uid = u.id;
        c.shop_id = s.id;
        m.concerns.add(c);
        return ok("关注成功", obj("is_concern", 1));
    }

    // ---------------------------------------------------------------- addresses

    static Map<String, Object> addressJson(Address a) {
        return obj("id", a.id, "uname", a.uname, "tel", a.tel, "province", a.province, "address", a.address,
                "sheng", a.sheng, "shi", a.shi, "qu", a.qu, "is_default", a.is_default);
    }

    /** An address; with uid != 0 it must be that user's. */
    Address addressOf(long id, long uid) {
        Address a = m.address(id);
        check(a != null && (uid == 0 || a.uid == uid), "地址不存在");
        return a;
    }

    Map<String, Object> addresses(Req r) {
        User u = me(r);
        List<Address> list = m.addresses.stream().filter(a -> a.uid == u.id).collect(Collectors.toList());
        check(!list.isEmpty(), "暂无收货地址");
        return ok("获取成功", map(list, ShopDispatcher::addressJson));
    }

    void makeDefault(Address a) {
        for (Address x : m.addresses) if (x.uid == a.uid) x.is_default = 0;
        a.is_default = 1;
    }

    Map<String, Object> saveAddress(Req r, boolean add) {
        User u = me(r);
        check(!r.s("uname").isEmpty() && !r.s("province").isEmpty() && !r.s("address").isEmpty(), "请填写完整的收货信息");
        check(isPhone(r.s("tel")), "请输入正确的手机号");
        Address a;
        if (add) {
            a = new Address();
            a.id = m.nextId();
            a.uid = u.id;
            m.addresses.add(a);
        } else {
            a = addressOf(r.l("id"), u.id);
        }
        a.uname = r.s("uname");
        a.tel = r.s("tel");
        a.province = r.s("province");
        a.address = r.s("address");
        a.sheng = r.s("sheng");
        a.shi = r.s("shi");
        a.qu = r.s("qu");
        boolean only = m.addresses.stream().filter(x -> x.uid == u.id).count() == 1;
        if ("1".equals(r.s("is_default")) || only) makeDefault(a);
        else a.is_default = 0;
        return ok(add ? "添加成功" : "修改成功", null);
    }

    Map<String, Object> setDefaultAddress(Req r) {
        makeDefault(addressOf(r.l("id"), me(r).id));
        return ok("设置成功", null);
    }

    Map<String, Object> deleteAddress(Req r) {
        User u = me(r);
        Address a = addressOf(r.l("id"), u.id);
        m.addresses.remove(a);
        if (a.is_default == 1)
            m.addresses.stream().filter(x -> x.uid == u.id).findFirst().ifPresent(this::makeDefault);
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- cart

    Map<String, Object> myCart(Req r) {
        User u = me(r);
        Map<Long, List<Object>> byShop = new LinkedHashMap<>();
        for (CartItem c : newestFirst(m.cart, x -> x.id)) {
            Goods g = m.goodsOfSku(c.sku_id);
            Sku s = m.sku(c.sku_id);
            if (c.uid != u.id || g == null) continue;
            byShop.computeIfAbsent(g.shop_id, k -> new ArrayList<>()).add(obj("id", c.id, "goods_id", g.id, "goods_name", g.goods_name,
                    "goods_img", skuImg(g, s), "goods_size", sizeText(g, s), "price", s.price, "num", c.num, "stock", s.stock,
                    "is_sx", g.on_sale ? 0 : 1, "checked", false, "sku_id", s.sku_id));
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> e : byShop.entrySet()) {
            Shop s = m.shop(e.getKey());
            groups.add(obj("shop_id", e.getKey(), "shop_name", s == null ? "" : s.shop_name, "checked", false, "goods", e.getValue()));
        }
        return page("获取成功", groups, r, "p");
    }

    Map<String, Object> addCart(Req r) {
        User u = me(r);
        int n = r.i("num", 0);
        check(n >= 1, "购买数量错误");
        Sku s = m.sku(r.l("sku_id"));
        check(s != null, "请选择商品规格");
        Goods g = m.goodsOfSku(s.sku_id);
        check(g.on_sale, "商品已下架");
        CartItem item = null;
        for (CartItem c : m.cart) if (c.uid == u.id && c.sku_id == s.sku_id) item = c;
        check((item == null ? 0 : item.num) + n <= s.stock, "库存不足");
        if (item == null) {
            item = new CartItem();
            item.id = m.nextId();
            item.uid = u.id;
            item.sku_id = s.sku_id;
            m.cart.add(item);
        }
        item.num += n;
        return ok("加入购物车成功", null);
    }

    /** type 1 (or add) one more, 2 (or sub) one less */
    Map<String, Object> changeNum(Req r) {
        CartItem item = null;
        for (CartItem c : m.cart) if (c.id == r.l("cart_id")) item = c;
        check(item != null, "购物车商品不存在");
        Sku s = m.sku(item.sku_id);
        String type = r.s("type");
        if ("1".equals(type) || "add".equals(type)) {
            check(s != null && item.num + 1 <= s.stock, "库存不足");
            item.num++;
        } else if ("2".equals(type) || "sub".equals(type)) {
            check(item.num > 1, "数量不能少于1");
            item.num--;
        } else {
            throw new Fail("参数错误");
        }
        return ok("修改成功", obj("num", item.num));
    }

    Map<String, Object> delCart(Req r) {
        List<Long> ids = ids(r.s("ids"));
        check(m.cart.removeIf(c -> ids.contains(c.id)), "请选择要删除的商品");
        return ok("删除成功", null);
    }

    // ---------------------------------------------------------------- order preview and submit

    /** one goods line of an order being made */
    static class Pick {
        Goods g;
        Sku s;
        int num;
        long cartId;
    }

    /** The lines of an order: type 2 from the cart ids "ids", type 1 one sku (skuKey) and "num". */
    List<Pick> picks(Req r, User u, String skuKey) {
        List<Pick> out = new ArrayList<>();
        if ("2".equals(r.s("type"))) {
            for (long id : ids(r.s("ids"))) {
                CartItem c = null;
                for (CartItem x : m.cart) if (x.id == id && x.uid == u.id) c = x;
                check(c != null, "购物车商品不存在");
                Pick p = new Pick();
                p.s = m.sku(c.sku_id);
                p.g = m.goodsOfSku(c.sku_id);
                p.num = c.num;
                p.cartId = c.id;
                check(p.s != null, "商品不存在");
                out.add(p);
            }
        } else if ("1".equals(r.s("type"))) {
            Pick p = new Pick();
            p.s = m.sku(r.l(r.has(skuKey) ? skuKey : "sku_id"));
            check(p.s != null, "请选择商品规格");
            p.g = m.goodsOfSku(p.s.sku_id);
            p.num = r.i("num", 0);
            check(p.num >= 1, "购买数量错误");
            out.add(p);
        } else {
            throw new Fail("参数错误");
        }
        check(!out.isEmpty(), "请选择商品");
        for (Pick p : out) {
            check(p.g.on_sale, p.g.goods_name + " 已下架");
            check(p.num <= p.s.stock, p.g.goods_name + " 库存不足");
            if (p.g.panic_start >= 0) {
                String qg = isQg(p.g);
                check(!"0".equals(qg), "活动还未开始");
                check(!"2".equals(qg), "活动已结束");
            }
        }
        return out;
    }

    static Map<Long, List<Pick>> byShop(List<Pick> picks) {
        Map<Long, List<Pick>> groups = new LinkedHashMap<>();
        for (Pick p : picks) groups.computeIfAbsent(p.g.shop_id, k -> new ArrayList<>()).add(p);
        return groups;
    }

    static double subtotal(List<Pick> ps) { double v = 0; for (Pick p : ps) v += num(p.s.price) * p.num; return round(v); }

    static int postage(List<Pick> ps) { int v = 0; for (Pick p : ps) v = Math.max(v, p.g.postage); return v; }

    static int integral(List<Pick> ps) { int v = 0; for (Pick p : ps) v += p.g.integral * p.num; return v; }

    /** PushOrderBean: one group per shop with its goods, postage and subtotal; hj_price the total. */
    Map<String, Object> preview(List<Pick> picks) {
        List<Object> groups = new ArrayList<>();
        double total = 0;
        for (Map.Entry<Long, List<Pick>> e : byShop(picks).entrySet()) {
            List<Pick> ps = e.getValue();
            Shop s = m.shop(e.getKey());
            double xj = round(subtotal(ps) + postage(ps));
            total += xj;
            groups.add(obj("shop_id", e.getKey(), "shop_name", s == null ? "" : s.shop_name, "postage", postage(ps),
                    "sum", ps.stream().mapToInt(p -> p.num).sum(), "xj_price", xj,
                    "goods", map(ps, p -> obj("goods_name", p.g.goods_name, "goods_img", skuImg(p.g, p.s), "goods_size", sizeText(p.g, p.s),
                            "num", p.num, "price", num(p.s.price), "goods_id", p.g.id, "sku_id", p.s.sku_id))));
        }
        return obj("content", groups, "hj_price", round(total), "integral", integral(picks));
    }

    String newSn(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + m.nextId();
    }

    /** The pay request for the payment SDK (Alipay order string or WeChat PayReq fields); paying never completes here. */
    static Map<String, Object> payInfo(String payStatus, String sn, double amount) {
        if ("1".equals(payStatus)) {
            return obj("order_id", sn, "content", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + money(amount) + "\"}&sign_type=RSA2&sign=stand-in");
        }
        return obj("order_id", sn, "content", obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + sn,
                "noncestr", Long.toHexString(ThreadLocalRandom.current().nextLong()), "timestamp", String.valueOf(now()), "sign", "stand-in"));
    }

    String payStatus(Req r) {
        String s = r.s("pay_status");
        check("1".equals(s) || "2".equals(s), "请选择支付方式");
        return s;
    }

    UserCoupon usableCoupon(User u, String couponId, double total) {
        if (couponId.isEmpty() || "-1".equals(couponId)) return null;
        UserCoupon found = null;
        for (UserCoupon uc : m.userCoupons) {
            Coupon c = m.coupon(uc.coupon_id);
            if (uc.uid == u.id && uc.status == 1 && String.valueOf(uc.coupon_id).equals(couponId) && c != null && !expired(c)) found = uc;
        }
        check(found != null, "优惠券不可用");
        check(total >= m.coupon(found.coupon_id).mz_money, "未满足优惠券使用条件");
        return found;
    }

    Order newOrder(User u, Address a, String payStatus, String paySn) {
        Order o = new Order();
        o.id = m.nextId();
        o.order_sn = newSn("XNJ");
        o.uid = u.id;
        o.addr_id = a.id;
        o.u_name = a.uname;
        o.u_mobile = a.tel;
        o.u_addr = a.province + " " + a.address;
        o.pay_sn = paySn;
        o.pay_status = Integer.parseInt(payStatus);
        o.at = now();
        return o;
    }

    OrderLine line(Order o, long goodsId, long skuId, String name, String img, String size, String price, int n) {
        OrderLine l = new OrderLine();
        l.id = m.nextId();
        l.goods_id = goodsId;
        l.sku_id = skuId;
        l.goods_name = name;
        l.goods_img = img;
        l.goods_size = size;
        l.price = price;
        l.goods_num = n;
        o.goods.add(l);
        return l;
    }

    Map<String, Object> submitOrder(Req r) {
        User u = me(r);
        List<Pick> picks = picks(r, u, "goods_size_id");
        Address a = addressOf(r.l("addr_id"), u.id);
        String payStatus = payStatus(r);
        Map<String, String> remarks = new LinkedHashMap<>();
        if ("2".equals(r.s("type")) && !r.s("list").isEmpty()) {
            try {
                for (JsonElement e : new JsonParser().parse(r.s("list")).getAsJsonArray())
                    remarks.put(e.getAsJsonObject().get("shop_id").getAsString(), e.getAsJsonObject().get("content").getAsString());
            } catch (RuntimeException e) {
                throw new Fail("订单留言格式错误");
            }
        }
        Map<Long, List<Pick>> groups = byShop(picks);
        double total = 0;
        for (List<Pick> ps : groups.values()) total += subtotal(ps) + postage(ps);
        UserCoupon coupon = usableCoupon(u, r.s("coupon_id"), total);
        String paySn = newSn("PAY");
        List<Order> made = new ArrayList<>();
        for (Map.Entry<Long, List<Pick>> e : groups.entrySet()) {
            List<Pick> ps = e.getValue();
            Order o = newOrder(u, a, payStatus, paySn);
            Shop s = m.shop(e.getKey());
            o.shop_id = e.getKey();
            o.shop_name = s == null ? "" : s.shop_name;
            o.goods_price = subtotal(ps);
            o.postage = postage(ps);
            o.integral = integral(ps);
            o.content = "1".equals(r.s("type")) ? r.s("content") : remarks.getOrDefault(String.valueOf(e.getKey()), "");
            for (Pick p : ps) {
                line(o, p.g.id, p.s.sku_id, p.g.goods_name, skuImg(p.g, p.s), sizeText(p.g, p.s), p.s.price, p.num);
                p.s.stock -= p.num;
                if (p.g.panic_start >= 0) p.g.robbed += p.num;
                if (p.cartId != 0) m.cart.removeIf(c -> c.id == p.cartId);
            }
            made.add(o);
        }
        if (coupon != null) {
            int mz = m.coupon(coupon.coupon_id).mz_money, yh = m.coupon(coupon.coupon_id).yh_money;
            Order target = made.stream().filter(o -> o.total() >= mz).findFirst().orElse(made.get(0));
            target.yh_price = Math.min(yh, target.goods_price + target.postage);
            target.user_coupon = coupon.id;
            coupon.status = 2;
        }
        m.orders.addAll(made);
        return ok("下单成功", payInfo(payStatus, paySn, made.stream().mapToDouble(Order::total).sum()));
    }

    /** The user left the payment: the orders of that pay number stay unpaid (to be paid from the order list). */
    Map<String, Object> cancelPay(Req r) {
        String sn = r.s("order_sn");
        boolean found = false;
        for (Order o : m.orders) {
            if (o.deleted || sn.isEmpty() || !(sn.equals(o.pay_sn) || sn.equals(o.order_sn))) continue;
            found = true;
            if (o.status == 1) o.pay_sn = "";
        }
        check(found, "订单不存在");
        return ok("已取消支付，订单可在待付款中继续支付", null);
    }

    // ---------------------------------------------------------------- gift packages (member levels)

    Map<String, Object> giftJson(Gift g) {
        return obj("id", g.id, "goods_name", g.goods_name, "describe", g.describe, "img", g.img, "price", g.price, "old_price", g.old_price,
                "sales", g.sales, "stock", g.stock, "surplus", g.stock, "bq", new ArrayList<>());
    }

    Map<String, Object> giftList(Req r) { return page("获取成功", map(m.gifts, this::giftJson), r, "p"); }

    Gift gift(Req r) {
        Gift g = m.gift(r.l("goods_id"));
        check(g != null, "礼包不存在");
        return g;
    }

    Map<String, Object> giftDetail(Req r) {
        Gift g = gift(r);
        return ok("获取成功", obj("id", g.id, "goods_name", g.goods_name, "price", g.price, "sales", g.sales, "integral", g.integral,
                "postage", g.postage, "content", g.content, "img", g.imgs));
    }

    Map<String, Object> giftPreview(Req r) {
        Gift g = gift(r);
        double xj = round(num(g.price) + g.postage);
        Map<String, Object> group = obj("shop_id", 0, "shop_name", "平台自营", "postage", g.postage, "sum", 1, "xj_price", xj,
                "goods", List.of(obj("goods_name", g.goods_name, "goods_img", g.img, "goods_size", "会员礼包", "num", 1, "price", num(g.price), "goods_id", g.id)));
        return ok("获取成功", obj("content", List.of(group), "hj_price", xj, "integral", g.integral));
    }

    Map<String, Object> giftSubmit(Req r) {
        User u = me(r);
        Gift g = gift(r);
        Address a = addressOf(r.l("addr_id"), u.id);
        String payStatus = payStatus(r);
        check(g.stock >= 1, "礼包已售罄");
        Order o = newOrder(u, a, payStatus, newSn("PAY"));
        o.shop_name = "平台自营";
        o.lb = 1;
        o.goods_price = num(g.price);
        o.postage = g.postage;
        o.integral = g.integral;
        o.content = r.s("content");
        line(o, g.id, 0, g.goods_name, g.img, "会员礼包", g.price, 1);
        g.stock--;
        m.orders.add(o);
        return ok("下单成功", payInfo(payStatus, o.pay_sn, o.total()));
    }

    // ---------------------------------------------------------------- orders

    Order order(Req r) {
        Order o = m.order(r.l("order_id"));
        check(o != null, "订单不存在");
        return o;
    }

    static Map<String, Object> lineJson(Order o, OrderLine l) {
        return obj("id", l.id, "order_id", o.id, "goods_id", l.goods_id, "goods_name", l.goods_name, "goods_img", l.goods_img,
                "goods_size", l.goods_size, "goods_num", l.goods_num, "price", l.price, "goods_size_id", String.valueOf(l.sku_id));
    }

    static List<Object> lines(Order o) { return map(o.goods, l -> lineJson(o, l)); }

    Map<String, Object> myOrders(Req r) {
        User u = me(r);
        int type = r.i("type", 0);
        List<Order> list = m.orders.stream().filter(o -> o.uid == u.id && !o.deleted && (type == 0 || o.status == type && o.is_delete == 1))
                .sorted(Comparator.comparingLong((Order o) -> o.at).thenComparingLong(o -> o.id).reversed()).collect(Collectors.toList());
        return page("获取成功", map(list, o -> obj("id", o.id, "shop_name", o.shop_name, "is_delete", o.is_delete, "status", o.status,
                "lb", o.lb, "type", o.type, "back", o.back, "num", o.num(), "price", money(o.total()), "goods", lines(o))), r, "p");
    }

    Map<String, Object> orderDetail(Order o) {
        return obj("id", o.id, "order_sn", o.order_sn, "shop_name", o.shop_name, "is_delete", o.is_delete, "status", o.status, "lb", o.lb,
                "type", o.type, "back", o.back, "time", left(o.at + PAY_SECONDS - now()), "dateline", time(o.at), "pay_time", time(o.pay_at),
                "send_time", time(o.send_at), "cj_time", time(o.done_at), "content", o.content, "u_name", o.u_name, "u_mobile", o.u_mobile,
                "u_addr", o.u_addr, "postage", o.postage, "goods_price", o.goods_price, "yh_price", o.yh_price, "price", money(o.total()),
                "integral", o.integral, "goods", lines(o));
    }

    /** Closes an unpaid order: stock and coupon come back. */
    void close(Order o) {
        o.is_delete = 2;
        o.pay_sn = "";
        for (OrderLine l : o.goods) {
            if (o.lb == 1) {
                Gift g = m.gift(l.goods_id);
                if (g != null) g.stock += l.goods_num;
                continue;
            }
            Sku s = m.sku(l.sku_id);
            Goods g = m.goods(l.goods_id);
            if (s != null) s.stock += l.goods_num;
            if (g != null && g.panic_start >= 0) g.robbed = Math.max(0, g.robbed - l.goods_num);
        }
        for (UserCoupon uc : m.userCoupons) if (uc.id == o.user_coupon) uc.status = 1;
    }

    void closeExpired() {
        long now = now();
        for (Order o : m.orders) if (!o.deleted && o.status == 1 && o.is_delete == 1 && now - o.at > PAY_SECONDS) close(o);
    }

    Map<String, Object> cancelOrder(Req r) {
        Order o = order(r);
        check(o.status == 1 && o.is_delete == 1, "当前订单不能取消");
        close(o);
        return ok("订单已取消", null);
    }

    Map<String, Object> deleteOrder(Req r) {
        Order o = order(r);
        check(o.is_delete != 1 || o.status >= 4, "当前订单不能删除");
        o.deleted = true;
        return ok("订单已删除", null);
    }

    Map<String, Object> confirmReceipt(Req r) {
        Order o = order(r);
        check(o.status == 3 && o.is_delete == 1, "当前订单不能确认收货");
        o.status = 4;
        User u = m.userById(o.uid);
        if (u != null && o.integral > 0) {
            u.integral += o.integral;
            IntegralRecord x = new IntegralRecord();
            x.id = m.nextId();
            x.uid = u.id;
            x.type = 1;
            x.integral = o.integral;
            x.title = "购物返积分";
            x.at = now();
            m.integrals.add(x);
        }
        return ok("确认收货成功", null);
    }

    Map<String, Object> payOrder(Req r) {
        Order o = order(r);
        check(o.status == 1 && o.is_delete == 1, "该订单不是待付款订单");
        String payStatus = payStatus(r);
        o.pay_sn = newSn("PAY");
        o.pay_status = Integer.parseInt(payStatus);
        return ok("获取支付信息成功", payInfo(payStatus, o.pay_sn, o.total()));
    }

    Map<String, Object> logistics(Req r) {
        Order o = order(r);
        check(!o.kd_num.isEmpty(), "暂无物流信息");
        List<Object> traces = map(newestFirst(o.traces, t -> t.at), t -> obj("AcceptStation", t.AcceptStation, "AcceptTime", time(t.at)));
        return ok("获取成功", obj("content", obj("Traces", traces), "datas", obj("kd_num", o.kd_num, "name", o.kd_name)));
    }

    Map<String, Object> showEvaluate(Req r) {
        Order o = order(r);
        check(o.status == 4 && o.is_delete == 1, "该订单不能评价");
        List<Object> list = new ArrayList<>();
        for (OrderLine l : o.goods)
            if (!l.commented) list.add(obj("goods_id", l.goods_id, "goods_size_id", String.valueOf(l.sku_id), "goods_img", l.goods_img,
                    "price", l.price, "goods_name", l.goods_name, "goods_size", l.goods_size));
        return ok("获取成功", obj("content", list));
    }

    /** One goods line's comment (multipart); the order is done once every line has one. */
    Map<String, Object> pushComment(Req r) {
        User u = me(r);
        Order o = order(r);
        check(o.uid == u.id, "订单不存在");
        check(o.status == 4 && o.is_delete == 1, "该订单不能评价");
        OrderLine line = null;
        for (OrderLine l : o.goods)
            if (!l.commented && l.goods_id == r.l("goods_id") && (r.s("goods_size_id").isEmpty() || String.valueOf(l.sku_id).equals(r.s("goods_size_id")))) line = l;
        check(line != null, "该商品已评价");
        int star = r.i("star", 0);
        check(star >= 1 && star <= 5, "请给商品打分");
        check(!r.s("content").isEmpty(), "请填写评价内容");
        Comment c = new Comment();
        c.id = m.nextId();
        c.uid = u.id;
        c.goods_id = line.goods_id;
        c.sku_id = line.sku_id;
        c.order_id = o.id;
        c.star = star;
        c.s_star = r.i("s_star", 0);
        c.w_star = r.i("w_star", 0);
        c.anonymous = "1".equals(r.s("type"));
        c.content = r.s("content");
        c.goods_size = line.goods_size;
        c.img = saveUploads(r, "comment");
        c.at = now();
        m.comments.add(c);
        line.commented = true;
        if (o.goods.stream().allMatch(l -> l.commented)) {
            o.status = 5;
            o.done_at = now();
        }
        return ok("评价成功", null);
    }

    // ---------------------------------------------------------------- after-sale

    AfterSale sale(Req r) {
        AfterSale a = m.afterSale(r.l("id"));
        check(a != null, "售后单不存在");
        return a;
    }

    Order orderOf(AfterSale a) {
        for (Order o : m.orders) if (o.id == a.order_id) return o;
        throw new Fail("订单不存在");
    }

    Map<String, Object> saleShow(Req r) {
        Order o = order(r);
        return ok("获取成功", obj("price", money(o.total()), "addr_id", String.valueOf(o.addr_id), "goods", lines(o)));
    }

    /** type 1 refund (paid or shipped orders), 2 exchange and 3 return (received goods) */
    Map<String, Object> afterSale(Req r) {
        User u = me(r);
        Order o = order(r);
        check(o.uid == u.id, "订单不存在");
        int type = r.i("type", -1);
        check(type >= 1 && type <= 3, "售后类型错误");
        check(o.is_delete == 1, "订单已关闭");
        check(o.lb == 0, "礼包订单不支持售后");
        check(o.type == 0 || o.back == 3 || o.back == 4, "该订单已在售后中");
        check(type == 1 ? o.status == 2 || o.status == 3 : o.status >= 3, "当前订单状态不能申请售后");
        check(!r.s("content").isEmpty(), "请选择申请原因");
        AfterSale a = new AfterSale();
        a.id = m.nextId();
        a.sn = newSn("SH");
        a.uid = u.id;
        a.order_id = o.id;
        a.type = type;
        a.apply_status = o.status;
        a.content = r.s("content");
        a.explain = r.s("explain");
        a.condition = r.s("condition");
        a.img = saveUploads(r, "sale");
        a.price = money(o.total());
        a.at = now();
        a.status_at = a.at;
        m.afterSales.add(a);
        o.type = type;
        o.back = 1;
        return ok("申请已提交，请等待商家处理", null);
    }

    Map<String, Object> editAfterSale(Req r) {
        AfterSale a = sale(r);
        check(a.status == 1 || a.status == 3, "当前状态不能修改申请");
        check(!r.s("content").isEmpty(), "请选择申请原因");
        a.content = r.s("content");
        a.explain = r.s("explain");
        a.condition = r.s("condition");
        List<String> imgs = saveUploads(r, "sale");
        if (!imgs.isEmpty()) a.img = imgs;
        a.status = 1;
        a.status_at = now();
        orderOf(a).back = 1;
        return ok("修改成功", null);
    }

    Map<String, Object> afterSales(Req r) {
        User u = me(r);
        List<AfterSale> list = newestFirst(m.afterSales.stream().filter(a -> a.uid == u.id).collect(Collectors.toList()), a -> a.at);
        return page("获取成功", map(list, a -> {
            Order o = orderOf(a);
            return obj("id", a.id, "shop_name", o.shop_name, "type", a.type, "status", a.status, "goods", lines(o));
        }), r, "p");
    }

    Map<String, Object> afterSaleDetail(Req r) {
        AfterSale a = sale(r);
        Order o = orderOf(a);
        Shop s = m.shop(o.shop_id);
        long now = now();
        String sy = a.status == 1 ? left(a.status_at + SALE_WAIT - now) : "";
        String bt = a.status == 2 || a.status == 3 ? left(a.status_at + SALE_USER - now) : "";
        String qx = a.status == 4 ? time(a.cancel_at) : a.status == 5 ? left(a.status_at + SALE_USER - now) : "";
        String tk = a.status == 6 || a.status == 2 && a.type == 1 ? time(a.refund_at != 0 ? a.refund_at : a.status_at) : "";
        return ok("获取成功", obj("id", a.id, "order_id", o.id, "type", a.type, "status", a.status, "sn", a.sn, "price", a.price,
                "content", a.content, "explain", a.explain, "condition", a.condition, "img", map(a.img, i -> obj("img", i)),
                "dateline", time(a.at), "sy_time", sy, "bt_time", bt, "qx_time", qx, "tk_time", tk,
                "addr", obj("name", s == null ? "" : s.return_name, "mobile", s == null ? "" : s.return_mobile, "u_addr", s == null ? "" : s.return_addr),
                "goods", lines(o)));
    }

    /** ShowAfterSalesSubOrderBean; type is the order status when the request was made (2 unshipped, 3 received). */
    Map<String, Object> afterSaleEditShow(Req r) {
        AfterSale a = sale(r);
        return ok("获取成功", obj("type", a.apply_status, "price", a.price, "condition", a.condition, "content", a.content,
                "explain", a.explain, "img", map(a.img, i -> obj("img", i)), "goods", lines(orderOf(a))));
    }

    Map<String, Object> afterSaleLogistics(Req r) {
        AfterSale a = sale(r);
        check(a.type == 3 && a.status == 2, "当前状态不能提交物流信息");
        check(!r.s("wl_con").isEmpty() && !r.s("wl_num").isEmpty() && !r.s("wl_phone").isEmpty(), "请填写完整物流信息");
        a.wl_con = r.s("wl_con");
        a.wl_num = r.s("wl_num");
        a.wl_phone = r.s("wl_phone");
        a.status = 5;
        a.status_at = now();
        orderOf(a).back = 5;
        return ok("物流信息已提交", null);
    }

    Map<String, Object> cancelAfterSale(Req r) {
        AfterSale a = sale(r);
        check(a.status >= 1 && a.status <= 3, "当前状态不能撤销");
        a.status = 4;
        a.cancel_at = now();
        Order o = orderOf(a);
        if (a.type == 1) {
            o.type = 0;
            o.back = 0;
        } else {
            o.back = 4;
        }
        return ok("已撤销售后申请", null);
    }
}
