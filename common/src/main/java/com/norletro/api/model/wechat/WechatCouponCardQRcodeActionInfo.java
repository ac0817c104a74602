/*
 * Holds two optional slots: one card, and one multiple_card wrapping a list of cards. Neither
 * setter clears the other, so both can be set at once and a reader must decide which one to use.
 */
package com.norletro.api.model.wechat;

public class WechatCouponCardQRcodeActionInfo{
    private WechatCouponCardQRcodeActionInfoCard card;
    private WechatCouponCardQRcodeActionInfoMultiplecard multiple_card;
    
    
    public WechatCouponCardQRcodeActionInfoCard getCard() {
        return card;
    }
    public void setCard(WechatCouponCardQRcodeActionInfoCard card) {
        this.card = card;
    }
    public WechatCouponCardQRcodeActionInfoMultiplecard getMultiple_card() {
        return multiple_card;
    }
    public void setMultiple_card(WechatCouponCardQRcodeActionInfoMultiplecard multiple_card) {
        this.multiple_card = multiple_card;
    }
    
}
