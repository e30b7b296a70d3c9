// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x, written for this app from its own calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, one row per item, each row inflated from a layout
 * and filled in by {@link #convert}.
 *
 * <p>Rows in order: a header row (holding every header view) if any header was added, the data
 * rows, a footer row (holding every footer view) if any footer was added, and the load-more row
 * while load more is on. While the data is empty and an empty view is set, the empty view is the
 * only row.
 *
 * <p>Positions handed to the listeners, and taken by {@link #getItem} and {@link #remove}, are
 * positions in {@link #getData()} (the header row is not counted).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // View types of the rows the adapter adds itself (data rows use 0 or the item types).
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 3;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 4;

    // Load-more states. IDLE: the next bind of the last row asks for more.
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    /** The context of the RecyclerView this adapter shows in; set when attached or a row is created. */
    protected Context mContext;

    private final int layoutResId;
    private List<T> data;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private View emptyView;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnabled;
    private int loadMoreState = LOAD_IDLE;
    private boolean loadMoreEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills in the row of one item. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** The list shown (the one given to {@link #setNewData}, never null). */
    public List<T> getData() {
        return data;
    }

    /** Shows this list (kept, not copied) and resets load more to its idle state. */
    public void setNewData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        loadMoreState = LOAD_IDLE;
        loadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyDataInserted(data.size() - 1, 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyDataInserted(position, 1);
    }

    public void addData(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataInserted(data.size() - items.size(), items.size());
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(getHeaderLayoutCount() + position);
        }
    }

    /** The item at this data position, or null if there is none. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    private void notifyDataInserted(int position, int count) {
        if (count == 0) {
            return;
        }
        if (data.size() == count) {
            // The list was empty: the empty view or the load-more row may come or go.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + position, count);
        }
    }

    // ---- empty view, headers, footers ----

    /** Shows this view (filling the list) as the only row while the data is empty; null removes it. */
    public void setEmptyView(View view) {
        emptyView = view;
        if (view != null) {
            if (emptyLayout == null) {
                emptyLayout = new FrameLayout(view.getContext());
                emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            emptyLayout.removeAllViews();
            detach(view);
            emptyLayout.addView(view);
        } else if (emptyLayout != null) {
            emptyLayout.removeAllViews();
        }
        if (data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        detach(header);
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 1) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        detach(footer);
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
    }

    /** 1 if a header view was added (they all share one row), else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyViewShown() {
        return emptyView != null && data.isEmpty();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- click listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** Gets the clicks of the child views named in {@link BaseViewHolder#addOnClickListener}. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (position >= 0 && onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    /** Set on the data rows while an item click listener is set. */
    private final View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View row) {
            if (!(row.getParent() instanceof RecyclerView) || onItemClickListener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = ((RecyclerView) row.getParent()).getChildViewHolder(row);
            int position = holder instanceof BaseViewHolder ? dataPosition((BaseViewHolder) holder) : -1;
            if (position >= 0) {
                onItemClickListener.onItemClick(BaseQuickAdapter.this, row, position);
            }
        }
    };

    /** The data position of a bound data row, or -1. */
    private int dataPosition(BaseViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION || isEmptyViewShown()) {
            return -1;
        }
        int position = adapterPosition - getHeaderLayoutCount();
        return position >= 0 && position < data.size() ? position : -1;
    }

    // ---- load more ----

    /**
     * Turns load more on: when the last data row is bound, {@code listener} is called (posted to
     * {@code recyclerView}) once, until {@link #loadMoreComplete}, {@link #loadMoreEnd} or
     * {@link #loadMoreFail}. A failed load is asked again by tapping the load-more row.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        loadMoreEnabled = true;
        loadMoreState = LOAD_IDLE;
        loadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        changeLoadMore(enable, loadMoreState, loadMoreEndGone);
    }

    /** The requested page was added; the next bind of the last row may ask again. */
    public void loadMoreComplete() {
        changeLoadMore(loadMoreEnabled, LOAD_IDLE, false);
    }

    /** There is nothing more to load; the load-more row says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There is nothing more to load; {@code gone} removes the load-more row instead of showing "no more". */
    public void loadMoreEnd(boolean gone) {
        changeLoadMore(loadMoreEnabled, LOAD_END, gone);
    }

    /** The requested page failed; the load-more row offers a retry on tap. */
    public void loadMoreFail() {
        changeLoadMore(loadMoreEnabled, LOAD_FAIL, false);
    }

    private boolean hasLoadMoreRow() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty()
                && !(loadMoreState == LOAD_END && loadMoreEndGone);
    }

    /** Applies a new load-more state and tells the RecyclerView how the last row changed. */
    private void changeLoadMore(boolean enabled, int state, boolean endGone) {
        boolean hadRow = hasLoadMoreRow();
        int rowPosition = getItemCount() - 1;
        loadMoreEnabled = enabled;
        loadMoreState = state;
        loadMoreEndGone = endGone;
        boolean hasRow = hasLoadMoreRow();
        if (hadRow && hasRow) {
            notifyItemChanged(rowPosition);
        } else if (hadRow) {
            notifyItemRemoved(rowPosition);
        } else if (hasRow) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private void requestLoadMoreIfIdle() {
        if (!hasLoadMoreRow() || loadMoreState != LOAD_IDLE) {
            return;
        }
        loadMoreState = LOAD_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // Posted, so the listener may change the adapter: binding happens inside a layout pass.
        if (loadMoreRecyclerView != null) {
            loadMoreRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    private TextView newLoadMoreRow(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        int padding = Math.round(14 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadMoreState == LOAD_FAIL) {
                    // Rebinding the row in the idle state asks again.
                    changeLoadMore(loadMoreEnabled, LOAD_IDLE, false);
                }
            }
        });
        return row;
    }

    private void bindLoadMoreRow(TextView row) {
        if (loadMoreState == LOAD_FAIL) {
            row.setText("加载失败，点击重试");
        } else if (loadMoreState == LOAD_END) {
            row.setText("没有更多了");
        } else {
            row.setText("正在加载…");
        }
        requestLoadMoreIfIdle();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return TYPE_EMPTY;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return TYPE_HEADER;
        }
        if (index < data.size()) {
            return getDataViewType(index);
        }
        return index - data.size() < getFooterLayoutCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    /** View type of the data row at this data position. */
    protected int getDataViewType(int index) {
        return 0;
    }

    /** Layout of the data rows of this view type. */
    protected int getLayoutResId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerLayout;
        } else if (viewType == TYPE_FOOTER) {
            view = footerLayout;
        } else if (viewType == TYPE_EMPTY) {
            view = emptyLayout;
        } else if (viewType == TYPE_LOAD_MORE) {
            view = newLoadMoreRow(parent);
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE) {
            bindLoadMoreRow((TextView) holder.itemView);
            return;
        }
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        if (onItemClickListener != null) {
            // Before convert, so a click listener set there on the row itself wins.
            holder.itemView.setOnClickListener(itemClick);
        }
        convert(holder, data.get(index));
        if (index == data.size() - 1) {
            requestLoadMoreIfIdle();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        // In a grid, the rows added by the adapter take the whole width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup dataLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    boolean adapterRow = viewType == TYPE_HEADER || viewType == TYPE_FOOTER
                            || viewType == TYPE_EMPTY || viewType == TYPE_LOAD_MORE;
                    return adapterRow ? grid.getSpanCount() : dataLookup.getSpanSize(position);
                }
            });
        }
    }
}
