/*
 * Turns each RebateRecord entry into a row of game name, time, money and a state label.
 */
package com.lanvatro.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.domain.RebateRecord;

import java.util.List;

/**
 * The user's rebate records; state "-1" asks for more information.
 */
public class ApplyRecordBrvah extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {

    public ApplyRecordBrvah(int layoutResId, List<RebateRecord.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {
        // Any state other than "-1" or "1", null included, reads as 审核中; calling equals on the
        // literal keeps a null state from throwing.
        String state = "-1".equals(item.getState()) ? "待补充" : "1".equals(item.getState()) ? "已发放" : "审核中";
        helper.setText(R.id.record_name, item.getGamename()).setText(R.id.record_time, item.getTime())
                .setText(R.id.record_money, item.getMoney()).setText(R.id.record_state, state);
    }
}
