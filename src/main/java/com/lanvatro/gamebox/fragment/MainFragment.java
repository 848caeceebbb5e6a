/*
 * Builds the home screen: a banner carousel, a horizontal recommendation row, a new-game list and
 * a paged hot-game list. Each is filled by its own asynchronous NetWork request, whose callback
 * appends to a backing list and notifies that list's adapter. The edition string is read from the
 * arguments in onCreate and passed to every request. It also decides whether item taps open
 * H5GameDetailsActivity or GameDetailsLIActivity. Hot-list paging lives in pagecode and
 * isDataOver, which are shared by the initial load, the scroll listener, the adapter's load-more
 * listener and pull-to-refresh; refresh clears the lists and reloads everything except the banner.
 */
package com.lanvatro.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.adapter.AdvListAdapter;
import com.lanvatro.gamebox.adapter.NewGameAdapter;
import com.lanvatro.gamebox.adapter.ShouYeRecommendAdapter;
import com.lanvatro.gamebox.domain.AllGameResult;
import com.lanvatro.gamebox.domain.RecommendResult;
import com.lanvatro.gamebox.domain.SlideResult;
import com.lanvatro.gamebox.domain.SyGameResult;
import com.lanvatro.gamebox.network.NetWork;
import com.lanvatro.gamebox.network.OkHttpClientManager;
import com.lanvatro.gamebox.ui.AllGameActivity;
import com.lanvatro.gamebox.ui.EventActivity;
import com.lanvatro.gamebox.ui.GameDetailsLIActivity;
import com.lanvatro.gamebox.ui.H5GameDetailsActivity;
import com.lanvatro.gamebox.ui.LoginActivity;
import com.lanvatro.gamebox.ui.MallActivity;
import com.lanvatro.gamebox.ui.RankActivity;
import com.lanvatro.gamebox.ui.ServerActivity;
import com.lanvatro.gamebox.ui.TaskTryActivity;
import com.lanvatro.gamebox.util.APPUtil;
import com.lanvatro.gamebox.util.MyApplication;
import com.lanvatro.gamebox.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 游戏主页
 */

public class MainFragment extends BaseFragment implements View.OnClickListener {

    //版本切换
    public String edition = "0";
    /**
     * Pull-to-refresh container. Its refresh callback resets paging and reloads, and both hot-list
     * callbacks stop its spinner if a refresh is running.
     */
    private EasyRefreshLayout easyRefreshLayout;
    //布局
    private LinearLayoutManager mNewGameLayoutManager, mHotGameLayoutManager, mRecommendLayoutManager;
    private ConvenientBanner convenientBanner;
    private NestedScrollView nestedScrollView;
    private LinearLayout allgame_to, main_newgame_to, llRank, llNewGame, llInvate, llActivity;
    private RelativeLayout search;
    //数据
    private List<AllGameResult.ListsBean> mHotGameData, mNewGameDatas;
    /**
     * Backing list handed to mListAdapter. The code only clears and appends to this same instance,
     * then notifies the adapter, so the adapter keeps seeing the current rows.
     */
    private List<SyGameResult.ListsBean> mAdvData = new ArrayList<>();
    private List<RecommendResult> mRecommendListData;//热推
    //滑动加载更多
    private int pagecode = 1;
    /**
     * Set once a hot-game page comes back short or without a list. While it is true, reaching the
     * bottom only ends loading instead of requesting; only refresh resets it.
     */
    private boolean isDataOver = false;
    //适配器
    private AdvListAdapter mListAdapter;//热门
    /**
     * Adapter over mNewGameDatas, shown in main_rv_new.
     */
    private NewGameAdapter mNewGameAdapter;//最新
    private ShouYeRecommendAdapter recommendAdapter;//热推
    //RecyclerView
    private RecyclerView main_rv_new, main_rv_hot, main_rv_recommend;
    //轮播
    private List<String> networkImages;
    protected ImageLoader imageLoader;

    /**
     * Factory that stores the edition in the arguments Bundle, where onCreate reads it back. If
     * the fragment is built without it, getArguments returns null and onCreate throws.
     */
    public static MainFragment getInstance(String edition) {
        MainFragment sf = new MainFragment();
        Bundle args = new Bundle();
        args.putString("edition", edition);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity as context for the adapters, requests and intents used later.
        context = getActivity();
        setEdition(getArguments().getString("edition"));

        //轮播
        networkImages = new ArrayList<String>();
        mHotGameData = new ArrayList<>();
        mNewGameDatas = new ArrayList<>();
        mRecommendListData = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in fragment_view. Only the first onCreateView binds views
        // and starts the loads; later calls return the same view with its data.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(R.layout.fragment_main, null);
            initView();
            if (mHotGameData != null) {
                mHotGameData.clear();
            }
            // The banner is loaded only here, not on pull-to-refresh.
            getSlideData();
        }
        return fragment_view;

    }

    public void initView() {
        nestedScrollView = fragment_view.findViewById(R.id.game_nsv);
        allgame_to = fragment_view.findViewById(R.id.main_gamemore);
        allgame_to.setOnClickListener(this);
        main_newgame_to = fragment_view.findViewById(R.id.more_newgame);
        main_newgame_to.setOnClickListener(this);
        llRank = fragment_view.findViewById(R.id.fragment_layout_rank);
        llRank.setOnClickListener(this);
        llNewGame = fragment_view.findViewById(R.id.fragment_layout_newgame);
        llNewGame.setOnClickListener(this);
        llInvate = fragment_view.findViewById(R.id.fragment_layout_invate);
        llInvate.setOnClickListener(this);
        llActivity = fragment_view.findViewById(R.id.ll_topic);
        llActivity.setOnClickListener(this);
        search = fragment_view.findViewById(R.id.home_search_edit);
        search.setOnClickListener(this);
        fragment_view.findViewById(R.id.btn_mall).setOnClickListener(this);

        //轮播
        convenientBanner = fragment_view.findViewById(R.id.cb_tab);

        main_rv_new = fragment_view.findViewById(R.id.main_rv_new);
        mNewGameLayoutManager = new LinearLayoutManager(context);
        main_rv_new.setLayoutManager(mNewGameLayoutManager);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        main_rv_new.setItemAnimator(null);

        mListAdapter = new AdvListAdapter(R.layout.maingame_item, mAdvData);

        mHotGameLayoutManager = new LinearLayoutManager(context);
        main_rv_hot = fragment_view.findViewById(R.id.main_rv_hot);
        main_rv_hot.setLayoutManager(mHotGameLayoutManager);
        main_rv_hot.setItemAnimator(null);
        mNewGameAdapter = new NewGameAdapter(context, mNewGameDatas, 3);
        mNewGameAdapter.setOnItemClickListener(new NewGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AllGameResult.ListsBean mNewGameData) {
                // Taps route by edition: the H5 edition opens the H5 detail screen and any other
                // edition opens the native one, both keyed by the game id.
                if (edition.equals(H5)) {
                    H5GameDetailsActivity.startSelf(context, mNewGameData.getId());
                } else {
                    GameDetailsLIActivity.startSelf(context, mNewGameData.getId());
                }
            }
        });

        main_rv_hot.setAdapter(mListAdapter);
        main_rv_new.setAdapter(mNewGameAdapter);

        //首页精品推荐
        getData();

        //热门游戏
        getHotGameData(pagecode++);

        //最新游戏
        getNewGameData();
        recommendAdapter = new ShouYeRecommendAdapter(mRecommendListData, context);

        recommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (edition.equals(H5)) {
                    H5GameDetailsActivity.startSelf(context, mRecommendListData.get(position).getId());
                } else {
                    GameDetailsLIActivity.startSelf(context, mRecommendListData.get(position).getId());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        main_rv_recommend = fragment_view.findViewById(R.id.main_rv_recommend);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's content
        // changes.
        main_rv_recommend.setHasFixedSize(true);
        main_rv_recommend.setItemAnimator(null);
        mRecommendLayoutManager = new LinearLayoutManager(context);
        // Horizontal, so the recommendations scroll sideways inside the vertical page.
        mRecommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        main_rv_recommend.setLayoutManager(mRecommendLayoutManager);
        main_rv_recommend.setAdapter(recommendAdapter);

        //滑到底部时加载下一页
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom detection fires only when scrollY equals the content height minus the
                // viewport height. For example, 3000 - 1200 gives 1800. Each hit requests the
                // current page and advances pagecode; once isDataOver is set, it just closes the
                // footer.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!isDataOver) {
                        getHotGameData(pagecode++);
                    } else {
                        mListAdapter.loadMoreEnd();
                    }
                }
            }
        });
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only fetches while pagecode is still 1, for example after page 1 failed and
                // onError set pagecode back to 1. Later pages come from the scroll listener.
                if (pagecode == 1) {
                    getHotGameData(pagecode++);
                }
            }
        });
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hot items carry either an id or a gid. The id is used when present, otherwise
                // the gid.
                if (mAdvData.get(position).getId() != null) {
                    if (edition.equals(H5)) {
                        H5GameDetailsActivity.startSelf(context, mAdvData.get(position).getId());
                    } else {
                        GameDetailsLIActivity.startSelf(context, mAdvData.get(position).getId());
                    }
                } else {
                    if (edition.equals(H5)) {
                        H5GameDetailsActivity.startSelf(context, mAdvData.get(position).getGid());
                    } else {
                        GameDetailsLIActivity.startSelf(context, mAdvData.get(position).getGid());
                    }
                }
            }
        });
        //刷新加载监听
        easyRefreshLayout = fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // The refresh layout's own load-more is closed at once; paging is driven by the
                // scroll listener and the adapter instead.
                easyRefreshLayout.loadMoreComplete();
            }

            @Override
            public void onRefreshing() {
                // Refresh clears the three data lists, resets isDataOver and pagecode, and
                // reissues the three requests. The banner keeps its slides.
                mAdvData.clear();
                mNewGameDatas.clear();
                mRecommendListData.clear();
                // Hands the emptied list back so the hot list shows empty until page 1 arrives.
                mListAdapter.setNewData(mAdvData);
                isDataOver = false;
                pagecode = 1;
                getData();
                getHotGameData(pagecode++);
                getNewGameData();
            }
        });

    }

    /**
     * Fetches only page 1 of new games and appends it to mNewGameDatas. A repeat call therefore
     * needs the list cleared first, as the refresh handler does.
     */
    private void getNewGameData() {
        NetWork.getInstance().requestSyNewGameUrl(edition, MyApplication.phoneType, APPUtil.getAgentId(context), MyApplication.imei, 1, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult allGameResult) {
                if (allGameResult == null) return;
                // In the H5 edition, each item is flagged with setH5(1) before it is added.
                if (H5.equals(edition)) {
                    for (AllGameResult.ListsBean bean : allGameResult.getLists()) {
                        bean.setH5(1);
                    }
                }
                mNewGameDatas.addAll(allGameResult.getLists());
                mNewGameAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, and the list keeps what it already had.
            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Clears the URL list first, then refills it from the response, so the banner shows one page
     * per slide in response order.
     */
    public void getSlideData() {
        networkImages.clear();
        NetWork.getInstance().requestSlideUrl(edition, new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onResponse(final List<SlideResult> response) {
                if (response == null) return;
                for (int i = 0; i < response.size(); i++) {
                    networkImages.add(response.get(i).getSlide_pic());
                }
                // The banner auto-turns every 2000 ms, shows page dots and allows manual swiping.
                // The click listener reads the same response list, so a position maps to the slide
                // whose picture is shown.
                convenientBanner.setPages(new CBViewHolderCreator() {
                                              @Override
                                              public Object createHolder() {
                                                  return new NetworkImageHolderView();
                                              }
                                          }, networkImages).setPointViewVisible(true).startTurning(2000).setPageIndicator(new int[]{R.mipmap.wancms_point_black, R.mipmap.wancms_point_bule}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Slides with no gid, or with a gid of "0", only show a toast and
                                // open nothing.
                                if (response.get(position).getGid() == null) {
                                    Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.get(position).getGid().equals("0")) {
                                    Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (edition.equals(H5)) {
                                    H5GameDetailsActivity.startSelf(context, response.get(position).getGid());
                                } else {
                                    GameDetailsLIActivity.startSelf(context, response.get(position).getGid());
                                }
                            }
                        }).setManualPageable(true);
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }


    /**
     * Banner page holder: createView makes one stretched FIT_XY ImageView per page, and UpdateUI
     * loads the slide's picture URL into it with Glide.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            Glide.with(getActivity()).load(data).into(imageView);
        }
    }
    //热门游戏
    private void getHotGameData(int pagecode) {
        // The parameter shadows the field. Page 1 empties mAdvData right away, before the response
        // arrives, so a first load or a refresh never stacks on old rows.
        if (pagecode == 1) {
            mAdvData.clear();
        }
        // The callback captures the page number it asked for, which onError writes back into the
        // field.
        NetWork.getInstance().requestSyHotGameUrl(edition, MyApplication.phoneType, APPUtil.getAgentId(context), MyApplication.imei, pagecode, new OkHttpClientManager.ResultCallback<SyGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The failed page is asked for again on the next scroll to the bottom.
                MainFragment.this.pagecode = pagecode;
                // The footer shows its failed state, and a running pull-to-refresh is ended too.
                mListAdapter.loadMoreFail();
                if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) {
                    easyRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onResponse(SyGameResult hotGameResult) {

                // The refresh spinner stops on any response, even before the null check.
                if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) {
                    easyRefreshLayout.refreshComplete();
                }
                // With a null result the footer is still released, but isDataOver stays false, so
                // the next scroll to the bottom asks again.
                if (hotGameResult == null) {
                    mListAdapter.loadMoreComplete();
                    return;
                }
                // Items are appended only when a list is present. In the H5 edition each one is
                // first flagged with setH5(true).
                if (hotGameResult.getLists() != null) {
                    if (edition.equals(H5)) {
                        for (SyGameResult.ListsBean bean : hotGameResult.getLists()) {
                            bean.setH5(true);
                        }
                    }
                    mAdvData.addAll(hotGameResult.getLists());
                }
                mListAdapter.notifyDataSetChanged();
                // The footer is released before the short-page check, which may then switch it to
                // the end state.
                mListAdapter.loadMoreComplete();
                // A page with fewer than 5 items, or no list, counts as the last one. For example,
                // 3 items sets isDataOver, so later scrolls to the bottom only call loadMoreEnd
                // until a refresh resets it.
                if (hotGameResult.getLists() == null || hotGameResult.getLists().size() < 5) {
                    isDataOver = true;
                    mListAdapter.loadMoreEnd();
                }
            }
        });
    }

    //首页精品推荐
    private void getData() {
        // Fetches page 1 of recommendations and appends them. Like the new-game list, it relies on
        // refresh clearing mRecommendListData beforehand.
        NetWork.getInstance().requestRecommendUrl(edition, MyApplication.phoneType, APPUtil.getAgentId(context), MyApplication.imei, 1, new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
            @Override
            public void onResponse(List<RecommendResult> responses) {
                if (responses == null) return;
                mRecommendListData.addAll(responses);
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Some cases return and others break. Since nothing follows the switch, both simply end
        // the method.
        switch (v.getId()) {
            case R.id.btn_mall:
                Util.skip(context, MallActivity.class);
                return;
            case R.id.fragment_layout_rank:
                // Opens the rank screen with index 0 and the edition; the new-game "more" link
                // below uses index 1.
                RankActivity.startSelf(context, 0, edition);
                return;
            case R.id.ll_topic:
                startActivity(new Intent(context, EventActivity.class));
                break;
            case R.id.fragment_layout_newgame:
                // Login-gated: when MyApplication.isLogined is false, the login screen opens
                // instead.
                if (MyApplication.isLogined) {
                    startActivity(new Intent(context, TaskTryActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                return;
            case R.id.fragment_layout_invate:
                // Same login gate as above, but started through context rather than the fragment.
                if (MyApplication.isLogined) {
                    intent = new Intent(context, ServerActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                return;
            case R.id.more_newgame:
                RankActivity.startSelf(context, 1, edition);
                return;
            case R.id.home_search_edit:
                //搜索
                intent = new Intent(getActivity(), AllGameActivity.class);
                // Here edition must parse as an integer, or Integer.valueOf throws
                // NumberFormatException. The AllGameActivity extra is therefore an Integer, not
                // the String kept in the field.
                intent.putExtra("edition", Integer.valueOf(edition));
                startActivity(intent);
                break;
            case R.id.main_gamemore://更多游戏
                // The "more games" link opens the same AllGameActivity with the same integer
                // edition as the search box.
                intent = new Intent(getActivity(), AllGameActivity.class);
                intent.putExtra("edition", Integer.valueOf(edition));
                context.startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached fragment_view is detached from its container if it still has one; with no
        // parent, nothing more is done.
        if (fragment_view != null) {
            if (fragment_view.getParent() == null) return;
            ((ViewGroup) fragment_view.getParent()).removeView(fragment_view);
        }
    }
}
