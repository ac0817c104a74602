/*
 * Describes a QR code by an action name, an expire_seconds value kept as Object and returned as
 * set, and an action_info that holds a single card slot and a multiple_card slot.
 */
package com.norletro.api.model.wechat;

public class WechatCouponCardQRcode{
    private String action_name;
    private Object expire_seconds;
    private WechatCouponCardQRcodeActionInfo action_info;
    
    public String getAction_name() {
        return action_name;
    }
    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }
    public Object getExpire_seconds() {
        return expire_seconds;
    }
    public void setExpire_seconds(Object expire_seconds) {
        this.expire_seconds = expire_seconds;
    }
    public WechatCouponCardQRcodeActionInfo getAction_info() {
        return action_info;
    }
    public void setAction_info(WechatCouponCardQRcodeActionInfo action_info) {
        this.action_info = action_info;
    }
    
}
