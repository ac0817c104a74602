/*
 * Holds a quantity, an int that starts at 0, and a total_quantity whose getter parses the stored
 * value as text into an Integer, keeping null as null.
 */
package com.norletro.api.model.wechat;

public class WechatCouponCardGrouponBaseInfoSku{
    private int quantity;
    private Object total_quantity;
    
    
    
    public Object getTotal_quantity() {
        return total_quantity==null?null:Integer.parseInt(total_quantity+"");
    }
    public void setTotal_quantity(Object total_quantity) {
        this.total_quantity = total_quantity;
    }
    public int getQuantity() {
        return quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    
}
