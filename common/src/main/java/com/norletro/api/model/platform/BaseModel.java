package com.norletro.api.model.platform;

/**
 * Every platform request carries the server key.
 */
public class BaseModel{
    private String key;
    
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
}
