package app.dispatch;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.Map;

import app.camera.InputSurfaceRequest;
import app.effects.OutputSurfaceTarget;
import camera.RequestTask;
import closers.ImageCloser;

/**
 * The GL processor of a dual camera: it draws the primary input into each output, with the
 * secondary input in a corner. inputCount counts the input surfaces in use.
 */
public final class DualSurfaceProcessor extends z0.f_2 {
    public final GlRenderer renderer;
    public final t0.e_2 glExecutor;
    public final Handler glHandler;
    public final Map<Object, Surface> outputSurfaces;
    public int inputCount;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    private final float[] primaryMatrix = new float[16];
    private final float[] secondaryMatrix = new float[16];

    public DualSurfaceProcessor() {
        super(new GlRenderer());
        renderer = (GlRenderer) a_3;
        glExecutor = c;
        glHandler = d;
        outputSurfaces = h;
    }

    /** Gives the request a surface drawn from on the GL thread; a released processor declines it. */
    public void onInputSurface(InputSurfaceRequest request) {
        if (released.get()) {
            request.markUnused();
            return;
        }
        execute(new DispatchTask(0, this, request), new RequestTask(request, 1));
    }

    /** Starts drawing into the output; a released processor closes it. */
    public void onOutputSurface(OutputSurfaceTarget output) {
        if (released.get()) {
            output.close();
            return;
        }
        execute(new DispatchTask(1, this, output), new ImageCloser(8, output));
    }

    @Override
    protected int inputs() {
        return inputCount;
    }

    @Override
    protected void inputReleased() {
        inputCount--;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (released.get() || primaryTexture == null || secondaryTexture == null) {
            return;
        }
        primaryTexture.updateTexImage();
        secondaryTexture.updateTexImage();
        primaryTexture.getTransformMatrix(primaryMatrix);
        secondaryTexture.getTransformMatrix(secondaryMatrix);
        int[] textures = {renderer.primaryTextureId, renderer.secondaryTextureId};
        float[][] matrices = {primaryMatrix, secondaryMatrix};
        for (Surface surface : outputSurfaces.values()) {
            renderer.h(surface, texture.getTimestamp(), textures, matrices, false);
        }
    }
}
