/*
 * Reply to a card QR code request: the ticket and two URLs, with errcode and errmsg inherited from
 * WechatBaseModel.
 */
package com.norletro.api.model.wechat;

public class WechatCouponCardQRcodeReturn extends WechatBaseModel{
    private String ticket;
    /**
     * Declared as Object, so callers must check its runtime type before using it as a number.
     */
    private Object expire_seconds;
    private String url;
    private String show_qrcode_url;
    
    public String getTicket() {
        return ticket;
    }
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
    public Object getExpire_seconds() {
        return expire_seconds;
    }
    public void setExpire_seconds(Object expire_seconds) {
        this.expire_seconds = expire_seconds;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getShow_qrcode_url() {
        return show_qrcode_url;
    }
    public void setShow_qrcode_url(String show_qrcode_url) {
        this.show_qrcode_url = show_qrcode_url;
    }
}
