package app.beacon.repository

/** The SDK's datastore, as the chat and conversation use cases import it. */
typealias BeaconDatastore = app.BeaconDatastore
