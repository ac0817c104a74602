/*
 * Binds the data object of any WeChat WiFi reply, so this one class holds the fields of every
 * reply kind; for a given reply only the fields it sent are filled and the rest stay null. Most
 * number-like fields are declared Object, so callers check the runtime type before treating them
 * as numbers. The record list is untyped here, while WechatWifiDataRecords describes the typed
 * shape of a shop record.
 */
package com.norletro.api.model.wechat;

import java.util.List;

/**
 * The data part of a WiFi reply: a page of records, a shop's settings, a QR code, a home page or a statistics row.
 */
public class WechatWifiData{
    /**
     * Paging fields of a record list reply; all three are Object, so they bind to whatever type
     * the reply's values take.
     */
    private Object totalcount;
    private Object pageindex;
    private Object pagecount;
    /**
     * Untyped rows; WechatWifiDataRecords describes the fields a shop row carries.
     */
    private List<Object> records;
    /**
     * Object here, while WechatWifiDataRecords declares shop_id as int, so a value copied from one
     * to the other needs converting.
     */
    private Object shop_id;
    private String shop_name;
    /**
     * Network names of the shop, one string each.
     */
    private List<String> ssid_list;
    private Object protocol_type;
    private Object bar_type;
    /**
     * The finish page, QR code and home page URLs are strings, each set only by the reply kind
     * that returns it.
     */
    private String finishpage_url;
    private String qrcode_url;
    private Object template_id;
    private String url;
    /**
     * The statistics row fields start here and all are Object; WechatWifi's statisticsdata holds
     * the list form of these rows.
     */
    private Object statis_time;
    private Object total_user;
    private Object homepage_uv;
    private Object new_fans;
    private Object total_fans;
    private Object wxconnect_user;
    private Object connect_msg_user;
    
    public Object getTotalcount() {
        return totalcount;
    }
    public void setTotalcount(Object totalcount) {
        this.totalcount = totalcount;
    }
    public Object getPageindex() {
        return pageindex;
    }
    public void setPageindex(Object pageindex) {
        this.pageindex = pageindex;
    }
    public Object getPagecount() {
        return pagecount;
    }
    public void setPagecount(Object pagecount) {
        this.pagecount = pagecount;
    }
    public List<Object> getRecords() {
        return records;
    }
    public void setRecords(List<Object> records) {
        this.records = records;
    }
    public Object getShop_id() {
        return shop_id;
    }
    public void setShop_id(Object shop_id) {
        this.shop_id = shop_id;
    }
    public String getShop_name() {
        return shop_name;
    }
    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
    public List<String> getSsid_list() {
        return ssid_list;
    }
    public void setSsid_list(List<String> ssid_list) {
        this.ssid_list = ssid_list;
    }
    public Object getProtocol_type() {
        return protocol_type;
    }
    public void setProtocol_type(Object protocol_type) {
        this.protocol_type = protocol_type;
    }
    public Object getBar_type() {
        return bar_type;
    }
    public void setBar_type(Object bar_type) {
        this.bar_type = bar_type;
    }
    public String getFinishpage_url() {
        return finishpage_url;
    }
    public void setFinishpage_url(String finishpage_url) {
        this.finishpage_url = finishpage_url;
    }
    public String getQrcode_url() {
        return qrcode_url;
    }
    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }
    public Object getTemplate_id() {
        return template_id;
    }
    public void setTemplate_id(Object template_id) {
        this.template_id = template_id;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public Object getStatis_time() {
        return statis_time;
    }
    public void setStatis_time(Object statis_time) {
        this.statis_time = statis_time;
    }
    public Object getTotal_user() {
        return total_user;
    }
    public void setTotal_user(Object total_user) {
        this.total_user = total_user;
    }
    public Object getHomepage_uv() {
        return homepage_uv;
    }
    public void setHomepage_uv(Object homepage_uv) {
        this.homepage_uv = homepage_uv;
    }
    public Object getNew_fans() {
        return new_fans;
    }
    public void setNew_fans(Object new_fans) {
        this.new_fans = new_fans;
    }
    public Object getTotal_fans() {
        return total_fans;
    }
    public void setTotal_fans(Object total_fans) {
        this.total_fans = total_fans;
    }
    public Object getWxconnect_user() {
        return wxconnect_user;
    }
    public void setWxconnect_user(Object wxconnect_user) {
        this.wxconnect_user = wxconnect_user;
    }
    public Object getConnect_msg_user() {
        return connect_msg_user;
    }
    public void setConnect_msg_user(Object connect_msg_user) {
        this.connect_msg_user = connect_msg_user;
    }
}
