package app.presence

/** The camera presence source under the name the camera set collection uses. */
typealias PresenceSource = coroutines.b0_2
