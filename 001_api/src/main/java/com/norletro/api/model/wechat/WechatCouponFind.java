package com.norletro.api.model.wechat;

/**
 * findCoupon's reply: the card.
 */
public class WechatCouponFind extends WechatCoupon{
}
