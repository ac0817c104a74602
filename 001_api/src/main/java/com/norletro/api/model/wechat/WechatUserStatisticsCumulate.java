/*
 * One cumulate row of findUserData: ref_date keeps the reply's date string, and cumulate_user is
 * an Object, which holds the number 5 in the test.
 */
package com.norletro.api.model.wechat;

public class WechatUserStatisticsCumulate{
    private String ref_date;
    private Object cumulate_user;
    
    public String getRef_date() {
        return ref_date;
    }
    public void setRef_date(String ref_date) {
        this.ref_date = ref_date;
    }
    public Object getCumulate_user() {
        return cumulate_user;
    }
    public void setCumulate_user(Object cumulate_user) {
        this.cumulate_user = cumulate_user;
    }
}
