/*
 * Shows two MainFragment pages, BT and discount, in a ViewPager linked to a TabLayout, with a
 * search box above them. initView builds both pages once and gives them to FragmentAdapter on the
 * child fragment manager. The tabs take their labels from the adapter's titles. Tapping the search
 * box opens AllGameActivity with the index of the visible page as the "edition" extra.
 */
package com.lanvatro.gamebox.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.ui.AllGameActivity;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout search;
    /**
     * The page index of the last search tap, 0 or 1, sent as an int extra.
     */
    private int edition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragment_view = inflater.inflate(R.layout.fragment_tab, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        search = fragment_view.findViewById(R.id.home_search_edit);
        search.setOnClickListener(this);
        viewPager = fragment_view.findViewById(R.id.fragment_tab_viewpager);
        tabLayout = fragment_view.findViewById(R.id.fragment_tab_tablayout);
        //用来存加载的碎片
        List<Fragment> fragmentList = new ArrayList<>();
        // Order matters. Titles in FragmentAdapter match by index, and the search click sends the page
        // index, 0 or 1, not the BT or discount value.
        fragmentList.add(MainFragment.getInstance(BT));
        fragmentList.add(MainFragment.getInstance(discount));
        //第一个参数是fm 第二个是碎片集合
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        //绑定tabLayout和ViewPager
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        //设置字体颜色
        if (isAdded()) {
            tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        }
    }


    /**
     * Serves the prebuilt page list by index; title is indexed the same way, so its length must be
     * at least getCount or getPageTitle throws.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String[] title = {"BT版", "折扣"};

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no page for the
            // position, and it gets back the instance made in initView.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_edit:
                // The extra is the page index, not the BT or discount value itself.
                edition = viewPager.getCurrentItem();
                Intent intent = new Intent(getActivity(), AllGameActivity.class);
                intent.putExtra("edition", edition);
                getActivity().startActivity(intent);
                break;
        }
    }
}
