/*
 * Robolectric tests of `MainLiveShopFragment` against the mock backend from `LiveShopTestBase`.
 * Each test puts answers keyed by list type, page or site into the base class's map. It then opens
 * the screen in `ContainerActivity` or `MainTabActivity` and waits for the view model's loading
 * flag to clear. It finds the RecyclerViews by walking the view tree. The tests check item counts,
 * layout managers, head and "more" visibility, paging by click and drag, pull-to-refresh, routing
 * into the room activity, and which data-binding changes reach the views.
 */
package com.norrenia.liveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.norrenia.liveshop.core.base.ContainerActivity;
import com.norrenia.liveshop.databinding.FragmentMainListBinding;
import com.norrenia.liveshop.module.service.LiveShopService;
import com.norrenia.liveshop.ui.activity.LiveShopRoomActivity;
import com.norrenia.liveshop.ui.fragment.MainLiveShopFragment;
import com.norrenia.modulecommon.RouteCenter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainLiveShopListTest extends LiveShopTestBase {

    /**
     * Assumes the activity's first fragment is the list. The result of `idleUntil` is ignored, so
     * a load that never ends fails later at the assertions, not here.
     */
    private FragmentMainListBinding open(Intent intent) throws Exception {
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof MainLiveShopFragment);
        FragmentMainListBinding binding = androidx.databinding.DataBindingUtil.getBinding(fragment.getView());
        idleUntil(() -> !binding.getViewModel().loading.get());
        return binding;
    }

    /**
     * A depth-first, pre-order walk, so indices follow layout order: the tests treat 0 as the live
     * list, 1 as recommended and 2 as replays. It does not descend into a RecyclerView, so lists
     * nested inside items are never collected.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** A finger on the middle of the view, moved by dy in 20 steps, then lifted. */
    private static void drag(View view, int dy) {
        // All events share down time `t`, spaced 16 ms apart, with the lift at t+400. For dy =
        // -3000, each of the 20 moves adds -150 px, ending 3000 px above the start.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void routeOpensTheListWhichPagesThroughTheBackend() throws Exception {
        assertTrue(RouteCenter.liveshopService() instanceof LiveShopService);
        // With longest-key matching, a page-2 request matches both the page-less fragments and
        // "page=2" and gets the page-2 body. The page-1 key with 6 items serves the first load.
        answers.put("/live/shows? type=ing", shows(1, 2, 2));
        answers.put("/live/shows? type=recommend page=1", shows(10, 6, 2));
        answers.put("/live/shows? type=recommend page=2", shows(20, 2, 2));
        answers.put("/live/shows? type=back page=1", shows(30, 10, 3));
        answers.put("/live/shows? type=back page=2", shows(40, 3, 3));
        // A plain activity stands in as the caller. Its shadow captures the intent the route
        // starts instead of launching it.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        RouteCenter.liveshopService().routeToMainLiveShop(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainLiveShopFragment.class.getCanonicalName(), started.getStringExtra("fragment"));

        FragmentMainListBinding binding = open(started);
        View root = binding.getRoot();
        List<RecyclerView> lists = lists(root, new ArrayList<>());
        // The counts come straight from the answers above: 2 live, 6 recommended (page 1) and 10
        // replays (page 1).
        assertEquals(2, lists.get(0).getAdapter().getItemCount());
        assertEquals(6, lists.get(1).getAdapter().getItemCount());
        assertEquals(10, lists.get(2).getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) lists.get(1).getLayoutManager()).getOrientation());
        assertEquals(2, ((GridLayoutManager) lists.get(2).getLayoutManager()).getSpanCount());
        assertTrue(shown(binding.jingxuanLl) && shown(binding.huiguLl));
        // Child 1 of the recommended head is the "more" control, which the next steps click and
        // then expect to disappear.
        View more = binding.jingxuanLl.getChildAt(1);
        assertTrue(shown(more));

        more.performClick();  // the last recommended page comes back short: the "more" controls go
        idleUntil(() -> !binding.getViewModel().loading.get());
        // 6 from page 1 plus 2 from page 2 gives 8.
        assertEquals(8, lists.get(1).getAdapter().getItemCount());
        assertFalse(shown(more));

        drag(binding.refreshLayout, -3000);  // up past the end: load more
        assertTrue(idleUntil(() -> binding.refreshLayout.getState() == RefreshState.None));
        // 10 replays from page 1 plus 3 from page 2 gives 13.
        assertEquals(13, lists.get(2).getAdapter().getItemCount());

        drag(binding.refreshLayout, 3000);  // back to the top and down: refresh
        // Refresh replaces rather than appends: replays go back to page 1's 10 and recommended to
        // 6.
        assertTrue(idleUntil(() -> lists.get(2).getAdapter().getItemCount() == 10 && binding.refreshLayout.getState() == RefreshState.None));
        assertEquals(6, lists.get(1).getAdapter().getItemCount());

        RecyclerView.ViewHolder holder = lists.get(0).findViewHolderForAdapterPosition(1);
        // Position 1 holds id 2, whose title `show()` builds as "show2". The text sits in the
        // first child of the item's second child.
        assertEquals("show2", ((TextView) ((ViewGroup) ((ViewGroup) holder.itemView).getChildAt(1)).getChildAt(0)).getText());
        holder.itemView.performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveShopRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room receives the show id as `LIVE_ID`.
        assertEquals(2L, room.getLongExtra(LiveShopRoomActivity.LIVE_ID, 0));
    }

    @Test
    public void mainTabShowsTheListAsItsLiveShopTab() throws Exception {
        answers.put("/live/shows? type=ing", shows(1, 3, 2));
        com.norrenia.core.utils.SPUtils.put("user_privacy_agreed", true);
        ActivityController<com.norrenia.home.ui.activity.MainTabActivity> controller =
                Robolectric.buildActivity(com.norrenia.home.ui.activity.MainTabActivity.class).setup();
        com.norrenia.home.ui.activity.MainTabActivity main = controller.get();
        main.setSelectedItem(R.id.tab_live_shop);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(page instanceof MainLiveShopFragment && page.isVisible());
        RecyclerView ing = lists(page.getView(), new ArrayList<>()).get(0);
        // The wait's result is unchecked here; the assertion on the next line gives the failure.
        idleUntil(() -> ing.getAdapter() != null && ing.getAdapter().getItemCount() == 3);
        assertEquals(3, ing.getAdapter().getItemCount());
        controller.pause().stop().destroy();  // MainTabWrapper is a singleton that outlives the test
    }

    @Test
    public void targetCategoryHidesTheSectionHeadsAndEmptyListsHideTheirParts() throws Exception {
        // Keys include "site_id=7", so only requests carrying that site get these bodies. Any
        // other request gets a 404.
        answers.put("/live/shows? type=ing site_id=7", shows(1, 1, 2));
        answers.put("/live/shows? type=recommend site_id=7", "[]");
        answers.put("/live/shows? type=back site_id=7", "[]");
        // The fragment is built only for its arguments. They are copied into the intent extras so
        // `ContainerActivity` recreates it with the same category.
        Fragment fragment = new LiveShopService().getMainLiveShopFragment(false, "7", "Site 7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", MainLiveShopFragment.class.getCanonicalName()).putExtras(fragment.getArguments());
        FragmentMainListBinding binding = open(intent);
        assertFalse(shown(binding.jingxuanLl));
        assertFalse(shown(binding.huiguLl));
        assertEquals("Site 7", ((TextView) binding.topHeadContainer).getText());
        List<RecyclerView> lists = lists(binding.getRoot(), new ArrayList<>());
        assertEquals(1, lists.get(0).getAdapter().getItemCount());
        // The recommended list's parent is its whole block, which hides when the list is empty.
        assertFalse(shown((View) lists.get(1).getParent()));   // recommend block
        assertFalse(shown(binding.jingxuanLl.getChildAt(1)));  // "more"
        // Checks that the first `/live` request the server saw already carried the site filter.
        assertTrue(livePaths.get(0).contains("site_id=7"));
    }

    @Test
    public void listChangesRebindOnlyTheirOwnParts() throws Exception {
        // All three lists come back empty, so every list-driven part starts hidden.
        answers.put("/live/shows? type=ing", "[]");
        answers.put("/live/shows? type=recommend", "[]");
        answers.put("/live/shows? type=back", "[]");
        FragmentMainListBinding binding = open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", MainLiveShopFragment.class.getCanonicalName()));
        // The live list's parent holds its head as child 0.
        ViewGroup content = (ViewGroup) lists(binding.getRoot(), new ArrayList<>()).get(0).getParent();
        View ingHead = content.getChildAt(0);
        assertFalse(shown(ingHead));
        assertFalse(binding.hasPendingBindings());

        binding.getViewModel().isShowMoRecommend.set(true);
        // Setting an observable only schedules a rebind. The views change once the looper runs it,
        // which the wait below allows.
        assertTrue(binding.hasPendingBindings());
        idleUntil(() -> !binding.hasPendingBindings());
        assertTrue(shown(binding.jingxuanLl.getChildAt(1)) && shown(binding.jingxuanLl.getChildAt(2)));
        assertFalse(shown(ingHead));

        binding.jingxuanLl.setVisibility(View.GONE);  // only a view-model change rebinds the heads
        answers.put("/live/shows? type=ing", shows(1, 1, 2));
        binding.getViewModel().refresh();
        idleUntil(() -> !binding.getViewModel().loading.get());
        assertTrue(shown(ingHead));
        // The head hidden by hand stays hidden through the refresh, so the refresh did not rebind
        // it.
        assertFalse(shown(binding.jingxuanLl));

        // With no view model the bindings fall back to their defaults: both section heads shown
        // and the live head hidden.
        binding.setViewModel(null);
        binding.executePendingBindings();
        assertTrue(shown(binding.jingxuanLl) && shown(binding.huiguLl));
        assertFalse(shown(ingHead));
        assertNotNull(binding.getRoot());
    }
}
