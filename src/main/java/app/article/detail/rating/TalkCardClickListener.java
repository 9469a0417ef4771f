/*
 * A click listener built with an EscalationBottomSheet and an optional one-argument callback, both
 * fixed at construction.
 */
package app.article.detail.rating;

import android.view.View;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the optional click callback with the clicked view, then always dismisses the sheet. The
 * callback runs before the dismissal.
 */
public final class TalkCardClickListener implements View.OnClickListener {
    public final EscalationBottomSheet sheet;
    public final Function1 onClick;

    @Override
    public final void onClick(View it) {
        EscalationBottomSheet sheet = this.sheet;
        // The clicked view comes from the platform; a null here throws before either the callback
        // or the dismissal.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Function1 onClick = this.onClick;
        // A null sheet throws here, before the callback runs.
        Objects.requireNonNull(sheet);
        // A null callback goes straight to dismiss. If the callback throws, dismiss is never
        // reached and the sheet is not dismissed.
        if (onClick != null) {
            onClick.invoke(it);
        }
        sheet.dismiss();
    }

    public TalkCardClickListener(EscalationBottomSheet sheet, Function1 onClick) {
        this.sheet = sheet;
        this.onClick = onClick;
    }
}
