/*
 * Opens ExchangeActivity over HomeActivity when clicked, passing no extras.
 * OpenExchangeTapListener does exactly the same, so the two are interchangeable.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.trycircleapp.wallets.Activity.ExchangeActivity;
import com.trycircleapp.wallets.Activity.HomeActivity;

public final class OpenExchangeFromHomeListener implements View.OnClickListener {
    public final HomeActivity homeActivity;

    public OpenExchangeFromHomeListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        homeActivity.startActivity(new Intent(homeActivity, ExchangeActivity.class));
    }
}
