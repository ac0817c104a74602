/*
 * Holds one data object whose fields cover several coupon operations at once: a single card with
 * its card_id, lists of card ids and cards, a user's openid and card status, rows of card
 * statistics, a page id, a message id pair and a code. It adds nothing to WechatBaseModel beyond
 * these get/set pairs. Every field starts null and stays null unless set, so callers fill only the
 * fields their operation uses.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatCoupon extends WechatBaseModel {
    private String card_id;
    private WechatCouponCard card;
    /**
     * The list setters keep the caller's list itself, not a copy, so later changes to that list
     * show through the getter.
     */
    private List<String> card_id_list;
    /**
     * total_num, has_share_card, page_id, msg_data_id, msg_id and send_check are typed Object, so
     * their getters hand back whatever was set with no parsing, unlike the numeric getters in
     * WechatCouponCardGroupon.
     */
    private Object total_num;
    private List<WechatCouponCardList> card_list;
    private Object has_share_card;
    private String openid;
    /**
     * can_consume and user_card_status are plain Strings, and no value is checked or converted
     * here.
     */
    private String can_consume;
    private String user_card_status;
    private List<WechatCouponCardDataList> list;
    private Object page_id;
    private String url;
    private String content;
    private Object msg_data_id;
    private Object msg_id;
    private String code;
    private Object send_check;
    
    
    
    public Object getSend_check() {
        return send_check;
    }
    public void setSend_check(Object send_check) {
        this.send_check = send_check;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public Object getMsg_id() {
        return msg_id;
    }
    public void setMsg_id(Object msg_id) {
        this.msg_id = msg_id;
    }
    public Object getMsg_data_id() {
        return msg_data_id;
    }
    public void setMsg_data_id(Object msg_data_id) {
        this.msg_data_id = msg_data_id;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public Object getPage_id() {
        return page_id;
    }
    public void setPage_id(Object page_id) {
        this.page_id = page_id;
    }
    public List<WechatCouponCardDataList> getList() {
        return list;
    }
    public void setList(List<WechatCouponCardDataList> list) {
        this.list = list;
    }
    public String getUser_card_status() {
        return user_card_status;
    }
    public void setUser_card_status(String user_card_status) {
        this.user_card_status = user_card_status;
    }
    public String getCan_consume() {
        return can_consume;
    }
    public void setCan_consume(String can_consume) {
        this.can_consume = can_consume;
    }
    public String getOpenid() {
        return openid;
    }
    public void setOpenid(String openid) {
        this.openid = openid;
    }
    public Object getHas_share_card() {
        return has_share_card;
    }
    public void setHas_share_card(Object has_share_card) {
        this.has_share_card = has_share_card;
    }
    public List<WechatCouponCardList> getCard_list() {
        return card_list;
    }
    public void setCard_list(List<WechatCouponCardList> card_list) {
        this.card_list = card_list;
    }
    public List<String> getCard_id_list() {
        return card_id_list;
    }
    public void setCard_id_list(List<String> card_id_list) {
        this.card_id_list = card_id_list;
    }
    public Object getTotal_num() {
        return total_num;
    }
    public void setTotal_num(Object total_num) {
        this.total_num = total_num;
    }
    public String getCard_id() {
        return card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    /**
     * Returns the nested card as set, which may be null; that card's getCard_type yields
     * GENERAL_COUPON whatever the card holds.
     */
    public WechatCouponCard getCard() {
        return card;
    }
    public void setCard(WechatCouponCard card) {
        this.card = card;
    }
    
}
