package app.camera;

import java.util.HashMap;
import java.util.Map;

import p0.b0_2;
import p0.u2_2;

/** A camera use case with its own configuration. */
public class i2_2 {
    public final u2_2 config;

    public i2_2(u2_2 config) {
        this.config = config;
    }

    /**
     * The use case's configuration on camera: the camera's defaults, overridden by the use case's
     * own options, overridden by the extended config's. Either given config may be null.
     */
    public u2_2 p(b0_2 camera, u2_2 extendedConfig, u2_2 cameraDefaultConfig) {
        Map<Object, Object> merged = new HashMap<>();
        if (cameraDefaultConfig != null) {
            merged.putAll(cameraDefaultConfig.a);
        }
        merged.putAll(config.a);
        if (extendedConfig != null) {
            merged.putAll(extendedConfig.a);
        }
        return new u2_2(merged);
    }
}
