/*
 * Advanced part of a coupon card, holding only a list of business service strings under WeChat's
 * own key name.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatCouponCardGrouponadvanced_info{
    private List<String> business_service;
    
    public List<String> getBusiness_service() {
        return business_service;
    }
    public void setBusiness_service(List<String> business_service) {
        this.business_service = business_service;
    }
}
