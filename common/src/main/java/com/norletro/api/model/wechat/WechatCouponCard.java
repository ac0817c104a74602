/*
 * Carries one card's id, code, begin and end times and a general_coupon body of type
 * WechatCouponCardGroupon; begin_time and end_time are Object and are returned exactly as set.
 */
package com.norletro.api.model.wechat;

public class WechatCouponCard{
    private String card_id;
    private Object begin_time;
    private Object end_time;
    private String code;
    private WechatCouponCardGroupon DISCOUNT;
    private WechatCouponCardGroupon GIFT;
    private WechatCouponCardGroupon cash;
    private WechatCouponCardGroupon groupon;
    private WechatCouponCardGroupon general_coupon;
    private String card_type;
    
    
    public String getCode() {
        return code;
    }
    /**
     * Returns the fixed string GENERAL_COUPON on every call; the card_type field is never read or
     * written, so nothing set elsewhere changes this result.
     */
    public String getCard_type() {
        return "GENERAL_COUPON";
    }
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getCard_id() {
        return card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    public Object getBegin_time() {
        return begin_time;
    }
    public void setBegin_time(Object begin_time) {
        this.begin_time = begin_time;
    }
    public Object getEnd_time() {
        return end_time;
    }
    public void setEnd_time(Object end_time) {
        this.end_time = end_time;
    }
    /**
     * Returns the body as set, or null when none was set.
     */
    public WechatCouponCardGroupon getGeneral_coupon() {
        return general_coupon;
    }
    public void setGeneral_coupon(WechatCouponCardGroupon general_coupon) {
        this.general_coupon = general_coupon;
    }
}
