// Stub: stands in for the coroutine continuation a frame completes to (outside code).
package app.support;

/**
 * The continuation a ContinuationFrame is built with.
 */
public interface ContinuationHandle {}
