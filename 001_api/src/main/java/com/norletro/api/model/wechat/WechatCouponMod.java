package com.norletro.api.model.wechat;

/**
 * updateCouponInfo's request (card_id and what changes) and reply (send_check).
 */
public class WechatCouponMod extends WechatCoupon{
}
