/*
 * Checks WechatMenuAPI's create, read and delete calls and its error handling against FakeServer,
 * with replies queued in call order.
 */
package com.norletro.api;

import static com.norletro.api.Samples.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norletro.api.exception.WechatApiException;
import com.norletro.api.model.wechat.WechatMenuAdd;
import com.norletro.api.model.wechat.WechatMenuAddButton;
import com.norletro.api.model.wechat.WechatMenuFind;
import com.norletro.api.model.wechat.WechatMenuFindButton;
import com.norletro.api.model.wechat.WechatMenuFindSubButtonList;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class WechatMenuAPITest {

	private FakeServer server;
	private WechatMenuAPI api;

	@Before
	public void setUp() throws Exception {
		server = FakeServer.start();
		api = new WechatMenuAPI("k001");
	}

	@Test
	public void menuIsCreatedWithSubButtonsReadAndDeleted() throws Exception {
		server.reply(OK + "}", OK + ",\"is_menu_open\":1,\"selfmenu_info\":{\"button\":[{\"name\":\"M\","
				+ "\"sub_button\":{\"list\":[{\"name\":\"S\",\"type\":\"view\",\"url\":\"u\"}]}}]}}", OK + "}");
		WechatMenuAddButton sub = new WechatMenuAddButton();
		sub.setName("S");
		sub.setType("view");
		sub.setUrl("u");
		WechatMenuAddButton button = new WechatMenuAddButton();
		button.setName("M");
		button.setAdd_sub_button(Arrays.asList(sub));
		WechatMenuAdd menu = new WechatMenuAdd();
		menu.setButton(Arrays.asList(button));
		api.addMenu(menu);
		// expect returns the checked request, whose path is the menu endpoint built from
		// WechatConst. The body puts sub_button before name and leaves out the top button's unset
		// type and url.
		assertEquals("/emsp/wechat/EMSP_WECHAT_MENU", server.expect("addMenu",
				"{\"button\":[{\"sub_button\":[{\"name\":\"S\",\"type\":\"view\",\"url\":\"u\"}],\"name\":\"M\"}]}").path);

		WechatMenuFind found = api.findMenu();
		// Entries of selfmenu_info's button list are built as WechatMenuFindButton and must be
		// cast.
		WechatMenuFindButton first = (WechatMenuFindButton) found.getSelfmenu_info().getButton().get(0);
		assertEquals("M", first.getName());
		assertEquals("u", ((WechatMenuFindSubButtonList) first.getSub_button().getList().get(0)).getUrl());
		// findMenu and delMenu both send an empty body.
		server.expect("findMenu", "");

		api.delMenu();
		server.expect("delMenu", "");
	}

	@Test
	public void nonZeroErrcodeThrowsWithCodeAndMessage() throws Exception {
		server.reply("{\"errcode\":46003,\"errmsg\":\"menu no exist\"}");
		try {
			api.delMenu();
			// Reached only if delMenu returns instead of throwing.
			fail();
		} catch (WechatApiException e) {
			// The numeric errcode 46003 becomes the string code "46003", and errmsg becomes the
			// exception message.
			assertEquals("46003", e.getCode());
			assertEquals("menu no exist", e.getMessage());
		}
	}
}
