/*
 * skip starts an activity by class with a bare Intent, passing no extras.
 */
package com.lanvatro.gamebox.util;

import android.content.Context;
import android.content.Intent;

public class Util {

    public static void skip(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
