// Stub: stands in for the library's last instantiator, used when the JVM allows no other.
package app.support;

import a.b.c.UnsafeAllocator;

/**
 * Has no way to make an instance without a constructor, and says so.
 */
public class FallbackInstantiator extends UnsafeAllocator {
    @Override
    public Object newInstance(Class c) {
        throw new UnsupportedOperationException("Cannot allocate " + c);
    }
}
