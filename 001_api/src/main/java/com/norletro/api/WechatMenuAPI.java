/*
 * Wraps the menu calls of the remote service for one key. Each public method builds an endpoint
 * URL from the key and its own method name, POSTs a JSON body through WechatCommAPI.requestMethod,
 * and turns the JSON reply into a model bean with json-lib. A reply whose errcode is not 0 becomes
 * a WechatApiException carrying that code and errmsg, so callers only get back replies with
 * errcode 0. The key, set once in the constructor, is the only state the calls share.
 */
package com.norletro.api;

import com.norletro.api.constant.WechatConst;
import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatBaseModel;
import com.norletro.api.model.wechat.WechatMenuAdd;
import com.norletro.api.model.wechat.WechatMenuAddButton;
import com.norletro.api.model.wechat.WechatMenuFind;
import com.norletro.api.model.wechat.WechatMenuFindButton;
import com.norletro.api.model.wechat.WechatMenuFindSubButton;
import com.norletro.api.model.wechat.WechatMenuFindSubButtonList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 功能描述：微信菜单API
 * 
 */
public class WechatMenuAPI {

	/** The EMSP key of this object, sent in the URL of each of its calls. */
	private String key;

	public WechatMenuAPI(String emsp_key) {
		this.key = emsp_key;
	}
	
	/**********
	 * 功能：微信 添加菜单
	 * @param wechatmenuadd
	 * @return
	 * @throws WechatApiException
	 */
	public WechatMenuAdd addMenu(WechatMenuAdd wechatmenuadd)
			throws WechatApiException {
		// Stack frame 1 is the running method, so the name passed here is addMenu; renaming the
		// method changes the URL it builds.
		String url = WechatConst.GET_EMSP_MENU_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String jsonString = "";
		jsonString = JSONObject.fromObject(wechatmenuadd,WechatCommAPI.jsonFilter()).toString();
		// The model's nested list serializes under the key add_sub_button, and this renames it to
		// sub_button; the replace works on the whole text, so a name or url containing
		// add_sub_button is rewritten as well.
		jsonString = jsonString.replace("add_sub_button", "sub_button");
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsonString);
		// The parameter variable is reassigned to a new bean made from the reply, so the caller's
		// own object is left as it was.
		wechatmenuadd = (WechatMenuAdd) JSONObject.toBean(JSONObject
				.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatMenuAdd.class);
		if (wechatmenuadd.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(wechatmenuadd.getErrcode()),
					wechatmenuadd.getErrmsg());
		return wechatmenuadd;
	}
	
	/**********
	 * 功能：微信 查询菜单
	 * @return
	 * @throws WechatApiException
	 */
	public WechatMenuFind findMenu()
			throws  WechatApiException {
		WechatMenuFind findmenu=null;
		String url = WechatConst.GET_EMSP_MENU_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String jsonString = "";
		// The query needs no request data, so the body sent is the empty string.
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsonString);
		System.out.println(jsonString);
		// These entries give the element class for the nested button, sub_button and list arrays,
		// so each element is built as the named model class; the cast to WechatMenuFindButton in
		// main relies on this.
		Map<String,Class> classMap=new HashMap<String,Class>();
		classMap.put("button", WechatMenuFindButton.class);
		classMap.put("sub_button", WechatMenuFindSubButton.class);
		classMap.put("list", WechatMenuFindSubButtonList.class);
		findmenu=(WechatMenuFind) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatMenuFind.class,classMap);
		if (findmenu.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(findmenu.getErrcode()),
					findmenu.getErrmsg());
		return findmenu;
	}
	
	/**********
	 * 功能：微信 删除菜单
	 * @return
	 * @throws WechatApiException
	 */
	public WechatBaseModel delMenu()
			throws  WechatApiException {
		WechatBaseModel delmenu=null;
		String url = WechatConst.GET_EMSP_MENU_URL.URL.getValue(key, Thread.currentThread().getStackTrace()[1].getMethodName());
		String jsonString = "";
		jsonString = WechatCommAPI.requestMethod(WechatConst.GET_REQUEST_METHOD.HTTP_POST.getValue(), url, jsonString);
		System.out.println(jsonString);
		
		// The reply is read into a WechatMenuFind without a class map and handed back as its base
		// type; only errcode and errmsg are checked.
		delmenu=(WechatMenuFind) JSONObject.toBean(
				JSONObject.fromObject(jsonString,WechatCommAPI.jsonFilter()), WechatMenuFind.class);
		if (delmenu.getErrcode() != 0)
			throw new WechatApiException(String.valueOf(delmenu.getErrcode()),
					delmenu.getErrmsg());
		return delmenu;
	}
	
	public static void main(String[] args) throws WechatApiException {
		WechatMenuAPI api = new WechatMenuAPI("003");
	    // Throws IndexOutOfBoundsException if the current menu has no buttons.
	    WechatMenuFindButton btn=(WechatMenuFindButton) api.findMenu().getSelfmenu_info().getButton().get(0);
	    System.out.println(btn.getName());
	    
	    // Builds one view button holding one sub button, then sends it through addMenu.
	    WechatMenuAdd wechatmenuadd=new WechatMenuAdd();
	    WechatMenuAddButton button;
	    WechatMenuAddButton subbutton;
	    List<WechatMenuAddButton> buttons=new ArrayList<WechatMenuAddButton>();
	    List<WechatMenuAddButton> subbuttons=new ArrayList<WechatMenuAddButton>();
	    
	    button=new WechatMenuAddButton();
	    subbutton=new WechatMenuAddButton();
	    
	    button.setName("测试menu");
        button.setUrl("http://www.baidu.com");
        button.setType("view");
        
        subbutton.setName("测试menu");
        subbutton.setUrl("http://www.baidu.com");
        subbutton.setType("view");
	    
	    subbuttons.add(subbutton);
	    button.setAdd_sub_button(subbuttons);
	    buttons.add(button);

	    wechatmenuadd.setButton(buttons);
	    	    
		WechatMenuAdd menuadd=api.addMenu(wechatmenuadd);
		System.out.println(menuadd.getErrcode());
	}
}
