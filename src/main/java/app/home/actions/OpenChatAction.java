/*
 * Starts the chat screen from the home activity for a result and swaps in a slide transition.
 */
package app.home.actions;

import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenChatAction extends Lambda implements Function0 {

  public final HomeActivity activity;

  public OpenChatAction(HomeActivity homeActivity) {
    super(0);
    this.activity = homeActivity;
  }

  @Override
  public Object invoke() {
    HomeActivity homeActivity = this.activity;
    Intent intent = new Intent(homeActivity, ChatActivity.class);
    // With FLAG_ACTIVITY_CLEAR_TOP, if a chat activity is already in the task, the activities
    // above it are closed rather than another copy being stacked on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    homeActivity.startActivityForResult(intent, 1011);
    // Must come directly after the start call so that it replaces the default transition for this
    // launch.
    homeActivity.overridePendingTransition(R.anim.hs_beacon_ask_from_right_in, R.anim.hs_beacon_ask_from_left_out);
    return Unit.INSTANCE;
  }
}
