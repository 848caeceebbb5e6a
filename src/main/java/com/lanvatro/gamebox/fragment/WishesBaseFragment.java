/*
 * Subclasses give a layout id and set up their views in dealView, which runs inside onCreateView
 * before the view is returned.
 */
package com.lanvatro.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates setLayout() and hands the view to dealView.
 */
public abstract class WishesBaseFragment extends Fragment {

    protected Context mContext;
    private View inflate;

    protected abstract int setLayout();

    protected abstract void dealView(View inflate);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before dealView so subclasses can already use mContext there.
        mContext = getActivity();
        inflate = inflater.inflate(setLayout(), container, false);
        dealView(inflate);
        return inflate;
    }

    /**
     * Only valid once onCreateView has assigned inflate.
     */
    protected <T extends View> T findViewById(int id) {
        return inflate.findViewById(id);
    }
}
