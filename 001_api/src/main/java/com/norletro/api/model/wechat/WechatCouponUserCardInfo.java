package com.norletro.api.model.wechat;

/**
 * One card_list entry of a user: card_id and code.
 */
public class WechatCouponUserCardInfo extends WechatCouponCardList{
}
