/*
 * Lets a subclass expose a BlockingQueue by supplying only delegate(). Every blocking, timed and
 * draining operation here forwards unchanged to that queue, and asQueue and asCollection return
 * the same delegate.
 */
package app.support;

import com.google.common.annotations.GwtIncompatible;

import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@NonNullElementsByDefault
@GwtIncompatible
@J2ktExcluded
public abstract class ForwardingBlockingQueue<E> extends DelegatingQueue<E> implements BlockingQueue<E> {

    /**
     * Must return the queue to forward to. The methods here call it on every use and keep no
     * reference, so whatever it returns at call time is what gets used.
     */
    @Override
    public abstract BlockingQueue<E> delegate();

    @Override
    public final Queue asQueue() {
        return delegate();
    }

    @Override
    public final boolean offer(E e, long j, TimeUnit timeUnit) throws InterruptedException {
        return delegate().offer(e, j, timeUnit);
    }

    @Override
    public final E take() throws InterruptedException {
        return delegate().take();
    }

    @Override
    public final E poll(long j, TimeUnit timeUnit) throws InterruptedException {
        return delegate().poll(j, timeUnit);
    }

    @Override
    public final void put(E e) throws InterruptedException {
        delegate().put(e);
    }

    @Override
    public final int remainingCapacity() {
        return delegate().remainingCapacity();
    }

    @Override
    public final int drainTo(Collection coll) {
        return delegate().drainTo(coll);
    }

    @Override
    public final int drainTo(Collection coll, int i) {
        return delegate().drainTo(coll, i);
    }

    @Override
    public final Collection asCollection() {
        return delegate();
    }
}
