package app.mvi;

import androidx.lifecycle.Observer;

public final class ViewStateObserver<T> implements Observer {
    public final MviView view;

    public ViewStateObserver(MviView mviView) {
        this.view = mviView;
    }

    @Override
    public void onChanged(Object obj) {
        MviViewState viewState = (MviViewState) obj;
        // States posted with updateUi false are skipped, so the view is not rendered for them.
        if (viewState.updateUi) {
            this.view.renderState(viewState.viewState);
        }
    }
}
