/*
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry here serves.
 * A RecyclerView with pull-to-refresh and load-more: refresh() and a pull down at the top run
 * onRefresh, reaching the end of the list runs onLoadMore, and a footer row shows the loading or
 * all-loaded text. Only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();
        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean noMore = false;
    private boolean loadingData = false;
    private String loadingText = "";
    private String noMoreText = "";
    private float downY = -1;
    private final FooterAdapter footer = new FooterAdapter();

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        footer.notifyDataSetChanged();
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        footer.notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
        footer.notifyDataSetChanged();
    }

    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter gets only a footer row here, where the library also puts a refresh header
        // row above the items.
        super.setAdapter(new ConcatAdapter(adapter, footer));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // The pull is judged only on release, as a drag of more than 60dp down with the list
            // at its top. Unlike the library, no refresh header follows the finger.
            boolean pulled = e.getY() - downY > getResources().getDisplayMetrics().density * 60;
            downY = -1;
            if (pulled && !canScrollVertically(-1)) {
                refresh();
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || noMore || loadingData) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager && manager.getItemCount() > 1
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadingData = true;
            footer.notifyDataSetChanged();
            loadingListener.onLoadMore();
        }
    }

    /** The one footer row under the list, while load-more is on. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(tv) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(noMore ? noMoreText : loadingText);
        }

        @Override
        public int getItemCount() {
            return loadingMoreEnabled ? 1 : 0;
        }
    }
}
