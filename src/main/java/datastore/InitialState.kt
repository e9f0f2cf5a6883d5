package datastore

/** The state a store's initialisation reads. */
typealias InitialState = app.store.DataState
