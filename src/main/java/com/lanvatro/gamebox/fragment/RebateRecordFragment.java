/*
 * Lists the current user's rebate records once, when the view is built; there is no refresh or
 * paging. dealView binds ApplyRecordBrvah to mBeans with an empty-state view and requests the
 * records for MyApplication.username. Only records whose state is "-1" open RebateInfoActivity
 * with their fields and ext_pt; tapping any other record does nothing.
 */
package com.lanvatro.gamebox.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.adapter.ApplyRecordBrvah;
import com.lanvatro.gamebox.domain.RebateRecord;
import com.lanvatro.gamebox.network.NetWork;
import com.lanvatro.gamebox.network.OkHttpClientManager;
import com.lanvatro.gamebox.ui.RebateInfoActivity;
import com.lanvatro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 返利申请历史记录页面
 **/
public class RebateRecordFragment extends WishesBaseFragment {

    private List<RebateRecord.CBean> mBeans = new ArrayList<>();
    private ApplyRecordBrvah brvah;
    private RecyclerView recyclerView;


    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_record;
    }

    @Override
    protected void dealView(View inflate) {

        recyclerView = findViewById(R.id.recycler_rebate_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        brvah = new ApplyRecordBrvah(R.layout.item_rebate_record, mBeans);
        // The adapter shows this view while mBeans is empty, which covers the time before the
        // reply and a reply with no records.
        brvah.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_empty, null));
        recyclerView.setAdapter(brvah);
        // needClear is false, so the reply is added to whatever mBeans already holds.
        getData(false, MyApplication.username);

        brvah.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入补录详情页面
                if (mBeans.get(position).getState().equals("-1")) {
                    RebateInfoActivity.startSelf(mContext, MyApplication.username,
                            mBeans.get(position).getTime(),
                            mBeans.get(position).getGid(),
                            mBeans.get(position).getAddition(),
                            mBeans.get(position).getMoney(),
                            mBeans.get(position).getGamename(),
                            mBeans.get(position).getExt_pt());
                }

            }
        });
    }

    /**
     * 获取返利记录数据
     */
    private void getData(final boolean needClear, String userName) {

        NetWork.getInstance().requestRebateRecord(new OkHttpClientManager.ResultCallback<RebateRecord>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only shows a toast; the list is left unchanged.
                Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(RebateRecord response) {

                // A null reply is ignored, and the empty view stays up if there were no rows.
                if (response == null) {
                    return;
                }
                if (needClear) {
                    mBeans.clear();
                }
                // When field a is "-1" nothing is added or refreshed; otherwise every record in c
                // is appended and the adapter is notified.
                if (!response.getA().equals("-1")) {
                    mBeans.addAll(response.getC());
                    brvah.notifyDataSetChanged();
                }
            }
        }, userName);
    }
}
