/*
 * Opens the send-message screen from the home activity for a result, with the same slide
 * transition as chat but with no intent flags.
 */
package app.home.actions;

import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenSendMessageAction extends Lambda implements Function0 {

  public final HomeActivity activity;

  public OpenSendMessageAction(HomeActivity homeActivity) {
    super(0);
    this.activity = homeActivity;
  }

  @Override
  public Object invoke() {
    HomeActivity homeActivity = this.activity;
    Intent intent = new Intent(homeActivity, SendMessageActivity.class);
    // Request code 1003 identifies this launch when its result reaches the activity's
    // onActivityResult.
    homeActivity.startActivityForResult(intent, 1003);
    homeActivity.overridePendingTransition(R.anim.hs_beacon_ask_from_right_in, R.anim.hs_beacon_ask_from_left_out);
    return Unit.INSTANCE;
  }
}
