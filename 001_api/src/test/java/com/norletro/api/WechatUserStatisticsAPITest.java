/*
 * Checks that findUserData sends the begin and end dates and builds the reply's summary and
 * cumulate entries as their typed row classes.
 */
package com.norletro.api;

import static com.norletro.api.Samples.OK;
import static org.junit.Assert.assertEquals;

import com.norletro.api.model.wechat.WechatUserStatistics;
import com.norletro.api.model.wechat.WechatUserStatisticsCumulate;
import com.norletro.api.model.wechat.WechatUserStatisticsSummary;

import org.junit.Test;

public class WechatUserStatisticsAPITest {

	@Test
	public void userFiguresAreBuiltAsSummaryAndCumulateRows() throws Exception {
		// reply returns the server itself, so start and reply can be chained.
		FakeServer server = FakeServer.start().reply(OK + ",\"summary\":[{\"ref_date\":\"2017-04-03\",\"user_source\":0,"
				+ "\"new_user\":2,\"cancel_user\":1}],\"cumulate\":[{\"ref_date\":\"2017-04-03\",\"cumulate_user\":5}]}");
		WechatUserStatistics statistics = new WechatUserStatisticsAPI("k001").findUserData("2017-04-03", "2017-04-09");
		// The counts are held in Object fields; the assertions compare them with the plain ints 1
		// and 5.
		assertEquals(1, ((WechatUserStatisticsSummary) statistics.getSummary().get(0)).getCancel_user());
		assertEquals(5, ((WechatUserStatisticsCumulate) statistics.getCumulate().get(0)).getCumulate_user());
		server.expect("findUserData", "{\"begin_date\":\"2017-04-03\",\"end_date\":\"2017-04-09\"}");
	}
}
