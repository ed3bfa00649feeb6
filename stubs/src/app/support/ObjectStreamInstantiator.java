// Stub: stands in for the library's instantiator over ObjectStreamClass.newInstance (outside code).
package app.support;

import a.b.c.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes instances with the hidden static ObjectStreamClass.newInstance(Class, int constructorId),
 * running only the constructor of the class the id names (Object's).
 */
public class ObjectStreamInstantiator extends UnsafeAllocator {
    private final Method newInstance;
    private final int constructorId;

    public ObjectStreamInstantiator(Method newInstance, int constructorId) {
        this.newInstance = newInstance;
        this.constructorId = constructorId;
    }

    @Override
    public Object newInstance(Class c) throws IllegalAccessException, InvocationTargetException {
        return newInstance.invoke(null, c, constructorId);
    }
}
