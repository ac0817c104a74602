/*
 * findUserData's reply: two row lists typed as Object, whose entries are built as
 * WechatUserStatisticsSummary and WechatUserStatisticsCumulate, so readers cast each element.
 */
package com.norletro.api.model.wechat;

import java.util.List;

public class WechatUserStatistics extends WechatBaseModel{
    private List<Object> summary;
    private List<Object> cumulate;
    
    public List<Object> getSummary() {
        return summary;
    }
    public void setSummary(List<Object> summary) {
        this.summary = summary;
    }
    public List<Object> getCumulate() {
        return cumulate;
    }
    public void setCumulate(List<Object> cumulate) {
        this.cumulate = cumulate;
    }
}
