/*
 * Observer for MviViewState values that renders only flagged states; a state with updateUi false
 * leaves the view as it is.
 */
package app.mvi;

import l.o.s_2;

public final class ViewStateObserver<T> implements s_2 {
    public final MviView view;

    public ViewStateObserver(MviView mviView) {
        this.view = mviView;
    }

    @Override
    public void onChanged(Object obj) {
        MviViewState viewState = (MviViewState) obj;
        if (viewState.updateUi) {
            this.view.renderState(viewState.viewState);
        }
    }
}
