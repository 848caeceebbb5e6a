/*
 * Started through startSelf with an index and edition; it titles itself from the index and hosts
 * one RankListFragment for them.
 */
package com.lanvatro.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvatro.gamebox.fragment.RankListFragment;

/**
 * Index 0: the ranking by popularity; index 1: the new games.
 */
public class RankActivity extends AppCompatActivity {

    public static void startSelf(Context context, int index, String edition) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("edition", edition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing index falls back to 0, the popularity ranking; any nonzero index gets the 新游
        // title.
        int index = getIntent().getIntExtra("index", 0);
        setTitle(index == 0 ? "排行榜" : "新游");
        if (savedInstanceState == null) {
            // The index reaches the fragment as a string, e.g. 1 becomes "1"; on recreation the
            // restored fragment is kept instead.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    RankListFragment.getInstance(getIntent().getStringExtra("edition"), String.valueOf(index))).commit();
        }
    }
}
