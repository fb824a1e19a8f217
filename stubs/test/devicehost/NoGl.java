package devicehost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES 1.1: it draws nothing. It hands out new names from glGen*, answers the
 * queries the game makes with plain values, and takes every other call.
 */
public class NoGl implements InvocationHandler {

    private int lastName;

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(NoGl.class.getClassLoader(), new Class[] {GL10.class, GL11.class},
                new NoGl());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.startsWith("glGen")) {
            fill(args[1], args.length > 2 ? (Integer) args[2] : -1, (Integer) args[0], true);
        } else if (name.equals("glGetIntegerv")) {
            // Any glGetIntegerv query yields 4 here; real OpenGL ES reports the actual value.
            fill(args[1], args.length > 2 ? (Integer) args[2] : -1, 1, false);
            return null;
        } else if (name.equals("glGetString")) {
            // Every glGetString name gives "none"; a real driver reports its own strings.
            return "none";
        }
        Class<?> type = method.getReturnType();
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        return null;
    }

    /** Writes count new names, or a count of 4, at the offset or the buffer's position. */
    private void fill(Object target, int offset, int count, boolean names) {
        for (int i = 0; i < count; i++) {
            int value = names ? ++lastName : 4;
            if (target instanceof int[]) ((int[]) target)[offset + i] = value;
            else ((IntBuffer) target).put(((IntBuffer) target).position() + i, value);
        }
    }
}
