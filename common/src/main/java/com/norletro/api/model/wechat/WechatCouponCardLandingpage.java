/*
 * Request model for a WeChat card landing page: title, banner, share flag and scene, plus the
 * cards shown on the page as WechatCouponCardList entries. Samples fills in only page title P and
 * a single card c1.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatCouponCardLandingpage{
    private String banner;
    private String page_title;
    /**
     * Boxed Boolean, so it stays null rather than false when it is never set.
     */
    private Boolean can_share;
    private String scene;
    private List<WechatCouponCardList> card_list;
    
    public String getBanner() {
        return banner;
    }
    public void setBanner(String banner) {
        this.banner = banner;
    }
    public String getPage_title() {
        return page_title;
    }
    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }
    public Boolean getCan_share() {
        return can_share;
    }
    public void setCan_share(Boolean can_share) {
        this.can_share = can_share;
    }
    public String getScene() {
        return scene;
    }
    public void setScene(String scene) {
        this.scene = scene;
    }
    public List<WechatCouponCardList> getCard_list() {
        return card_list;
    }
    public void setCard_list(List<WechatCouponCardList> card_list) {
        this.card_list = card_list;
    }
}
