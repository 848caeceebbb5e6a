package com.lanvatro.gamebox.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The full game list, opened with the int extra "edition"; its contents are not part of this code.
 */
public class AllGameActivity extends AppCompatActivity {
}
