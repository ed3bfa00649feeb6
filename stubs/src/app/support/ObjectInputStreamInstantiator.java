// Stub: stands in for the library's instantiator over ObjectInputStream.newInstance (outside code).
package app.support;

import a.b.c.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes instances with the hidden static ObjectInputStream.newInstance(Class, Class), running
 * only Object's constructor.
 */
public class ObjectInputStreamInstantiator extends UnsafeAllocator {
    private final Method newInstance;

    public ObjectInputStreamInstantiator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public Object newInstance(Class c) throws IllegalAccessException, InvocationTargetException {
        return newInstance.invoke(null, c, Object.class);
    }
}
