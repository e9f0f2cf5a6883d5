package app.camera

import app.pipeline.ObserverQueue

/** Tells its observers of each surface request. */
class AvailabilityTracker : ObserverQueue() {
    fun onSurfaceRequested(request: InputSurfaceRequest) = post(request)
}
