/*
 * Checks that MainActivity shows two edition tabs and that the rebate entry on the home screen
 * leads to LoginActivity when logged out and to RebateActivity when logged in. Login state is the
 * static MyApplication.isLogined, which the test sets before building the activity and flips
 * between the two clicks on the same view.
 */
package com.lanvatro.gamebox.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.TestServer;
import com.lanvatro.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTabsAndGatesRebates() throws Exception {
        TestServer.start();
        MyApplication.isLogined = false;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.fragment_tab_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("BT版", tabs.getTabAt(0).getText());
        assertEquals("折扣", tabs.getTabAt(1).getText());

        ArrayList<View> found = new ArrayList<>();
        // The rebate entry is found by its visible text and the first match is taken; found.get(0)
        // throws if no view shows that text.
        activity.getWindow().getDecorView().findViewsWithText(found, "返利", View.FIND_VIEWS_WITH_TEXT);
        View rebate = found.get(0);
        rebate.performClick();
        // getNextStartedActivity takes and clears the last started intent, so each click is
        // checked on its own.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag is read when the click happens, so the same view now leads elsewhere.
        MyApplication.isLogined = true;
        rebate.performClick();
        assertEquals(RebateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
