/*
 * Wraps the WeChat card and coupon endpoints as methods that each follow one path. The method
 * looks up its endpoint URL in WechatConst by its own name, builds a JSON body and posts it
 * through WechatCommAPI.requestMethod. It then maps the JSON reply back to a bean. Bean arguments
 * are serialized with JSONObject.fromObject under WechatCommAPI.jsonFilter(), while scalar
 * arguments are spliced into hand-built JSON text with String.format. Every reply is parsed into
 * WechatCoupon, except in createCouponQRcode, which uses WechatCouponCardQRcodeReturn, and a
 * non-zero errcode becomes a WechatApiException carrying the code and errmsg. The class has no
 * fields, so its instances share no state and the calls need no set order.
 */
package com.norletro.api;

import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatCoupon;
import com.norletro.api.model.wechat.WechatCouponCardLandingpage;
import com.norletro.api.model.wechat.WechatCouponCardQRcode;
import com.norletro.api.model.wechat.WechatCouponCardQRcodeReturn;
import com.norletro.api.model.wechat.WechatCouponCardSend;

import net.sf.json.JSONObject;

/**
 * 微信卡券API
 * <li>每个接口的请求地址按方法名从WechatConst.GET_EMSP_COUPON_URL中取得</li>
 */
public class WechatCouponAPI {

	/**
	 * @description 创建卡券
	 * @param customCoupon
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon addCoupon(WechatCoupon customCoupon) throws WechatApiException {
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		// The URL above is keyed by getStackTrace()[1].getMethodName(), the name of the running
		// method, so renaming any method in this class changes the key it looks up. Moving the
		// lookup into a helper would also change the key, to the helper's name. The empty initial
		// value here is never read, because the next assignment replaces it with the serialized
		// argument.
		String requestData = "";
		/**拟定请求参数**/
		requestData = JSONObject.fromObject(customCoupon, WechatCommAPI.jsonFilter()).toString();
		/**发起请求**/
		requestData =  WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestData);
		/**获取响应并处理response*/
		customCoupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		// Only errcode 0 counts as success; a reply with errcode 1, for example, throws with the
		// code passed as the string "1" and the reply's errmsg.
		if(customCoupon.getErrcode()!=0){
			throw new WechatApiException(customCoupon.getErrcode()+"",customCoupon.getErrmsg());
		}
		// The returned object is the bean built from the reply by JSONObject.toBean. Only the
		// local parameter was reassigned, so the caller's customCoupon keeps the values it was
		// sent with.
		return customCoupon;

	}

	/**
	 * @description 查询卡券列表
	 * @param status_list 卡券状态，多个状态用逗号分隔
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon CouponList(int offset,int count,String status_list) throws WechatApiException {

		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/**拟定请求参数**/
		StringBuilder requestJSON = new StringBuilder();
		// The body is assembled by hand, so every field except the last must end in a comma;
		// status_list is appended last for that reason.
		requestJSON.append("{");
		// The ints are printed in decimal without quotes; offset 0 and count 10 give
		// "offset":0,"count":10,.
		requestJSON.append(String.format("\"offset\":%s,",offset));
		requestJSON.append(String.format("\"count\":%s,",count));
		/*只有一个状态时补一个逗号，再按逗号拆分*/
		status_list = status_list.indexOf(",") == -1 ? status_list+"," : status_list ;
		// String.split drops trailing empty strings, so "A," yields the single element A and "A,B"
		// yields A and B. Leading or inner empties are kept, so ",A" gives an empty first status
		// that is sent as "".
		String[] status = status_list.split(",");
		// The same variable is reused to collect the quoted items.
		status_list = "";
		for (int i = 0; i < status.length; i++) {
			// Each status is wrapped in quotes and followed by a comma, so A,B builds "A","B",
			// with a trailing comma. Statuses are not escaped, so they must not contain quotes or
			// backslashes.
			status_list = status_list+String.format("\"%s\",", status[i]);
		}
		/*去掉最后一个逗号*/
		status_list = status_list.substring(0, status_list.length()-1);
		// The substring step above removes the trailing comma and needs at least one item. An
		// empty status_list becomes "," and splits to no elements, so substring(0, -1) throws
		// StringIndexOutOfBoundsException; a null status_list throws NullPointerException earlier,
		// at indexOf. For "A,B" this line appends "status_list":["A","B"].
		requestJSON.append(String.format("\"status_list\":[%s]", status_list));
		// For offset 0, count 10 and status "A", the full body is
		// {"offset":0,"count":10,"status_list":["A"]}.
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		// Any failure in the reply surfaces only as this exception, so a normal return means
		// errcode was 0.
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 查询卡券详情
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findCoupon(String card_id) throws WechatApiException {
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());

		/*卡券ID*/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// card_id goes verbatim between quotes, so "abc" gives {"card_id":"abc"}. A null id
		// becomes the text null inside the quotes, because String.format prints null that way.
		requestJSON.append(String.format("\"card_id\":\"%s\"", card_id));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		// Same success rule as in the other methods: any errcode other than 0 throws before a bean
		// is returned.
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 修改库存
	 * @param card_id
	 * @param increase_stock_value
	 * @param reduce_stock_value
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon updateCouponStock(String card_id,int increase_stock_value,int reduce_stock_value) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*卡券ID*/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// The three fields must stay in this order, because only the last one is written without a
		// trailing comma.
		requestJSON.append(String.format("\"card_id\":\"%s\",", card_id));
		// For card_id "abc", increase 5 and reduce 0, the body is
		// {"card_id":"abc","increase_stock_value":5,"reduce_stock_value":0}. Nothing here checks
		// the sign of either value or requires one of them to be zero; both are sent as given.
		requestJSON.append(String.format("\"increase_stock_value\":%s,", increase_stock_value));
		requestJSON.append(String.format("\"reduce_stock_value\":%s", reduce_stock_value));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}

		// The reply bean is returned as parsed; no stock figure is computed locally.
		return coupon;
	}

	/**
	 * @description  更新卡券信息接口
	 * @param oldcoupon
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon updateCouponInfo(WechatCoupon oldcoupon) throws WechatApiException{
		// This method takes the bean route like addCoupon, so the body is whatever
		// JSONObject.fromObject produces for oldcoupon under the shared filter, not a hand-picked
		// set of keys.
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*拟定请求参数*/
		requestData = JSONObject.fromObject(oldcoupon, WechatCommAPI.jsonFilter()).toString();
		/*发起请求*/
		requestData  = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestData);
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}

		// The reply is a new bean; oldcoupon is not updated from it.
		return coupon;
	}

	/**
	 * @description 删除卡券接口
	 * <li> 当已经创建成功卡券，需要删除时，可进行删除</li>
	 * @param card_id
	 * @throws WechatApiException
	 */
	public WechatCoupon deleteCoupon(String card_id) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*卡券ID*/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// This body has the same shape as in findCoupon. Only the method name, and so the URL
		// taken from WechatConst, differs.
		requestJSON.append(String.format("\"card_id\":\"%s\"", card_id));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		// A rejected delete throws here instead of returning, so callers can treat a return as
		// errcode 0.
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 查询用户的卡券列表
	 * @param openid
	 * @param card_id
	 * @throws WechatApiException
	 */
	public WechatCoupon findUserCouponList(String openid,String card_id) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/**拟定请求参数**/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// The space after each colon is valid JSON. openid "u1" and card_id "c1" give {"openid":
		// "u1","card_id": "c1"}.
		requestJSON.append(String.format("\"openid\": \"%s\",", openid));
		requestJSON.append(String.format("\"card_id\": \"%s\"", card_id));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	/**
	 * @description 将code设置成失效
	 * @param code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon userCouponInvalid(String code) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/**拟定请求参数**/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// The code is inserted as a quoted string without escaping, the same way as card_id
		// elsewhere in this class.
		requestJSON.append(String.format("\"code\":\"%s\"", code));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 查询Code接口
	 * @param card_id
	 * @param code
	 * @param check_consume
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findUserCouponCodeStatus(String card_id,String code,Boolean check_consume) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/**拟定请求参数**/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		requestJSON.append(String.format("\"card_id\":\"%s\",", card_id));
		requestJSON.append(String.format("\"code\":\"%s\",", code));
		// check_consume is a boxed Boolean, so %s prints true or false. A null value prints the
		// bare word null, giving "check_consume":null instead of leaving the field out.
		requestJSON.append(String.format("\"check_consume\":%s", check_consume));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}



	/**
	 * @description 查询卡券统计数据
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findCouponStatisticsDataList(String begin_date,String end_date,int cond_source) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/**拟定请求参数**/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// Both dates are sent as the strings given; nothing here checks their format or that
		// begin_date comes before end_date.
		requestJSON.append(String.format("\"begin_date\":\"%s\",", begin_date));
		requestJSON.append(String.format("\"end_date\":\"%s\",", end_date));
		// cond_source is an int written without quotes, for example "cond_source":0, and is the
		// last field, so it has no trailing comma.
		requestJSON.append(String.format("\"cond_source\":%s", cond_source));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 查询单个卡券的统计数据
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon findCouponStatisticsDetailsDataList(String begin_date,String end_date,int cond_source,String card_id) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/**拟定请求参数**/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		requestJSON.append(String.format("\"begin_date\":\"%s\",", begin_date));
		requestJSON.append(String.format("\"end_date\":\"%s\",", end_date));
		// Unlike the method above, cond_source here ends in a comma because card_id follows it as
		// the final field.
		requestJSON.append(String.format("\"cond_source\":%s,", cond_source));
		requestJSON.append(String.format("\"card_id\":\"%s\"", card_id));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}
	/**
	 * @description 创建卡券二维码
	 * @param QRcodeObj
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponCardQRcodeReturn createCouponQRcode(WechatCouponCardQRcode QRcodeObj) throws WechatApiException{
		// This is the only method whose reply type is WechatCouponCardQRcodeReturn rather than
		// WechatCoupon.
		WechatCouponCardQRcodeReturn coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*拟定请求参数*/
		requestData = JSONObject.fromObject(QRcodeObj, WechatCommAPI.jsonFilter()).toString();
		/*发起请求*/
		requestData =  WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestData);
		/*获取响应并转化为对象*/
		coupon = (WechatCouponCardQRcodeReturn) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCouponCardQRcodeReturn.class);
		// The error check reads errcode and errmsg from WechatCouponCardQRcodeReturn, so that
		// class must carry those fields for failures to be detected.
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}


	/**
	 * @description 创建货架
	 * @param cardpage
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon createCouponLandingpage(WechatCouponCardLandingpage cardpage) throws WechatApiException{
		// The request uses the landing-page bean, but the reply is read into WechatCoupon.
		WechatCoupon coupon  = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*拟定请求参数*/
		requestData = JSONObject.fromObject(cardpage,WechatCommAPI.jsonFilter()).toString();
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestData);
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 自定义code卡券接口
	 * @param card_id
	 * @throws WechatApiException
	 */
	public WechatCoupon createCouponNewsCode(String card_id) throws WechatApiException{
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*拟定请求参数*/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// The body holds only card_id, in the same shape as findCoupon and deleteCoupon.
		requestJSON.append(String.format("\"card_id\":\"%s\"", card_id));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 发送个人卡券---发卡操作
	 * @param send
	 * @throws WechatApiException
	 */
	public WechatCoupon sendUserCoupon(WechatCouponCardSend send) throws WechatApiException{

		// The bean route is used: the WechatCouponCardSend argument is serialized as a whole under
		// the shared filter.
		WechatCoupon coupon = null;
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*拟定请求参数*/
		requestData = JSONObject.fromObject(send,WechatCommAPI.jsonFilter()).toString();
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestData);
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 群发卡券--发卡操作
	 * @param send
	 * @throws WechatApiException
	 */
	public WechatCoupon sendGroupCoupon(WechatCouponCardSend send) throws WechatApiException{
		/*提交信息*/
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*返回信息*/
		WechatCoupon coupon = null;
		/*拟定请求参数*/
		requestData = JSONObject.fromObject(send,WechatCommAPI.jsonFilter()).toString();
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestData);
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		// The body and parsing match sendUserCoupon exactly. The two calls differ only by method
		// name and so by the URL fetched from WechatConst.
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 解码加密的code
	 * @param encrypt_code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon decodingCouponCode(String encrypt_code) throws WechatApiException{
		/*提交信息*/
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*拟定返回内容*/
		WechatCoupon coupon = null;
		/*拟定请求参数*/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// This method does no decoding itself; it forwards encrypt_code unchanged inside quotes
		// and returns the parsed reply.
		requestJSON.append(String.format("\"encrypt_code\":\"%s\"", encrypt_code));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		return coupon;
	}

	/**
	 * @description 核销卡券--核销操作
	 * @param code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCoupon consumeCoupon(String code) throws WechatApiException{
		/*提交信息*/
		String requestData = "";
		/**拟定请求API**/
		String requestApi = WechatConst.GET_EMSP_COUPON_URL.URL.getValue(Thread.currentThread().getStackTrace()[1].getMethodName());
		/*返回信息*/
		WechatCoupon coupon = null;
		/*拟定请求参数*/
		StringBuilder requestJSON = new StringBuilder();
		requestJSON.append("{");
		// The code is sent alone, so the body for "123" is {"code":"123"}.
		requestJSON.append(String.format("\"code\":\"%s\"", code));
		requestJSON.append("}");
		/*发起请求*/
		requestData = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), requestApi, requestJSON.toString());
		/*获取响应并转化为对象*/
		coupon = (WechatCoupon) JSONObject.toBean(JSONObject.fromObject(requestData, WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if(coupon.getErrcode()!=0){
			throw new WechatApiException(coupon.getErrcode()+"",coupon.getErrmsg());
		}
		// Reaching this return means the reply's errcode was 0.
		return coupon;
	}

}
