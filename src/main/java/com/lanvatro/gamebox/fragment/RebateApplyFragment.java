/*
 * Lists the logged-in user's rebate applications, with pull-to-refresh and an empty-state view.
 * dealView, called by WishesBaseFragment, binds the adapter to mBeans and sets up the click and
 * refresh listeners. Each onResume records the current user and calls getData with clearing on,
 * and pull-to-refresh repeats that call for the same user. getData skips the request when there is
 * no user. Otherwise the reply replaces the rows and toggles the empty view. Tapping a row posts
 * that bean as a sticky EventBus event and opens RebateInfoActivity with the row's fields.
 */
package com.lanvatro.gamebox.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.adapter.RebateApplyAdapter;
import com.lanvatro.gamebox.domain.RebateBean;
import com.lanvatro.gamebox.myinterface.OnItemClickListenerImp;
import com.lanvatro.gamebox.network.NetWork;
import com.lanvatro.gamebox.network.OkHttpClientManager;
import com.lanvatro.gamebox.ui.RebateInfoActivity;
import com.lanvatro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class RebateApplyFragment extends WishesBaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list, so rows change by editing it and notifying the adapter.
     */
    private List<RebateBean.CBean> mBeans = new ArrayList<>();
    private String userName;
    private RebateApplyAdapter mAdapter;
    private String date;
    private SwipeRefreshLayout refreshLayout;
    private ConstraintLayout emptyView;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume takes the logged-in user, or none, for itself and for pull-to-refresh.
        userName = MyApplication.isLogined ? MyApplication.username : null;
        // Clearing is on, so the reply replaces the rows instead of adding to them.
        getData(true, userName);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_rebate_apply;
    }

    @Override
    protected void dealView(View inflate) {

        refreshLayout = findViewById(R.id.rebate_refresh);
        emptyView = findViewById(R.id.empty_root);
        mRecyclerView = findViewById(R.id.recycler_rebate);
        mAdapter = new RebateApplyAdapter(mContext, mBeans);
        mAdapter.setClickListener(new OnItemClickListenerImp() {
            @Override
            public void onItemClick(int position) {
                // A sticky post is kept by EventBus, so RebateInfoActivity can still receive the
                // bean if it registers after it starts.
                EventBus.getDefault().postSticky(mBeans.get(position));
                // The user name passed here is read from MyApplication at tap time, not from the
                // userName field.
                RebateInfoActivity.startSelf(mContext, MyApplication.username, mBeans.get(position).getDate(),
                        mBeans.get(position).getGid(), mBeans.get(position).getAddition(),
                        mBeans.get(position).getUser_amount(),
                        mBeans.get(position).getGamename());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            boolean loading = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the user name stored at the last resume, so logging in or out takes effect
                // for refresh only after the next resume.
                getData(true, userName);
            }
        });
    }

    /**
     * 获取返利申请数据
     */
    private void getData(final Boolean isNeedClear, final String username) {
        // With no user name nothing is requested; only the spinner is stopped.
        if (username == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        NetWork.getInstance().getRebateData(new OkHttpClientManager.ResultCallback<RebateBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only stops the spinner; the rows and the empty view stay as
                // they were.
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(RebateBean response) {
                // Clearing happens before the reply is checked, so a null or empty reply leaves no
                // rows and shows the empty view.
                if (isNeedClear) {
                    mBeans.clear();
                    mAdapter.notifyDataSetChanged();
                }
                List<RebateBean.CBean> c = response == null ? null : response.getC();
                // A null body and a null list are both treated as empty.
                if (response == null || c == null) {
                    refreshLayout.setRefreshing(false);
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                if (c.size() == 0) {
                    refreshLayout.setRefreshing(false);
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // Rows are appended after the optional clear, and the empty view is hidden only on
                // this path.
                mBeans.addAll(c);
                mAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                emptyView.setVisibility(View.GONE);
            }
        }, username);
    }

}
