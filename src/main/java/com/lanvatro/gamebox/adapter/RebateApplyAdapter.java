/*
 * Lists rebate applications as rows of game name, date and amount. Each tap is reported by
 * position alone, so the listener has to look the entry up in its own copy of the data.
 */
package com.lanvatro.gamebox.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.RebateBean;
import com.lanvatro.gamebox.myinterface.OnItemClickListenerImp;

import java.util.List;

/**
 * The user's rebate applications.
 */
public class RebateApplyAdapter extends BaseQuickAdapter<RebateBean.CBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickListenerImp clickListener;

    public RebateApplyAdapter(Context context, List<RebateBean.CBean> beans) {
        super(R.layout.item_rebate_record, beans);
    }

    public void setClickListener(OnItemClickListenerImp clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RebateBean.CBean item) {
        helper.setText(R.id.record_name, item.getGamename()).setText(R.id.record_time, item.getDate())
                .setText(R.id.record_money, item.getUser_amount());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Read at tap time rather than bind time, so the position stays right after
                    // the list shifts.
                    clickListener.onItemClick(helper.getAdapterPosition());
                }
            }
        });
    }
}
