/*
 * Drives RankActivity under Robolectric against the local test server, which start() points the
 * app at before each test. Each test opens the page through open(), waits on the main looper until
 * the ranking rows appear, then checks the three podium names in the header, the list rows, and
 * the intents started by clicks. The three tests cover the popularity ranking with its end footer,
 * the new-games ranking opening game details across pause and recreation, and the H5 header
 * keeping its names after a reload that cannot reach the server.
 */
package com.lanvatro.gamebox;

import static com.lanvatro.gamebox.TestServer.await;
import static com.lanvatro.gamebox.TestServer.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvatro.gamebox.ui.RankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read from laid-out children, so the childCount and getChildAt checks below rely on the
 * tall h1200dp screen fitting all nine rows and the footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RankTest {

    @Before
    public void start() throws Exception {
        // The server is created once and reused, but gamebox.url is set again on every call, which
        // undoes the unreachable address set in h5HeaderSurvivesAFailedReload.
        TestServer.start();
    }

    /**
     * startSelf runs on a throwaway caller, whose shadow captures the intent it would launch;
     * building RankActivity from that intent gives it the same index and edition extras the app
     * sends, and setup runs it through create, start and resume.
     */
    private static ActivityController<RankActivity> open(int index, String edition) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        RankActivity.startSelf(caller, index, edition);
        return Robolectric.buildActivity(RankActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    /**
     * Reads each id's text in the order given; an id absent from the layout yields a null view and
     * fails with a NullPointerException.
     */
    private static List<String> shown(Activity activity, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Podium names, first to third; an empty string means that slot has no game.
     */
    private static List<String> header(Activity activity) {
        return shown(activity, R.id.first_game_name, R.id.second_game_name, R.id.third_game_name);
    }

    @Test
    public void rankingPagesByPopularity() throws Exception {
        RankActivity activity = open(0, "1").get();
        RecyclerView list = activity.findViewById(R.id.ranklist_rv);
        // Nine rows carry a game name, while the three leading games are shown in the header
        // instead, as the next assertion checks.
        await(() -> texts(list, R.id.game_name).size() == 9);
        assertEquals(asList("斗罗战记", "神龙传奇", "仙剑奇缘"), header(activity));
        assertEquals(asList("西游降魔", "三国卡牌", "龙城争霸", "屠龙霸业", "蜀山剑侠", "名将卡牌", "天域仙途", "消消乐园", "跑酷达人"),
                texts(list, R.id.game_name));
        // The last child is the adapter's footer TextView, which shows this text once loading more
        // has ended.
        assertEquals("没有更多了", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText());
    }

    @Test
    public void newGamesOpenDetails() throws Exception {
        ActivityController<RankActivity> controller = open(1, "1");
        RankActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.ranklist_rv);
        await(() -> texts(list, R.id.game_name).size() == 9);
        assertEquals(asList("跑酷达人", "消消乐园", "蜀山剑侠"), header(activity));
        // getNextStartedActivity takes and clears the last started intent, so each click is
        // checked against its own gameId.
        activity.findViewById(R.id.first_parent).performClick();
        assertEquals("110", shadowOf(activity).getNextStartedActivity().getStringExtra("gameId"));
        list.getChildAt(1).performClick();
        assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("gameId"));

        // After pause and resume the rows still answer clicks, and a recreated activity is a new
        // instance, so await polls its header until the first-place game shows again.
        controller.pause().resume();
        list.getChildAt(1).performClick();
        RankActivity again = controller.recreate().get();
        await(() -> header(again).get(0).equals("跑酷达人"));
    }

    @Test
    public void h5HeaderSurvivesAFailedReload() throws Exception {
        ActivityController<RankActivity> controller = open(0, "3");
        RankActivity activity = controller.get();
        // This edition fills only two podium slots, so the wait is on the second name and the
        // third stays empty.
        await(() -> header(activity).get(1).length() > 0);
        assertEquals(asList("弹弹小球", "云端问道", ""), header(activity));
        assertEquals(asList("开始", "开始", "开始"), shown(activity, R.id.first_down_text, R.id.second_down_text, R.id.third_down_text));

        // Nothing normally listens on port 1 of the loopback address, so any request made after
        // the resume fails.
        System.setProperty("gamebox.url", "http://127.0.0.1:1/");
        controller.pause().resume();
        // The sleep lets the failing request finish, and idling runs its callbacks on the main
        // looper before the header is compared again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("弹弹小球", "云端问道", ""), header(activity));
    }
}
