/*
 * Mirrors findMenu's reply in one recursive type: the top level holds is_menu_open, and its
 * selfmenu_info is another WechatMenuFind. The button list of that inner object holds
 * WechatMenuFindButton entries typed as Object, so callers cast each one.
 */
package com.norletro.api.model.wechat;

import java.util.List;

/**
 * findMenu's reply. selfmenu_info has the same shape and holds the button list.
 */
public class WechatMenuFind extends WechatBaseModel{
    private Object is_menu_open;
    private WechatMenuFind selfmenu_info;
    private List<Object> button;
    
    public Object getIs_menu_open() {
        return is_menu_open;
    }
    public void setIs_menu_open(Object is_menu_open) {
        this.is_menu_open = is_menu_open;
    }
    public WechatMenuFind getSelfmenu_info() {
        return selfmenu_info;
    }
    public void setSelfmenu_info(WechatMenuFind selfmenu_info) {
        this.selfmenu_info = selfmenu_info;
    }
    public List<Object> getButton() {
        return button;
    }
    public void setButton(List<Object> button) {
        this.button = button;
    }
}
