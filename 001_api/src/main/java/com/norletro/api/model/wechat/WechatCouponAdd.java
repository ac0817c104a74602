/*
 * Carries one card-create request for addCoupon as a flat bean whose field names are used as the
 * JSON keys. WechatCouponAPITest shows that only the fields that were set reach the body, in
 * alphabetical key order, so a field left null is not sent.
 */
package com.norletro.api.model.wechat;

import java.util.List;

/**
 * The flat create request; card_id is the reply's.
 */
public class WechatCouponAdd extends WechatBaseModel{
    private String logo_url;
    private String brand_name;
    private String title;
    private String type;
    private String color;
    private String service_phone;
    private String notice;
    private String description;
    /**
     * Integer rather than int, so these numbers can stay null; the test sets only quantity and
     * fixed_term, and the body holds just those two.
     */
    private Integer quantity;
    private Integer fixed_begin_term;
    private Integer fixed_term;
    private String default_detail;
    /**
     * Sent as a JSON array of strings, for example ["p1"] in the test.
     */
    private List<String> location_id_list;
    /**
     * Left null when the request is built, so it is not part of the test's body; after addCoupon
     * the result exposes the id from the reply, c1 in the test.
     */
    private String card_id;
    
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
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public String getService_phone() {
        return service_phone;
    }
    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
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
    public Integer getQuantity() {
        return quantity;
    }
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
    public Integer getFixed_begin_term() {
        return fixed_begin_term;
    }
    public void setFixed_begin_term(Integer fixed_begin_term) {
        this.fixed_begin_term = fixed_begin_term;
    }
    public Integer getFixed_term() {
        return fixed_term;
    }
    public void setFixed_term(Integer fixed_term) {
        this.fixed_term = fixed_term;
    }
    public String getDefault_detail() {
        return default_detail;
    }
    public void setDefault_detail(String default_detail) {
        this.default_detail = default_detail;
    }
    public List<String> getLocation_id_list() {
        return location_id_list;
    }
    public void setLocation_id_list(List<String> location_id_list) {
        this.location_id_list = location_id_list;
    }
    public String getCard_id() {
        return card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
}
