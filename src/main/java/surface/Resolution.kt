package surface

/**
 * Output size classes. A maximum class has no fixed size (0 x 0): it stands for the largest size
 * the camera offers in that aspect ratio.
 */
enum class Resolution(val width: Int, val height: Int) {
    S720P_16_9(1280, 720),
    S1080P_16_9(1920, 1080),
    S1440P_16_9(2560, 1440),
    UHD(3840, 2160),
    MAXIMUM_16_9(0, 0),
    X_VGA(1024, 768),
    S1080P_4_3(1440, 1080),
    MAXIMUM_4_3(0, 0)
}
