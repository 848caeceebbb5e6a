/*
 * Shows the newest games in the shared row, caps the visible count at max, and forwards each tap
 * with its entry to an optional listener.
 */
package com.lanvatro.gamebox.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.AllGameResult;

import java.util.List;

/**
 * The newest games, at most max of them.
 */
public class NewGameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    /**
     * With 10 entries and max 3, getItemCount returns 3; the rest stay in the data but are never
     * bound.
     */
    private int max;
    private OnItemClickListener listener;

    public NewGameAdapter(Context context, List<AllGameResult.ListsBean> datas, int max) {
        super(R.layout.maingame_item, datas);
        this.max = max;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, AllGameResult.ListsBean mNewGameData);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A max of 0 shows no rows at all.
        return Math.min(super.getItemCount(), max);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AllGameResult.ListsBean item) {
        GameRow.bind(helper.itemView, item, item.getH5() == 1);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows later inserts and removals;
                    // RecyclerView gives NO_POSITION (-1) while the row is leaving.
                    listener.onItemClick(v, helper.getAdapterPosition(), item);
                }
            }
        });
    }
}
