/*
 * Shows the values passed as extras as one block of label and value lines. Separately, it takes an
 * application object from a sticky EventBus post.
 */
package com.lanvatro.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lanvatro.gamebox.domain.RebateBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A rebate application or record in detail.
 */
public class RebateInfoActivity extends AppCompatActivity {

    /**
     * Matched to LABELS by index, and startSelf's values array uses the same order, so all three
     * must keep the same length and order.
     */
    private static final String[] KEYS = {"username", "time", "gid", "addition", "money", "gamename", "ext_pt"};
    private static final String[] LABELS = {"用户", "时间", "游戏ID", "备注", "金额", "游戏", "补充说明"};

    /**
     * The application posted by RebateApplyFragment, when opened from it.
     */
    RebateBean.CBean bean;

    /**
     * Leaves extPt null, so no 补充说明 line appears.
     */
    public static void startSelf(Context context, String username, String date, String gid, String addition,
                                 String userAmount, String gamename) {
        startSelf(context, username, date, gid, addition, userAmount, gamename, null);
    }

    public static void startSelf(Context context, String username, String time, String gid, String addition,
                                 String money, String gamename, String extPt) {
        // A null value is still put, and onCreate skips it when reading back.
        String[] values = {username, time, gid, addition, money, gamename, extPt};
        Intent intent = new Intent(context, RebateInfoActivity.class);
        for (int i = 0; i < KEYS.length; i++) {
            intent.putExtra(KEYS[i], values[i]);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < KEYS.length; i++) {
            String value = getIntent().getStringExtra(KEYS[i]);
            if (value != null) {
                // E.g. gid "12" gives the line 游戏ID：12.
                text.append(LABELS[i]).append("：").append(value).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
        // Registering hands over any pending sticky CBean at once, and onEvent removes it so a
        // later instance won't get it again.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(RebateBean.CBean bean) {
        this.bean = bean;
        EventBus.getDefault().removeStickyEvent(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus drops this activity once it is gone.
        EventBus.getDefault().unregister(this);
    }
}
