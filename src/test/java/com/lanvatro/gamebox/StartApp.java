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
 * The start: the app's host is Robolectric. Runs MainActivity against the game-box server at
 * gamebox.url and prints what the home screen shows. Not a test: `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp")
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.fragment_tab_tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof MainFragment)) {
                continue;
            }
            final View view = fragment.getView();
            try {
                TestServer.await(() -> !TestServer.texts(view.findViewById(R.id.main_rv_hot), R.id.game_name).isEmpty());
            } catch (AssertionError e) {
                System.out.println("no answer from " + System.getProperty("gamebox.url", "http://localhost:8080/"));
            }
            System.out.println("edition " + ((MainFragment) fragment).edition);
            System.out.println("  recommend: " + TestServer.texts(view.findViewById(R.id.main_rv_recommend), R.id.game_name));
            System.out.println("  new: " + TestServer.texts(view.findViewById(R.id.main_rv_new), R.id.game_name));
            System.out.println("  hot: " + TestServer.texts(view.findViewById(R.id.main_rv_hot), R.id.game_name));
        }
    }
}
