package com.norrenia.usercenter.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fivehundredpx.android.blur.BlurringView;
import com.ds.http.utils.GsonUtils;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.BR;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.UcTestSupport;
import com.norrenia.usercenter.entity.CommonEventCount;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class UserCenterBindingsTest extends UcTestSupport {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    private View root;

    private TextView text(int parentId, int index) {
        return (TextView) ((ViewGroup) root.findViewById(parentId)).getChildAt(index);
    }

    private static Account.UserBean user(String json) {
        return GsonUtils.getObject(json, Account.UserBean.class);
    }

    @Test
    public void viewBindingsHoldTheirLayoutsViews() {
        PopContactInformationBinding pop = PopContactInformationBinding.inflate(inflater);
        assertEquals(R.id.phone_textV, pop.phoneTextV.getId());
        assertEquals(pop.getRoot(), pop.emailCopyBtn.getRootView());
        assertEquals(R.id.jbrx_textV, FragAboutInfoBinding.inflate(inflater).jbrxTextV.getId());
        ActivityUserHomeBinding home = ActivityUserHomeBinding.inflate(inflater);
        assertEquals(R.id.pager, home.pager.getId());
        assertTrue(home.roomHomeFilter instanceof BlurringView);
        try {
            PopContactInformationBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            throw new AssertionError();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.norrenia.core:id/call_imgV", e.getMessage());
        }
    }

    @Test
    public void mineBindingShowsTheUserAndRebindsOnlyWhatChanged() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        answer("GET /level.png", () -> new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        root = inflater.inflate(R.layout.mine_fragment, null);
        MineFragmentBindingImpl binding = new MineFragmentBindingImpl(null, root);
        assertTrue(binding.setVariable(BR.userInfo, user("{\"nickname\":\"小明\",\"fan_count\":12800,\"follow_count\":36,"
                + "\"favorite_count\":9,\"receive_agreeable_count\":421,\"user_level_icon_url\":\"" + server.url("/level.png") + "\"}")));
        binding.executePendingBindings();
        assertEquals("小明", text(R.id.mine_login_yes, 1).getText().toString());
        assertEquals("", text(R.id.mineLevel, 1).getText().toString());
        assertEquals("421", text(R.id.mineZan, 0).getText().toString());
        assertEquals("9", text(R.id.mineShoucang, 0).getText().toString());
        assertEquals("36", text(R.id.mineGuangzhu, 0).getText().toString());
        assertEquals("0", text(R.id.mineWenzheng, 0).getText().toString());
        assertEquals("1.3w", text(R.id.minefengsi, 0).getText().toString());
        ImageView icon = (ImageView) ((ViewGroup) root.findViewById(R.id.mineLevel)).getChildAt(0);
        waitUntil(() -> icon.getDrawable() != null);

        text(R.id.minefengsi, 0).setText("x");
        binding.setEventCount(GsonUtils.getObject("{\"event_count\":5}", CommonEventCount.class));
        binding.executePendingBindings();
        assertEquals("5", text(R.id.mineWenzheng, 0).getText().toString());
        assertEquals("x", text(R.id.minefengsi, 0).getText().toString());

        text(R.id.mineWenzheng, 0).setText("y");
        binding.setUserInfo(user("{\"fan_count\":3,\"user_level_name\":\"Lv3\"}"));
        binding.setR(null);
        binding.executePendingBindings();
        assertEquals("3", text(R.id.minefengsi, 0).getText().toString());
        assertEquals("Lv3", text(R.id.mineLevel, 1).getText().toString());
        assertEquals("y", text(R.id.mineWenzheng, 0).getText().toString());
        binding.setR(null);
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void baiyuBindingShowsTheUser() {
        root = inflater.inflate(R.layout.baiyu_mine_fragment, null);
        BaiyuMineFragmentBindingImpl binding = new BaiyuMineFragmentBindingImpl(null, root);
        binding.setUserInfo(user("{\"nickname\":\"小红\",\"fan_count\":7,\"follow_count\":6,\"user_level_name\":\"Lv1\"}"));
        binding.executePendingBindings();
        assertEquals("小红", text(R.id.mine_login_yes, 1).getText().toString());
        assertEquals("Lv1", text(R.id.mineLevel, 1).getText().toString());
        assertEquals("7", text(R.id.minefengsi, 0).getText().toString());
        binding.setR(null);
        assertFalse(binding.hasPendingBindings());
    }
}
