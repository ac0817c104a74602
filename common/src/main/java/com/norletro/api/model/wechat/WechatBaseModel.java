package com.norletro.api.model.wechat;

/**
 * Common reply fields: errcode 0 and errmsg "ok" on success.
 */
public class WechatBaseModel{
    private Integer errcode;
    private String errmsg;
    
    public Integer getErrcode() {
        return errcode;
    }
    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
    public String getErrmsg() {
        return errmsg;
    }
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
