/*
 * Starts BrowserActivity from HomeActivity when its view is clicked, using a plain explicit intent
 * with no extras, just as OpenBrowserFromHomeListener does.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.trycircleapp.wallets.Activity.BrowserActivity;
import com.trycircleapp.wallets.Activity.HomeActivity;

public final class OpenBrowserTapListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public OpenBrowserTapListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        homeActivity.startActivity(new Intent(homeActivity, BrowserActivity.class));
    }
}
