/*
 * Bundle key for a reducer's saved view state: classId "Chat" gives "MVI_SAVED_STATE_Chat".
 */
package app.mvi;

import kotlin.jvm.internal.Intrinsics;

public final class SavedStateKey<S> {

    public final String stateKey;

    public SavedStateKey(String classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        this.stateKey = "MVI_SAVED_STATE_" + classId;
    }
}
