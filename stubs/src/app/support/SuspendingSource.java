// Stub: stands in for the object whose suspending call SuspendResultHandler resumes (outside code).
package app.support;

/**
 * The owner held by SuspendResultHandler.
 */
public class SuspendingSource {}
