/*
 * Shows one game ranking, chosen by edition and pktype, as a three-slot header followed by a paged
 * list. onCreateView reads both values from the arguments, and initView builds the header, the
 * adapter, load-more and pull-to-refresh. onResume, refresh and load-more all call getRankData,
 * which asks NetWork for one page. Page 1 fills the header from its first three entries and the
 * list from the rest, and later pages are appended to the list. topDatas keeps page 1 so that
 * header taps can open a game. Games of the H5 edition open H5GameDetailsActivity, and all others
 * open GameDetailsLIActivity.
 */
package com.lanvatro.gamebox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.adapter.GameAdapter;
import com.lanvatro.gamebox.domain.AllGameResult;
import com.lanvatro.gamebox.network.NetWork;
import com.lanvatro.gamebox.network.OkHttpClientManager;
import com.lanvatro.gamebox.ui.GameDetailsLIActivity;
import com.lanvatro.gamebox.ui.H5GameDetailsActivity;
import com.lanvatro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RankListFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private GameAdapter adapter;

    /**
     * Next page to request. Callers pass pagecode++, so the request carries the current value and
     * the field moves one ahead. After onResume sends 1 the field is 2, and the next load-more
     * sends 2.
     */
    private int pagecode = 1;

    /**
     * Rows below the header. The adapter is built on this same instance, so changing it and then
     * calling a notify method updates the list.
     */
    private List<AllGameResult.ListsBean> datas = new ArrayList<>();
    /**
     * The whole of the last page 1, header entries included; indexes 0 to 2 back the three header
     * slots in onClick.
     */
    private List<AllGameResult.ListsBean> topDatas = new ArrayList<>();

    private EasyRefreshLayout refreshLayout;

    private TextView firstGame, secGame, thriGame, firstType, secType, thriType,
            first_down_text, second_down_text, third_down_text;
    private ImageView firstIcon, secIcon, thriIcon;
    private LinearLayout first, second, third;

    /**
     * Holds "0" only until onCreateView replaces it from the arguments.
     */
    private String edition = "0";

    private String pktype = "";

    /**
     * edition and pktype go into the fragment arguments, so an instance the framework re-creates
     * with the no-arg constructor asks for the same ranking.
     */
    public static RankListFragment getInstance(String edition, String pktype) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putString("edition", edition);
        args.putString("pktype", pktype);
        fragment.setArguments(args);
        return fragment;
    }

    public void setEdition(String edition, String pktype) {
        this.edition = edition;
        this.pktype = pktype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.champion_view, container, false);
        // Needs arguments set as getInstance sets them; getArguments() returns null otherwise and
        // this line throws.
        setEdition(getArguments().getString("edition"), getArguments().getString("pktype"));
        initView();
        context = getActivity();
        return fragment_view;
    }

    private void initView() {
        recyclerView = fragment_view.findViewById(R.id.ranklist_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // The parent is passed only so the header inflates with layout params matching the list's
        // container; attachToRoot is false, so the header is not added to it here.
        ViewGroup parent = (ViewGroup) recyclerView.getParent();

        View headView = getLayoutInflater().inflate(R.layout.rank_top_view, parent, false);

        firstGame = headView.findViewById(R.id.first_game_name);
        secGame = headView.findViewById(R.id.second_game_name);
        thriGame = headView.findViewById(R.id.third_game_name);

        firstIcon = headView.findViewById(R.id.first_game_icon);
        secIcon = headView.findViewById(R.id.sencond_game_icon);
        thriIcon = headView.findViewById(R.id.third_game_icon);

        first = headView.findViewById(R.id.first_parent);
        second = headView.findViewById(R.id.sencond_parent);
        third = headView.findViewById(R.id.third_parent);

        firstType = headView.findViewById(R.id.first_game_info);
        secType = headView.findViewById(R.id.second_game_info);
        thriType = headView.findViewById(R.id.third_game_info);

        first.setOnClickListener(this);
        second.setOnClickListener(this);
        third.setOnClickListener(this);

        // Only the H5 edition relabels the three header buttons; other editions keep the text from
        // the layout.
        if (edition.equals(H5)) {
            first_down_text = headView.findViewById(R.id.first_down_text);
            second_down_text = headView.findViewById(R.id.second_down_text);
            third_down_text = headView.findViewById(R.id.third_down_text);
            first_down_text.setText("开始");
            second_down_text.setText("开始");
            third_down_text.setText("开始");
        }

        refreshLayout = fragment_view.findViewById(R.id.ranklist_refesh_layout);
        // The refresh layout's own load-more is switched off, and paging runs through the
        // adapter's load-more listener below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GameAdapter(R.layout.game_item, datas);
        recyclerView.setAdapter(adapter);
        // The header goes into the adapter, so it scrolls with the rows instead of staying fixed
        // above them.
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (edition.equals(H5)) {
                    H5GameDetailsActivity.startSelf(context, datas.get(position).getId());
                } else {
                    GameDetailsLIActivity.startSelf(context, datas.get(position).getId());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the current page and advances the field; onError moves it back when the
                // request fails.
                getRankData(pagecode++);
            }
        }, recyclerView);
        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Refresh resets to page 1 and empties the list at once. The request is sent after
                // a 1000 ms delay, and refreshComplete runs as soon as that request is issued,
                // before any reply.
                pagecode = 1;
                datas.clear();
                adapter.setNewData(datas);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRankData(pagecode++);
                        refreshLayout.refreshComplete();
                    }
                }, 1000);

            }
        });
    }

    /**
     * 请求传奇榜的数据
     */
    public void getRankData(int pagecode) {
        // The pagecode parameter is the page sent here. The callbacks read it, not the field,
        // which has already moved on.
        NetWork.getInstance().requestRankGameUrl(edition, pktype, MyApplication.imei, pagecode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

                // Only the adapter's load-more state is failed, and the failed page is asked for
                // again; the header and the list are left unchanged.
                RankListFragment.this.pagecode = pagecode;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(AllGameResult response) {
                // A reply with no lists marks load-more failed and changes nothing else; the field
                // has already advanced, so after a null page 3 the next load-more asks for page 4.
                if (response.getLists() == null) {
                    refreshLayout.loadMoreComplete();
                    adapter.loadMoreFail();
                    return;
                }
                // In the H5 edition every entry is flagged with setH5(1) before it reaches either
                // list.
                if (edition.equals(H5)) {
                    for (AllGameResult.ListsBean bean : response.getLists()) {
                        bean.setH5(1);
                    }
                }

                // Only page 1 replaces the header data; it does not clear datas, which onResume
                // and refresh empty beforehand.
                if (pagecode == 1) {
                    topDatas.clear();
                    topDatas.addAll(response.getLists());
                    int size = response.getLists().size();
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png).circleCrop();
                    // the first three entries fill the header, falling through from the third down to the first
                    switch (size) {
                        default:
                            thriGame.setText(response.getLists().get(2).getGamename());
                            thriType.setText(response.getLists().get(2).getTypeword());
                            // Each image load has its own try block, so an exception from one slot
                            // does not stop the slots after it.
                            try {
                                Glide.with(context).load(response.getLists().get(2).getPic1()).apply(options).into(thriIcon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        case 2:
                            secGame.setText(response.getLists().get(1).getGamename());
                            secType.setText(response.getLists().get(1).getTypeword());
                            try {
                                Glide.with(context).load(response.getLists().get(1).getPic1()).apply(options).into(secIcon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        case 1:
                            firstGame.setText(response.getLists().get(0).getGamename());
                            firstType.setText(response.getLists().get(0).getTypeword());
                            try {
                                Glide.with(context).load(response.getLists().get(0).getPic1()).apply(options).into(firstIcon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        case 0:

                            break;
                    }
                    // Entries from index 3 on become list rows. A page of 10 gives 7 rows, and a
                    // page of 3 or fewer gives none.
                    for (int i = 3; i < response.getLists().size(); i++) {
                        datas.add(response.getLists().get(i));
                    }
                } else {
                    datas.addAll(response.getLists());
                }
                adapter.notifyDataSetChanged();
                // Load-more ends once the server's current page reaches its total, and otherwise
                // stays armed for the next page.
                if (response.getNow_page() >= response.getTotal_page()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                if (refreshLayout != null) {
                    refreshLayout.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_parent:
                // Each slot opens a game only if page 1 had that many entries; a tap on an empty
                // slot does nothing.
                if (topDatas.size() > 0) {
                    if (edition.equals(H5)) {
                        H5GameDetailsActivity.startSelf(context, topDatas.get(0).getId());
                    } else {
                        GameDetailsLIActivity.startSelf(context, topDatas.get(0).getId());
                    }
                }
                break;
            case R.id.sencond_parent:
                if (topDatas.size() > 1) {
                    if (edition.equals(H5)) {
                        H5GameDetailsActivity.startSelf(context, topDatas.get(1).getId());
                    } else {
                        GameDetailsLIActivity.startSelf(context, topDatas.get(1).getId());
                    }
                }
                break;
            case R.id.third_parent:
                if (topDatas.size() > 2) {
                    if (edition.equals(H5)) {
                        H5GameDetailsActivity.startSelf(context, topDatas.get(2).getId());
                    } else {
                        GameDetailsLIActivity.startSelf(context, topDatas.get(2).getId());
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume empties both lists and reloads from page 1, leaving the field at 2. The
        // header keeps its old text until the reply overwrites the slots it covers.
        datas.clear();
        topDatas.clear();
        adapter.notifyDataSetChanged();
        pagecode = 1;
        getRankData(pagecode++);
    }
}
