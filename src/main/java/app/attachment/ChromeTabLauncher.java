/*
 * Opens web links in a Custom Tab whose toolbar takes the primary color from ArticlesRepository.
 * The builder is set up once in the constructor and kept. Each openLink call builds a fresh intent
 * from it, adds a flag, a referrer and the link, then starts it from the stored Context.
 */
package app.attachment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import kotlin.jvm.internal.Intrinsics;

public final class ChromeTabLauncher {
    public final Context context;
    public final CustomTabsIntent.Builder tabsBuilder;

    public ChromeTabLauncher(Context context, ArticlesRepository articlesRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(articlesRepository, "beaconColors");
        this.context = context;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        int primaryColor = articlesRepository.getPrimaryColor();
        // ORing with -16777216 (0xFF000000) sets the top alpha byte, so the toolbar color is fully
        // opaque whatever alpha the repository returns.
        builder.setToolbarColor(primaryColor | (-16777216));
        Intrinsics.checkNotNullExpressionValue(builder, "CustomTabsIntent.Builder…eaconColors.primaryColor)");
        this.tabsBuilder = builder;
    }

    public final void openLink(String linkUri) {
        Intrinsics.checkNotNullParameter(linkUri, "linkUri");
        CustomTabsIntent.Builder builder = this.tabsBuilder;
        // build() runs on every call, so each link gets its own intent. The setFlags call below
        // replaces any flags already on that intent.
        Intent intent2 = builder.build().intent;
        Intrinsics.checkNotNullExpressionValue(intent2, "customTabsIntent.intent");
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored Context need not be an Activity.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // EXTRA_REFERRER is only added from API 22 on, so older devices get no referrer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent2.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + this.context.getPackageName()));
        }
        Context context = this.context;
        intent2.setData(Uri.parse(linkUri));
        context.startActivity(intent2, null);
    }
}
