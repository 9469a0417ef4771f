/*
 * Shows a list of items followed by at most one extra row, which is either a loading spinner or a
 * "can't find" footer. Loading wins when both flags are set. View types are layout ids, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on them. clear() and
 * appendItems() change the items and setLoadingMore() changes the extra row, each sending its own
 * change notification. Spinner colors come from ArticlesRepository, fetched from Koin on first
 * need.
 */
package app.beacon.ui.support.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.attachment.ArticlesRepository;
import app.di.DependencyComponent;
import app.home.actions.ArticleSearchDelegate;
import app.util.ApiHelper;

import com.melvinia.beacon.ui.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class ItemListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DependencyComponent {
    public final kotlin.Lazy beaconColorsLazy;
    public boolean isLoadingMore;
    public final List<T> items;
    public final Function1<T, Unit> onItemClick;
    public boolean showCantFind;

    public static class CantFindViewHolder extends RecyclerView.ViewHolder {
        public CantFindViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        public void bind() {
        }
    }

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

    public ItemListAdapter(Function1 itemClick, boolean flag, int defaultsMask) {
        // Bit 0 of the mask selects the default no-op click handler
        if ((defaultsMask & 1) != 0) {
            itemClick = NoOpItemClick.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(itemClick, "itemClick");
        this.onItemClick = itemClick;
        // LazyThreadSafetyMode.NONE resolves the value without locking on first getValue(), so it
        // must only be read from one thread, such as the main thread that creates views.
        this.beaconColorsLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new BeaconColorsLazy(this, null, null));
        this.items = new ArrayList();
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return ApiHelper.getKoin(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // At most one row is added. With 5 items and isLoadingMore true the count is 6, and with
        // both flags false it is 5.
        return this.items.size() + (this.isLoadingMore ? 1 : (this.showCantFind ? 1 : 0) + 0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Only the last position can be the loading or can't-find row. Loading is checked first,
        // and every other position is an article.
        return (!this.isLoadingMore || position != getFooterPosition()) ? (!this.showCantFind || position != getFooterPosition()) ? R.layout.hs_beacon_item_article : R.layout.hs_beacon_item_article_cant_find : R.layout.hs_beacon_item_list_loading_more;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        int itemViewType = getItemViewType(position);
        // Relies on the holder made for this type being an ItemViewHolder. position indexes items
        // directly because the extra row always comes after them.
        if (itemViewType == R.layout.hs_beacon_item_article) {
            ((ItemViewHolder) holder).bind(this.items.get(position), this.onItemClick);
        } else if (itemViewType == R.layout.hs_beacon_item_article_cant_find) {
            ((CantFindViewHolder) holder).bind();
        } else {
            // The spinner is set indeterminate and tinted with the repository colors on every
            // bind.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
            ApiHelper.tintProgressBar(loadingViewHolder.progressBar, loadingViewHolder.colors);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == R.layout.hs_beacon_item_article) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hs_beacon_item_article, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "inflater.inflate(getItemLayout(), parent, false)");
            return new ArticleSearchDelegate.ArticleViewHolder(itemView);
        }
        if (viewType == R.layout.hs_beacon_item_article_cant_find) {
            // This cast requires the adapter to be an ArticleSearchDelegate. Any other subclass
            // that shows the can't-find row fails here with a ClassCastException.
            ArticleSearchDelegate delegate = (ArticleSearchDelegate) this;
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hs_beacon_item_article_cant_find, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(footerView, "inflater.inflate(getFooterLayout(), parent, false)");
            return new ArticleSearchDelegate.FooterViewHolder(footerView, delegate.footerClick);
        }
        View inflate = inflater.inflate(R.layout.hs_beacon_item_list_loading_more, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(\n      …  false\n                )");
        // The first loading row created triggers the Koin lookup of the colors.
        return new LoadingViewHolder(inflate, (ArticlesRepository) this.beaconColorsLazy.getValue());
    }

    /**
     * Drops all items and both extra rows, then refreshes the whole list.
     */
    public final void clear() {
        this.items.clear();
        this.showCantFind = false;
        this.isLoadingMore = false;
        notifyDataSetChanged();
    }

    public final void appendItems(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "moreResults");
        // Index of the last row before the append. For example, 4 items with no extra row give 3,
        // so the new items are announced from position 4. With 0 or 1 rows the value is below 1,
        // and the whole list is refreshed instead.
        int itemCount = getItemCount() - 1;
        this.items.addAll(list);
        if (itemCount < 1) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(itemCount + 1, list.size());
        }
    }

    public final void setLoadingMore(boolean show) {
        // Read before the flags change, so it is the old last row. With 5 items and no extra row
        // it is 4, and the loading row is inserted at 5. When hiding, 5 items plus the loading row
        // give 5, the row removed.
        int footerPosition = getFooterPosition();
        if (show) {
            this.showCantFind = false;
            this.isLoadingMore = true;
            notifyItemInserted(footerPosition + 1);
            return;
        }
        this.isLoadingMore = false;
        this.showCantFind = false;
        notifyItemRemoved(footerPosition);
    }

    /**
     * Gives -1 when there are no rows.
     */
    public final int getFooterPosition() {
        return getItemCount() - 1;
    }

    public static abstract class ItemViewHolder<U> extends RecyclerView.ViewHolder {
        public abstract void bind(U item, Function1<? super U, Unit> onClick);

        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
