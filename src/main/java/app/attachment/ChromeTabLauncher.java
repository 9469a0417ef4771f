package app.attachment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import g.z.c.i_2;

public final class ChromeTabLauncher {
    public final Context context;
    public final l.d.a.b tabsBuilder;

    public ChromeTabLauncher(Context context, ArticlesRepository articlesRepository) {
        i_2.e(context, "context");
        i_2.e(articlesRepository, "beaconColors");
        this.context = context;
        l.d.a.b builder = new l.d.a.b();
        int primaryColor = articlesRepository.getPrimaryColor();
        // OR-ing with -16777216 (0xFF000000) forces full alpha, so 0x00336699 becomes 0xFF336699
        // and the toolbar colour is always opaque.
        builder.b.a = Integer.valueOf(primaryColor | (-16777216));
        i_2.d(builder, "CustomTabsIntent.Builder…eaconColors.primaryColor)");
        this.tabsBuilder = builder;
    }

    public final void openLink(String linkUri) {
        i_2.e(linkUri, "linkUri");
        l.d.a.b builder = this.tabsBuilder;
        // The builder is shared by every openLink call, so extras land on the same Intent each
        // time. The session extra is added only once.
        if (!builder.a.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            builder.a.putExtras(bundle);
        }
        builder.a.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", builder.c);
        Intent intent = builder.a;
        Integer toolbarColor = builder.b.a;
        Bundle bundle2 = new Bundle();
        if (toolbarColor != null) {
            bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
        }
        intent.putExtras(bundle2);
        Intent intent2 = builder.a;
        i_2.d(intent2, "customTabsIntent.intent");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed because the stored Context need not
        // be an Activity.
        intent2.setFlags(268435456);
        if (Build.VERSION.SDK_INT >= 22) {
            intent2.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + this.context.getPackageName()));
        }
        Context context = this.context;
        intent2.setData(Uri.parse(linkUri));
        Object ignored = l.i.b.a.a;
        context.startActivity(intent2, null);
    }
}
