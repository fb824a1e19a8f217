/*
 * Process-wide static graphics state. init builds the render queue, matrix stack, one-pixel
 * textures, and sprite and decal batches, and picks a shader when GL20 is present, turning shaders
 * off if that shader does not validate. releaseResources and recreate drop and rebuild only the
 * textures and batches, while dispose tears down everything. checkError counts its calls and
 * throws on a pending GL error. Shader sources are read from the classpath by name and compiled in
 * vertex/fragment pairs.
 */
package com.velleria.lib.gfx.render;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.velleria.lib.scene.model.ModelUtils;
import com.velleria.lib.gfx.scene.shader.LightingUniformSetter;
import com.velleria.lib.gfx.scene.shader.UniformSetter;
import com.velleria.lib.platform.GameApp;

import java.nio.IntBuffer;

public class GfxState {
    public static RenderQueue renderQueue;
    public static Texture whitePixel;
    public static SpriteBatch spriteBatch;
    public static DecalBatch decalBatch;
    public static MatrixStack matrices;
    public static boolean useShaders;
    public static UniformSetter activeShader;
    public static ShaderSelector shaderSelector;
    /**
     * Counts checkError calls since init or dispose; the count goes into the error message to help
     * find the failing call.
     */
    private static int callCount;
    private static GLCommon gl;
    private static RenderResources resources;
    private static CameraGroupStrategy cameraStrategy;
    private static DecalDistanceComparator decalComparator;
    /**
     * A single 1x1 RGB565 pixmap and texture that getColorTexture repaints on every call.
     */
    private static Texture pixelTexture;
    private static Pixmap pixmap;
    private static FPSLogger fpsLogger;

    private final static Array entities = new Array();
    private final static IntBuffer intBuffer = BufferUtils.newIntBuffer(16);
    /**
     * preferShaders picks the lighting shader over the default one in init; lowQuality caps the
     * shader selector's level at 2.
     */
    private static boolean preferShaders = true;
    private static boolean lowQuality = false;

    public static final Color TRANSPARENT = new Color(0f,0f,0f,0f);
    public static final Color GRAY_HALF = new Color(.5f, .5f, .5f, .5f);
    public static final Color YELLOW_HALF = new Color(1f, 1f, 0f, .5f);
    public static final Color YELLOW = new Color(1f, 1f, 0f, 1f);
    public static final Color WHITE_HALF = new Color(1f, 1f, 1f, .5f);
    public static final Color WHITE_DIM = new Color(1f, 1f, 1f, .33f);
    public static final Color WHITE_FAINT = new Color(1f, 1f, 1f, .10f);

    public static void init() {
        // gl is captured from Gdx here, so init must run once the GL context exists; checkError
        // and getInteger depend on it.
        callCount = 0;
        gl = Gdx.gl;

        renderQueue = new RenderQueue();
        matrices = new MatrixStack().enableGl(gl);
        Pixmap.setBlending(Pixmap.Blending.None);
        createTextures();
        createBatches();

        // Without GL20, useShaders stays false and no shader is loaded. A shader that fails
        // isValid is disposed and shaders are switched off.
        useShaders = Gdx.graphics.isGL20Available();
        if (useShaders) {
            activeShader = preferShaders ? loadLightingShader("light") : createDefaultShader();
            if (!activeShader.isValid()) {
                useShaders = false;
                activeShader.dispose();
                activeShader = null;
            }
        }
        // ShaderSelector reads GL_MAX_TEXTURE_UNITS through getInteger, so gl has to be assigned
        // before this line.
        shaderSelector = new ShaderSelector(lowQuality);
        fpsLogger = new FPSLogger();
    }

    public static void checkError() {
        String err;

        callCount++;
        // Each call reads one error flag through glGetError; a non-null description becomes the
        // exception message along with the running call count.
        if ((err=getGlError()) != null) {
            throw new IllegalArgumentException("OpenGL error(" + err + "), calls: " + callCount);
        }
    }

    public static int getInteger (int name) {
        // clear resets the position so that glGetIntegerv writes from index 0, and get(0) reads
        // that first value by absolute index.
        intBuffer.clear();
        gl.glGetIntegerv(name, intBuffer);
        return intBuffer.get(0);
    }

    public static UniformSetter loadLightingShader(String name) {
        return new LightingUniformSetter(compileShader(name));
    }

    public static UniformSetter createDefaultShader() {
        return new UniformSetter(compileShader("default"));
    }

    private static Texture createColorTexture(Color color) {
        // A fresh pixmap is filled, uploaded into a new texture and disposed; the returned texture
        // belongs to the caller.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA4444);

        pixmap.setColor(color);
        pixmap.drawPixel(0,0);
        Texture tex = new Texture(pixmap);
        pixmap.dispose();
        return tex;
    }

    public static Texture getColorTexture(Color color) {
        // Repaints the shared pixel and uploads it into pixelTexture. A texture returned by an
        // earlier call therefore changes color too. The RGB565 pixmap stores no alpha.
        pixmap.setColor(color);
        pixmap.drawPixel(0,0);
        pixelTexture.draw(pixmap,0,0);
        return pixelTexture;
    }

    public static void drawTinted(SpriteBatch batch, Color color, int x, int y, int w, int h) {
        // whitePixel stretched to w by h draws a solid rectangle in the given color.
        Color oldColor = batch.getColor();

        batch.setColor(color);
        batch.draw(whitePixel, x, y, w, h);
        batch.setColor(oldColor);
    }

    public static void clearColor(Color color) {
        Gdx.gl.glClearColor(color.r, color.g, color.b, color.a);
    }

    /**
     * Disposes the textures and the batches.
     */
    public static void releaseResources() {
        disposeTextures();
        disposeBatches();
    }

    /**
     * Creates the textures and the batches again.
     */
    public static void recreate() {
        // Both steps dispose any existing textures or batches before building new ones, so
        // recreate works whether or not releaseResources ran first.
        createTextures();
        createBatches();
    }

    public static void dispose() {
        // Besides the textures and batches, this drops the render queue, GL handle, resources and
        // shader selector; init has to run again before further use.
        callCount = 0;
        if (renderQueue != null) {
            renderQueue.dispose();
        }
        renderQueue = null;
        entities.clear();
        intBuffer.clear();
        disposeTextures();
        disposeBatches();
        gl = null;
        if (resources != null) {
            resources.dispose();
        }
        resources = null;
        if (activeShader != null) {
            activeShader.dispose();
        }
        shaderSelector = null;
        fpsLogger = null;
    }

    private static void disposeBatches() {
        if (spriteBatch != null) {
            spriteBatch.dispose();
        }
        if (decalBatch != null) {
            decalBatch.dispose();
        }
        if (cameraStrategy != null) {
            cameraStrategy.dispose();
        }
        spriteBatch = null;
        decalBatch = null;
        cameraStrategy = null;
        decalComparator = null;
    }

    private static void createTextures() {
        disposeTextures();
        // Blending is off while the white pixel is drawn, so the color is written as given instead
        // of being blended over the pixmap. The caller's blending mode is restored afterwards.
        Pixmap.Blending oldBlend = Pixmap.getBlending();
        Pixmap.setBlending(Pixmap.Blending.None);
        whitePixel = createColorTexture(Color.WHITE);
        pixmap = new Pixmap(1,1, Pixmap.Format.RGB565);
        pixelTexture = new Texture(pixmap);
        Pixmap.setBlending(oldBlend);
    }

    private static void createBatches() {
        disposeBatches();
        // Both batches are sized for 50 items; the decal batch sorts through a camera group
        // strategy that uses decalComparator.
        spriteBatch = new SpriteBatch(50);
        decalComparator = new DecalDistanceComparator();
        cameraStrategy = new CameraGroupStrategy(null, decalComparator);
        decalBatch = new DecalBatch(50, cameraStrategy);
    }

    private static void disposeTextures() {
        if (pixmap != null) {
            pixmap.dispose();
        }
        if (pixelTexture != null) {
            pixelTexture.dispose();
        }
        if (whitePixel != null) {
            whitePixel.dispose();
        }
        pixmap = null;
        pixelTexture = null;
        whitePixel = null;
    }

    private static String getGlError() {
        int err = gl.glGetError();
        if (err != GL10.GL_NO_ERROR) {   // 0 - no error
            return errorString(err) + "(" + Integer.toHexString(err) + ")";
        }
        return null;
    }

    private static String errorString(int error) {
        String errStr;

        // On Android every code maps to one fixed text. Elsewhere GL_NO_ERROR maps to null and any
        // unlisted code maps to a generic text.
        if (GameApp.isAndroid) {
            errStr = "fixme android GLU error toString";
        } else {
            switch(error) {
                case GL10.GL_NO_ERROR: errStr = null; break;
                case GL10.GL_INVALID_ENUM: errStr = "Invalid Enum"; break;
                case GL10.GL_INVALID_VALUE: errStr = "Invalid value"; break;
                case GL10.GL_INVALID_OPERATION: errStr = "Invalid operation"; break;
                case GL10.GL_STACK_OVERFLOW: errStr = "stack overflow"; break;
                case GL10.GL_STACK_UNDERFLOW: errStr = "stack underflow"; break;
                case GL10.GL_OUT_OF_MEMORY: errStr = "Out of memory"; break;
                default: errStr = "Unknown error";
            }
        }
        return errStr;
    }

    // SHADERS

    private static String loadShaderSource(String name) {
        // Sources are loaded from the classpath under the shader package folder, so name must
        // already carry the file extension.
        return ModelUtils.readFileString("com/velleria/lib/gfx/opengl/shader/" + name,
                Files.FileType.Classpath);
    }

    private static ShaderProgram compileShader(String name) {
        // A shader name maps to two files; for example "light" reads light.vs and light.fs.
        return createProgram(loadShaderSource(name + ".vs"),
                loadShaderSource(name + ".fs"));
    }

    private static ShaderProgram createProgram(String vert, String frag) {
        ShaderProgram shader, result = null;

        // Returns null both when GL20 is absent and when compilation fails; on failure the compile
        // log is written out first.
        if (Gdx.gl20 != null) {
            shader = new ShaderProgram(vert, frag);
            if (shader.isCompiled()) {
                result = shader;
            } else ModelUtils.log("Shader compile error: " + shader.getLog());
        }
        return result;
    }
}
