/*
 * Platform model for one branch: its identity, contact details, coordinates, WiFi shop id and
 * stamps, with the server key inherited from BaseModel. Coordinates are kept as strings here,
 * while the WeChat store model uses Double, so values copied between the two have to be converted.
 */
package com.norletro.api.model.platform;

import java.util.List;

/**
 * divide "1" and unique (the poi_id) tie a branch to its Wechat store.
 */
public class BranchInfo extends BaseModel{
    private String id;
    private String name;
    private String address;
    private String description;
    private String tel;
    /**
     * Latitude and longitude are plain text, with no format or range check in this class.
     */
    private String latitude;
    private String longitude;
    private String divide;
    private String unique;
    /**
     * Primitive int, so an unset WiFi id reads as 0 rather than null.
     */
    private int wifiId;
    /**
     * Untyped Object entries, unlike the typed StampInfo list that BranchStampInfo holds.
     */
    private List<Object> stamps;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getTel() {
        return tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getDivide() {
        return divide;
    }
    public void setDivide(String divide) {
        this.divide = divide;
    }
    public String getUnique() {
        return unique;
    }
    public void setUnique(String unique) {
        this.unique = unique;
    }
    public int getWifiId() {
        return wifiId;
    }
    public void setWifiId(int wifiId) {
        this.wifiId = wifiId;
    }
    public List<Object> getStamps() {
        return stamps;
    }
    public void setStamps(List<Object> stamps) {
        this.stamps = stamps;
    }
}
