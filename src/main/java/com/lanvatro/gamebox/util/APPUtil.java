package com.lanvatro.gamebox.util;

import android.content.Context;

import com.lanvatro.gamebox.R;

public class APPUtil {

    /**
     * The channel id this build was made for.
     */
    public static String getAgentId(Context context) {
        return context.getString(R.string.agent_id);
    }
}
