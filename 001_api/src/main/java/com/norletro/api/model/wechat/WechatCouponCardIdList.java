package com.norletro.api.model.wechat;

/**
 * CouponList's reply: card_id_list and total_num.
 */
public class WechatCouponCardIdList extends WechatCoupon{
}
