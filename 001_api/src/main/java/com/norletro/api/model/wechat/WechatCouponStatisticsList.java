package com.norletro.api.model.wechat;

/**
 * One statistics row.
 */
public class WechatCouponStatisticsList extends WechatCouponCardDataList{
}
