/*
 * Card part of a QR code action: the id of the card the code opens, plus an optional outer string;
 * Samples sets only card_id c1.
 */
package com.norletro.api.model.wechat;

public class WechatCouponCardQRcodeActionInfoCard{
    private String card_id;
    private String outer_str;
    
    public String getCard_id() {
        return card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    public String getOuter_str() {
        return outer_str;
    }
    public void setOuter_str(String outer_str) {
        this.outer_str = outer_str;
    }
}
