/*
 * Puts TabFragment in as the whole content and adds one always-shown 返利 action. It leads to
 * rebates when logged in and to login otherwise.
 */
package com.lanvatro.gamebox.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvatro.gamebox.fragment.TabFragment;
import com.lanvatro.gamebox.util.MyApplication;
import com.lanvatro.gamebox.util.Util;

/**
 * The launcher: the home tabs, and the rebates behind a login.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores TabFragment itself, so adding it again
        // would give a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("返利").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // isLogined is read on each tap, so a login made since the menu was built still counts.
        Util.skip(this, MyApplication.isLogined ? RebateActivity.class : LoginActivity.class);
        return true;
    }
}
