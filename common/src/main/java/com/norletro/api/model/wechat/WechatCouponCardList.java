package com.norletro.api.model.wechat;

/**
 * A card reference: a user's card with its code, a landing page entry or a card to send.
 */
public class WechatCouponCardList{
    private String card_id;
    private String code;
    private String thumb_url;
    
    public String getCard_id() {
        return card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getThumb_url() {
        return thumb_url;
    }
    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
