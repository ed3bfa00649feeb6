// Stub: stands in for the library's instantiator over sun.misc.Unsafe (outside code).
package app.support;

import a.b.c.c76;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes instances with Unsafe.allocateInstance, running no constructor.
 */
public class UnsafeInstantiator extends c76 {
    private final Method allocateInstance;
    private final Object unsafe;

    public UnsafeInstantiator(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    public Object a(Class c) throws IllegalAccessException, InvocationTargetException {
        return allocateInstance.invoke(unsafe, c);
    }
}
