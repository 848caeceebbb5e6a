/*
 * Fills ranking rows through GameRow.bind, the same way the other game adapters do.
 */
package com.lanvatro.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatro.gamebox.domain.AllGameResult;

import java.util.List;

/**
 * The ranking list below its header.
 */
public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

    public GameAdapter(int layoutResId, List<AllGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        // The int h5 counts as H5 only when it is exactly 1; 0 or any other value shows 下载.
        GameRow.bind(helper.itemView, item, item.getH5() == 1);
    }
}
