package com.norletro.api.model.wechat;

/**
 * touser is one openid for a single send, or a list of openids for a group send.
 */
public class WechatCouponCardSend{
    private Object touser;
    private WechatCouponCardList wxcard;
    private String msgtype;
    
    public Object getTouser() {
        return touser;
    }
    public void setTouser(Object touser) {
        this.touser = touser;
    }
    public WechatCouponCardList getWxcard() {
        return wxcard;
    }
    public void setWxcard(WechatCouponCardList wxcard) {
        this.wxcard = wxcard;
    }
    public String getMsgtype() {
        return msgtype;
    }
    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }
}
