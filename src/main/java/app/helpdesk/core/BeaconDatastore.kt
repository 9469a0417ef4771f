package app.helpdesk.core

/** The SDK's datastore, as the contact form's use cases import it. */
typealias BeaconDatastore = app.BeaconDatastore
