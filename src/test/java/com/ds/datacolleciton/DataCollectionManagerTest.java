/*
 * Checks how DataCollectionManager sends each event down two reporting paths. One path is checked
 * by counting request bodies that name the event. The other is checked by reading back the JSON it
 * logs under the tag KJSC. The first test covers the order of the two paths, the init flag and the
 * stored enable switch. The second drives NewScDataCollectionImpl directly. setUp clears the log
 * so that each test sees only its own entries.
 */
package com.ds.datacolleciton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ds.datacolleciton.constant.Constants;
import com.ds.datacolleciton.utils.MD5Util;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.home.HomeTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionManagerTest {
    private HomeTestSupport s;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        s = new HomeTestSupport();
        UrlConstant.moduleUrlInit(s.server.url("/").toString());
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    /** The properties of each event the KJSC stand-in wrote. */
    private static List<JSONObject> newReports() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        // Entries come back in log order, so index 0 is the first event written. A message that is
        // not a JSON object makes the constructor throw and fails the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KJSC")) out.add(new JSONObject(item.msg));
        return out;
    }

    @Test
    public void fansOutLegacyFirstThenNewOnlyForNewVersionAndUploadsOnlyWhileEnabled() throws Exception {
        SPUtils.put(SCDataCollectionImpl.KEY_ENABLE, true);
        // A one-element array lets the lambda write the value back. It stays -1 if no request was
        // ever made.
        int[] newReportsAtUpload = {-1};
        // Records how many KJSC entries exist when a request goes out. The 0 asserted below shows
        // that the legacy report left before the other path wrote anything.
        s.onRequest = () -> newReportsAtUpload[0] = ShadowLog.getLogsForTag("KJSC").size();
        DataCollectionManager.getInstance().init(app, true);
        DataCollectionManager.getDataCollection().startApp(7);
        assertEquals(1, s.count("\"event\":\"app_start\""));
        assertEquals("the legacy back end reports before the new one", 0, newReportsAtUpload[0]);
        JSONObject start = newReports().get(0);
        assertEquals("app_start_quit", start.getString("event"));
        // The uid is the MD5 text of the user id 7, cut to its first 31 characters. The second
        // test checks the same length.
        assertEquals(MD5Util.EncoderByMd5("7").substring(0, 31), start.getJSONObject("properties").getString("uid"));

        // After re-initialising with false, the logged report count stays at 1, while the stop
        // event is still uploaded once.
        DataCollectionManager.getInstance().init(app, false);
        DataCollectionManager.getDataCollection().stopApp(7);
        assertEquals(1, newReports().size());
        assertEquals(1, s.count("\"event\":\"app_stop\""));

        // With the stored switch off, a second stopApp leaves the upload count at 1.
        SPUtils.put(SCDataCollectionImpl.KEY_ENABLE, false);
        DataCollectionManager.getDataCollection().stopApp(7);
        assertEquals(1, s.count("\"event\":\"app_stop\""));
    }

    @Test
    public void newBackEndSwapsNewsAndChannelMapsShareTargetsAndSkipsVisitsWithoutStay() throws Exception {
        NewScDataCollectionImpl impl = new NewScDataCollectionImpl();
        impl.init(app);
        // The fifth argument is the stay in seconds. The 30 here puts start_time and end_time
        // 30,000 ms apart. The 0 in the next call drops that visit, which leaves two reports.
        impl.pageInfoVisit(Constants.SOURCE_Content_TYPE.CMS_News, 0, 5, "首页", 30, "", 1, "节目", Constants.STATUS.TRUE);
        impl.pageInfoVisit(Constants.SOURCE_Content_TYPE.Channel, 0, 5, "栏目", 0, "", 1, "节目", Constants.STATUS.TRUE);
        impl.share(Constants.SOURCE_Content_TYPE.Channel, 7, 5, "标题", Constants.SHARE.QQ);

        List<JSONObject> reports = newReports();
        assertEquals(2, reports.size());
        JSONObject visit = reports.get(0).getJSONObject("properties");
        assertEquals("app_browsing", reports.get(0).getString("event"));
        // The types come out swapped: a CMS_News visit is reported as Channel, and the Channel
        // share below is reported as CMS_News.
        assertEquals("Channel", visit.getString("ctype"));
        assertEquals("新闻详情页", visit.getString("page"));
        assertFalse(visit.has("uid"));
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        assertEquals(30_000, f.parse(visit.getString("end_time")).getTime() - f.parse(visit.getString("start_time")).getTime());

        JSONObject share = reports.get(1).getJSONObject("properties");
        assertEquals("CMS_News", share.getString("ctype"));
        // The QQ share target is reported as retweet 2.
        assertEquals(2, share.getInt("retweet"));
        assertEquals(31, share.getString("uid").length());
    }
}
