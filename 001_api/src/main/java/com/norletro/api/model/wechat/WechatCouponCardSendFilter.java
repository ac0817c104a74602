package com.norletro.api.model.wechat;

/**
 * A card sent to a group of users.
 */
public class WechatCouponCardSendFilter extends WechatCouponCardSend{
}
