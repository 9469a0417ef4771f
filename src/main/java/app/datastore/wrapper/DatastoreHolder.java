/*
 * Holds one BeaconDatastore reference and rejects null when it is built, so any code that reads
 * the public field later never sees null.
 */
package app.datastore.wrapper;

import app.BeaconDatastore;

import kotlin.jvm.internal.Intrinsics;

public final class DatastoreHolder {
    public final BeaconDatastore datastore;

    public DatastoreHolder(BeaconDatastore datastore) {
        super();
        Intrinsics.checkNotNullParameter(datastore, "datastore");
        this.datastore = datastore;
    }
}
