/*
 * Base info block of a WeChat store: names, address parts, phone, categories, coordinates and the
 * store's poi_id. Unlike the platform BranchInfo, the coordinates are Double and several fields
 * are boxed, so an unset value reads as null rather than 0 or false. Its poi_id is the value that
 * BranchInfo keeps in unique to link a branch to its store.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatStoreBase_info{
    private String business_name;
    private String branch_name;
    private String province;
    private String city;
    private String district;
    private String address;
    private String telephone;
    private List<String> categories;
    /**
     * Boxed Integer that is null when unset; no values are checked in this class.
     */
    private Integer offset_type;
    /**
     * Numeric coordinates, while BranchInfo stores them as strings, so copying between the two
     * needs a parse or a format.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Boxed Boolean, so it is null rather than false when unset.
     */
    private Boolean is_oversea;
    /**
     * poi_id also appears on WechatStore itself, so a store can carry its id at either level.
     */
    private String poi_id;
    
    public String getBusiness_name() {
        return business_name;
    }
    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }
    public String getBranch_name() {
        return branch_name;
    }
    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }
    public String getProvince() {
        return province;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getDistrict() {
        return district;
    }
    public void setDistrict(String district) {
        this.district = district;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getTelephone() {
        return telephone;
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public List<String> getCategories() {
        return categories;
    }
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }
    public Integer getOffset_type() {
        return offset_type;
    }
    public void setOffset_type(Integer offset_type) {
        this.offset_type = offset_type;
    }
    public Double getLongitude() {
        return longitude;
    }
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    public Double getLatitude() {
        return latitude;
    }
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    public Boolean getIs_oversea() {
        return is_oversea;
    }
    public void setIs_oversea(Boolean is_oversea) {
        this.is_oversea = is_oversea;
    }
    public String getPoi_id() {
        return poi_id;
    }
    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }
}
