/*
 * Adapts SyGameResult entries to rows and leaves all filling to GameRow.bind. The entry's boolean
 * isH5 picks the button label: true shows 开始 and false shows 下载.
 */
package com.lanvatro.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatro.gamebox.domain.SyGameResult;

import java.util.List;

/**
 * The home screen's hot games.
 */
public class AdvListAdapter extends BaseQuickAdapter<SyGameResult.ListsBean, BaseViewHolder> {

    public AdvListAdapter(int layoutResId, List<SyGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SyGameResult.ListsBean item) {
        GameRow.bind(helper.itemView, item, item.isH5());
    }
}
