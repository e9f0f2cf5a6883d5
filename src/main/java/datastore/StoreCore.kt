package datastore

/** The store as its initialisation sees it. */
typealias StoreCore = app.store.StoreImpl
