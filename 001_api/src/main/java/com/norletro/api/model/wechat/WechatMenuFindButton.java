package com.norletro.api.model.wechat;

/**
 * A button with its name, type and url, and the sub buttons under it.
 */
public class WechatMenuFindButton extends WechatMenuFindSubButtonList{
    private WechatMenuFindSubButton sub_button;
    
    public WechatMenuFindSubButton getSub_button() {
        return sub_button;
    }
    public void setSub_button(WechatMenuFindSubButton sub_button) {
        this.sub_button = sub_button;
    }
}
