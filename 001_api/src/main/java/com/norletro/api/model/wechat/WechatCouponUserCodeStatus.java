package com.norletro.api.model.wechat;

/**
 * findUserCouponCodeStatus's reply: card, openid, can_consume and user_card_status.
 */
public class WechatCouponUserCodeStatus extends WechatCoupon{
}
