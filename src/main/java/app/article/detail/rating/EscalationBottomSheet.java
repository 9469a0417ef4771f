/*
 * Bottom-sheet dialog that fills its labels and tints its two icons using objects resolved through
 * Koin. The constructor inflates the layout and sets up two lazy lookups, for a StringResolver and
 * an ArticlesRepository. Both lookups go through providers that call back into getKoin on this
 * dialog. onCreate then reads the lazy values and writes the text views and the feedback button.
 * This works because the content view is already set when onCreate runs.
 */
package app.article.detail.rating;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvinia.beacon.ui.R;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;

import app.attachment.ArticlesRepository;
import app.attachment.StringResolver;
import app.di.DependencyComponent;

public final class EscalationBottomSheet extends BottomSheetDialog implements DependencyComponent {
    /**
     * Lazy StringResolver, resolved on the first getValue in onCreate and cached after that.
     */
    public final Lazy escalationStrings$delegate;
    /**
     * Lazy ArticlesRepository, passed to ApiHelper.tint for both icons.
     */
    public final Lazy escalationIconConfig$delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringResolver strings = (StringResolver) this.escalationStrings$delegate.getValue();
        TextView textView = (TextView) this.findViewById(R.id.escalationTitle);
        // Throws if the inflated layout lacks this view, so the ids and the layout must stay in
        // step.
        Intrinsics.checkNotNullExpressionValue(textView, "escalationTitle");
        // Each label comes from strings.resolve, given a value from strings.config, a string
        // resource id and a literal fallback text; every label below follows the same pattern.
        textView.setText(strings.resolve(strings.config.getEscalationWhatNext(), R.string.hs_beacon_escalation_whats_next, "What next?"));
        textView = (TextView) this.findViewById(R.id.escalationCardSearchTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "escalationCardSearchTitle");
        textView.setText(strings.resolve(strings.config.getEscalationSearchTitle(), R.string.hs_beacon_escalation_search_title, "Keep searching"));
        textView = (TextView) this.findViewById(R.id.escalationCardSearchMessage);
        Intrinsics.checkNotNullExpressionValue(textView, "escalationCardSearchMessage");
        textView.setText(strings.resolve(strings.config.getEscalationSearchText(), R.string.hs_beacon_escalation_search_text, "Browse our help docs for an answer to your question"));
        textView = (TextView) this.findViewById(R.id.escalationCardTalkTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "escalationCardTalkTitle");
        textView.setText(strings.resolve(strings.config.getEscalationTalkTitle(), R.string.hs_beacon_escalation_talk_title, "Talk to us"));
        textView = (TextView) this.findViewById(R.id.escalationCardTalkMessage);
        Intrinsics.checkNotNullExpressionValue(textView, "escalationCardTalkMessage");
        textView.setText(strings.resolve(strings.config.getEscalationTalkText(), R.string.hs_beacon_escalation_talk_text, "Talk with a friendly member of our support team"));
        Button feedbackButton = (Button) this.findViewById(R.id.hs_beacon_feedbackText);
        Intrinsics.checkNotNullExpressionValue(feedbackButton, "hs_beacon_feedbackText");
        feedbackButton.setText(strings.resolve(strings.config.getEscalationThanksFeedback(), R.string.hs_beacon_escalation_thanks_feedback, "Thanks for the feedback"));
        ImageView iconView = (ImageView) this.findViewById(R.id.escalationSearchIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "escalationSearchIcon");
        app.util.ApiHelper.tint(iconView, (ArticlesRepository) this.escalationIconConfig$delegate.getValue(), true);
        iconView = (ImageView) this.findViewById(R.id.escalationTalkIcon);
        Intrinsics.checkNotNullExpressionValue(iconView, "escalationTalkIcon");
        // This second getValue returns the instance cached by the first, because a lazy computes
        // its value only once.
        app.util.ApiHelper.tint(iconView, (ArticlesRepository) this.escalationIconConfig$delegate.getValue(), true);
    }

    public EscalationBottomSheet(Context context) {
        super(context, R.style.hs_beacon_BottomSheetDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        // NONE skips synchronisation, so both lazies must be read from a single thread.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.escalationStrings$delegate = kotlin.LazyKt.lazy(mode, new EscalationPresenterProvider(this, null, null));
        this.escalationIconConfig$delegate = kotlin.LazyKt.lazy(mode, new EscalationIconConfigProvider(this, null, null));
        // The content view is set here, before onCreate, so the findViewById calls there find the
        // inflated views.
        this.setContentView(View.inflate(context, R.layout.hs_beacon_view_article_rating_bar_negative, null));
    }

    @Override
    public Koin getKoin() {
        // The lazy providers receive this dialog as their KoinComponent, so their lookups go
        // through this method.
        return app.util.ApiHelper.getKoin(this);
    }
}
