package v0;

import p0.u2_2;

/** The two configs of a use case: a the extended one, b the camera's default. */
public final class d_2 {
    public final u2_2 a;
    public final u2_2 b;

    public d_2(u2_2 extendedConfig, u2_2 cameraDefaultConfig) {
        this.a = extendedConfig;
        this.b = cameraDefaultConfig;
    }
}
