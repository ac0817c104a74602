package com.norletro.api.model.wechat;

import java.util.List;

/**
 * statisticsdata holds the rows of a statistics reply, whose array-valued data is renamed before binding.
 */
public class WechatWifi extends WechatBaseModel{
    private WechatWifiData data;
    private List<Object> statisticsdata;
    
    public WechatWifiData getData() {
        return data;
    }
    public void setData(WechatWifiData data) {
        this.data = data;
    }
    public List<Object> getStatisticsdata() {
        return statisticsdata;
    }
    public void setStatisticsdata(List<Object> statisticsdata) {
        this.statisticsdata = statisticsdata;
    }
}
