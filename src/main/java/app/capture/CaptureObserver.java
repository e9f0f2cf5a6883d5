package app.capture;

import app.camera.CameraObserver;

/** Observes capture state. */
public interface CaptureObserver extends CameraObserver {
}
