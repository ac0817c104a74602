/*
 * WeChat store model that holds the store's poi_id and its base_info block, with the errcode and
 * errmsg reply fields inherited from WechatBaseModel.
 */
package com.norletro.api.model.wechat;

public class WechatStore extends WechatBaseModel{
    private String poi_id;
    private WechatStoreBase_info base_info;
    
    public String getPoi_id() {
        return poi_id;
    }
    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }
    public WechatStoreBase_info getBase_info() {
        return base_info;
    }
    public void setBase_info(WechatStoreBase_info base_info) {
        this.base_info = base_info;
    }
}
