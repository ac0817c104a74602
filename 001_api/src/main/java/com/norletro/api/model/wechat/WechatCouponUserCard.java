package com.norletro.api.model.wechat;

/**
 * findUserCouponList's reply: card_list and has_share_card.
 */
public class WechatCouponUserCard extends WechatCoupon{
}
