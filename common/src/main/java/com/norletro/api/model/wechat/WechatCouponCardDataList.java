/*
 * Holds one row of card statistics: a ref_date string, a card_id, card_type and is_pay, then
 * paired count and user figures for viewing, receiving, verifying, giving and expiring. The view,
 * receive and verify pairs repeat for friends, followed by a verify_noself pair and isfriendscard.
 * Each field is only stored and returned by its get/set pair and none is computed from another, so
 * adding a field needs only the field and its two accessors.
 */
package com.norletro.api.model.wechat;

public class WechatCouponCardDataList{
    /**
     * Kept as a String with no date parsing, so any format a caller sets is returned unchanged.
     */
    private String ref_date;
    private String card_id;
    private Object card_type;
    private Object is_pay;
    /**
     * Every figure from here on is typed Object, so an Integer, Long or String set here comes back
     * as the same type; nothing converts it, checks for negatives or checks that a _cnt is at
     * least its _user.
     */
    private Object view_cnt;
    private Object view_user;
    private Object receive_cnt;
    private Object receive_user;
    private Object verify_cnt;
    private Object verify_user;
    private Object given_cnt;
    private Object given_user;
    private Object expire_cnt;
    private Object expire_user;
    /**
     * The friends_ fields repeat the view, receive and verify pairs under their own prefix; they
     * are stored apart from the pairs above, and nothing sums or compares the two sets.
     */
    private Object view_friends_cnt;
    private Object view_friends_user;
    private Object receive_friends_cnt;
    private Object receive_friends_user;
    private Object verify_friends_cnt;
    private Object verify_friends_user;
    private Object verify_noself_cnt;
    private Object verify_noself_user;
    /**
     * Also Object, so a Boolean, a number or a String flag each pass through exactly as set.
     */
    private Object isfriendscard;
    
    
    
    /**
     * The verify_noself accessors come first in the class but behave like the rest: they return
     * the stored value, which is null until set.
     */
    public Object getVerify_noself_cnt() {
        return verify_noself_cnt;
    }
    public void setVerify_noself_cnt(Object verify_noself_cnt) {
        this.verify_noself_cnt = verify_noself_cnt;
    }
    public Object getVerify_noself_user() {
        return verify_noself_user;
    }
    public void setVerify_noself_user(Object verify_noself_user) {
        this.verify_noself_user = verify_noself_user;
    }
    public String getRef_date() {
        return ref_date;
    }
    public void setRef_date(String ref_date) {
        this.ref_date = ref_date;
    }
    public String getCard_id() {
        return card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    /**
     * card_type is Object here, while WechatCouponCard.getCard_type returns a String constant, so
     * the two are not tied together.
     */
    public Object getCard_type() {
        return card_type;
    }
    public void setCard_type(Object card_type) {
        this.card_type = card_type;
    }
    public Object getIs_pay() {
        return is_pay;
    }
    public void setIs_pay(Object is_pay) {
        this.is_pay = is_pay;
    }
    public Object getView_cnt() {
        return view_cnt;
    }
    public void setView_cnt(Object view_cnt) {
        this.view_cnt = view_cnt;
    }
    public Object getView_user() {
        return view_user;
    }
    public void setView_user(Object view_user) {
        this.view_user = view_user;
    }
    public Object getReceive_cnt() {
        return receive_cnt;
    }
    public void setReceive_cnt(Object receive_cnt) {
        this.receive_cnt = receive_cnt;
    }
    public Object getReceive_user() {
        return receive_user;
    }
    public void setReceive_user(Object receive_user) {
        this.receive_user = receive_user;
    }
    public Object getVerify_cnt() {
        return verify_cnt;
    }
    public void setVerify_cnt(Object verify_cnt) {
        this.verify_cnt = verify_cnt;
    }
    public Object getVerify_user() {
        return verify_user;
    }
    public void setVerify_user(Object verify_user) {
        this.verify_user = verify_user;
    }
    public Object getGiven_cnt() {
        return given_cnt;
    }
    public void setGiven_cnt(Object given_cnt) {
        this.given_cnt = given_cnt;
    }
    public Object getGiven_user() {
        return given_user;
    }
    public void setGiven_user(Object given_user) {
        this.given_user = given_user;
    }
    public Object getExpire_cnt() {
        return expire_cnt;
    }
    public void setExpire_cnt(Object expire_cnt) {
        this.expire_cnt = expire_cnt;
    }
    public Object getExpire_user() {
        return expire_user;
    }
    public void setExpire_user(Object expire_user) {
        this.expire_user = expire_user;
    }
    public Object getView_friends_cnt() {
        return view_friends_cnt;
    }
    public void setView_friends_cnt(Object view_friends_cnt) {
        this.view_friends_cnt = view_friends_cnt;
    }
    public Object getView_friends_user() {
        return view_friends_user;
    }
    public void setView_friends_user(Object view_friends_user) {
        this.view_friends_user = view_friends_user;
    }
    public Object getReceive_friends_cnt() {
        return receive_friends_cnt;
    }
    public void setReceive_friends_cnt(Object receive_friends_cnt) {
        this.receive_friends_cnt = receive_friends_cnt;
    }
    public Object getReceive_friends_user() {
        return receive_friends_user;
    }
    public void setReceive_friends_user(Object receive_friends_user) {
        this.receive_friends_user = receive_friends_user;
    }
    public Object getVerify_friends_cnt() {
        return verify_friends_cnt;
    }
    public void setVerify_friends_cnt(Object verify_friends_cnt) {
        this.verify_friends_cnt = verify_friends_cnt;
    }
    public Object getVerify_friends_user() {
        return verify_friends_user;
    }
    public void setVerify_friends_user(Object verify_friends_user) {
        this.verify_friends_user = verify_friends_user;
    }
    /**
     * Returns the flag exactly as stored, or null when unset, so callers must check its type
     * before testing it.
     */
    public Object getIsfriendscard() {
        return isfriendscard;
    }
    public void setIsfriendscard(Object isfriendscard) {
        this.isfriendscard = isfriendscard;
    }
    
}
