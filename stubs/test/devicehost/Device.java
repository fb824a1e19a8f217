package devicehost;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.velleria.lib.input.InputProcessorChain;
import com.velleria.lib.platform.BaseScreen;
import com.velleria.lib.platform.BaseScreen2;
import com.velleria.lib.platform.GameApp;
import com.velleria.lib.scene.model.CompositeActor;
import com.velleria.lib.scene.model.Level;
import com.velleria.lib.scene.model.MeshEntity;
import com.velleria.lib.scene.model.ModelUtils;

/**
 * Stand-in for the device under Robolectric, which has no GL and never runs the GL view's render thread: it
 * gives libGDX a GL that draws nothing, sizes the surface once (the game's create and resize), and draws frames
 * (input, render, pause and resume) when asked, each a thirtieth of a second on the game's clock; a crash in one
 * ends the frames and goes to the thread's handler. The window has the focus once the activity is resumed, and
 * notices are printed as they show. Touches and keys go to the GL view; look prints the widgets of the stages that
 * take input and the meshes of the 3D scene.
 */
public class Device {
    /** The screen of a phone, the one that the game starts on unless another size is given */
    public static final int WIDTH = 480, HEIGHT = 800;
    private static final float FRAME = 1 / 30f;

    public final AndroidApplication activity;
    private final AndroidGraphics graphics;
    private final GL10 gl = NoGl.create();
    private final PrintStream out;
    private long downTime;
    /** Set once a frame has crashed: the render thread is over */
    private boolean crashed;
    /** The last notice shown */
    private Toast notice;

    public final int width, height;
    /** libGDX's timers, which frame() moves on each frame */
    private final Field instances;
    /** The screen as the game sees it, whose frames each take a thirtieth of a second */
    private final Graphics frameClock;
    private final Method update;

    public Device(Class<? extends AndroidApplication> activityClass, PrintStream out) throws Exception {
        this(activityClass, out, WIDTH, HEIGHT);
    }

    public Device(Class<? extends AndroidApplication> activityClass, PrintStream out, int width, int height)
            throws Exception {
        this.out = out;
        this.width = width;
        this.height = height;
        instances = Timer.class.getDeclaredField("instances");
        instances.setAccessible(true);
        update = Timer.class.getDeclaredMethod("update", long.class, long.class);
        update.setAccessible(true);
        if (Gdx.app instanceof AndroidApplication) end((AndroidApplication) Gdx.app);
        ShadowLog.stream = out;
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(activityClass).setup().windowFocusChanged(true).get();
        graphics = (AndroidGraphics) activity.getGraphics();
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        frameClock = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
                (proxy, method, args) -> method.getName().equals("getDeltaTime") ? FRAME : method.invoke(graphics, args));
        graphics.onSurfaceChanged(gl, width, height);
    }

    /** One app runs at a time: the last one started here ends, as its process would. */
    @SuppressWarnings("unchecked")
    private static void end(AndroidApplication app) throws Exception {
        Field field = AndroidApplication.class.getDeclaredField("lifecycleListeners");
        field.setAccessible(true);
        for (LifecycleListener listener : new Array<LifecycleListener>((Array<LifecycleListener>) field.get(app))) {
            listener.pause();
            listener.dispose();
        }
        app.getApplicationListener().dispose();
    }

    /**
     * Draws one frame, a thirtieth of a second after the last one on the game's clock; libGDX's timers keep that
     * clock too, their tasks coming a frame nearer with each frame.
     */
    @SuppressWarnings("unchecked")
    public void frame() {
        Gdx.graphics = frameClock;
        try {
            Array<Timer> timers = (Array<Timer>) instances.get(null);
            synchronized (timers) {
                for (Timer timer : timers) {
                    timer.delay(-(long) (FRAME * 1000));
                    update.invoke(timer, System.nanoTime() / 1000000, Long.MAX_VALUE);
                }
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        try {
            if (!crashed) graphics.onDrawFrame(gl);
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException | Error ex) {
            // The thread that raised it ends, as on a phone, and hands it to its handler
            crashed = true;
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
        if (ShadowToast.getLatestToast() != notice) {
            notice = ShadowToast.getLatestToast();
            out.println("> notice: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Draws a frame for every thirtieth of a second of this many seconds, as fast as it can. */
    public void waitFor(float seconds) {
        for (float t = 0; t < seconds; t += FRAME) {
            frame();
        }
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        waitFor(0.2f);
    }

    /** Moves a finger from the first point to the second in half a second, and lifts it a moment later. */
    public void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        waitFor(FRAME);
        for (int i = 1; i <= 15; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 15, y1 + (y2 - y1) * i / 15);
            waitFor(FRAME);
        }
        waitFor(0.3f);
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitFor(0.2f);
    }

    /** Presses and releases a key, such as KeyEvent.KEYCODE_BACK. */
    public void key(int keyCode) {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        waitFor(0.2f);
    }

    public boolean isFinishing() {
        return activity.isFinishing();
    }

    /**
     * Two fingers on a horizontal line through x, y, moving from the first distance apart to the second in half a
     * second, then lifted.
     */
    public void pinch(int x, int y, int from, int to) {
        touch(MotionEvent.ACTION_DOWN, x - from / 2, y);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, from);
        waitFor(FRAME);
        for (int i = 1; i <= 15; i++) {
            touch(MotionEvent.ACTION_MOVE, x, y, from + (to - from) * i / 15);
            waitFor(FRAME);
        }
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, to);
        touch(MotionEvent.ACTION_UP, x - to / 2, y);
        waitFor(0.2f);
    }

    private void touch(int action, int x, int y, int apart) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = x + (i == 0 ? -apart : apart) / 2;
            places[i].y = y;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, fingers, places, 0, 0,
                1, 1, 0, 0, 0, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Prints the visible widgets of the stages that take input, then the shown meshes of the 3D scene as its
     * camera sees them, in screen pixels from the top left.
     */
    public void look() throws Exception {
        for (Stage stage : stages()) {
            for (Actor actor : stage.getActors()) look(actor, 0, 0, "");
        }
        CompositeActor scene = shownScene();
        if (scene == null) return;
        for (Object item : scene.getScene().entities) {
            if (item instanceof MeshEntity && ((MeshEntity) item).visible && ((MeshEntity) item).mesh != null) {
                MeshEntity entity = (MeshEntity) item;
                BoundingBox box = new BoundingBox(entity.mesh.bounds).mul(ModelUtils.getWorldMatrix(entity));
                Vector3 a = new Vector3(box.min.x, box.min.y, box.max.z), b = box.max.cpy();
                scene.camera.cameraData.camera.project(a);
                scene.camera.cameraData.camera.project(b);
                out.printf("%s %s at %d,%d size %dx%d turned %d%n", entity.getClass().getSimpleName(), entity.name,
                        (int) Math.min(a.x, b.x), height - (int) Math.max(a.y, b.y), (int) Math.abs(b.x - a.x),
                        (int) Math.abs(b.y - a.y), Math.round(entity.body.rotation.z) % 360);
            }
        }
    }

    /** The current 3D scene, while a screen that draws it is on. */
    private static CompositeActor shownScene() throws Exception {
        Field root = GameApp.class.getDeclaredField("screen"), model = BaseScreen.class.getDeclaredField("sceneModel");
        root.setAccessible(true);
        model.setAccessible(true);
        for (Object screen = root.get(GameApp.instance); screen instanceof BaseScreen2;
                screen = ((BaseScreen2) screen).getScreen()) {
            if (screen instanceof BaseScreen && model.get(screen) == Level.current) return Level.current;
        }
        return null;
    }

    private void look(Actor actor, float x, float y, String indent) {
        if (!actor.isVisible()) return;
        x += actor.getX();
        y += actor.getY();
        boolean shown = actor.getName() != null || !(actor instanceof Group);
        if (shown) {
            String text = actor instanceof TextButton ? " \"" + ((TextButton) actor).getText() + "\""
                    + (((TextButton) actor).isChecked() ? " checked" : "")
                    + (((TextButton) actor).isDisabled() ? " disabled" : "")
                    : actor instanceof Label ? " \"" + ((Label) actor).getText() + "\"" : "";
            out.printf("%s%s %s%s at %d,%d size %dx%d%n", indent, actor.getClass().getSimpleName(),
                    actor.getName(), text, (int) x, (int) (height - y - actor.getHeight()),
                    (int) actor.getWidth(), (int) actor.getHeight());
        }
        if (actor instanceof Group && !(actor instanceof TextButton)) {
            for (Actor child : ((Group) actor).getChildren()) look(child, x, y, shown ? indent + "  " : indent);
        }
    }

    /** The shown widget of this name and type on the stages that take input, or null. */
    public <T extends Actor> T find(String name, Class<T> type) throws Exception {
        for (Stage stage : stages()) {
            T actor = find(stage.getRoot(), name, type);
            if (actor != null) return actor;
        }
        return null;
    }

    private <T extends Actor> T find(Actor actor, String name, Class<T> type) {
        if (!actor.isVisible()) return null;
        if (name.equals(actor.getName()) && type.isInstance(actor)) return type.cast(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, name, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the middle of the widget. */
    public void tap(Actor actor) {
        com.badlogic.gdx.math.Vector2 middle = actor.localToStageCoordinates(
                new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap((int) middle.x, (int) (height - middle.y));
    }

    /** The stages among the input processors, newest first. */
    public Array<Stage> stages() throws Exception {
        Array<Stage> stages = new Array<Stage>();
        if (Gdx.input.getInputProcessor() instanceof InputProcessorChain) {
            Field processors = InputProcessorChain.class.getDeclaredField("processors");
            processors.setAccessible(true);
            for (Object processor : (Array<?>) processors.get(Gdx.input.getInputProcessor())) {
                if (processor instanceof Stage) stages.add((Stage) processor);
            }
        }
        return stages;
    }
}
