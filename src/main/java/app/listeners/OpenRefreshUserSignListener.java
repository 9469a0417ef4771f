/*
 * Starts RefreshUserSignActivity for a result when clicked, so MenuActivity later receives the
 * outcome in onActivityResult with request code 100. On success, RefreshUserSignResponseCallback
 * sets RESULT_OK with the PIN.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.trycircleapp.wallets.Activity.MenuActivity;
import com.trycircleapp.wallets.Activity.RefreshUserSignActivity;

public final class OpenRefreshUserSignListener implements View.OnClickListener {
    public final MenuActivity menuActivity;

    public OpenRefreshUserSignListener(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public final void onClick(View view) {
        menuActivity.startActivityForResult(new Intent(menuActivity, RefreshUserSignActivity.class), 100);
    }
}
