/*
 * Base part of a WeChat coupon card: the display fields shown on the card, its stock through the
 * nested sku, and the locations where it applies. Field names keep WeChat's snake_case, so each
 * one maps directly onto its JSON key. Samples builds one with only title T and a sku of quantity
 * 5 and leaves every other field null.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatCouponCardGrouponBaseInfo{
    private String logo_url;
    private String brand_name;
    private String title;
    private String color;
    private String notice;
    private String description;
    private String service_phone;
    /**
     * Stock settings; the Samples coupon sets quantity 5 here.
     */
    private WechatCouponCardGrouponBaseInfoSku sku;
    /**
     * Location ids as strings; left null in the Samples coupon.
     */
    private List<String> location_id_list;
    
    public String getLogo_url() {
        return logo_url;
    }
    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
    public String getBrand_name() {
        return brand_name;
    }
    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getNotice() {
        return notice;
    }
    public void setNotice(String notice) {
        this.notice = notice;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getService_phone() {
        return service_phone;
    }
    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }
    public WechatCouponCardGrouponBaseInfoSku getSku() {
        return sku;
    }
    public void setSku(WechatCouponCardGrouponBaseInfoSku sku) {
        this.sku = sku;
    }
    public List<String> getLocation_id_list() {
        return location_id_list;
    }
    public void setLocation_id_list(List<String> location_id_list) {
        this.location_id_list = location_id_list;
    }
}
