/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so no request code lives
 * here: Retrofit builds the implementation at runtime from the annotations. Each method maps one
 * server path to one call, covering login, home page content, products, cart, addresses, orders,
 * payment, after-sales, wallet, shops and version checks. Most methods send their arguments as a
 * form-encoded POST body and return an RxJava Observable of BaseResponse, whose type argument is
 * the bean the JSON payload is parsed into. Upload methods instead take caller-built multipart
 * parts plus a header map. The single file download returns the raw, streamed ResponseBody.
 */
package com.evdato.xnj.Interface;

import com.evdato.xnj.Bean.AddressManagerBean;
import com.evdato.xnj.Bean.AfterSalesDetailBean;
import com.evdato.xnj.Bean.AfterSalesOrderBean;
import com.evdato.xnj.Bean.CityInfoBean;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.Bean.CommodityCollectBean;
import com.evdato.xnj.Bean.CommodityCommentBean;
import com.evdato.xnj.Bean.CommodityDetailBean;
import com.evdato.xnj.Bean.GiftPackageDetailBean;
import com.evdato.xnj.Bean.HomeTabCateBean;
import com.evdato.xnj.Bean.HotLabelBean;
import com.evdato.xnj.Bean.IntegralDetailBean;
import com.evdato.xnj.Bean.InvitePeopleBean;
import com.evdato.xnj.Bean.LogisticsMessageBean;
import com.evdato.xnj.Bean.MemberBean;
import com.evdato.xnj.Bean.MessageBean;
import com.evdato.xnj.Bean.MineInfoBean;
import com.evdato.xnj.Bean.MineOrderBean;
import com.evdato.xnj.Bean.MineWalletBean;
import com.evdato.xnj.Bean.MyBannerBean;
import com.evdato.xnj.Bean.PanicCommodityBean;
import com.evdato.xnj.Bean.PanicTimeBean;
import com.evdato.xnj.Bean.PushCommentBean;
import com.evdato.xnj.Bean.PushOrderBean;
import com.evdato.xnj.Bean.PushOrderSuccessBeanAli;
import com.evdato.xnj.Bean.RewardDetailBean;
import com.evdato.xnj.Bean.ShareMsgBean;
import com.evdato.xnj.Bean.ShopCarBean;
import com.evdato.xnj.Bean.ShopCollectBean;
import com.evdato.xnj.Bean.ShopDetailBean;
import com.evdato.xnj.Bean.ShowAfterSaleOrderBean;
import com.evdato.xnj.Bean.ShowAfterSalesSubOrderBean;
import com.evdato.xnj.Bean.TeamBean;
import com.evdato.xnj.Bean.TicketBean;
import com.evdato.xnj.Bean.VersionBean;
import com.evdato.xnj.Bean.WithdrawRecordBean;
import com.evdato.xnj.Bean.common.OrderDetailBean;
import com.evdato.xnj.Bean.common.PushOrderSuccessBeanWX;
import com.evdato.xnj.Retrofit.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Callers obtain an instance through Retrofit's create method and subscribe to the returned
 * Observable, and the RxJava call adapter sends the request only on subscription. Every fixed path
 * starts with a slash, so Retrofit resolves it against the host of the base URL and drops any path
 * segment the base URL carries. Most methods send the same fixed Accept header asking for JSON.
 */
public interface ApiUrl {
    @POST("/apis/Login/userLogin")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postAccountLogin(@Field("phone") String phone, @Field("password") String password);

    @GET("/apis/Index/getBanner")
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<MyBannerBean>>> getBanner();

    @GET("/apis/Index/index_shi")
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<CityInfoBean>>> getCity();

    @GET("/apis/Index/index_cate")
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<HomeTabCateBean>>> postIndexCate();

    @GET("/apis/Index/hot_search")
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<HotLabelBean>>> getHotLabel();

    /**
     * Every map entry becomes one form field under its key exactly as given, so the caller decides
     * the field names. Retrofit throws IllegalArgumentException if the map, or any value in it, is
     * null.
     */
    @POST("/apis/Login/userRegister")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postRegister(@FieldMap Map<String, String> regiseterMap);

    @POST("/apis/Login/sendSmsCode")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postCheckCode(@Field("phone") String phone);

    @POST("/apis/Login/resetPasswordPer")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postEditPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    @POST("/apis/Login/phoneLogin")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postPhoneLogin(@Field("phone") String phone, @Field("code") String code);

    /**
     * The parameter named unionId is sent under the form key "openid", alongside the avatar URL
     * and nickname.
     */
    @POST("/apis/Login/unionLogin")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postWeChatLogin(@Field("openid") String unionId, @Field("headimgurl") String headimgurl, @Field("nickname") String nickname);

    /**
     * The same unionId parameter name is used here but sent under the key "ud_id", so the wire
     * name comes from the annotation, not the Java name.
     */
    @POST("/apis/Login/bindUserMobile")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postBindPhone(@Field("phone") String phone, @Field("code") String code, @Field("ud_id") String unionId);

    /**
     * Sends no parameters at all, so this request carries no uid.
     */
    @GET("/apis/Member/getPhone")
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> getPhone();

    /**
     * Posts to the same path as postPushGiftOrderWX and postPushGiftOrderAli but with only a uid
     * field, and it reads the reply as an untyped BaseResponse.
     */
    @POST("/apis/Gift/subOrder")
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse> postUpdateMember(@Field("uid") String uid);

    @POST("/apis/Vip/show")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<MemberBean>> postMemberInfo(@Field("uid") String uid);

    /**
     * All four values are strings placed in the body in declaration order. For example, city "X",
     * id "3", page "2" and uid "7" give the body city=X&cate_id=3&p=2&uid=7, URL-encoded.
     */
    @POST("/apis/Index/getGoods")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<CommodityBean>>> postCommodityFromCate(@Field("city") String city, @Field("cate_id") String id, @Field("p") String page, @Field("uid") String uid);

    @POST("/apis/Index/goodsDetail")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<CommodityDetailBean>> postCommodityDetail(@Field("uid") String uid, @Field("goods_id") String id);

    @POST("/apis/Index/niceGoods")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<CommodityBean>>> postGoodCommodity(@Field("uid") String uid, @Field("city") String city, @Field("p") String page);//好物推荐

    @POST("/apis/Spread/index")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<InvitePeopleBean>> postInvitePeople(@Field("uid") String uid);

    /**
     * Takes a single goods_id, and the reply carries no typed payload.
     */
    @POST("/apis/Index/collect")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postCollectCommodity(@Field("uid") String uid, @Field("goods_id") String goodsId);

    @POST("/apis/Member/myCollect")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<CommodityCollectBean>>> postCommodityCollect(@Field("uid") String uid);

    /**
     * The "ids" value is one string passed through unchanged, so any joining of several ids has to
     * be done by the caller.
     */
    @POST("/apis/Member/delCollect")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postDeleteCommodityCollect(@Field("ids") String commodityCollectId);

    /**
     * The commodity id goes under "goods_id", and page and type are forwarded as strings to select
     * which page and kind of comments come back.
     */
    @POST("/apis/Index/getEvaluate")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<CommodityCommentBean>> postCommodityComment(@Field("goods_id") String commodityId, @Field("p") String page, @Field("type") String type);

    @POST("/apis/Index/search_goods")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<CommodityBean>>> postSearchCommodityDetail(@Field("name") String name, @Field("type") String type, @Field("city") String city, @Field("p") String page);

    @POST("/apis/Member/get_profile")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<MineInfoBean>> postGetUserInfomation(@Field("uid") String uid);

    /**
     * Multipart uploads carry no fixed Accept header; any headers come from the caller's map. Each
     * MultipartBody.Part in the list is written as one part, in list order, with the name and
     * content type the caller gave it.
     */
    @POST("/apis/Member/updAvatar")
    @Multipart
    Observable<BaseResponse> postUpLoadAvatar(@HeaderMap Map<String, String> map, @Part List<MultipartBody.Part> body);

    @POST("/apis/Member/editInvite")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postEditInvitePeople(@Field("uid") String uid, @Field("invite") String invite);

    @POST("/apis/Member/updName")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postEditUserName(@Field("uid") String uid, @Field("nickname") String nickname);

    @POST("/apis/Member/updSex")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postEditGender(@Field("uid") String uid, @Field("sex") String gender);

    @POST("/apis/Member/getMy")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<MineInfoBean>> postMineInfo(@Field("uid") String uid);

    @POST("/apis/Member/myCoupon")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<TicketBean>>> postMyTicket(@Field("uid") String uid, @Field("type") String type);

    @POST("/apis/Index/couponCenter")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<TicketBean>>> postTicketCenter(@Field("uid") String uid);

    @POST("/apis/Index/do_coupon")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postDoCoupon(@Field("uid") String uid, @Field("coupon_id") String couponId);

    @POST("/apis/Index/panic")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<PanicCommodityBean>>> postPanicCommodity(@Field("time") String time, @Field("uid") String uid, @Field("p") String page, @Field("city") String city);

    @POST("/apis/Index/getPanic")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<PanicTimeBean>>> postPanicTime(@Field("city") String city);

    @POST
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<TeamBean>>> postMyTeam(@Url String url, @Field("uid") String uid);

    @POST("/apis/Member/InveDetails")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<RewardDetailBean>>> postRewardDetail(@Field("uid") String uid,@Field("type") String type);

    /**
     * Unlike the other paged calls, which use "p", this one sends the page number under the key
     * "page".
     */
    @POST("/apis/Member/getIntegral")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<IntegralDetailBean>>> postIntegralDetail(@Field("uid") String uid, @Field("type") String type, @Field("page") String page);

    @POST("/apis/Message/myMsg")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<MessageBean>>> postMessage(@Field("uid") String uid);

    @POST("/apis/Ring/index")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<ShareMsgBean>>> postShareMsg(@Field("city") String city, @Field("p") String page);

    /**
     * Only the uid is sent, and the untyped reply exposes no payload bean.
     */
    @POST("/apis/Index/newGift")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postGetNewOneGift(@Field("uid") String uid);

    @POST("/apis/Gift/index")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<CommodityBean>>> postGiftPackage(@Field("p") String page);

    @POST("/apis/Gift/detail")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<GiftPackageDetailBean>> postGiftCommodityDetails(@Field("goods_id") String goodsId);

    @Streaming//大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Observable<ResponseBody> down(@Url String fileUrl);

    @POST("/apis/Cart/my_cart")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<ShopCarBean>>> postShowShopCar(@Field("uid") String uid, @Field("p") String page);

    /**
     * Quantity and SKU id are both sent as strings, so the caller formats the number, for example
     * "1".
     */
    @POST("/apis/Cart/add_cart")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postAddShopCar(@Field("uid") String uid, @Field("num") String num, @Field("sku_id") String goodsSkuId);

    @POST("/apis/Cart/del_cart")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postDeleteShopCarCommodity(@Field("ids") String ids);

    @POST("/apis/Member/delConcern")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postDeleteShopCollect(@Field("ids") String shopCollectId);

    @POST("/apis/Member/getUserAddress")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<AddressManagerBean>>> postAddressManager(@Field("uid") String uid);

    /**
     * Adds an address from whatever keys the caller puts in the map; postEditAddress below uses
     * the same map style on another path.
     */
    @POST("/apis/Member/addAddress")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postAddAddress(@FieldMap Map<String, String> addressMap);

    /**
     * Sends both the user id and the address id, so the address to mark as default is named
     * explicitly.
     */
    @POST("/apis/Member/setUserAddrDefault")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postSetDefaultAddress(@Field("uid") String uid, @Field("id") String id);

    @POST("/apis/Member/delUserAddress")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postDeleteAddress(@Field("uid") String uid, @Field("id") String id);

    @POST("/apis/Member/updateUserAddress")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postEditAddress(@FieldMap Map<String, String> addressMap);

    /**
     * Shares its path with the four-argument postShopDetail further down. The overloads differ in
     * their fields and in the bean the reply is parsed into, MineWalletBean here.
     */
    @POST("/apis/Cart/shopDetail")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<MineWalletBean>> postShopDetail(@Field("uid") String uid);

    /**
     * The map supplies all order-preview fields, and the reply is parsed as a PushOrderBean, the
     * same bean postShowPushGiftOrder returns for a single gift goods_id.
     */
    @POST("/apis/Cart/doShowOrder")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<PushOrderBean>> postShowPushOrder(@FieldMap Map<String, String> orderMap);

    @POST("/apis/Gift/showOrder")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<PushOrderBean>> postShowPushGiftOrder(@Field("goods_id") String goodsId);

    /**
     * Shares its path and argument type with postPushOrderAli. The caller picks the method, and
     * with it the bean the JSON reply is parsed into, and the payment details go in the map.
     * Values are Objects, which Retrofit turns into strings with the converter's string
     * conversion, by default toString.
     */
    @POST("/apis/Cart/sub_order")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<PushOrderSuccessBeanWX>> postPushOrderWX(@FieldMap Map<String, Object> payMap);

    @POST("/apis/Cart/sub_order")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<PushOrderSuccessBeanAli>> postPushOrderAli(@FieldMap Map<String, Object> payMap);

    /**
     * The gift order counterpart of postPushOrderWX, with the same map handling, posting to the
     * gift path; postPushGiftOrderAli differs only in the reply bean.
     */
    @POST("/apis/Gift/subOrder")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<PushOrderSuccessBeanWX>> postPushGiftOrderWX(@FieldMap Map<String, Object> payMap);

    @POST("/apis/Gift/subOrder")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<PushOrderSuccessBeanAli>> postPushGiftOrderAli(@FieldMap Map<String, Object> payMap);

    /**
     * Sends the cart row id and a type string, and the server applies the change. The reply is
     * untyped, so callers must fetch the cart again to see the new quantity.
     */
    @POST("/apis/Cart/change_num")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postChangeShopCarCommodityNum(@Field("cart_id") String cartId, @Field("type") String type);

    /**
     * Multipart like the avatar upload, so images and text fields must both be added to the part
     * list by the caller.
     */
    @POST("/apis/Order/after_sale")
    @Multipart
    Observable<BaseResponse> postAfterSale(@HeaderMap Map<String, String> map, @Part List<MultipartBody.Part> body);

    /**
     * Identifies the order by "order_sn", not by the "order_id" key the /apis/Order methods use.
     */
    @POST("/apis/Cart/getOrder")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postCancelPayOrder(@Field("order_sn") String orderSn);

    //我的资金
    @POST("/apis/Member/wallet")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<MineWalletBean>> postMineWallet(@Field("uid") String uid);

    //查看可提现金额
    @POST("/apis/Member/showBalance")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postWithdrawBalance(@Field("uid") String uid);

    //提现到支付宝
    @POST("/apis/Member/userDeposit")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postWithdrawToAli(@Field("uid") String uid, @Field("money") String money, @Field("name") String name, @Field("account") String account);

    //提现记录
    @POST("/apis/Member/getUserbalanceLog")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<WithdrawRecordBean>>> postWithdrawRecord(@Field("uid") String uid, @Field("p") String page);

    /**
     * Overload of the one-argument postShopDetail on the same path. The extra shop_id, page and
     * type fields are sent and the reply is parsed as ShopDetailBean instead.
     */
    @POST("/apis/Cart/shopDetail")//店铺中的商品
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<ShopDetailBean>> postShopDetail(@Field("uid") String uid,@Field("shop_id") String shopId,@Field("p") String page,@Field("type") String type);

    @POST("/apis/Member/concern")//已关注店铺
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<ShopCollectBean>>> postShopCollect(@Field("uid") String uid);

    //开启或增加关注店铺
    @POST("/apis/Member/followShop")
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postAttentShop(@Field("uid") String uid, @Field("shop_id") String shopId);

    /**
     * Type filters the order list and p selects the page, both as strings.
     */
    @POST("/apis/Order/show_order")//我的订单
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<MineOrderBean>>> postMineOrder(@Field("uid") String uid, @Field("type") String type, @Field("p") String page);

    @POST("/apis/Order/logistics")//订单物流显示
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<LogisticsMessageBean>> postLogisticsMessage(@Field("order_id") String orderId);

    @POST("/apis/Order/order_details")//订单商品详情
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<OrderDetailBean>> postOrderDetail(@Field("order_id") String orderId);

    @POST("/apis/Order/del_order")//删除订单
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postDeleteOrder(@Field("order_id") String orderId);

    @POST("/apis/Order/verify")//确认收货
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postSureGetGoods(@Field("order_id") String orderId);

    @POST("/apis/Order/show_evaluate")//查看评论
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<PushCommentBean>> postCommentShow(@Field("order_id") String orderId);

    /**
     * Comment submission is multipart with caller-supplied headers, so rating text and photos
     * travel as parts, not form fields.
     */
    @POST("/apis/Order/two_order_evaluate")//提交评论
    @Multipart
    Observable<BaseResponse> pushComment(@HeaderMap Map<String, String> headerMap, @Part List<MultipartBody.Part> body);

    /**
     * Overloads the map-based postPushOrderWX. Java tells them apart by their parameters, and this
     * one pays an existing order by order_id, with pay_status giving the chosen payment type.
     */
    @POST("/apis/Order/payOrder")//确认支付
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse<PushOrderSuccessBeanWX>> postPushOrderWX(@Field("order_id") String orderId,@Field("pay_status") String payType);

    /**
     * Same path and fields as the method above; only the reply bean differs, so the caller must
     * pick the method that matches the pay_status it sends.
     */
    @POST("/apis/Order/payOrder")//确认支付（支付宝）
    @Headers({"Accept:application/json"})
    @FormUrlEncoded
    Observable<BaseResponse<PushOrderSuccessBeanAli>> postPushOrderAli(@Field("order_id") String orderId, @Field("pay_status") String payType);

    @POST("/apis/Order/cancel")//取消订单
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postCancelOrder(@Field("order_id") String orderId);

    /**
     * The address is looked up by "addr_id" and comes back as a single AddressManagerBean, not the
     * list postAddressManager returns.
     */
    @POST("/apis/Cart/get_addr")//获取收货地址
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<AddressManagerBean>> postSingleAddress(@Field("addr_id") String addressId);

    /**
     * Paged by p for one uid, and the list parses into AfterSalesOrderBean items.
     */
    @POST("/apis/Order/showSale")//查看售后
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<List<AfterSalesOrderBean>>> postAfterSalesOrder(@Field("uid") String uid, @Field("p") String page);

    @POST("/apis/Order/sale")//申请售后查看
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<ShowAfterSaleOrderBean>> postShowAfterSaleOrder(@Field("order_id") String orderId);

    /**
     * Multipart submit that follows postShowAfterSaleOrder, with the caller building the parts.
     */
    @POST("/apis/Order/doSale")//申请售后编辑
    @Multipart
    Observable<BaseResponse> postEditAfterSaleOrder(@HeaderMap Map<String, String> map, @Part List<MultipartBody.Part> body);

    /**
     * The after-sales record is keyed by the "id" field, not by an order id.
     */
    @POST("/apis/Order/saleDetail")//售后订单详情
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<AfterSalesDetailBean>> postShowAfterSalesOrderDetail(@Field("id") String id);

    /**
     * Uses the same "id" key as the detail call above, and the reply parses into
     * ShowAfterSalesSubOrderBean.
     */
    @POST("/apis/Order/upSale")//售后最后一波详情
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<ShowAfterSalesSubOrderBean>> postShowAfterSaleSubOrder(@Field("id") String id);

    /**
     * Four strings are sent: the after-sales id, the logistics company, the tracking number and a
     * contact phone, under the keys wl_con, wl_num and wl_phone.
     */
    @POST("/apis/Order/tjwl")//提交物流信息
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postCommitAfterLogistic(@Field("id") String id, @Field("wl_con") String logisticCompany, @Field("wl_num") String logisticOrder, @Field("wl_phone") String logisticPhoneNumber);

    /**
     * Removes an after-sales record by the same "id" key, and the reply is untyped.
     */
    @POST("/apis/Order/del_sale")//删除售后订单
    @FormUrlEncoded
    @Headers({"Accept:application/json"})
    Observable<BaseResponse> postCancelAfterSaleOrder(@Field("id") String id);

    /**
     * Despite the post prefix in its name, this issues a GET with no parameters, and the reply
     * parses into VersionBean.
     */
    @GET("/apis/Member/upAndroid")//版本更新
    @Headers({"Accept:application/json"})
    Observable<BaseResponse<VersionBean>> postVersionUpgrade();
}
