/*
 * Checks that a ForwardingBlockingQueue passes the blocking and draining calls straight to the
 * ArrayBlockingQueue that delegate() returns. The delegate's capacity of 2 governs when calls
 * block and when timeouts expire.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ForwardingBlockingQueueTest {

    @Test
    public void blockingCallsReachTheDelegate() throws Exception {
        ArrayBlockingQueue<String> target = new ArrayBlockingQueue<>(2);
        BlockingQueue<String> queue = new ForwardingBlockingQueue<String>() {
            @Override
            public BlockingQueue<String> delegate() {
                return target;
            }
        };
        queue.put("a");
        assertTrue(queue.offer("b", 1, TimeUnit.MILLISECONDS));
        assertEquals(0, queue.remainingCapacity());
        // With both slots taken, the timed offer waits 1 ms and returns false instead of blocking.
        assertFalse(queue.offer("c", 1, TimeUnit.MILLISECONDS));
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(target));
        assertEquals("a", queue.take());
        assertEquals("b", queue.poll(1, TimeUnit.MILLISECONDS));
        // On an empty queue the timed poll returns null once its timeout runs out.
        assertNull(queue.poll(1, TimeUnit.MILLISECONDS));

        // Elements go into target directly, showing the forwarding queue reads the delegate's live
        // contents.
        target.add("d");
        target.add("e");
        List<String> drained = new ArrayList<>();
        // drainTo with a limit of 1 moves only "d", and the unlimited call then moves "e"; each
        // returns the count it moved.
        assertEquals(1, queue.drainTo(drained, 1));
        assertEquals(1, queue.drainTo(drained));
        assertEquals(Arrays.asList("d", "e"), drained);
        assertTrue(target.isEmpty());
    }
}
