/*
 * Stores the body of one card: advanced and base info, deal and default details, a gift text and
 * three numbers whose getters convert the stored value to an Integer on each read.
 */
package com.norletro.api.model.wechat;

/**
 * Shared shape for the per-type card bodies in WechatCouponCard.
 */
public class WechatCouponCardGroupon{
    private Object advanced_info;
    private WechatCouponCardGrouponBaseInfo base_info;
    private String deal_detail;
    private String default_detail;
    private Object reduce_cost;
    private Object least_cost;
    /**
     * gift and the two detail fields are plain Strings with no conversion.
     */
    private String gift;
    private Object discount;
    
    
    public Object getAdvanced_info() {
        return advanced_info;
    }
    public void setAdvanced_info(Object advanced_info) {
        this.advanced_info = advanced_info;
    }
    /**
     * Converts by way of text: the stored value is joined to an empty string and parsed, so 8 or
     * "8" gives 8, while 8.5 becomes "8.5" and throws NumberFormatException; null stays null.
     */
    public Object getDiscount() {
        return discount==null?null:Integer.parseInt(discount+"");
    }
    public void setDiscount(Object discount) {
        this.discount = discount;
    }
    public String getGift() {
        return gift;
    }
    public void setGift(String gift) {
        this.gift = gift;
    }
    public String getDefault_detail() {
        return default_detail;
    }
    public void setDefault_detail(String default_detail) {
        this.default_detail = default_detail;
    }
    public Object getLeast_cost() {
        return least_cost==null?null:Integer.parseInt(least_cost+"");
    }
    /**
     * Takes an Integer though the field is Object, so getLeast_cost parses a value that is already
     * whole; the same holds for setReduce_cost.
     */
    public void setLeast_cost(Integer least_cost) {
        this.least_cost = least_cost;
    }
    public Object getReduce_cost() {
        return reduce_cost==null?null:Integer.parseInt(reduce_cost+"");
    }
    public void setReduce_cost(Integer reduce_cost) {
        this.reduce_cost = reduce_cost;
    }
    public String getDeal_detail() {
        return deal_detail;
    }
    public void setDeal_detail(String deal_detail) {
        this.deal_detail = deal_detail;
    }
    public WechatCouponCardGrouponBaseInfo getBase_info() {
        return base_info;
    }
    public void setBase_info(WechatCouponCardGrouponBaseInfo base_info) {
        this.base_info = base_info;
    }
}
