/*
 * Wraps coupon calls to a remote card service behind one object per key. Each public method gets
 * its request URL from the stored key plus its own method name. It builds a JSON body either by
 * hand with String.format or by serializing a model bean through json-lib with
 * WechatCommAPI.jsonFilter(), and sends it as an HTTP POST through WechatCommAPI.requestMethod.
 * The reply text is parsed back into a model bean, and a nonzero errcode is raised as a
 * WechatApiException carrying that code as text plus the errmsg. The methods share only the key,
 * so calls need no particular order and one instance can serve any number of them.
 */
package com.norletro.api;

import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatBaseModel;
import com.norletro.api.model.wechat.WechatCoupon;
import com.norletro.api.model.wechat.WechatCouponAdd;
import com.norletro.api.model.wechat.WechatCouponCardIdList;
import com.norletro.api.model.wechat.WechatCouponCardLandingpage;
import com.norletro.api.model.wechat.WechatCouponCardQRcode;
import com.norletro.api.model.wechat.WechatCouponCardQRcodeReturn;
import com.norletro.api.model.wechat.WechatCouponCardSendFilter;
import com.norletro.api.model.wechat.WechatCouponCardSendcardId;
import com.norletro.api.model.wechat.WechatCouponFind;
import com.norletro.api.model.wechat.WechatCouponMod;
import com.norletro.api.model.wechat.WechatCouponStatistics;
import com.norletro.api.model.wechat.WechatCouponStatisticsList;
import com.norletro.api.model.wechat.WechatCouponUserCard;
import com.norletro.api.model.wechat.WechatCouponUserCardInfo;
import com.norletro.api.model.wechat.WechatCouponUserCodeStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 微信卡券接口
 * 
 */
public class WechatCouponAPI {
	/** The EMSP key of this object, sent in the URL of each of its calls. */
	private String key;

	/**
	 * The key is stored without any check, so a null or empty key is only noticed, if at all, when
	 * a later call passes it to the URL lookup.
	 */
	public WechatCouponAPI(String key) {
		this.key = key;
	}

	/**
	 * 创建卡券
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponAdd addCoupon(WechatCouponAdd coupon)
			throws WechatApiException {
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		String result = "";
		// The body is the whole coupon bean serialized through the shared filter, so the fields
		// sent are whatever json-lib reads from the bean's getters once that filter is applied;
		// the placeholder "" above is always overwritten.
		result = JSONObject.fromObject(coupon, WechatCommAPI.jsonFilter())
				.toString();

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,
				result);
		// The reply is parsed into a new WechatCouponAdd that replaces the local reference, so the
		// caller's argument is left as it was. The returned bean holds the service's fields, such
		// as the card_id that main reads.
		coupon = (WechatCouponAdd) JSONObject.toBean(
				JSONObject.fromObject(result, WechatCommAPI.jsonFilter()),
				WechatCouponAdd.class);
		// Every method here ends with this check: errcode 0 returns the parsed bean, and any other
		// value, say 123, throws a WechatApiException with code "123" and the reply's errmsg.
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 查询卡券列表
	 * 
	 * @param offset
	 * @param count
	 * @param status_list
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponCardIdList CouponList(int offset, int count,
			List<String> status_list) throws WechatApiException {
		WechatCouponCardIdList coupon = null;
		// Element 1 of the current thread's stack trace is this method, so the name "CouponList"
		// is what the URL lookup receives; renaming the method changes the URL it resolves.
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// The body is assembled by hand; offset 0, count 10 and status_list ["A","B"] give
		// {"offset":0,"count":10,"status_list":["A","B"]}, with both ints written as bare JSON
		// numbers.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// offset
		sb.append(String.format("\"offset\":%s,", offset));

		// count
		sb.append(String.format("\"count\":%s,", count));

		// status_list
		String statusValue = "";
		// Each status is wrapped in double quotes and a comma goes only between items, so an empty
		// list yields "status_list":[]. A null list throws NullPointerException at size() before
		// any request is made.
		for (int i = 0; i < status_list.size(); i++) {
			statusValue += String.format("\"%s\"", status_list.get(i));
			if ((i + 1) < status_list.size()) {
				statusValue += ",";
			}
		}

		sb.append(String.format("\"status_list\":[%s]", statusValue));

		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		// The raw reply is printed to standard output before parsing, as most methods below also
		// do.
		System.out.println(result);
		// No class map is passed here, so json-lib falls back to its default element type for any
		// array in the reply.
		coupon = (WechatCouponCardIdList) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCouponCardIdList.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 查看卡券详情
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponFind findCoupon(String card_id)
			throws WechatApiException {
		WechatCouponFind coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		// The body has a single field, and the card_id is placed between quotes exactly as given:
		// "c1" gives {"card_id":"c1"}.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// card_id
		sb.append(String.format("\"card_id\":\"%s\"", card_id));
		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		System.out.println(result);
		coupon = (WechatCouponFind) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCouponFind.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 修改卡券库存
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel updateCouponStock(String card_id,
			int increase_stock_value, int reduce_stock_value)
			throws WechatApiException {
		WechatBaseModel coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		// The two stock counts are written unquoted as JSON numbers, and both are always sent even
		// when zero: "c1", 5, 0 gives
		// {"card_id":"c1","increase_stock_value":5,"reduce_stock_value":0}.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// card_id
		sb.append(String.format("\"card_id\":\"%s\",", card_id));
		// increase_stock_value
		sb.append(String.format("\"increase_stock_value\":%s,",
				increase_stock_value));
		// reduce_stock_value
		sb.append(String.format("\"reduce_stock_value\":%s", reduce_stock_value));
		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		// Only errcode and errmsg are needed from this reply, so it is read into the base model.
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatBaseModel.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 更新卡券信息
	 * 
	 * @param coupon
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponMod updateCouponInfo(WechatCouponMod coupon)
			throws WechatApiException {
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// As in addCoupon, the whole WechatCouponMod is serialized with the shared filter. The
		// outgoing body and the reply are both printed.
		result = JSONObject.fromObject(coupon, WechatCommAPI.jsonFilter())
				.toString();
		System.out.println(result);
		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,
				result);
		System.out.println(result);
		// The parsed reply replaces the local reference to the argument; the caller's own
		// WechatCouponMod object is left as it was.
		coupon = (WechatCouponMod) JSONObject.toBean(
				JSONObject.fromObject(result, WechatCommAPI.jsonFilter()),
				WechatCouponMod.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 删除卡券
	 * 
	 * @param card_id
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel deleteCoupon(String card_id)
			throws WechatApiException {
		WechatBaseModel coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		// The body carries only the card_id, for example {"card_id":"c1"}; the reply is read as a
		// base model for the errcode check.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// card_id
		sb.append(String.format("\"card_id\":\"%s\"", card_id));
		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatBaseModel.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 获取用户已领取卡券接口
	 * 
	 * @param openid
	 * @param card_id
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponUserCard findUserCouponList(String openid,
			String card_id) throws WechatApiException {
		WechatCouponUserCard coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		StringBuilder sb = new StringBuilder();

		// Unlike the other hand-built bodies, a space follows each colon: openid "o1" and card_id
		// "c1" give {"openid": "o1","card_id": "c1"}.
		sb.append("{");
		// openid
		sb.append(String.format("\"openid\": \"%s\",", openid));
		// card_id
		sb.append(String.format("\"card_id\": \"%s\"", card_id));
		sb.append("}");
		// The class map tells json-lib to build each element of the card_list property as
		// WechatCouponUserCardInfo; without it the elements come back as json-lib's default
		// dynamic beans rather than that class.
		Map<String, Class> map = new HashMap<String, Class>();
		map.put("card_list", WechatCouponUserCardInfo.class);
		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		System.out.println(result);
		coupon = (WechatCouponUserCard) JSONObject.toBean(JSONObject.fromObject(
				result, WechatCommAPI.jsonFilter()),
				WechatCouponUserCard.class, map);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 将已经领取的code设置为无效
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel userCouponInvalid(String code)
			throws WechatApiException {
		WechatBaseModel coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		// The body names only the code, as {"code":"123"}, with no card_id alongside it.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// code
		sb.append(String.format("\"code\":\"%s\"", code));
		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		System.out.println(result);
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatBaseModel.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 查询code状态
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponUserCodeStatus findUserCouponCodeStatus(String card_id,
			String code) throws WechatApiException {
		WechatCouponUserCodeStatus coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		// The body always sends check_consume as false, because %s renders the boolean as the bare
		// word: "c1" and "123" give {"card_id":"c1","code":"123","check_consume":false}.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// card_id
		sb.append(String.format("\"card_id\":\"%s\",", card_id));
		// code
		sb.append(String.format("\"code\":\"%s\",", code));
		// check_consume
		sb.append(String.format("\"check_consume\":%s", false));

		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		System.out.println(result);
		coupon = (WechatCouponUserCodeStatus) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCouponUserCodeStatus.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 获取卡券统计数据
	 * 
	 * @param begin_date
	 * @param end_date
	 * @param cond_source
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponStatistics findCouponStatisticsDataList(
			String begin_date, String end_date, int cond_source)
			throws WechatApiException {
		WechatCouponStatistics coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// The date strings are quoted and passed through unchanged, while cond_source is an
		// unquoted number; "b", "e", 0 give {"begin_date":"b","end_date":"e","cond_source":0}.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// begin_date
		sb.append(String.format("\"begin_date\":\"%s\",", begin_date));

		// end_date
		sb.append(String.format("\"end_date\":\"%s\",", end_date));

		// cond_source
		sb.append(String.format("\"cond_source\":%s", cond_source));
		sb.append("}");
		// This call prints nothing; the reply goes straight to parsing.
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		// The map is built after the request here, which makes no difference because only toBean
		// reads it. It makes each element of the reply's list property a
		// WechatCouponStatisticsList.
		Map<String, Class> map = new HashMap<String, Class>();
		map.put("list", WechatCouponStatisticsList.class);
		coupon = (WechatCouponStatistics) JSONObject.toBean(JSONObject.fromObject(
				result, WechatCommAPI.jsonFilter()),
				WechatCouponStatistics.class, map);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 获取单张卡券统计数据
	 * 
	 * @param begin_date
	 * @param end_date
	 * @param cond_source
	 * @param card_id
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponStatistics findCouponStatisticsDetailsDataList(
			String begin_date, String end_date, int cond_source, String card_id)
			throws WechatApiException {
		WechatCouponStatistics coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// Same body as the summary call, except that the comma now follows cond_source so that
		// card_id can close the object:
		// {"begin_date":"b","end_date":"e","cond_source":0,"card_id":"c1"}.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// begin_date
		sb.append(String.format("\"begin_date\":\"%s\",", begin_date));

		// end_date
		sb.append(String.format("\"end_date\":\"%s\",", end_date));

		// cond_source
		sb.append(String.format("\"cond_source\":%s,", cond_source));

		// card_id
		sb.append(String.format("\"card_id\":\"%s\"", card_id));
		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());

		System.out.println(result);
		// Uses the same list mapping as findCouponStatisticsDataList, so both calls return the
		// same WechatCouponStatistics shape.
		Map<String, Class> map = new HashMap<String, Class>();
		map.put("list", WechatCouponStatisticsList.class);
		coupon = (WechatCouponStatistics) JSONObject.toBean(JSONObject.fromObject(
				result, WechatCommAPI.jsonFilter()),
				WechatCouponStatistics.class, map);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 创建卡券二维码
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatCouponCardQRcodeReturn createCouponQRcode(
			WechatCouponCardQRcode qrcode) throws WechatApiException {
		WechatCouponCardQRcodeReturn coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// The qrcode bean is serialized with the shared filter and printed before sending; the
		// reply is also printed.
		result = JSONObject.fromObject(qrcode, WechatCommAPI.jsonFilter())
				.toString();
		System.out.println(result);
		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,
				result);
		System.out.println(result);
		// The reply is parsed into WechatCouponCardQRcodeReturn, a different class from the
		// request bean.
		coupon = (WechatCouponCardQRcodeReturn) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCouponCardQRcodeReturn.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 创建卡券落地页
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel createCouponLandingpage(
			WechatCouponCardLandingpage landing) throws WechatApiException {
		WechatBaseModel coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// The landing page bean is sent whole, serialized through the shared filter like the other
		// model-based requests.
		result = JSONObject.fromObject(landing, WechatCommAPI.jsonFilter())
				.toString();

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,
				result);
		// The reply is built as a WechatCoupon bean but returned under the declared
		// WechatBaseModel type, so callers see errcode and errmsg unless they cast.
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 获取卡券图文消息内容
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel createCouponNewsCode(String card_id)
			throws WechatApiException {
		WechatBaseModel coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// The body carries only the card_id; the reply is printed and then built as a WechatCoupon
		// bean, like the landing page call.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// card_id
		sb.append(String.format("\"card_id\":\"%s\"", card_id));
		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		System.out.println(result);
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 通过API接口发送卡券给指定用户
	 * 
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel sendUserCoupon(WechatCouponCardSendcardId send)
			throws WechatApiException {
		WechatBaseModel coupon = null;
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		// The send bean is serialized whole; only the reply, not the request body, is printed
		// here.
		result = JSONObject.fromObject(send, WechatCommAPI.jsonFilter())
				.toString();

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,
				result);
		System.out.println(result);
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatBaseModel.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * Serializes the filter bean with the shared filter and POSTs it to the URL resolved for this
	 * method's name, printing both the body and the reply. It returns the parsed base model, or
	 * throws a WechatApiException on a nonzero errcode.
	 */
	public WechatBaseModel sendGroupCoupon(WechatCouponCardSendFilter send)
			throws WechatApiException {
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());

		WechatBaseModel coupon = null;
		result = JSONObject.fromObject(send, WechatCommAPI.jsonFilter())
				.toString();
		System.out.println(result);
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url,
				result);
		System.out.println(result);
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatBaseModel.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 微信卡券-解码CODE
	 * 
	 * @param encrypt_code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel decodingCouponCode(String encrypt_code)
			throws WechatApiException {
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		String result = "";
		WechatBaseModel coupon = null;
		// The body is {"encrypt_code":"..."} with the given value inserted unchanged between
		// quotes; nothing is printed for this call.
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// encrypt_code
		sb.append(String.format("\"encrypt_code\":\"%s\"", encrypt_code));
		sb.append("}");

		// 接口地址 请求方式 请求 JSON包
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		// As with the landing page call, the reply is built as WechatCoupon and exposed only as
		// WechatBaseModel.
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCoupon.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * 消耗卡券
	 * 
	 * @param code
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel consumeCoupon(String code) throws WechatApiException {
		String result = "";
		// 请求地址
		String url = WechatConst.GET_EMSP_COUPON_URL.URL
				.getValue(key, Thread.currentThread().getStackTrace()[1]
						.getMethodName());
		WechatBaseModel coupon = null;
		// The body names only the code, for example {"code":"123"}.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// code
		sb.append(String.format("\"code\":\"%s\"", code));
		sb.append("}");
		result = WechatCommAPI.requestMethod(
				WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, sb
						.toString());
		// The reply is built as WechatCouponUserCodeStatus, the same class
		// findUserCouponCodeStatus returns, but is exposed here only as WechatBaseModel.
		coupon = (WechatBaseModel) JSONObject.toBean(JSONObject.fromObject(result,
				WechatCommAPI.jsonFilter()), WechatCouponUserCodeStatus.class);
		if (coupon.getErrcode() != 0) {
			throw new WechatApiException(coupon.getErrcode() + "", coupon
					.getErrmsg());
		}
		return coupon;
	}

	/**
	 * Sample run: creates the API with key "001", fills a WechatCouponAdd, creates the coupon and
	 * prints the card_id it gets back. An error reply makes the WechatApiException leave main, so
	 * nothing is printed then.
	 */
	public static void main(String[] args) throws WechatApiException {
		WechatCouponAPI api = new WechatCouponAPI("001");
		WechatCouponAdd add = new WechatCouponAdd();
		add
				.setLogo_url("http://mmbiz.qpic.cn/mmbiz_jpg/uBHupcEW6ZTPBj4xlsl5iaM0pON5icOMDItoibLcJpfU0EdwHv7Wh1icicl83UEXJTCriaJWXuJ9wdVCGlQI4RODqsrQ/0");
		add.setBrand_name("쿠폰 테스트");
		add.setTitle("쿠폰 ");
		add.setType("DATE_TYPE_FIX_TERM");
		add.setColor("Color010");
		add.setService_phone("10000000000");
		add.setNotice("쿠폰 사용 알림");
		add.setDescription("쿠폰 사용 설명");
		// Quantity 99, fixed_begin_term 0 and fixed_term 30 go to the service as plain numbers
		// through the bean serialization in addCoupon.
		add.setQuantity(99);
		add.setFixed_begin_term(0);
		add.setFixed_term(30);
		add.setDefault_detail("100만원 할인.");

		// A single location id is sent; the list becomes a JSON array when addCoupon serializes
		// the bean.
		List<String> list = new ArrayList<String>();
		list.add("470413392");

		add.setLocation_id_list(list);

		// getCard_id is read from the bean returned by addCoupon, which exists only when errcode
		// was 0.
		System.out.println("쿠폰 입니다 ." + api.addCoupon(add).getCard_id());
	}
}
