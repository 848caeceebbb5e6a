/*
 * Lets every adapter fill the shared game row the same way from any GameBean subtype. The caller
 * decides the H5 flag, because each result type stores it differently or not at all.
 */
package com.lanvatro.gamebox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.GameBean;

/**
 * Fills a game row (R.layout.maingame_item): name, type word, icon, and "开始" for H5 entries.
 */
class GameRow {

    static void bind(View row, GameBean game, boolean h5) {
        ((TextView) row.findViewById(R.id.game_name)).setText(game.getGamename());
        ((TextView) row.findViewById(R.id.game_type)).setText(game.getTypeword());
        ((TextView) row.findViewById(R.id.game_down)).setText(h5 ? "开始" : "下载");
        // One placeholder covers both loading and a failed or null pic1.
        Glide.with(row).load(game.getPic1()).apply(new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png))
                .into((ImageView) row.findViewById(R.id.game_icon));
    }
}
