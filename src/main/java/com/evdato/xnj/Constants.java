/*
 * Shared static lookup tables for the member and "mine" screens, plus the runtime permissions
 * list. Each group is a set of parallel arrays that must stay index-aligned. The six member arrays
 * are indexed by vip level or privilege slot (0 to 5). The two "mine" arrays hold 21 entries each,
 * in the menu order the existing comment gives. Adding or removing an entry in one array without
 * the others shifts every later icon against its title.
 */
package com.evdato.xnj;

import android.Manifest;

public class Constants {

    /**
     * 会员等级图标，下标即 vip 等级（V0 - V5）
     */
    public static int[] memberLevel = {
            R.mipmap.ic_level_0, R.mipmap.ic_level_1, R.mipmap.ic_level_2,
            R.mipmap.ic_level_3, R.mipmap.ic_level_4, R.mipmap.ic_level_5};

    /**
     * 会员等级名称，下标即 vip 等级
     */
    public static String[] memberName = {"普通会员", "V1会员", "V2会员", "V3会员", "V4会员", "V5会员"};

    /**
     * 会员特权：图标 / 标题 / 副标题（下标 2 - 5 的部分文字由会员中心按等级重新拼接）
     */
    public static int[] memberPicture = {
            R.mipmap.ic_member_1, R.mipmap.ic_member_2, R.mipmap.ic_member_3,
            R.mipmap.ic_member_4, R.mipmap.ic_member_5, R.mipmap.ic_member_6};

    /**
     * Parallel to memberPicture and memberSubTitle by index: index 3, for example, pairs
     * ic_member_4 with "邀请奖励" and "邀请好友得奖励".
     */
    public static String[] memberTitle = {"会员专享价", "新人礼包", "晋升会员", "邀请奖励", "团队奖励", "购物返利"};

    public static String[] memberSubTitle = {"购物享会员折扣", "首次开通领好礼", "享更多会员特权", "邀请好友得奖励", "享团队利润分成", "享总佣金奖励"};

    /**
     * 我的页面菜单：0-4 我的订单，5-8 我的钱包，9 以后 常用工具（顺序与 MineFragment.onMineClick 对应）
     */
    public static int[] minePicture = {
            R.mipmap.ic_mine_1, R.mipmap.ic_mine_2, R.mipmap.ic_mine_3, R.mipmap.ic_mine_4, R.mipmap.ic_mine_5,
            R.mipmap.ic_mine_6, R.mipmap.ic_mine_7, R.mipmap.ic_mine_8, R.mipmap.ic_mine_9,
            R.mipmap.ic_mine_10, R.mipmap.ic_mine_11, R.mipmap.ic_mine_12, R.mipmap.ic_mine_13,
            R.mipmap.ic_mine_14, R.mipmap.ic_mine_15, R.mipmap.ic_mine_16, R.mipmap.ic_mine_17,
            R.mipmap.ic_mine_18, R.mipmap.ic_mine_19, R.mipmap.ic_mine_20, R.mipmap.ic_mine_21};

    /**
     * Parallel to minePicture: index 9, for example, pairs ic_mine_10 with "收货地址". Both arrays
     * hold 5 + 4 + 12 = 21 entries.
     */
    public static String[] minePictureTitle = {
            //我的订单
            "待付款", "待发货", "待收货", "待评价", "退款/售后",
            //我的钱包
            "我的钱包", "奖励明细", "积分商城", "我的团队",
            //常用工具
            "收货地址", "优惠券", "商品收藏", "店铺收藏", "邀请好友", "商务合作",
            "联系客服", "用户协议", "隐私政策", "关于我们", "检查更新", "清除缓存"};

    /**
     * 首页需要申请的权限：定位、手机状态、存储、相机
     */
    public static String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
}
