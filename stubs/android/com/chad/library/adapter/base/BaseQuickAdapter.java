// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One item layout per element of mData, bound by {@link #convert}. Shows the empty view while
 * mData is empty, and asks for more when the last item is bound and load-more is on.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int EMPTY_VIEW = 0x00000555;
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;

    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private View emptyView;
    private OnItemClickListener<? super T, ? super K> onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEnd;
    private boolean onlyWhenFullPage;
    private UpFetchListener upFetchListener;
    private boolean upFetching;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Unlike the library, which also counts headers, footers and a loading row while load-more
        // is on, this count is only the items or the single empty row.
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (recyclerView == null) recyclerView = view;
        mContext = view.getContext();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() != null) ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            return (K) new BaseViewHolder(emptyLayout);
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                ((OnItemClickListener) onItemClickListener).onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) return;
        convert(holder, getItem(position));
        // The library asks for more from its own loading row and honours preLoadNumber, while this
        // stub has no such row and asks when the last data item is bound.
        if (position == mData.size() - 1) requestLoadMore();
    }

    void dispatchChildClick(View view, int position) {
        if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, view, position);
    }

    // ---- clicks

    public void setOnItemClickListener(@Nullable OnItemClickListener<? super T, ? super K> listener) {
        onItemClickListener = listener;
    }

    @Nullable
    public OnItemClickListener<? super T, ? super K> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Nullable
    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    // ---- empty view

    public void setEmptyView(View view) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        emptyLayout.addView(view);
        emptyView = view;
        if (mData.isEmpty()) notifyDataSetChanged();
    }

    public void setEmptyView(@LayoutRes int layoutResId, @Nullable ViewGroup viewGroup) {
        Context context = viewGroup != null ? viewGroup.getContext()
                : recyclerView != null ? recyclerView.getContext() : mContext;
        setEmptyView(LayoutInflater.from(context).inflate(layoutResId, viewGroup, false));
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void bindToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setAdapter(this);
    }

    // ---- load more

    /** Turns load-more on, again after loadMoreEnd: binding the last item then calls the listener once until loadMoreComplete. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, @Nullable RecyclerView view) {
        loadMoreListener = listener;
        loading = false;
        loadMoreEnd = false;
        if (recyclerView == null) recyclerView = view;
    }

    /** While the items do not fill the list, binding the last item asks for nothing. */
    public void disableLoadMoreIfNotFullPage() {
        onlyWhenFullPage = true;
    }

    public void disableLoadMoreIfNotFullPage(@Nullable RecyclerView view) {
        if (recyclerView == null) recyclerView = view;
        // The library switches load-more off at once and checks fullness only once, turning it
        // back on if the first page fills the list, whereas this stub keeps load-more on and
        // repeats the scroll check on every request.
        onlyWhenFullPage = true;
    }

    private void requestLoadMore() {
        if (loadMoreListener == null || loading || loadMoreEnd) return;
        loading = true;
        Runnable ask = () -> {
            RecyclerView rv = recyclerView;
            if (onlyWhenFullPage && rv != null && !rv.canScrollVertically(1) && !rv.canScrollVertically(-1)) {
                loading = false;
                return;
            }
            loadMoreListener.onLoadMoreRequested();
        };
        // Posted, because the listener may change the data while the list is laying out.
        if (recyclerView != null) recyclerView.post(ask);
        else ask.run();
    }

    public boolean isLoading() {
        return loading;
    }

    /** The requested page arrived; the next bind of the last item may ask again. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** There is nothing more to load: load-more stays off. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    // ---- up fetch (no caller switches it on, so the listener is only kept)

    public void setUpFetchListener(UpFetchListener listener) {
        upFetchListener = listener;
    }

    public boolean isUpFetching() {
        return upFetching;
    }

    public void setUpFetching(boolean upFetching) {
        this.upFetching = upFetching;
    }

    // ---- listener types

    public interface OnItemClickListener<T, K extends BaseViewHolder> {
        void onItemClick(BaseQuickAdapter<T, K> adapter, View view, int position);
    }

    @SuppressWarnings("rawtypes")
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface UpFetchListener {
        void onUpFetch();
    }
}
