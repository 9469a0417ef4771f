/*
 * Upload updates: a Progress with a percent, or Cancelled.
 */
package app.article.state

import app.viewmodel.state.Action

internal sealed class UploadState: Action {
  /**
   * The percent is not range-checked here.
   */
  class Progress(val percent: Int): UploadState()
  object Cancelled: UploadState()
}
