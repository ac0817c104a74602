/*
 * One summary row of findUserData, keyed by its ref_date string. The three counts are Object
 * rather than a number type, so they hold whatever the reply carried; in the test user_source is
 * 0, new_user 2 and cancel_user 1, and callers compare or cast them.
 */
package com.norletro.api.model.wechat;

public class WechatUserStatisticsSummary{
    private String ref_date;
    private Object user_source;
    private Object new_user;
    private Object cancel_user;
    
    public String getRef_date() {
        return ref_date;
    }
    public void setRef_date(String ref_date) {
        this.ref_date = ref_date;
    }
    public Object getUser_source() {
        return user_source;
    }
    public void setUser_source(Object user_source) {
        this.user_source = user_source;
    }
    public Object getNew_user() {
        return new_user;
    }
    public void setNew_user(Object new_user) {
        this.new_user = new_user;
    }
    public Object getCancel_user() {
        return cancel_user;
    }
    public void setCancel_user(Object cancel_user) {
        this.cancel_user = cancel_user;
    }
}
