// Stub: stands in for the library's instantiator over ObjectInputStream.newInstance (outside code).
package app.support;

import a.b.c.c76;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes instances with the hidden static ObjectInputStream.newInstance(Class, Class), running
 * only Object's constructor.
 */
public class ObjectInputStreamInstantiator extends c76 {
    private final Method newInstance;

    public ObjectInputStreamInstantiator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public Object a(Class c) throws IllegalAccessException, InvocationTargetException {
        return newInstance.invoke(null, c, Object.class);
    }
}
