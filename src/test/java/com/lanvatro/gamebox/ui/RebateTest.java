/*
 * Exercises RebateActivity for three users of the test server: alice has two applications and two
 * records, bob one application, and carol neither. open() starts the server, sets the static
 * MyApplication login flag and username, and builds a visible activity. The tests then wait on the
 * main looper for the lists, refresh through pull(), and click rows to check the intents started.
 * A change of user or login takes effect through pause and resume of the same controller.
 */
package com.lanvatro.gamebox.ui;

import static com.lanvatro.gamebox.TestServer.await;
import static com.lanvatro.gamebox.TestServer.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.TestServer;
import com.lanvatro.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RebateTest {

    /**
     * The user is set before the activity is built, so its first load is already for that user.
     */
    private static ActivityController<RebateActivity> open(String user) throws Exception {
        TestServer.start();
        MyApplication.isLogined = true;
        MyApplication.username = user;
        return Robolectric.buildActivity(RebateActivity.class).setup().visible();
    }

    /**
     * Stands in for a swipe: the spinner is turned on, then the listener SwipeRefreshLayout keeps
     * in its private mListener field is called by reflection, and await fails after about ten
     * seconds unless the activity turns the spinner off again.
     */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        await(() -> !refresh.isRefreshing());
    }

    @Test
    public void applicationsListRefreshAndOpen() throws Exception {
        ActivityController<RebateActivity> controller = open("alice");
        RebateActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_rebate);
        // Two laid-out children means both of alice's applications are shown.
        await(() -> list.getChildCount() == 2);
        assertEquals(asList("神龙传奇", "斗罗战记"), texts(list, R.id.record_name));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_root).getVisibility());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.rebate_refresh);
        // The same two rows come back in the same order, so a refresh replaces the rows rather
        // than appending to them.
        pull(refresh);
        assertEquals(asList("神龙传奇", "斗罗战记"), texts(list, R.id.record_name));

        // Row 1 is the second application; its intent carries the username and that row's game
        // name and amount as string extras.
        list.getChildAt(1).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals("alice", info.getStringExtra("username"));
        assertEquals("斗罗战记", info.getStringExtra("gamename"));
        assertEquals("328", info.getStringExtra("money"));
        // The detail screen built from that intent exposes its bean, and afterwards the default
        // EventBus holds no sticky event of the bean's class.
        RebateInfoActivity infoActivity = Robolectric.buildActivity(RebateInfoActivity.class, info).setup().get();
        assertEquals("VIP礼包", infoActivity.bean.getAddition());
        assertNull(EventBus.getDefault().getStickyEvent(infoActivity.bean.getClass()));

        // Resuming with a new username reloads the list for bob, leaving one row, and a refresh
        // keeps it.
        MyApplication.username = "bob";
        controller.pause().resume();
        await(() -> list.getChildCount() == 1);
        pull(refresh);
        assertEquals(asList("折扣三国"), texts(list, R.id.record_name));
        // Logged out, the refresh must still turn its spinner off or pull's await fails; no list
        // check follows.
        MyApplication.isLogined = false;
        controller.pause().resume();
        pull(refresh);
    }

    @Test
    public void recordsOpenOnlyThoseToComplete() throws Exception {
        RebateActivity activity = open("alice").get();
        RecyclerView list = activity.findViewById(R.id.recycler_rebate_record);
        // Waits until both of alice's records show a state label.
        await(() -> texts(list, R.id.record_state).size() == 2);
        assertEquals(asList("已发放", "待补充"), texts(list, R.id.record_state));
        list.getChildAt(0).performClick();
        // The first record, already paid out, starts nothing; only the second, marked as needing
        // more, starts an activity with the ext_pt extra.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.getChildAt(1).performClick();
        assertEquals("角色不存在", shadowOf(activity).getNextStartedActivity().getStringExtra("ext_pt"));
    }

    @Test
    public void userWithoutRebatesSeesEmptyViews() throws Exception {
        RebateActivity activity = open("carol").get();
        // With no data for this user, empty_root becomes visible and the records list shows a
        // single text row as its empty view.
        await(() -> activity.findViewById(R.id.empty_root).getVisibility() == View.VISIBLE);
        RecyclerView records = activity.findViewById(R.id.recycler_rebate_record);
        assertEquals("暂无申请记录", ((TextView) records.getChildAt(0)).getText());
    }
}
