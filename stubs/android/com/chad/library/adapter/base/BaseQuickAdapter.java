// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: only the members this app calls.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM = 0, HEADER = 1, LOAD_MORE = 2, EMPTY = 3;
    private static final int IDLE = 0, LOADING = 1, FAIL = 2, END = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int layoutResId;
    private List<T> data;
    private View header, empty;
    private int state;
    private OnItemClickListener itemClick;
    private RequestLoadMoreListener loadMore;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void addHeaderView(View view) {
        header = view;
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        if (view.getLayoutParams() == null) view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        empty = view;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        state = IDLE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClick = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMore = listener;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void loadMoreComplete() {
        // After loadMoreEnd the end footer stays through loadMoreComplete in this stub, unlike the
        // library, where loadMoreComplete enables loading again and resets the footer to its
        // default state.
        setState(state == END ? END : IDLE);
    }

    public void loadMoreEnd() {
        setState(END);
    }

    public void loadMoreFail() {
        setState(FAIL);
    }

    private void setState(int s) {
        state = s;
        if (hasLoadMore()) notifyItemChanged(getItemCount() - 1);
    }

    private int headers() {
        return header == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return empty != null && data.isEmpty();
    }

    private boolean hasLoadMore() {
        return loadMore != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : headers() + data.size() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY;
        if (position < headers()) return HEADER;
        return position - headers() < data.size() ? ITEM : LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = viewType == HEADER ? header : empty;
        if (viewType == LOAD_MORE) {
            TextView t = new TextView(parent.getContext());
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, 30, 0, 30);
            t.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            v = t;
        } else if (viewType == ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        } else if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        final BaseViewHolder holder = new BaseViewHolder(v);
        if (viewType == ITEM) v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = holder.getAdapterPosition() - headers();
                if (itemClick != null && p >= 0) itemClick.onItemClick(BaseQuickAdapter.this, view, p);
            }
        });
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == ITEM) convert(holder, data.get(position - headers()));
        if (type != LOAD_MORE) return;
        ((TextView) holder.itemView).setText(state == END ? "没有更多了" : state == FAIL ? "加载失败" : "加载中…");
        if (state != IDLE) return;
        state = LOADING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING && loadMore != null) loadMore.onLoadMoreRequested();
            }
        });
    }
}
