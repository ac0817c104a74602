/*
 * Wraps a list of card entries; the setter keeps the caller's list itself, not a copy, and the
 * getter returns that list or null.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatCouponCardQRcodeActionInfoMultiplecard{
    private List<WechatCouponCardQRcodeActionInfoCard> card_list;
    

    
    public List<WechatCouponCardQRcodeActionInfoCard> getCard_list() {
        return card_list;
    }



    public void setCard_list(List<WechatCouponCardQRcodeActionInfoCard> card_list) {
        this.card_list = card_list;
    }



    

}
