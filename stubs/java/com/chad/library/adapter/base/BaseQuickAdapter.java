// Stand-in for BRVAH's BaseQuickAdapter (not served by any registry): inflates the layout for each
// data row and hands it to convert(); header views sit in one row at position 0; while load-more is
// on, a footer row follows the data and binding it asks the listener for the next page (after a
// failed page, only once the footer is tapped).
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_LOAD_MORE = 0x10000222;
    private static final int LOAD_IDLE = 0, LOAD_RUNNING = 1, LOAD_END = 2, LOAD_FAIL = 3;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private int loadState = LOAD_IDLE;
    private OnItemClickListener itemClickListener;
    private boolean alphaIn;
    private int lastAnimatedPosition = -1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int loadMoreCount() {
        return loadMoreListener != null && loadMoreEnable && !data.isEmpty() ? 1 : 0;
    }

    private int loadMorePosition() {
        return headerCount() + data.size();
    }

    /** Tells the RecyclerView when the footer row appeared or went away. */
    private void syncLoadMoreRow(int oldCount) {
        int now = loadMoreCount();
        if (oldCount == 1 && now == 0) {
            notifyItemRemoved(loadMorePosition());
        } else if (oldCount == 0 && now == 1) {
            notifyItemInserted(loadMorePosition());
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (position - headers == data.size() && loadMoreCount() == 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_DATA;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerLayout;
        } else if (viewType == TYPE_LOAD_MORE) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER) {
            return;
        }
        if (type == TYPE_LOAD_MORE) {
            bindLoadMore((TextView) holder.itemView);
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPosition = holder.getLayoutPosition() - headerCount();
                    if (itemClickListener != null && dataPosition >= 0) {
                        itemClickListener.onItemClick(BaseQuickAdapter.this, v, dataPosition);
                    }
                }
            });
        }
        convert(holder, data.get(position - headerCount()));
    }

    private void bindLoadMore(TextView footer) {
        footer.setText(loadState == LOAD_END ? "没有更多数据了" : loadState == LOAD_FAIL ? "加载失败，点击重试" : "正在加载...");
        // A failed page is asked for again when the footer is tapped.
        footer.setOnClickListener(loadState != LOAD_FAIL ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreComplete();
            }
        });
        if (loadState != LOAD_IDLE) {
            return;
        }
        loadState = LOAD_RUNNING;
        // Posted: the listener changes the data, which must not happen in the middle of a layout pass.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null && loadMoreEnable) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (alphaIn && holder.getItemViewType() == TYPE_DATA && position > lastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Keeps the given list object itself as the backing list. */
    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loadState = LOAD_IDLE;
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        addData(data.size(), newData);
    }

    public void addData(int position, Collection<? extends T> newData) {
        int oldLoadMore = loadMoreCount();
        data.addAll(position, newData);
        notifyItemRangeInserted(position + headerCount(), newData.size());
        syncLoadMoreRow(oldLoadMore);
    }

    public void remove(int position) {
        int oldLoadMore = loadMoreCount();
        data.remove(position);
        notifyItemRemoved(position + headerCount());
        syncLoadMoreRow(oldLoadMore);
        notifyItemRangeChanged(position + headerCount(), data.size() - position);
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    /** This stand-in has no addFooterView, so there is never a footer view to remove. */
    public void removeAllFooterView() {
    }

    /** Any animation type fades rows in (BRVAH's ALPHAIN, the type the app asks for). */
    public void openLoadAnimation(int animationType) {
        alphaIn = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int oldLoadMore = loadMoreCount();
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadState = LOAD_IDLE;
        syncLoadMoreRow(oldLoadMore);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        int oldLoadMore = loadMoreCount();
        loadMoreEnable = enable;
        syncLoadMoreRow(oldLoadMore);
    }

    /** The page arrived; binding the footer again asks for the next one. */
    public void loadMoreComplete() {
        showLoadState(LOAD_IDLE);
    }

    /** The page failed: the footer says so and asks again when tapped. */
    public void loadMoreFail() {
        showLoadState(LOAD_FAIL);
    }

    /** No further pages: the footer says so and never asks again until setNewData. */
    public void loadMoreEnd() {
        showLoadState(LOAD_END);
    }

    /** Keeps the new load-more state and rebinds the footer, if shown, to reflect it. */
    private void showLoadState(int state) {
        loadState = state;
        if (loadMoreCount() == 1) {
            notifyItemChanged(loadMorePosition());
        }
    }
}
