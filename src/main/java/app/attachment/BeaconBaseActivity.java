/*
 * Base class for the screens. Each subclass supplies setupContentView and may override
 * getViewModel, renderState and handleEvent. onCreate starts the dependency container through
 * AppKoin, then observes the view model's view states and messages, which StateObserver and
 * EventHandler route to renderState and handleEvent. The toolbar, root view, colors, labels and
 * datastore holder are lazy, so each is resolved on first use rather than at construction, when
 * neither a layout nor a started container exists. Closing from the menu sets result 2001. Each of
 * these activities that gets 2001 back from one it started sets the same result and finishes, so
 * the close travels back down the stack.
 */
package app.attachment;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import app.datastore.wrapper.DatastoreHolder;
import app.di.AppKoin;
import app.di.DependencyComponent;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.Message;
import app.viewmodel.state.StubViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.ui.R;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;


import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;

public abstract class BeaconBaseActivity extends AppCompatActivity implements DependencyComponent {
    /**
     * A null from findViewById is stored as well, and get then returns null, so a missing id is
     * looked up again on every call. Nothing here removes entries, so they last as long as the
     * activity.
     */
    private final java.util.Map<Integer, android.view.View> viewCache = new java.util.HashMap<>();

    /** The view with this id, looked up once per screen. */
    public android.view.View findCachedViewById(int id) {
        android.view.View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Resolved on the first getToolbar call. Kotlin's lazy keeps a null result, so calling
     * getToolbar before the layout holding R.id.toolbar is set would leave it null for good.
     */
    public final Lazy toolbar;
    public final Lazy rootView;
    public final Lazy colors;
    public final Lazy labels;
    public final Lazy appStore;
    public final BaseViewModel defaultViewModel;

    public BeaconBaseActivity() {
        final class ToolbarLookup extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (Toolbar) BeaconBaseActivity.this.findViewById(R.id.toolbar);
            }

            public ToolbarLookup() {
                super(0);
            }
        }
        toolbar = kotlin.LazyKt.lazy(new ToolbarLookup());
        final class RootLookup extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return BeaconBaseActivity.this.findViewById(R.id.beacon_root);
            }

            public RootLookup() {
                super(0);
            }
        }
        rootView = kotlin.LazyKt.lazy(new RootLookup());
        // NONE means no locking, so these three lazies must be first read from a single thread.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // Each provider resolves its type from the Koin container reached through this activity.
        // The qualifier and parameters arguments are passed as null and are not used by the
        // providers.
        colors = kotlin.LazyKt.lazy(mode, new ColorsProvider(this, null, null));
        labels = kotlin.LazyKt.lazy(mode, new LabelsProvider(this, null, null));
        appStore = kotlin.LazyKt.lazy(mode, new DatastoreHolderProvider(this, null, null));
        // Subclasses that do not override getViewModel get this StubViewModel, and onCreate
        // observes its view states and messages.
        defaultViewModel = new StubViewModel();
    }

    public abstract void setupContentView();

    /**
     * The toolbar's title and background are set only when a toolbar exists. The status bar color
     * is always set, and reading getColors here is what first resolves ToolbarColors from the
     * container.
     */
    public void applyColors() {
        Toolbar titleToolbar = getToolbar();
        if (titleToolbar != null) {
            titleToolbar.setTitleTextColor(getColors().getTextColor());
        }
        Toolbar backgroundToolbar = getToolbar();
        if (backgroundToolbar != null) {
            backgroundToolbar.setBackgroundColor(getColors().getPrimaryColor());
        }
        Window window = getWindow();
        window.setStatusBarColor(getColors().getStatusBarColor());
    }

    /**
     * The layout holding the toolbar must already be set, because the toolbar lazy is resolved
     * here. The toolbar becomes the support action bar before updateNavigationIcon and the
     * home-as-up call, so that getSupportActionBar returns this toolbar's bar.
     */
    public final void initToolbar() {
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
        }
        applyColors();
        setupContentView();
        updateNavigationIcon();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Unlike initToolbar, this does nothing without a toolbar, and it neither reapplies colors nor
     * calls setupContentView.
     */
    public final void refreshToolbar() {
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
            updateNavigationIcon();
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    // Result code 2001 tells the calling activities to close as well.
    public final void finishWithResult() {
        setResult(2001);
        finish();
    }

    public final ToolbarColors getColors() {
        return (ToolbarColors) colors.getValue();
    }

    public final StringResolver getLabels() {
        return (StringResolver) labels.getValue();
    }

    public final Toolbar getToolbar() {
        return (Toolbar) toolbar.getValue();
    }

    @Override
    public Koin getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }

    /**
     * An empty hook. EventHandler calls it for each message, and overriding it is optional.
     */
    public void handleEvent(Message event) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2001 result from a child activity is passed on and this activity closes too, so one
        // close tap unwinds every screen in the chain that handles results here.
        if (resultCode == 2001) {
            setResult(2001);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppKoin.KoinStarter starter = AppKoin.starter;
        Context baseContext = getBaseContext();
        // This runs before the observers are attached, so the container is started before
        // getViewModel is first called here.
        AppKoin.KoinStarter.startDefault(starter, baseContext, null, 2);
        // Both observers are bound to this activity's lifecycle. StateObserver drops null states,
        // and the EventObserver wraps EventHandler, which passes each message to handleEvent.
        getViewModel().getViewStates().observe(this, new StateObserver<>(this));
        getViewModel().getMessages().observe(this, new com.melvinia.common.EventObserver<>(new EventHandler(this)));
    }

    public BaseViewModel getViewModel() {
        return defaultViewModel;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each icon is mutated before tinting, so the tint does not change the drawable state
        // shared with other users of the same resource.
        if (menu != null) {
            getMenuInflater().inflate(R.menu.hs_beacon_menu_close, menu);
            int textColor = getColors().getTextColor();
            int size = menu.size();
            for (int index = 0; index < size; index++) {
                MenuItem item = menu.getItem(index);
                Drawable icon = item.getIcon();
                if (icon != null) {
                    icon.mutate();
                    app.util.ApiHelper.tint(icon, textColor);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            navigateUp();
        } else {
            if (itemId != R.id.menu_close) {
                return super.onOptionsItemSelected(item);
            }
            // Reading appStore resolves the datastore holder from the container before the
            // activity closes, and a null result throws NullPointerException.
            Objects.requireNonNull((DatastoreHolder) appStore.getValue());
            finishWithResult();
        }
        return true;
    }

    public final boolean navigateUp() {
        // NavUtils reads the parent declared for this activity in the manifest, and this method
        // throws when none is declared. CLEAR_TOP with SINGLE_TOP brings an existing parent to the
        // front instead of stacking a new one.
        Intent upIntent = androidx.core.app.NavUtils.getParentActivityIntent(this);
        if (upIntent == null) {
            throw new IllegalStateException("No Parent Activity Intent defined for this activity " + getClass());
        }
        startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
        return true;
    }

    public final void updateNavigationIcon() {
        // If the drawable cannot be loaded, nothing changes. Otherwise the same tinted icon goes
        // to both the toolbar and the action bar.
        Drawable backIcon = AppCompatResources.getDrawable(this, R.drawable.hs_beacon_ic_back);
        if (backIcon != null) {
            app.util.ApiHelper.tint(backIcon, getColors().getTextColor());
            Toolbar toolbarView = getToolbar();
            if (toolbarView != null) {
                toolbarView.setNavigationIcon(backIcon);
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(backIcon);
            }
        }
    }

    /**
     * An empty hook that StateObserver calls with each non-null state.
     */
    public void renderState(ViewState state) {
    }

    /**
     * Each invoke resolves ToolbarColors from the Koin container of the stored callbacks, and the
     * lazy in the constructor calls it once.
     */
    public static final class ColorsProvider extends Lambda implements Function0 {
        public final ComponentCallbacks callbacks;

        @Override
        public final Object invoke() {
            return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks)
                    .get(Reflection.getOrCreateKotlinClass(ToolbarColors.class), null, null);
        }

        public ColorsProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.callbacks = callbacks;
        }
    }

    /**
     * Resolves StringResolver from the same container, and only on first access to labels.
     */
    public static final class LabelsProvider extends Lambda implements Function0 {
        public final ComponentCallbacks callbacks;

        @Override
        public final Object invoke() {
            return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks)
                    .get(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
        }

        public LabelsProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.callbacks = callbacks;
        }
    }

    /**
     * Resolves DatastoreHolder, and only on first access to appStore.
     */
    public static final class DatastoreHolderProvider extends Lambda implements Function0 {
        public final ComponentCallbacks callbacks;

        @Override
        public final Object invoke() {
            return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks)
                    .get(Reflection.getOrCreateKotlinClass(DatastoreHolder.class), null, null);
        }

        public DatastoreHolderProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.callbacks = callbacks;
        }
    }
}
