/*
 * Fetches user gain and loss figures for a date range. findUserData POSTs the two dates as a JSON
 * body to a URL built from the key and its own method name, then maps the reply into a
 * WechatUserStatistics bean. A reply whose errcode is not 0 becomes a WechatApiException with that
 * code and errmsg.
 */
package com.norletro.api;

import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatUserStatistics;
import com.norletro.api.model.wechat.WechatUserStatisticsCumulate;
import com.norletro.api.model.wechat.WechatUserStatisticsSummary;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/*********
 * 功能描述：微信用户数据统计 api
 * 
 * findUserData 获取用户增减数据
 * 
 ***/
public class WechatUserStatisticsAPI {

	/** The EMSP key of this object, sent in the URL of each of its calls. */
	private String key;

	public WechatUserStatisticsAPI(String emsp_key) {
		this.key = emsp_key;
	}

	/************
	 * 功能： 微信 获取用户增减数据
	 * @param begin_date
	 * @param end_date
	 * @return
	 * @throws WechatApiException
	 */
	public WechatUserStatistics findUserData(String begin_date,String end_date) throws WechatApiException {
		WechatUserStatistics userdata = null;
		String jsonString = "";
		// Stack frame 1 is the running method, so the name passed is findUserData; renaming the
		// method changes the URL.
		String url = WechatConst.GET_EMSP_DATA_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		// The dates are put between quotes as given, with no escaping or format check, e.g. d1 and
		// d2 give {"begin_date":"d1","end_date":"d2"}.
		StringBuilder jsbuilder = new StringBuilder();
		jsbuilder.append("{");
		jsbuilder.append(String.format("\"begin_date\":\"%s\",",begin_date));
		jsbuilder.append(String.format("\"end_date\":\"%s\"",end_date));
		jsbuilder.append("}");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsbuilder.toString());
		System.out.println(jsonString);
		// The cumulate and summary arrays are given their model classes so their list elements can
		// be cast, as main does.
		Map<String,Class> classMap=new HashMap<String,Class>();
		classMap.put("cumulate", WechatUserStatisticsCumulate.class);
		classMap.put("summary", WechatUserStatisticsSummary.class);
		userdata = (WechatUserStatistics) JSONObject.toBean(JSONObject
				.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatUserStatistics.class,classMap);
		if (userdata.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(userdata.getErrcode()),
					userdata.getErrmsg());
		return userdata;
	}
	
	public static void main(String[] args) throws WechatApiException{
		WechatUserStatisticsAPI api = new WechatUserStatisticsAPI("001");
		WechatUserStatistics stat=api.findUserData("2017-04-03", "2017-04-09");
		// Throws IndexOutOfBoundsException if the reply holds no summary rows.
		WechatUserStatisticsSummary summary = (WechatUserStatisticsSummary) stat.getSummary().get(0);
		System.out.println(summary.getCancel_user());
	}
}
