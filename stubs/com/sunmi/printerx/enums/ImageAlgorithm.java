package com.sunmi.printerx.enums;

/** Stand-in for the Sunmi printer SDK: how an image becomes black and white dots. */
public enum ImageAlgorithm {
    /** Each dot black below mid grey. */
    BINARIZATION,
    /** Floyd-Steinberg error diffusion, which keeps grey tones as dot density. */
    DITHERING
}
