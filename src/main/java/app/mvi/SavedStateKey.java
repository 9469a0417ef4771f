package app.mvi;

import g.z.c.i_2;

public final class SavedStateKey<S> {

    public final String stateKey;

    public SavedStateKey(String classId) {
        i_2.e(classId, "classId");
        // For classId "Reply" the key is "MVI_SAVED_STATE_Reply". Equal classIds share one Bundle
        // slot.
        this.stateKey = "MVI_SAVED_STATE_" + classId;
    }
}
