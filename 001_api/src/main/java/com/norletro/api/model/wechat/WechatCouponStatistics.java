package com.norletro.api.model.wechat;

/**
 * The statistics reply: list.
 */
public class WechatCouponStatistics extends WechatCoupon{
}
