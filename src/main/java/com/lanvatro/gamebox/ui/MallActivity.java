package com.lanvatro.gamebox.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the home screen; its contents are not part of this code.
 */
public class MallActivity extends AppCompatActivity {
}
