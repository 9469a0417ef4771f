package app.datastore.wrapper;

import core.BeaconDatastore;

import g.z.c.Intrinsics;

/**
 * Wraps one BeaconDatastore; a null datastore throws here rather than at first use.
 */
public final class DatastoreHolder {
    public final BeaconDatastore datastore;

    public DatastoreHolder(BeaconDatastore datastore) {
        super();
        Intrinsics.checkNotNullParameter(datastore, "datastore");
        this.datastore = datastore;
    }
}
