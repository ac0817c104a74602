package com.norletro.api.model.wechat;

import java.util.List;

/**
 * A button with its name, type and url; add_sub_button is sent as sub_button by addMenu.
 */
public class WechatMenuAddButton extends WechatMenuFindSubButtonList{
    private List<WechatMenuAddButton> add_sub_button;
    
    public List<WechatMenuAddButton> getAdd_sub_button() {
        return add_sub_button;
    }
    public void setAdd_sub_button(List<WechatMenuAddButton> add_sub_button) {
        this.add_sub_button = add_sub_button;
    }
}
