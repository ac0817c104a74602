/*
 * Wraps a set of coupon calls, each sent as an HTTP POST to a URL that GET_EMSP_COUPON_URL.URL
 * builds from the stored key and the calling method's own name. Each method builds a JSON body in
 * one of two ways: it serializes a model object through JSONObject.fromObject with
 * WechatCommAPI.jsonFilter(), or it assembles the JSON text by hand, passing string values through
 * quote. It then posts the body with requestMethod and maps the reply onto a model bean with the
 * same filter. It throws WechatApiException whenever the reply's errcode is nonzero. The only
 * shared state is the key set in the constructor, which is never reassigned, so calls can be made
 * in any order.
 */
package com.norletro.api;

import static com.norletro.api.WechatCommAPI.requestMethod;
import static com.norletro.api.constant.WechatConst.GET_EMSP_COUPON_URL;
import static com.norletro.api.constant.WechatConst.GET_REQUEST_METHOD;

import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatCoupon;
import com.norletro.api.model.wechat.WechatCouponCardLandingpage;
import com.norletro.api.model.wechat.WechatCouponCardQRcode;
import com.norletro.api.model.wechat.WechatCouponCardQRcodeReturn;
import com.norletro.api.model.wechat.WechatCouponCardSend;

import net.sf.json.JSONObject;

/**
 * 微信卡卷接口
 */
public class WechatCouponAPI {

	/** The EMSP key of this object, sent in the URL of each of its calls. */
	private String key;

	/**
	 * @param KEY
	 * EMSP的KEY
	 */
	public WechatCouponAPI(String KEY){
		// The key is stored as given, with no null or blank check; every later URL lookup receives
		// it.
		this.key = KEY;
	}

	private static String quote(String value){
		// A null argument resolves to String.valueOf(Object), so it becomes the text null and is
		// sent as the quoted string "null", not as a JSON null.
		String s=String.valueOf(value);
		// The two extra slots hold the surrounding quotes; escapes only make the builder grow past
		// this starting size.
		StringBuilder out=new StringBuilder(s.length()+2);
		out.append('"');
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			if(c=='"'){
				out.append("\\\"");
			}else if(c=='\\'){
				out.append("\\\\");
			}else if(c<0x20){
				out.append(String.format("\\u%04x",(int)c));
			}else{
				out.append(c);
			}
		}
		out.append('"');
		return out.toString();
	}

	/**
	 * 创建卡券
	 * @param coupon
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon addCoupon(WechatCoupon coupon) throws WechatApiException{
		// Index 1 of the stack trace is the frame of this method, so getValue receives
		// "addCoupon"; renaming any public method here changes the name passed for its URL.
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String result="";
		// The outgoing body comes from the bean's properties as the shared filter allows, so
		// fields the filter drops never reach the request.
		JSONObject json = JSONObject.fromObject(coupon,WechatCommAPI.jsonFilter());
		result=json.toString();
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		// toBean builds a new WechatCoupon from the reply, and the parameter variable is
		// reassigned to it; the caller gets back this reply bean, not the object it passed in.
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		// A nonzero errcode turns into an exception carrying that code as text plus errmsg; only a
		// zero code returns normally.
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 查询卡券列表
	 * @param offset
	 * @param count
	 * @param status_list
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon CouponList(int offset,int count,String status_list) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		// Integers are written with %s, so they go out as bare JSON numbers, for example
		// "offset":0,.
		sb.append(String.format("\"offset\":%s,",offset));
		sb.append(String.format("\"count\":%s,",count));
		// A list without a comma gets one appended so the split below always works on a delimited
		// list. For example, "A" becomes "A," and splits to ["A"], while "A,B" is left as it is
		// and splits to ["A","B"].
		status_list=status_list.indexOf(",")!=-1?status_list:status_list+",";
		// String.split drops trailing empty strings, so "A,B," gives two elements, but an empty
		// middle item such as "A,,B" stays and is sent as "".
		String[] s=status_list.split(",");
		status_list="";
		for(int i=0;i<s.length;i++){
			// Each status is quoted on its own, so "A,B" builds "A","B", with a trailing comma
			// removed next.
			status_list+=quote(s[i])+",";
		}
		// Drops the final comma. If status_list was empty, "," splits to no elements, the string
		// stays empty, and substring(0, -1) throws StringIndexOutOfBoundsException; a null
		// status_list has already thrown at indexOf.
		status_list=status_list.substring(0, status_list.length()-1);
		// The joined, quoted items are placed inside brackets, so "A,B" is sent as
		// "status_list":["A","B"].
		sb.append(String.format("\"status_list\":[%s]",status_list));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	/**
	 * 查询卡券详情
	 * @param card_id
	 * @return
	 * @throws WechatApiException 
	 */
	public WechatCoupon findCoupon(String card_id) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		// card_id passes through quote, so a value containing quotes or backslashes cannot break
		// the JSON object.
		sb.append(String.format("\"card_id\":%s",quote(card_id)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	/**
	 * 修改卡券库存
	 * @param card_id
	 * @param increase_stock_value
	 * @param reduce_stock_value
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon updateCouponStock(String card_id,int increase_stock_value,int reduce_stock_value) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		sb.append(String.format("\"card_id\":%s,",quote(card_id)));
		// Both stock fields are always sent, and a zero in either is written as 0, not left out.
		sb.append(String.format("\"increase_stock_value\":%s,",increase_stock_value));
		sb.append(String.format("\"reduce_stock_value\":%s",reduce_stock_value));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 更改卡券信息
	 * @param coupon
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon updateCouponInfo(WechatCoupon coupon) throws WechatApiException{
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		// Serialized the same way as addCoupon; only the method name, and so the URL, differs.
		JSONObject json = JSONObject.fromObject(coupon,WechatCommAPI.jsonFilter());
		result=json.toString();
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 删除卡券
	 * @param card_id
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon deleteCoupon(String card_id) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		sb.append(String.format("\"card_id\":%s",quote(card_id)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 查询某个用户拥有卡券列表
	 * @param openid
	 * @param card_id
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findUserCouponList(String openid,String card_id) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		// The space after the colon is only whitespace inside the JSON text and does not change
		// the parsed value.
		sb.append(String.format("\"openid\": %s,",quote(openid)));
		sb.append(String.format("\"card_id\": %s",quote(card_id)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 将用户的某张指定卡券设置为失效券
	 * @param code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon userCouponInvalid(String code) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		sb.append(String.format("\"code\":%s",quote(code)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 查询卡券的code状态及相关信息
	 * @param card_id
	 * @param code
	 * @param check_consume
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findUserCouponCodeStatus(String card_id,String code,Boolean check_consume) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		sb.append(String.format("\"card_id\":%s,",quote(card_id)));
		sb.append(String.format("\"code\":%s,",quote(code)));
		// A Boolean formatted with %s gives the bare literal true or false; a null argument gives
		// the bare literal null.
		sb.append(String.format("\"check_consume\":%s",check_consume));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	/**
	 * 投放结果统计
	 * @param begin_date
	 * @param end_date
	 * @param cond_source
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findCouponStatisticsDataList(String begin_date,String end_date,int cond_source) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		sb.append(String.format("\"begin_date\":%s,",quote(begin_date)));
		sb.append(String.format("\"end_date\":%s,",quote(end_date)));
		// cond_source goes out as an unquoted integer, while both dates are quoted strings passed
		// unchanged.
		sb.append(String.format("\"cond_source\":%s",cond_source));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	/**
	 * 获取某一个优惠券的数据信息
	 * @param begin_date
	 * @param end_date
	 * @param cond_source
	 * @param card_id
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findCouponStatisticsDetailsDataList(String begin_date,String end_date,int cond_source,String card_id) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		// The dates are sent as given, with no format check before the request.
		sb.append(String.format("\"begin_date\":%s,",quote(begin_date)));
		sb.append(String.format("\"end_date\":%s,",quote(end_date)));
		sb.append(String.format("\"cond_source\":%s,",cond_source));
		// card_id is added last with no trailing comma, so the object closes cleanly after it.
		sb.append(String.format("\"card_id\":%s",quote(card_id)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 创建二维码 API
	 * @param qrcode
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponCardQRcodeReturn createCouponQRcode(WechatCouponCardQRcode qrcode) throws WechatApiException{
		WechatCouponCardQRcodeReturn coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		// The QR-code model is serialized with the same filter as the coupon models.
		JSONObject json = JSONObject.fromObject(qrcode,WechatCommAPI.jsonFilter());
		result=json.toString();
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		// The reply maps onto WechatCouponCardQRcodeReturn, not WechatCoupon; the errcode check
		// that follows relies on that class exposing getErrcode and getErrmsg.
		coupon=(WechatCouponCardQRcodeReturn)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCouponCardQRcodeReturn.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 创建货架接口
	 * @param landing
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon createCouponLandingpage(WechatCouponCardLandingpage landing) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		// The landing-page model is sent as the body, but the reply is still read as a
		// WechatCoupon.
		JSONObject json = JSONObject.fromObject(landing,WechatCommAPI.jsonFilter());
		result=json.toString();
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 创建卡券图文消息代码
	 * @param card_id
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon createCouponNewsCode(String card_id) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		// Same single-field body as findCoupon and deleteCoupon; the method name alone selects a
		// different URL.
		sb.append(String.format("\"card_id\":%s",quote(card_id)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 投放优惠券（单发）
	 * @param send
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon sendUserCoupon(WechatCouponCardSend send) throws WechatApiException{
		WechatCoupon coupon=null;
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		// sendUserCoupon and sendGroupCoupon build identical bodies from WechatCouponCardSend;
		// only the method name passed to getValue tells the two calls apart.
		JSONObject json = JSONObject.fromObject(send,WechatCommAPI.jsonFilter());
		result=json.toString();
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 投放优惠券（批量）
	 * @param send
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon sendGroupCoupon(WechatCouponCardSend send) throws WechatApiException{
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		WechatCoupon coupon=null;
		// The reply bean is declared after the URL here, but the order of these declarations has
		// no effect on the request.
		JSONObject json = JSONObject.fromObject(send,WechatCommAPI.jsonFilter());
		result=json.toString();
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, result);
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 解密code
	 * @param encrypt_code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon decodingCouponCode(String encrypt_code) throws WechatApiException{
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String result="";
		WechatCoupon coupon=null;
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		// The encrypted code is quoted before sending, so any quotes or control characters in it
		// are escaped, not copied raw.
		sb.append(String.format("\"encrypt_code\":%s",quote(encrypt_code)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	
	/**
	 * 核销Code码
	 * @param code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon consumeCoupon(String code) throws WechatApiException{
		String result="";
		String url=GET_EMSP_COUPON_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		WechatCoupon coupon=null;
		StringBuilder sb=new StringBuilder();
		/* request json */
		sb.append("{");
		// Only the code is sent, with no card_id, unlike findUserCouponCodeStatus, which sends
		// both.
		sb.append(String.format("\"code\":%s",quote(code)));
		sb.append("}");
		/* return json */
		result=requestMethod(GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb.toString());
		coupon=(WechatCoupon)JSONObject.toBean(JSONObject.fromObject(result,WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		// The returned bean is whatever the reply mapped to after a zero errcode; fields the reply
		// lacked keep the bean's defaults.
		return coupon;
	}
	
}
