/*
 * Wraps the list under a button's sub_button; its entries are built as WechatMenuFindSubButtonList
 * and must be cast.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatMenuFindSubButton{
    private List<Object> list;
    
    public List<Object> getList() {
        return list;
    }
    public void setList(List<Object> list) {
        this.list = list;
    }
}
