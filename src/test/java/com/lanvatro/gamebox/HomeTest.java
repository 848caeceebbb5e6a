/*
 * Robolectric tests of the home screen against TestServer. page finds the MainFragment for an
 * edition and waits until its hot and recommend lists fill. The tests check listed names per
 * edition, paging, failure and refresh while scrolling, the screen and extras each tap opens, and
 * login gating.
 */
package com.lanvatro.gamebox;

import static com.lanvatro.gamebox.TestServer.await;
import static com.lanvatro.gamebox.TestServer.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatro.gamebox.fragment.MainFragment;
import com.lanvatro.gamebox.ui.MainActivity;
import com.lanvatro.gamebox.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp")
public class HomeTest {

    private MainActivity activity;

    @Before
    public void open() throws Exception {
        // scrollPagesAndRefreshReloads also calls start to make requests reach the server again
        // after pointing gamebox.url elsewhere.
        TestServer.start();
        MyApplication.isLogined = false;
        // visible() attaches the window so views get laid out for the row and scroll lookups.
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** The TabFragment, the activity's first fragment. */
    private Fragment tab() {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View page(String edition) throws InterruptedException {
        // Fails with the edition as message when no MainFragment matches; otherwise waits until
        // both lists show names.
        for (Fragment f : tab().getChildFragmentManager().getFragments()) {
            if (f instanceof MainFragment && ((MainFragment) f).edition.equals(edition)) {
                View page = f.getView();
                await(() -> names(page, R.id.main_rv_hot).size() > 0 && names(page, R.id.main_rv_recommend).size() > 0);
                return page;
            }
        }
        throw new AssertionError(edition);
    }

    private static List<String> names(View page, int list) {
        return texts(page.findViewById(list), R.id.game_name);
    }

    private static ViewPager banner(View page) {
        return (ViewPager) ((ViewGroup) page.findViewById(R.id.cb_tab)).getChildAt(0);
    }

    private static View row(View page, int list, int index) {
        // getChildAt counts attached row views, not adapter positions, so the index is among the
        // rows laid out.
        return ((RecyclerView) page.findViewById(list)).getChildAt(index);
    }

    private Intent opened(View view) {
        view.performClick();
        // Idling runs work the click posted; getNextStartedActivity consumes the intent and
        // returns null if nothing opened.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen that a tap on view opens. */
    private String screen(View view) {
        return opened(view).getComponent().getShortClassName();
    }

    private static void scrollToBottom(NestedScrollView scroll) {
        // Jumping to the top first makes the second call a real move, so scroll listeners fire
        // even from the bottom.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void pagesShowTheirEdition() throws Exception {
        View bt = page("1");
        assertEquals(3, banner(bt).getAdapter().getCount());
        assertEquals(asList("神龙传奇", "仙剑奇缘", "斗罗战记"), names(bt, R.id.main_rv_recommend));
        assertEquals(asList("跑酷达人", "消消乐园", "蜀山剑侠"), names(bt, R.id.main_rv_new));
        assertEquals(asList("斗罗战记", "神龙传奇", "仙剑奇缘", "西游降魔", "三国卡牌", "龙城争霸", "屠龙霸业",
                "蜀山剑侠", "名将卡牌", "天域仙途"), names(bt, R.id.main_rv_hot));
        View discount = page("2");
        assertEquals(2, banner(discount).getAdapter().getCount());
        assertEquals(asList("折扣三国", "凡人修仙"), names(discount, R.id.main_rv_recommend));
        assertEquals(asList("热血沙城", "折扣三国", "凡人修仙", "水果消除"), names(discount, R.id.main_rv_hot));

        // recreate() rebuilds the activity through MainActivity's restore path. Detaching and
        // reattaching TabFragment then rebuilds its views, which must load again until 跑酷达人 from
        // the new list shows.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().visible().get();
        Fragment tab = tab();
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        View pager = activity.findViewById(R.id.fragment_tab_viewpager);
        await(() -> texts(pager, R.id.game_name).contains("跑酷达人"));
    }

    @Test
    public void scrollPagesAndRefreshReloads() throws Exception {
        View bt = page("1");
        NestedScrollView scroll = bt.findViewById(R.id.game_nsv);
        // With missing/ appended, the next page load fails and the list footer shows 加载失败.
        System.setProperty("gamebox.url", System.getProperty("gamebox.url") + "missing/");
        scrollToBottom(scroll);
        // Index 10 is the footer after the ten hot rows of the first page.
        await(() -> ((TextView) row(bt, R.id.main_rv_hot, 10)).getText().equals("加载失败"));
        TestServer.start();
        scrollToBottom(scroll);
        // Once TestServer.start runs again, a retry brings the list to 12, two past the first
        // page.
        await(() -> names(bt, R.id.main_rv_hot).size() == 12);
        scrollToBottom(scroll);
        // Scrolling again after the last page puts 没有更多了 in the footer at index 12 and adds no
        // rows.
        await(() -> ((TextView) row(bt, R.id.main_rv_hot, 12)).getText().equals("没有更多了"));
        assertEquals(12, names(bt, R.id.main_rv_hot).size());

        scroll.scrollTo(0, 0);
        // Each pair is action and y; dragging down from 100 to 400 at the top pulls to refresh.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            bt.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        // Refresh puts back the first page of 10 hot rows, and recommend still shows its 3.
        await(() -> names(bt, R.id.main_rv_hot).size() == 10);
        assertEquals(3, names(bt, R.id.main_rv_recommend).size());
    }

    @Test
    public void tapsOpenDetails() throws Exception {
        View bt = page("1");
        // Hot row 0, 斗罗战记, carries gameId 104. Row 1, 神龙传奇, opens GameDetailsLIActivity with 101;
        // recommend row 1 gives 102 and new row 0 gives 110.
        assertEquals("104", opened(row(bt, R.id.main_rv_hot, 0)).getStringExtra("gameId"));
        Intent detail = opened(row(bt, R.id.main_rv_hot, 1));
        assertEquals(".ui.GameDetailsLIActivity", detail.getComponent().getShortClassName());
        assertEquals("101", detail.getStringExtra("gameId"));
        assertEquals("102", opened(row(bt, R.id.main_rv_recommend, 1)).getStringExtra("gameId"));
        assertEquals("110", opened(row(bt, R.id.main_rv_new, 0)).getStringExtra("gameId"));

        ViewPager banner = banner(bt);
        // Jumps to the third slide without animation, then taps whichever child sits at the
        // current scroll offset.
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                assertNull(opened(banner.getChildAt(i)));
            }
        }
        assertEquals("未绑定游戏！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        View bt = page("1");
        // The rank button sends index 0 and the page's edition; more_newgame sends index 1.
        Intent rank = opened(bt.findViewById(R.id.fragment_layout_rank));
        assertEquals(".ui.RankActivity", rank.getComponent().getShortClassName());
        assertEquals(0, rank.getIntExtra("index", -1));
        assertEquals("1", rank.getStringExtra("edition"));
        assertEquals(1, opened(bt.findViewById(R.id.more_newgame)).getIntExtra("index", -1));
        assertEquals(".ui.EventActivity", screen(bt.findViewById(R.id.ll_topic)));
        assertEquals(".ui.MallActivity", screen(bt.findViewById(R.id.btn_mall)));
        // The page's search box sends edition 1 as an int. activity.findViewById returns the first
        // match in the hierarchy, which sends 0.
        assertEquals(1, opened(bt.findViewById(R.id.home_search_edit)).getIntExtra("edition", -1));
        assertEquals(0, opened(activity.findViewById(R.id.home_search_edit)).getIntExtra("edition", -1));

        // Logged out, both buttons lead to LoginActivity; once isLogined is true they reach their
        // own screens, so the check runs on each tap.
        assertEquals(".ui.LoginActivity", screen(bt.findViewById(R.id.fragment_layout_newgame)));
        assertEquals(".ui.LoginActivity", screen(bt.findViewById(R.id.fragment_layout_invate)));
        MyApplication.isLogined = true;
        assertEquals(".ui.TaskTryActivity", screen(bt.findViewById(R.id.fragment_layout_newgame)));
        assertEquals(".ui.ServerActivity", screen(bt.findViewById(R.id.fragment_layout_invate)));
    }
}
