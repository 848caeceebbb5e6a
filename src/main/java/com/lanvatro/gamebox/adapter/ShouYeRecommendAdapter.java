/*
 * Fills each recommend entry into the shared row, always with the 下载 label since these entries
 * carry no H5 flag. Taps and long presses go by position to one optional listener.
 */
package com.lanvatro.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.RecommendResult;

import java.util.List;

/**
 * The home screen's recommend row.
 */
public class ShouYeRecommendAdapter extends BaseQuickAdapter<RecommendResult, BaseViewHolder> {

    private OnItemClickListener listener;

    public ShouYeRecommendAdapter(List<RecommendResult> datas, Context context) {
        super(R.layout.maingame_item, datas);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RecommendResult item) {
        // Overrides the width from maingame_item in place so the row sizes to its content; this
        // runs on every bind, before the row is laid out.
        helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        GameRow.bind(helper.itemView, item, false);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, helper.getAdapterPosition());
                }
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, helper.getAdapterPosition());
                }
                // Returning true consumes the long press even with no listener, so a long press
                // never also counts as a click.
                return true;
            }
        });
    }
}
