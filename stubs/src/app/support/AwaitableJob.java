// Stub: stands in for the coroutine job type that AwaitResultFunction refers to (outside code).
package app.support;

/**
 * The owner type named by AwaitResultFunction's function reference.
 */
public class AwaitableJob {}
