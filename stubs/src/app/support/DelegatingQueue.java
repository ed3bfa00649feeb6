// Stub: stands in for a collections library's forwarding queue (outside code).
package app.support;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;

/**
 * A queue that hands every call on to delegate(): the queue calls through asQueue(), the
 * collection calls through asCollection() (the rest of Collection is built on those).
 */
public abstract class DelegatingQueue<E> extends AbstractCollection<E> implements Queue<E> {

    public abstract Queue<E> delegate();

    public Queue<E> asQueue() {
        return delegate();
    }

    public Collection<E> asCollection() {
        return delegate();
    }

    @Override
    public Iterator<E> iterator() {
        return asCollection().iterator();
    }

    @Override
    public int size() {
        return asCollection().size();
    }

    @Override
    public boolean add(E e) {
        return asCollection().add(e);
    }

    @Override
    public boolean offer(E e) {
        return asQueue().offer(e);
    }

    @Override
    public E poll() {
        return asQueue().poll();
    }

    @Override
    public E peek() {
        return asQueue().peek();
    }

    @Override
    public E remove() {
        return asQueue().remove();
    }

    @Override
    public E element() {
        return asQueue().element();
    }
}
