package com.lanvatro.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * A game's detail screen, opened with the extra "gameId"; its contents are not part of this code.
 */
public class H5GameDetailsActivity extends AppCompatActivity {

    public static void startSelf(Context context, String gameId) {
        Intent intent = new Intent(context, H5GameDetailsActivity.class);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }
}
