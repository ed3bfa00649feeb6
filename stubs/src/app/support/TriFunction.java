// Stub: stands in for the function type of three arguments (outside code).
package app.support;

/**
 * A function of three arguments.
 */
public interface TriFunction<A, B, C, R> {
    R invoke(A a, B b, C c);
}
