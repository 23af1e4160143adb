package com.evvinia.liuliubike.config;

public class UrlConfig {
    /**
     * Every end path below is appended to this base. Some start with index.php and others with
     * only a query. The system property liuliubike.base_url points the app at another server.
     */
    public static final String BASE_URL = System.getProperty("liuliubike.base_url", "https://api.example/");

    public static class EndUrl{
        //登录
        public static final String LOGIN_URL = "?m=api&c=login&a=Qlogin";
        //发送短信验证码
        public static final String SMSCODE_URL = "?m=api&c=sms&a=index";
        //获取车辆数量
        public static final String BIKENUM_URL = "index.php?m=api&c=flow&a=BikeNum";
        //订单信息
        public static final String ORDERINFO_URL = "?m=api&c=pay&a=pay_obligate";
        //购买
        public static final String BUYBIKE_URL = "?m=api&c=pay&a=buy";
        //领取红包
        public static final String RECEIVE_URL = "?m=api&c=users&a=GetCoupon";
        //退出
        public static final String LOGINOUT_URL = "?m=api&c=login&a=logout";
        //修改信息
        public static final String INFO_URL = "?m=api&c=users&a=EditInfo";
        //修改头像
        public static final String PHOTO_URL = "?m=api&c=users&a=EditHandImg";
        //收益记录列表
        public static final String BONUS_URL = "?m=api&c=wallet&a=dividend";
        //优惠劵列表
        public static final String DISCOUNT_URL = "?m=api&c=wallet&a=coupon";
        //出售记录列表
        public static final String SELL_URL = "?m=api&c=wallet&a=sale";
        //我的钱包
        public static final String WALLET_URL = "index.php?m=api&c=wallet";
        //车辆当前进度
        public static final String PROGRESS_URL = "index.php?m=api&c=flow";
        //分享
        public static final String SHARE_URL = "index.php?m=api&c=users&a=share";

    }

    /**
     * Params and Path hold no constants.
     */
    public static class Params{

    }


    public static class Path{

    }

}
