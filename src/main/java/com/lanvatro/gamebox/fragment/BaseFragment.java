package com.lanvatro.gamebox.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the home and ranking fragments: the root view, the context and the edition values.
 */
public class BaseFragment extends Fragment {

    public static final String BT = "1";
    public static final String discount = "2";
    public static final String H5 = "3";

    protected View fragment_view;
    protected Context context;
}
