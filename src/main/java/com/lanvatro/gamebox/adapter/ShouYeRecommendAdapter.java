package com.lanvatro.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.RecommendResult;

import java.util.List;

/**
 * The home screen's recommend row.
 */
public class ShouYeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecommendResult> datas;
    private Context context;
    private OnItemClickListener listener;

    public ShouYeRecommendAdapter(List<RecommendResult> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.maingame_item, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendResult item = datas.get(position);
        GameRow.bind(holder.itemView, item.getGamename(), item.getTypeword(), item.getPic1(), false);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
