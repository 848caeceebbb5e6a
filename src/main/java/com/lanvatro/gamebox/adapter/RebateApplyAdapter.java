package com.lanvatro.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.RebateBean;
import com.lanvatro.gamebox.myinterface.OnItemClickListenerImp;

import java.util.List;

/**
 * The user's rebate applications.
 */
public class RebateApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RebateBean.CBean> beans;
    private OnItemClickListenerImp clickListener;

    public RebateApplyAdapter(Context context, List<RebateBean.CBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setClickListener(OnItemClickListenerImp clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rebate_record, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RebateBean.CBean bean = beans.get(position);
        ((TextView) holder.itemView.findViewById(R.id.record_name)).setText(bean.getGamename());
        ((TextView) holder.itemView.findViewById(R.id.record_time)).setText(bean.getDate());
        ((TextView) holder.itemView.findViewById(R.id.record_money)).setText(bean.getUser_amount());
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }
}
