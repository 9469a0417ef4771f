package app.beacon.ui.support.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.attachment.ArticlesRepository;
import app.di.DependencyComponent;
import app.util.ApiHelper;

import com.melvinia.beacon.ui.R$id;
import com.melvinia.beacon.ui.R$layout;

import g.v.x;
import g.z.b.l_2;
import g.z.c.i_2;

import java.util.List;

import kotlin.Unit;

import l.r.a.n_2;
import l.r.a.t_2;

/**
 * Items live in f_3.f, followed by an optional loading row and an optional footer row.
 */
public abstract class PagingAdapter<T> extends t_2<T, RecyclerView.d0> implements DependencyComponent {
    public final g.g_2 beaconColorsLazy;
    public boolean isLoadingMore;
    public final l_2<T, Unit> onItemClick;
    public boolean showFooter;

    public static class FooterViewHolder extends RecyclerView.d0 {
        public FooterViewHolder(View view) {
            super(view);
            i_2.e(view, "view");
        }
    }

    public abstract ItemViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType);

    public static final class LoadingViewHolder extends RecyclerView.d0 {
        public final ArticlesRepository colors;
        public final ProgressBar progressBar;

        public LoadingViewHolder(View view, ArticlesRepository articlesRepository) {
            super(view);
            i_2.e(view, "view");
            i_2.e(articlesRepository, "beaconColors");
            this.colors = articlesRepository;
            View findViewById = view.findViewById(R$id.beacon_list_loading);
            i_2.d(findViewById, "view.findViewById(R.id.beacon_list_loading)");
            this.progressBar = (ProgressBar) findViewById;
        }
    }

    public PagingAdapter(n_2.d<T> diffCallback, l_2<? super T, Unit> itemClick) {
        super(diffCallback);
        i_2.e(diffCallback, "diffCallback");
        i_2.e(itemClick, "itemClick");
        this.onItemClick = (l_2<T, Unit>) itemClick;
        // ArticlesRepository is resolved only when the first loading row is created.
        this.beaconColorsLazy = kotlin.LazyKt.lazy(g.h.NONE, new BeaconColorsProvider(this, null, null));
    }

    @Override
    public t.b.c.a getKoin() {
        return ApiHelper.getKoin(this);
    }

    public final T getItem(int position) {
        // Out-of-range positions, such as footer rows, give null instead of throwing.
        if (position >= 0 && position < this.f_3.f.size()) {
            return (T) this.f_3.f.get(position);
        }
        return null;
    }

    public int getItemType(int position) {
        // Default view type for item rows. Subclasses may override it, and createItemViewHolder
        // receives whatever it returns.
        return -200;
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row is recognised only at the last position.
        if (this.isLoadingMore && position == getFooterPosition()) {
            return R$layout.hs_beacon_item_list_loading_more;
        }
        if (this.showFooter) {
            getFooterPosition();
        }
        return getItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.d0 holder, int position) {
        i_2.e(holder, "holder");
        int itemViewType = getItemViewType(position);
        if (itemViewType == -100) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        } else if (itemViewType != R$layout.hs_beacon_item_list_loading_more) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // There is no range check here, so the position must be an item row.
            Object item = this.f_3.f.get(position);
            itemViewHolder.bind(item, this.onItemClick);
        } else {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
            ApiHelper.tintProgressBar(loadingViewHolder.progressBar, loadingViewHolder.colors);
        }
    }

    @Override
    public RecyclerView.d0 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        i_2.e(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // -100 selects FooterViewHolder and the loading layout id selects LoadingViewHolder. Every
        // other type goes to createItemViewHolder.
        if (viewType == -100) {
            i_2.e(viewGroup, "parent");
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(-100, viewGroup, false);
            i_2.d(inflate, "inflater.inflate(getFooterLayout(), parent, false)");
            return new FooterViewHolder(inflate);
        } else if (viewType == R$layout.hs_beacon_item_list_loading_more) {
            View inflate2 = inflater.inflate(viewType, viewGroup, false);
            i_2.d(inflate2, "inflater.inflate(viewType, parent, false)");
            return new LoadingViewHolder(inflate2, (ArticlesRepository) this.beaconColorsLazy.getValue());
        } else {
            return createItemViewHolder(viewGroup, viewType);
        }
    }

    public final void appendItems(List<? extends T> list) {
        i_2.e(list, "moreResults");
        List<T> currentList = this.f_3.f;
        i_2.d(currentList, "currentList");
        // A new list is built and handed to a(), and the current list is left as it was.
        List<T> mutableList = x.toMutableList(currentList);
        mutableList.addAll(list);
        a(mutableList);
    }

    public final int getFooterPosition() {
        return getItemCount() - 1;
    }

    public final void setLoadingMore(boolean show) {
        // Taken before the flags change, so the removal targets the old last row.
        int footerPosition = getFooterPosition();
        if (show) {
            this.showFooter = true;
            this.isLoadingMore = false;
            notifyItemChanged(footerPosition);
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
        // 10 items with both extra rows shown gives 12.
        return this.f_3.f.size() + loadingCount + footerCount;
    }

    public static abstract class ItemViewHolder<U> extends RecyclerView.d0 {
        public abstract void bind(U item, l_2<? super U, Unit> onClick);

        public ItemViewHolder(View view) {
            super(view);
            i_2.e(view, "view");
        }
    }
}
