package app.article.state

import app.viewmodel.state.Action
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector

internal sealed class SearchAction : Action {
  /**
   * As a data class, equal beaconId and selector make equal GetBeacon actions.
   */
  data class GetBeacon(
    val beaconId: String,
    val screenSelector: BeaconScreenSelector
  ) : SearchAction()
}
