/*
 * Defines keys for payment requests and results: service identity, app, player and product ids,
 * amounts, quantity, texts, currency, callback URL, method, order numbers, evidence, signature,
 * extra and pass-through data, product lists and server details, plus int codes for the pay type.
 * Many concepts have two keys with the same comment, a camelCase one such as totalAmount and a
 * pay_ one such as pay_amount, so code must use whichever text its counterpart reads.
 */
package com.ms.sdk.constant.param;

public class PaymentParam {
    /**
     * Per this key's comment, its two values are the next constants: idsPayment for the ids side
     * and channel for a third-party channel.
     */
    public static final String PAY_SERVICE_IDENTIFY = "serviceIdentify";//商品请求方服务标识：是idspas还是渠道
    public static final String SERVICE_IDENTIFY_LD = "idsPayment";//渠道侧服务标识
    public static final String SERVICE_IDENTIFY_CHANNEL = "channel";//第三方渠道服务标识
    public static final String PAY_CHANNEL_ID = "channelId";//渠道id
    public static final String PAY_REQUEST_FROM_DEFAULT = "requestFromDefault"; //是否需要走默认的商品列表接口获取商品
    public static final String PAY_APP_ID = "appId";//appid
    public static final String PAY_PLAYER_ID = "playerId";//LD用户id
    public static final String PAY_PRODUCT_ID = "productId";//商品id
    public static final String PAY_TOTALAMOUNT = "totalAmount";//订单总价
    public static final String PAY_AMOUNT = "pay_amount";//订单总价
    public static final String PAY_QUANTITY = "quantity";//购买数量
    public static final String PAY_QUANTIFIER = "pay_quantifier";//购买数量
    public static final String PAY_SUBJECT = "subject";//商品说明
    public static final String PAY_PRODUCT_DES = "pay_product_des";//商品说明
    public static final String PAY_REMARK = "remark";//商品标题
    public static final String PAY_PRODUCT_NAME = "pay_product_name";//商品标题
    public static final String PAY_CURRENCY = "currency";//币种
    public static final String PAY_MONETARYUNIT = "pay_monetaryunit";//币种
    public static final String PAY_NOTICEURL = "noticeUrl";//支付成功回调url
    public static final String PAY_NOTIFYURl = "pay_notifyurl";//支付成功回调url
    public static final String PAY_METHOD_ID = "payMethodId";//支付方式id
    public static final String PAY_METHODID = "pay_methodId";//支付方式id
    public static final String PAY_ORDER_ID = "orderNo";//订单编号
    /**
     * Its text mixes case, pay_order_Number, unlike the all-lowercase pay_ keys around it.
     */
    public static final String PAY_ORDER_NUMBER = "pay_order_Number";//订单编号
    public static final String PAY_MCH_ORDER_NO = "mchOrderNo";//商户订单编号
    public static final String PAY_IDENTIFY = "payIdentify";//支付标识
    public static final String PAY_EVIDENCE = "evidence";//支付凭证
    public static final String PAY_IDENTIFIER = "pay_identifier";//支付凭证
    public static final String KEY_LD_PLAYER_ID = "LDPlayerId";//LD用户id
    public static final String PAY_CP_DATA = "cpData";//cpdata
    public static final String PAY_SIGNATURE = "pay_signature";//签名信息
    public static final String PAY_EXTRAL_INFO = "pay_extral_info";//补充信息
    public static final String PAY_ATTACH = "attach";//渠道透传参数
    public static final String PAY_PRODUCT_LIST = "productList";//商品列表
    public static final String PAY_PRODUCT_RESPONSE_LIST = "productResponseList";//商品列表

    /**
     * The codes 0, 1 and 2 below are the default, WX and ALI pay types.
     */
    public static final String PAY_TYPE = "pay_type"; // 支付的方式:微信、支付宝等。
    public static final int PAY_TYPE_DEFAULT = 0;
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALI = 2;

    /* LD订单相关信息，统一传递 */
    public static final String PAY_SERVER_ID = "pay_server_id";//商品服务器id
    public static final String PAY_SERVER_NAME = "pay_server_name";//商品服务器名字
    /**
     * clientInfo has the same comment as attach, so two different keys are both described as
     * channel pass-through data.
     */
    public static final String PAY_CLIENT_INFO = "clientInfo";//渠道透传参数
}
