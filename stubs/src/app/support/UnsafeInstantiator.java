// Stub: stands in for the library's instantiator over sun.misc.Unsafe (outside code).
package app.support;

import a.b.c.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes instances with Unsafe.allocateInstance, running no constructor.
 */
public class UnsafeInstantiator extends UnsafeAllocator {
    private final Method allocateInstance;
    private final Object unsafe;

    public UnsafeInstantiator(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    public Object newInstance(Class c) throws IllegalAccessException, InvocationTargetException {
        return allocateInstance.invoke(unsafe, c);
    }
}
