package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.ImageAlgorithm;

/**
 * Stand-in for the Sunmi printer SDK: how a bitmap is printed. A width or height of 0 keeps the
 * bitmap's own.
 */
public final class BitmapStyle {
    public Align align = Align.LEFT;
    public ImageAlgorithm algorithm = ImageAlgorithm.BINARIZATION;
    public int width;
    public int height;

    public static BitmapStyle getStyle() {
        return new BitmapStyle();
    }

    public BitmapStyle setAlign(Align align) {
        this.align = align;
        return this;
    }

    public BitmapStyle setAlgorithm(ImageAlgorithm algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public BitmapStyle setWidth(int width) {
        this.width = width;
        return this;
    }

    public BitmapStyle setHeight(int height) {
        this.height = height;
        return this;
    }
}
