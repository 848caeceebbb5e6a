/*
 * Launches MainActivity, made visible, and looks through the child fragments of its first fragment
 * for MainFragment pages. For each page it waits until the new-games list has rows, then prints
 * the matching tab title followed by the game names of the recommend, hot and new lists, labelled
 * by their resource entry names.
 */
package com.lanvatro.gamebox;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanvatro.gamebox.fragment.MainFragment;
import com.lanvatro.gamebox.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start, with Robolectric as the app's host: runs MainActivity against the server at
 * gamebox.url and prints what the home screen shows. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp")
public class StartApp {

    /**
     * Printed in this order for each page.
     */
    private static final int[] LISTS = {R.id.main_rv_recommend, R.id.main_rv_hot, R.id.main_rv_new};

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.fragment_tab_tablayout);
        // getFragments().get(0) throws if the activity has added no fragment.
        for (Fragment page : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof MainFragment) {
                View view = page.getView();
                // Only the new-games list is waited on; the other two are printed as they stand,
                // so a list that loads later may print empty.
                TestServer.await(() -> TestServer.texts(view.findViewById(R.id.main_rv_new), R.id.game_name).size() > 0);
                // Tab 0 is taken for the BT edition and tab 1 for any other edition.
                System.out.println(tabs.getTabAt(((MainFragment) page).edition.equals(MainFragment.BT) ? 0 : 1).getText());
                for (int list : LISTS) {
                    System.out.println("  " + activity.getResources().getResourceEntryName(list) + ": "
                            + TestServer.texts(view.findViewById(list), R.id.game_name));
                }
            }
        }
    }
}
