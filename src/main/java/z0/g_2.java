/*
 * Draws an external texture filled by a camera stream onto any number of window surfaces with
 * OpenGL ES 2 through EGL14. i() must run first, on the thread that then does all GL work: it sets
 * up the display, config, context, a 1×1 pbuffer, the shader program and the input texture m, then
 * records that thread in c and sets a. g turns a Surface into an EGL window surface kept in
 * outputs, h draws and presents one frame on a registered surface, k removes and destroys one, and
 * j tears everything down.
 */
package z0;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import b1.i_2;

/**
 * An OpenGL ES 2 renderer bound to its GL thread c: it owns the EGL context, the external texture
 * m the input stream fills, and an EGL window surface per registered output. a: initialized.
 */
public class g_2 {
    /**
     * Positions pass through unchanged; texture coordinates are multiplied by uTexMatrix, the 4×4
     * matrix handed to h for each texture.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uTexMatrix; attribute vec4 aPosition; attribute vec4 aTextureCoord;"
            + " varying vec2 vTextureCoord; void main() { gl_Position = aPosition; vTextureCoord = (uTexMatrix * aTextureCoord).xy; }";
    /**
     * The newline ends the #extension directive, which must come before every other token;
     * samplerExternalOES is what reads a GL_TEXTURE_EXTERNAL_OES texture.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;"
            + " uniform samplerExternalOES sTexture; varying vec2 vTextureCoord;"
            + " void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }";
    /**
     * Corners of a full clip-space quad in triangle-strip order (bottom left, bottom right, top
     * left, top right), two triangles from four vertices.
     */
    private static final FloatBuffer QUAD = floats(-1, -1, 1, -1, -1, 1, 1, 1);
    private static final FloatBuffer TEXTURE = floats(0, 0, 1, 0, 0, 1, 1, 1);
    /**
     * TEXTURE with u turned into 1 − u, so the left corners sample the right edge and the image is
     * flipped horizontally.
     */
    private static final FloatBuffer MIRRORED = floats(1, 0, 0, 0, 1, 1, 0, 1);

    /**
     * Set at the end of i() and cleared by j(), so a setup that threw part way never counts as
     * initialized and a second j() does nothing.
     */
    public final AtomicBoolean a = new AtomicBoolean(false);
    public Thread c;
    public int m = -1;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    /**
     * A 1×1 surface bound whenever no output is, so the context can stay current for texture setup
     * and while a window surface is destroyed.
     */
    private EGLSurface pbuffer;
    private int program;
    /**
     * One EGL window surface per Surface; g skips a Surface already present, so registering it
     * twice creates one EGL surface.
     */
    private final Map<Surface, EGLSurface> outputs = new HashMap<>();

    /** Sets up EGL, the program and the input texture on the calling thread, which becomes the GL thread. */
    public void i() {
        i_2.d(a, false);
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGLConfig[] configs = new EGLConfig[1];
        // RGBA 8888, ES 2 renderable, usable for both window surfaces and the pbuffer; EGL_NONE
        // ends the list.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        // eglInitialize writes the major and minor version into version[0] and version[1]; a
        // search that matches no config leaves configs[0] null, which also throws, and f_2's
        // constructor rethrows it as its own IllegalStateException.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)
                || !EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0) || configs[0] == null) {
            throw new IllegalStateException("Unable to set up EGL: " + EGL14.eglGetError());
        }
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        pbuffer = EGL14.eglCreatePbufferSurface(display, config, new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        if (!EGL14.eglMakeCurrent(display, pbuffer, pbuffer, context)) {
            throw new IllegalStateException("eglMakeCurrent failed: " + EGL14.eglGetError());
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        m = newTexture();
        c = Thread.currentThread();
        a.set(true);
    }

    /** A new external texture for an input stream. */
    protected int newTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        return textures[0];
    }

    /** Starts drawing to the output surface. */
    public void g(Surface surface) {
        i_2.d(a, true);
        i_2.c(c);
        if (!outputs.containsKey(surface)) {
            outputs.put(surface, EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0));
        }
    }

    /** Stops drawing to the output surface and frees its EGL surface. */
    public void k(Surface surface) {
        i_2.d(a, true);
        i_2.c(c);
        EGLSurface eglSurface = outputs.remove(surface);
        if (eglSurface != null) {
            // Binding the pbuffer first means the surface being destroyed is not current, which
            // EGL would otherwise keep alive until it is unbound.
            EGL14.eglMakeCurrent(display, pbuffer, pbuffer, context);
            EGL14.eglDestroySurface(display, eglSurface);
        }
    }

    /**
     * Draws the textures, each with its texture matrix, to a registered output and presents it at
     * the timestamp: the first fills the output, a second goes into its lower right quarter.
     */
    public void h(Surface surface, long timestampNs, int[] textures, float[][] matrices, boolean mirrored) {
        i_2.d(a, true);
        i_2.c(c);
        EGLSurface target = outputs.get(surface);
        // A Surface never registered, or already removed by k, is skipped, so a frame arriving
        // after removal draws nothing.
        if (target == null) {
            return;
        }
        EGL14.eglMakeCurrent(display, target, target, context);
        int[] size = new int[2];
        EGL14.eglQuerySurface(display, target, EGL14.EGL_WIDTH, size, 0);
        EGL14.eglQuerySurface(display, target, EGL14.EGL_HEIGHT, size, 1);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coordinates = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD);
        GLES20.glEnableVertexAttribArray(coordinates);
        GLES20.glVertexAttribPointer(coordinates, 2, GLES20.GL_FLOAT, false, 0, mirrored ? MIRRORED : TEXTURE);
        for (int index = 0; index < textures.length; index++) {
            // Divisor 1 for the first texture, 2 for the rest: on a 640×480 target the first
            // viewport is (0, 0, 640, 480) and a second is x = 640 − 320 = 320, y = 0, 320×240,
            // the lower right since GL's y starts at the bottom.
            int divisor = index == 0 ? 1 : 2;
            GLES20.glViewport(size[0] - size[0] / divisor, 0, size[0] / divisor, size[1] / divisor);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[index]);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrices[index], 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        // The timestamp is attached before the swap, which queues the frame to the Surface's
        // consumer carrying it.
        EGLExt.eglPresentationTimeANDROID(display, target, timestampNs);
        EGL14.eglSwapBuffers(display, target);
    }

    /** Frees the outputs, the program, the input texture and the EGL context. */
    public void j() {
        // Returns at once if i() never finished or j() already ran.
        if (!a.getAndSet(false)) {
            return;
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        for (EGLSurface surface : outputs.values()) {
            EGL14.eglDestroySurface(display, surface);
        }
        outputs.clear();
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(1, new int[]{m}, 0);
        EGL14.eglDestroySurface(display, pbuffer);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float... values) {
        // Four bytes per float; a direct buffer in native order is what glVertexAttribPointer
        // reads, and position 0 makes GL start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
