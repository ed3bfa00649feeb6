/*
 * Picks, once per process, a way to create an object of any class without running its constructor,
 * and exposes it as INSTANCE for callers of newInstance. The static block probes the platform
 * through reflection. It wraps whichever internal hook answers first in one of the app.support
 * instantiator classes, so this class needs no compile-time reference to those internal types.
 * Because INSTANCE is a static final field set during class initialization, the probing runs on
 * first use of the class and its outcome holds for the life of the process.
 */
package a.b.c;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.support.FallbackInstantiator;
import app.support.ObjectInputStreamInstantiator;
import app.support.ObjectStreamInstantiator;
import app.support.UnsafeInstantiator;

public abstract class UnsafeAllocator {

    /**
     * Set once by the static block and never null, since every branch, including the last
     * fallback, assigns base.
     */
    public static final UnsafeAllocator INSTANCE;

    static {
        // Strategies are tried in order, each only if the one before threw an Exception:
        // Unsafe.allocateInstance, then ObjectStreamClass.newInstance, then
        // ObjectInputStream.newInstance, then FallbackInstantiator.
        UnsafeAllocator base = null;
        // Any reflective call in this block can throw, and any Exception sends control to the next
        // strategy, so a hook that is only partly found is never used.
        try {
            // Looking the class up by name lets this code load where the class is absent;
            // ClassNotFoundException then falls through to the next strategy.
            final Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            final Field f = unsafeClass.getDeclaredField("theUnsafe");
            // theUnsafe is a private static field, so access must be opened first; f.get(null)
            // works because the field is static.
            f.setAccessible(true);
            final Object unsafe = f.get(null);
            // allocateInstance(Class) returns a new zero-filled object of the class without
            // calling any constructor.
            final Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            base = new UnsafeInstantiator(allocateInstance, unsafe);
        } catch (Exception unsafeFailure) {
            try {
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId",
                        new Class<?>[] {Class.class});
                // getConstructorId is private and static, hence setAccessible here and the null
                // receiver on invoke.
                getConstructorId.setAccessible(true);
                // The constructor id is taken once, for Object.class, and passed to
                // ObjectStreamInstantiator for every later call.
                final int constructorId = (int) getConstructorId.invoke(null, new Object[] {Object.class});
                final Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance",
                        new Class<?>[] {Class.class, int.class});
                newInstance.setAccessible(true);
                base = new ObjectStreamInstantiator(newInstance, constructorId);
            } catch (Exception objStreamFailure) {
                try {
                    // ObjectInputStream.newInstance(Class, Class) is private, so only
                    // getDeclaredMethod finds it and setAccessible must follow.
                    final Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance",
                            new Class<?>[] {Class.class, Class.class});
                    newInstance.setAccessible(true);
                    base = new ObjectInputStreamInstantiator(newInstance);
                } catch (Exception e) {
                    base = new FallbackInstantiator();
                }
            }
        }
        // Assigned from the local only after every branch has finished, because a static final
        // field must be assigned exactly once.
        INSTANCE = base;
    }

    /**
     * c is the class to instantiate; callers must handle IllegalAccessException and
     * InvocationTargetException, the checked exceptions that Method.invoke throws.
     */
    public abstract Object newInstance(Class c) throws IllegalAccessException, InvocationTargetException;
}
