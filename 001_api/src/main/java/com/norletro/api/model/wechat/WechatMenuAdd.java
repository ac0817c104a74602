/*
 * Root of an addMenu request; its single list becomes the body's button array, with nested buttons
 * built from WechatMenuAddButton.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatMenuAdd extends WechatBaseModel{
    private List<WechatMenuAddButton> button;
    
    public List<WechatMenuAddButton> getButton() {
        return button;
    }
    public void setButton(List<WechatMenuAddButton> button) {
        this.button = button;
    }
}
