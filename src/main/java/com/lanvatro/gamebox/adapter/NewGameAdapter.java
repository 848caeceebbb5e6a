package com.lanvatro.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.AllGameResult;

import java.util.List;

/**
 * The newest games, at most max of them.
 */
public class NewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AllGameResult.ListsBean> datas;
    private int max;
    private OnItemClickListener listener;

    public NewGameAdapter(Context context, List<AllGameResult.ListsBean> datas, int max) {
        this.context = context;
        this.datas = datas;
        this.max = max;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, AllGameResult.ListsBean mNewGameData);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.maingame_item, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position, datas.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllGameResult.ListsBean bean = datas.get(position);
        GameRow.bind(holder.itemView, bean.getGamename(), bean.getTypeword(), bean.getPic1(), bean.getH5() == 1);
    }

    @Override
    public int getItemCount() {
        return Math.min(datas.size(), max);
    }
}
