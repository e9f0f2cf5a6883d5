package com.sunmi.printerx.api;

import android.graphics.Bitmap;

import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.ImageAlgorithm;
import com.sunmi.printerx.enums.Status;
import com.sunmi.printerx.style.BitmapStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Sunmi printer SDK: line printing on a paper roll printerx.paperWidth dots wide
 * (384 when unset). Each bitmap is scaled to its style's size, turned into black and white dots by
 * its style's algorithm and placed by its alignment; what runs over the paper's edge is lost.
 * In transaction mode the lines wait for printTrans; otherwise each is printed at once. A printed
 * job is saved as one PNG, receipt-N.png, in the folder printerx.output (target/printer-output
 * when unset). The printer refuses a job unless QueryApi reports READY, and with
 * printerx.answers=false it takes the job but never answers.
 */
public final class LineApi {
    /** Blank paper autoOut feeds so the last line clears the tear bar. */
    private static final int FEED_DOTS = 64;

    private final QueryApi query;
    private final List<Line> lines = new ArrayList<>();
    private boolean transMode;

    public LineApi(QueryApi query) {
        this.query = query;
    }

    public synchronized void enableTransMode(boolean enable) {
        transMode = enable;
        lines.clear();
    }

    public synchronized void printBitmap(Bitmap bitmap, BitmapStyle style) {
        int width = style.width > 0 ? style.width : bitmap.getWidth();
        int height = style.height > 0 ? style.height : bitmap.getHeight();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        float[] grey = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float alpha = (p >>> 24) / 255f;
            float luma = 0.299f * ((p >> 16) & 0xff) + 0.587f * ((p >> 8) & 0xff) + 0.114f * (p & 0xff);
            // Transparent parts show the white paper.
            grey[i] = alpha * luma + (1 - alpha) * 255f;
        }
        int paper = paperWidth();
        int left = style.align == Align.CENTER ? (paper - width) / 2 : style.align == Align.RIGHT ? paper - width : 0;
        Line line = new Line(left, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                float dot = grey[i] < 128 ? 0 : 255;
                line.black[i] = dot == 0;
                if (style.algorithm == ImageAlgorithm.DITHERING) {
                    float error = grey[i] - dot;
                    if (x + 1 < width) {
                        grey[i + 1] += error * 7 / 16;
                    }
                    if (y + 1 < height) {
                        if (x > 0) {
                            grey[i + width - 1] += error * 3 / 16;
                        }
                        grey[i + width] += error * 5 / 16;
                        if (x + 1 < width) {
                            grey[i + width + 1] += error / 16;
                        }
                    }
                }
            }
        }
        lines.add(line);
        if (!transMode) {
            print(null);
        }
    }

    /** Feeds the paper out past the tear bar. */
    public synchronized void autoOut() {
        lines.add(new Line(0, 0, FEED_DOTS));
        if (!transMode) {
            print(null);
        }
    }

    /** Prints the transaction's lines as one job; result gets its outcome. */
    public synchronized void printTrans(PrintResult result) {
        print(result);
    }

    private void print(PrintResult result) {
        List<Line> job = new ArrayList<>(lines);
        lines.clear();
        if (!Boolean.parseBoolean(System.getProperty("printerx.answers", "true"))) {
            return;
        }
        Status status;
        try {
            status = query.getStatus();
        } catch (IllegalArgumentException e) {
            status = Status.COMMUNICATION_ERROR;
        }
        if (status != Status.READY) {
            if (result != null) {
                result.onResult(-1, status.name().toLowerCase(Locale.ROOT).replace('_', ' '));
            }
            return;
        }
        try {
            save(job);
        } catch (IOException e) {
            if (result != null) {
                result.onResult(-1, "Print failed: " + e.getMessage());
            }
            return;
        }
        if (result != null) {
            result.onResult(0, "Transaction print successful");
        }
    }

    private static void save(List<Line> job) throws IOException {
        int paper = paperWidth();
        int height = 0;
        for (Line line : job) {
            height += line.height;
        }
        int[] dots = new int[paper * Math.max(height, 1)];
        Arrays.fill(dots, 0xffffffff);
        int top = 0;
        for (Line line : job) {
            for (int y = 0; y < line.height; y++) {
                for (int x = 0; x < line.width; x++) {
                    int column = line.left + x;
                    if (line.black[y * line.width + x] && column >= 0 && column < paper) {
                        dots[(top + y) * paper + column] = 0xff000000;
                    }
                }
            }
            top += line.height;
        }
        Bitmap paperImage = Bitmap.createBitmap(dots, paper, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        File folder = new File(System.getProperty("printerx.output", "target/printer-output"));
        folder.mkdirs();
        int number = 1;
        while (new File(folder, "receipt-" + number + ".png").exists()) {
            number++;
        }
        try (OutputStream out = new FileOutputStream(new File(folder, "receipt-" + number + ".png"))) {
            paperImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            paperImage.recycle();
        }
    }

    /** A printed line: where it starts across the paper, its size, and which dots are black. */
    private static final class Line {
        final int left;
        final int width;
        final int height;
        final boolean[] black;

        Line(int left, int width, int height) {
            this.left = left;
            this.width = width;
            this.height = height;
            this.black = new boolean[width * height];
        }
    }

    private static int paperWidth() {
        return Integer.parseInt(System.getProperty("printerx.paperWidth", "384"));
    }
}
