/*
 * Opens the conversations list from the home activity and expects a result back under request code
 * 1005.
 */
package app.home.actions;

import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenConversationsAction extends Lambda implements Function0 {

  public final HomeActivity activity;

  public OpenConversationsAction(HomeActivity homeActivity) {
    super(0);
    this.activity = homeActivity;
  }

  @Override
  public Object invoke() {
    // Held as a FragmentActivity only for the start call; no transition override follows, so the
    // default animation plays.
    androidx.fragment.app.FragmentActivity hostActivity = this.activity;
    hostActivity.startActivityForResult(new Intent(hostActivity, ConversationsActivity.class), 1005);
    return Unit.INSTANCE;
  }
}
