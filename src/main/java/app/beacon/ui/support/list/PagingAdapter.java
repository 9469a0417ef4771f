/*
 * A ListAdapter-backed variant of the paging list, where items come from submitList and the diff
 * callback decides how changes animate. getItemCount adds one for each extra-row flag set.
 * getItemViewType maps the last position to the loading or footer type, and leaves all other
 * positions to the subclass through getItemType and createItemViewHolder. appendItems and
 * setLoadingMore are this class's ways of changing rows.
 */
package app.beacon.ui.support.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.ArticlesRepository;
import app.di.DependencyComponent;
import app.util.ApiHelper;

import com.melvinia.beacon.ui.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Unit;


/**
 * Items live in the current list, followed by an optional loading row and an optional footer row.
 */
public abstract class PagingAdapter<T> extends ListAdapter<T, RecyclerView.ViewHolder> implements DependencyComponent {
    public final kotlin.Lazy beaconColorsLazy;
    public boolean isLoadingMore;
    public final Function1<T, Unit> onItemClick;
    public boolean showFooter;

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public abstract ItemViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType);

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final ArticlesRepository colors;
        public final ProgressBar progressBar;

        public LoadingViewHolder(View view, ArticlesRepository articlesRepository) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(articlesRepository, "beaconColors");
            this.colors = articlesRepository;
            View findViewById = view.findViewById(R.id.beacon_list_loading);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.beacon_list_loading)");
            this.progressBar = (ProgressBar) findViewById;
        }
    }

    public PagingAdapter(DiffUtil.ItemCallback<T> diffCallback, Function1<? super T, Unit> itemClick) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        Intrinsics.checkNotNullParameter(itemClick, "itemClick");
        // itemClick is stored and handed to each item holder on bind.
        this.onItemClick = (Function1<T, Unit>) itemClick;
        // NONE mode resolves the colors without locking on first getValue(), so it must only be
        // read from one thread, such as the main thread that creates holders.
        this.beaconColorsLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new BeaconColorsProvider(this, null, null));
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return ApiHelper.getKoin(this);
    }

    /**
     * Returns null instead of throwing for any position outside the current list, such as the
     * loading or footer row.
     */
    public final T getItem(int position) {
        if (position >= 0 && position < getCurrentList().size()) {
            return (T) getCurrentList().get(position);
        }
        return null;
    }

    public int getItemType(int position) {
        // Default view type for item rows. Subclasses may override it to return their own types,
        // which then reach createItemViewHolder.
        return -200;
    }

    @Override
    public int getItemViewType(int position) {
        // Loading is checked before the footer, so if both flags were set, the last row would be
        // the loading row.
        if (this.isLoadingMore && position == getFooterPosition()) {
            return R.layout.hs_beacon_item_list_loading_more;
        }
        if (this.showFooter && position == getFooterPosition()) {
            return -100;
        }
        return getItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        int itemViewType = getItemViewType(position);
        if (itemViewType == -100) {
            // The footer holder has nothing to bind.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        } else if (itemViewType != R.layout.hs_beacon_item_list_loading_more) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Item rows index the current list directly, so they must come before the extra rows.
            Object item = getCurrentList().get(position);
            itemViewHolder.bind(item, this.onItemClick);
        } else {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
            ApiHelper.tintProgressBar(loadingViewHolder.progressBar, loadingViewHolder.colors);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == -100) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(-100, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(getFooterLayout(), parent, false)");
            return new FooterViewHolder(inflate);
        } else if (viewType == R.layout.hs_beacon_item_list_loading_more) {
            // The view type is the layout id itself, so it is inflated directly.
            View loadingView = inflater.inflate(viewType, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(loadingView, "inflater.inflate(viewType, parent, false)");
            return new LoadingViewHolder(loadingView, (ArticlesRepository) this.beaconColorsLazy.getValue());
        } else {
            // Any other type, including getItemType's default, is left to the subclass.
            return createItemViewHolder(viewGroup, viewType);
        }
    }

    public final void appendItems(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "moreResults");
        List<T> currentList = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "currentList");
        // A new list is built and handed to submitList(), and the current list is left as it was.
        List<T> mutableList = CollectionsKt.toMutableList(currentList);
        mutableList.addAll(list);
        // submitList diffs the new list against the old one with the constructor's diffCallback
        // and dispatches the changes itself, so no notify call is made here. The diff runs in the
        // background, so getCurrentList() may show the old items until it finishes.
        submitList(mutableList);
    }

    public final int getFooterPosition() {
        // Index of the last row, counting a loading or footer row. It is -1 when there are no
        // rows.
        return getItemCount() - 1;
    }

    public final void setLoadingMore(boolean show) {
        // Read before the flags change, so it is the old last row. With 5 items and no extra row
        // it is 4, and the loading row is inserted at 5. When hiding, 5 items plus loading give 5,
        // the row removed.
        int footerPosition = getFooterPosition();
        if (show) {
            this.showFooter = false;
            this.isLoadingMore = true;
            notifyItemInserted(footerPosition + 1);
            return;
        }
        this.showFooter = false;
        this.isLoadingMore = false;
        notifyItemRemoved(footerPosition);
    }

    @Override
    public int getItemCount() {
        int loadingCount;
        int footerCount;
        if (this.isLoadingMore) {
            loadingCount = 1;
        } else {
            loadingCount = 0;
        }
        if (this.showFooter) {
            footerCount = 1;
        } else {
            footerCount = 0;
        }
        // With 5 items, loading on and footer off, the count is 6.
        return getCurrentList().size() + loadingCount + footerCount;
    }

    public static abstract class ItemViewHolder<U> extends RecyclerView.ViewHolder {
        public abstract void bind(U item, Function1<? super U, Unit> onClick);

        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
