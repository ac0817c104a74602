package com.norletro.api.model.wechat;

import java.util.List;

/**
 * add_sub_button is sent as sub_button by addMenu.
 */
public class WechatMenuAddButton{
    private String name;
    private String type;
    private String url;
    private List<WechatMenuAddButton> add_sub_button;
    
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public List<WechatMenuAddButton> getAdd_sub_button() {
        return add_sub_button;
    }
    public void setAdd_sub_button(List<WechatMenuAddButton> add_sub_button) {
        this.add_sub_button = add_sub_button;
    }
}
