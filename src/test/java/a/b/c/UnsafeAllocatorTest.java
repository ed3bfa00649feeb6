/*
 * Checks that UnsafeAllocator.INSTANCE is the UnsafeInstantiator strategy on a JVM, and that it
 * creates objects without running any constructor or field initialiser.
 */
package a.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.support.UnsafeInstantiator;
import org.junit.Test;

public class UnsafeAllocatorTest {

    static class Probe {
        int value = 7;

        Probe() {
            throw new AssertionError("constructor ran");
        }
    }

    @Test
    public void makesInstanceWithoutConstructor() throws Exception {
        // A JVM (x86 or Arm) offers sun.misc.Unsafe, the first strategy.
        assertTrue(UnsafeAllocator.INSTANCE instanceof UnsafeInstantiator);
        Probe probe = (Probe) UnsafeAllocator.INSTANCE.newInstance(Probe.class);
        // Field initialisers run as part of the constructor, so 0 rather than 7 proves the
        // throwing constructor was skipped.
        assertEquals(0, probe.value);
    }
}
