/*
 * Immutable pair of a view state and a flag that says whether observers should redraw it. Its
 * value equality is what lets distinctUntilChanged in MviViewModel drop repeated posts.
 */
package app.mvi;

import kotlin.jvm.internal.Intrinsics;

public final class MviViewState<S> {
    public final boolean updateUi;
    public final S viewState;

    public MviViewState(S state, boolean updateUi) {
        Intrinsics.checkNotNullParameter(state, "viewState");
        this.viewState = state;
        this.updateUi = updateUi;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MviViewState)) {
            return false;
        }
        MviViewState mviViewState = (MviViewState) other;
        return Intrinsics.areEqual(this.viewState, mviViewState.viewState) && this.updateUi == mviViewState.updateUi;
    }

    /**
     * A state hashing to 5 gives 5*31+1 = 156 when updateUi is true and 155 when it is false.
     */
    public int hashCode() {
        S state = this.viewState;
        int hashCode = (state != null ? state.hashCode() : 0) * 31;
        return hashCode + (this.updateUi ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("MviViewState(viewState=");
        sb.append(this.viewState);
        sb.append(", updateUi=");
        sb.append(this.updateUi);
        sb.append(")");
        return sb.toString();
    }

    // bit 1 of the mask selects the default value (true) for updateUi
    @SuppressWarnings("unchecked")
    public MviViewState(Object state, boolean updateUi, int mask) {
        // Mask 2 forces true whatever is passed: (state, false, 2) yields updateUi true, while
        // (state, false, 0) keeps false.
        updateUi = (mask & 2) != 0 ? true : updateUi;
        Intrinsics.checkNotNullParameter(state, "viewState");
        this.viewState = (S) state;
        this.updateUi = updateUi;
    }
}
