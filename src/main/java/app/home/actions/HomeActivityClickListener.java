package app.home.actions;

import android.view.View;

import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;

public final class HomeActivityClickListener implements View.OnClickListener {

  public final HomeActivity activity;

  public HomeActivityClickListener(HomeActivity homeActivity) {
    this.activity = homeActivity;
  }

  /**
   * Any click on the attached view calls selectAnswersTab on the home activity.
   */
  @Override
  public final void onClick(View view) {
    this.activity.selectAnswersTab();
  }
}
