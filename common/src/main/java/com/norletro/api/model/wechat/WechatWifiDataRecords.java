/*
 * Typed shape of one record in a WiFi list reply: the shop, its network name and BSSID, its
 * protocol type and its linked poi_id.
 */
package com.norletro.api.model.wechat;

public class WechatWifiDataRecords{
    /**
     * Primitive int, so a missing shop_id reads as 0; WechatWifiData declares the same field as
     * Object.
     */
    private int shop_id;
    private String shop_name;
    private String ssid;
    /**
     * Object, as in WechatWifiData, so its runtime type depends on the reply.
     */
    private Object protocol_type;
    private String poi_id;
    private String bssid;
    
    public int getShop_id() {
        return shop_id;
    }
    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }
    public String getShop_name() {
        return shop_name;
    }
    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
    public String getSsid() {
        return ssid;
    }
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    public Object getProtocol_type() {
        return protocol_type;
    }
    public void setProtocol_type(Object protocol_type) {
        this.protocol_type = protocol_type;
    }
    public String getPoi_id() {
        return poi_id;
    }
    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }
    public String getBssid() {
        return bssid;
    }
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
}
