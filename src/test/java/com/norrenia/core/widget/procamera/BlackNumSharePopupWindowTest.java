package com.norrenia.core.widget.procamera;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.norrenia.core.R;
import com.norrenia.core.WebTestSupport;
import com.norrenia.thirdloginandshare.share.ShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlackNumSharePopupWindowTest {

    static class Report {
        String type = "cms_content";
        long id = 7;
    }

    private static boolean shown(BlackNumSharePopupWindow pop, int id) {
        return pop.getContentView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void longFormItemsCallbacksAndReport() throws Exception {
        WebTestSupport support = new WebTestSupport();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        BlackNumSharePopupWindow pop = new BlackNumSharePopupWindow(activity, true, "标题", "", 1700000000L, 7,
                new Report(), new ShareContent(), null);
        assertFalse(shown(pop, R.id.share_platforms));
        pop.showShareLayout();
        pop.setDeleteVisible(false);
        assertTrue(shown(pop, R.id.share_platforms) && shown(pop, R.id.share_poster) && shown(pop, R.id.share_report));
        assertFalse(shown(pop, R.id.share_delete) || shown(pop, R.id.share_refresh) || shown(pop, R.id.share_font));

        int[] calls = {0, 0};
        pop.setOnRefreshClickListenter(() -> calls[0]++);
        pop.setOnFrontBottonClickListenter(() -> calls[1]++);
        pop.show(anchor);
        pop.getContentView().findViewById(R.id.share_refresh).performClick();
        assertFalse(pop.isShowing());
        pop.getContentView().findViewById(R.id.share_font).performClick();
        assertArrayEquals(new int[]{1, 1}, calls);

        pop.getContentView().findViewById(R.id.share_report).performClick();
        assertEquals("{\"type\":\"cms_content\",\"id\":7}", support.takeRequest("/report/content").getBody().readUtf8());
        support.close();

        BlackNumSharePopupWindow shortForm = new BlackNumSharePopupWindow(activity, null, new ShareContent(), null);
        assertFalse(shown(shortForm, R.id.share_poster) || shown(shortForm, R.id.share_report));
    }
}
