/*
 * Static view, keyboard, link and agent helpers for the app and the SDK, plus the wallet's
 * progress dialog and Base64 decoding. Several methods take an int mask whose set bits replace the
 * matching arguments with defaults such as ANIMATION_DURATION. The visibility helpers only ever
 * set VISIBLE, GONE or INVISIBLE. showProgress and dismissProgress share one static dialog field.
 */
package app.util;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melvinia.beacon.internal.domain.model.BeaconAgent;

import java.util.ArrayList;
import java.util.List;

import app.attachment.ArticlesRepository;
import app.di.AppKoin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

import app.beacon.ui.state.AgentUi;
import app.beacon.ui.state.AgentsUi;

/**
 * The static helpers that the app and the support SDK call: view and keyboard helpers, links,
 * and the wallet's progress dialog and decoding of server-sent credentials.
 */
public final class ApiHelper {

    private ApiHelper() {
    }

    // --- support SDK helpers ---

    /** The SDK's own Koin container (started by AppKoin), for the SDK's KoinComponents. */
    public static Koin getKoin(KoinComponent component) {
        // Every caller gets the same container, the one held by AppKoin.KoinStarter.koin; a null
        // koin throws NullPointerException here.
        return AppKoin.KoinStarter.koin.getKoin();
    }

    /** kotlin's lazy, as the SDK's views call it. */
    public static <T> kotlin.Lazy<T> lazy(kotlin.LazyThreadSafetyMode mode, kotlin.jvm.functions.Function0<? extends T> initializer) {
        // Passes mode through, so callers choose the locking; the overload below uses Kotlin's
        // default, SYNCHRONIZED.
        return kotlin.LazyKt.lazy(mode, initializer);
    }

    public static <T> kotlin.Lazy<T> lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Sets GONE, not INVISIBLE, so the view also gives up its layout space; setGone makes the same
     * call.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setGone(View view) {
        hide(view);
    }

    /** Hidden but keeps its space. */
    public static void makeInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void setVisible(View view, boolean visible) {
        // false means GONE; makeInvisible is the only helper here that keeps the space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Tints a mutated copy of the drawable, so other users of the same resource keep theirs. */
    public static void tint(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's alpha shape and paints it solid in color.
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** Tints the image with the brand colour; with mutate, on its own copy of the drawable. */
    public static void tint(ImageView imageView, ArticlesRepository colors, boolean mutate) {
        Drawable drawable = imageView.getDrawable();
        // Without mutate, or with no drawable yet, the filter goes on the ImageView, so a drawable
        // set later is tinted too.
        if (mutate && drawable != null) {
            tint(drawable, colors.getPrimaryColor());
        } else {
            imageView.setColorFilter(colors.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void tintProgressBar(ProgressBar progressBar, ArticlesRepository colors) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors.getPrimaryColor()));
    }

    /** Sets the paddings given; a null one (or one flagged in mask, bits 0-3) keeps its value. */
    public static void updatePadding(View view, Integer left, Integer top, Integer right, Integer bottom, int mask) {
        // For example, updatePadding(v, 8, null, 16, 4, 4) sets left to 8 and bottom to 4. Top
        // keeps its value because it is null, and right keeps its value because mask 4 (bit 2) is
        // set.
        view.setPadding((mask & 1) != 0 || left == null ? view.getPaddingLeft() : left,
                (mask & 2) != 0 || top == null ? view.getPaddingTop() : top,
                (mask & 4) != 0 || right == null ? view.getPaddingRight() : right,
                (mask & 8) != 0 || bottom == null ? view.getPaddingBottom() : bottom);
    }

    /** Animates the view's vertical offset to offsetDp; mask bits 0-2 take the default duration, delay and interpolator. */
    public static void animateOffset(View view, Long duration, Long startDelay, TimeInterpolator interpolator, int offsetDp, int mask) {
        // The offset is in pixels via dpToPx. Mask 3 gives 300 ms and no delay, and mask 4 passes
        // a null interpolator.
        view.animate().translationY(dpToPx(offsetDp))
                .setDuration((mask & 1) != 0 || duration == null ? ANIMATION_DURATION : duration)
                .setStartDelay((mask & 2) != 0 || startDelay == null ? 0L : startDelay)
                .setInterpolator((mask & 4) != 0 ? null : interpolator)
                .start();
    }

    /**
     * Fades the view in (to full opacity), first making it visible at alpha 0 when fromHidden.
     * Mask bits 0, 1, 3 take the defaults of interpolator, duration and end action.
     */
    public static ViewPropertyAnimator fadeIn(View view, TimeInterpolator interpolator, long duration, boolean fromHidden, Function0<Unit> endAction, int mask) {
        // Alpha goes to 0 before the view is shown, so it does not flash at its old opacity.
        if (fromHidden) {
            view.setAlpha(0f);
            show(view);
        }
        ViewPropertyAnimator animator = view.animate().alpha(1f)
                .setDuration((mask & 2) != 0 ? ANIMATION_DURATION : duration)
                .setInterpolator((mask & 1) != 0 ? null : interpolator);
        // The end action is added only when bit 3 is clear and one is given; withEndAction skips
        // it if the animation is cancelled.
        if ((mask & 8) == 0 && endAction != null) {
            animator.withEndAction(endAction::invoke);
        }
        animator.start();
        return animator;
    }

    /**
     * Fades the view to toAlpha over duration, hiding it at the end when gone. Mask bits 0, 1, 3
     * take the defaults of gone (false), end action (none) and toAlpha (0).
     */
    public static ViewPropertyAnimator fadeOut(View view, boolean gone, Function0<Unit> endAction, long duration, float toAlpha, int mask) {
        // For example, fadeOut(v, true, cb, 200, 0.5f, 8) fades to 0 over 200 ms, then sets GONE
        // and calls cb.
        boolean hideAtEnd = (mask & 1) == 0 && gone;
        ViewPropertyAnimator animator = view.animate().alpha((mask & 8) != 0 ? 0f : toAlpha).setDuration(duration)
                .withEndAction(() -> {
                    if (hideAtEnd) {
                        hide(view);
                    }
                    if ((mask & 2) == 0 && endAction != null) {
                        endAction.invoke();
                    }
                });
        animator.start();
        return animator;
    }

    /** Calls onClick at most once per delayMs (mask bit 0: the default delay). */
    public static void setDebouncedClickListener(View view, long delayMs, Function1<View, Unit> onClick, int mask) {
        long delay = (mask & 1) != 0 ? CLICK_DEBOUNCE_MS : delayMs;
        view.setOnClickListener(new View.OnClickListener() {
            // lastClick starts at 0 and elapsedRealtime counts from boot, so the first tap passes
            // once uptime exceeds the delay.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // A dropped tap does not move lastClick, so the window counts from the last tap
                // that ran.
                if (now - lastClick >= delay) {
                    lastClick = now;
                    onClick.invoke(v);
                }
            }
        });
    }

    public static void requestInputFocus(EditText editText) {
        editText.requestFocus();
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline; the view needs focus, which
        // showKeyboard requests first.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(EditText editText) {
        requestInputFocus(editText);
        showSoftKeyboard(editText);
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 close the keyboard whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isValidEmail(String email) {
        // null gives false; matches() needs the whole string to fit Patterns.EMAIL_ADDRESS, so
        // surrounding spaces fail.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Density-independent pixels to pixels, by the system density (no Context needed). */
    public static int dpToPx(int dp) {
        // At density 2.75, 10 dp is 27.5 and rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Opens the file or link in an app that can view it. */
    public static void openUri(Context context, Uri uri) {
        // The grant lets the chosen app read a content Uri; with no matching app, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** The agents as the screens show them: name (empty when unknown), initials, photo. */
    public static AgentsUi mapAgents(List<BeaconAgent> agents) {
        List<AgentUi> items = new ArrayList<>();
        for (BeaconAgent agent : agents) {
            // Order is kept; a null first name becomes the empty string, while initials and photo
            // pass through unchanged.
            items.add(new AgentUi(agent.getFirstName() != null ? agent.getFirstName() : "", agent.getInitials(), agent.getPhoto()));
        }
        return new AgentsUi(items);
    }

    /**
     * The default fade and offset duration, used when a mask bit asks for it.
     */
    private static final long ANIMATION_DURATION = 300L;
    private static final long CLICK_DEBOUNCE_MS = 500L;

    // --- end of support SDK helpers ---

    // --- wallet helpers ---

    private static android.app.ProgressDialog progress;

    /** Shows the wallet's progress dialog while a request runs. */
    public static void showProgress(android.content.Context context) {
        // Dismisses any dialog still held in the static progress field first, so at most one is
        // tracked.
        dismissProgress();
        // Has no title, uses the please_wait string as its message, and is indeterminate.
        progress = android.app.ProgressDialog.show(context, null, context.getString(com.trycircleapp.wallets.R.string.please_wait), true);
    }

    public static void dismissProgress() {
        // Only a showing dialog is dismissed; the field is cleared either way, so repeated calls
        // do nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }

    /** Undoes the Base64 encoding the wallet server puts on the back-office credentials. */
    public static String decode(String encoded) {
        // Base64.decode throws IllegalArgumentException on bad input; the decoded bytes are read
        // as UTF-8.
        return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
    }

    // --- end of wallet helpers ---
}
