/*
 * Pairs a ViewPager with a TabLayout over two fragment pages; setupWithViewPager builds the tabs
 * from getPageTitle and keeps tab and page selection in step.
 */
package com.lanvatro.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.fragment.RebateApplyFragment;
import com.lanvatro.gamebox.fragment.RebateRecordFragment;

/**
 * The user's rebate applications and records, one tab each.
 */
public class RebateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        final String[] titles = {"返利申请", "申请记录"};
        ViewPager viewPager = findViewById(R.id.rebate_viewpager);
        // FragmentPagerAdapter keeps made fragments in the fragment manager and calls getItem only
        // for a page that has none yet, so returning a new one here doesn't pile them up.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount is titles.length, 2, so positions are 0 and 1.
                return position == 0 ? new RebateApplyFragment() : new RebateRecordFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.rebate_tablayout)).setupWithViewPager(viewPager);
    }
}
