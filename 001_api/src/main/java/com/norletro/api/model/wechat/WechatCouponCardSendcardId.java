package com.norletro.api.model.wechat;

/**
 * A card sent to one user.
 */
public class WechatCouponCardSendcardId extends WechatCouponCardSend{
}
