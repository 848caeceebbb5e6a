// Stand-in for EasyRefreshLayout: only the members this app calls.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags here only set flags and fire onRefreshing or onLoadMore on release; this stub adds no
 * header or footer view and never moves its child, unlike the library, which shows a refresh
 * header and load-more footer that follow the finger.
 */
public class EasyRefreshLayout extends FrameLayout {
    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final int slop, threshold;
    private LoadModel model = LoadModel.COMMON_MODEL;
    private boolean refreshing, loading;
    private float downY;
    private int drag; // 1 pull-down, -1 pull-up

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (50 * context.getResources().getDisplayMetrics().density);
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        model = loadModel;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    private boolean track(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                drag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                View c = getChildAt(0);
                if (drag == 0 && Math.abs(dy) > slop && (c == null || !c.canScrollVertically(dy > 0 ? -1 : 1))) {
                    drag = dy > 0 ? 1 : -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                int d = drag;
                drag = 0;
                if (d == 1 && dy > threshold && !refreshing) {
                    refreshing = true;
                    for (EasyEvent ev : events) ev.onRefreshing();
                } else if (d == -1 && -dy > threshold && model != LoadModel.NONE && !loading) {
                    loading = true;
                    for (EasyEvent ev : events) ev.onLoadMore();
                }
                return d != 0;
            case MotionEvent.ACTION_CANCEL:
                drag = 0;
                break;
        }
        return drag != 0;
    }
}
