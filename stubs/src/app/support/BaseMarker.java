// Stub: stands in for the library's base marker interface (outside code).
package app.support;

/**
 * A marker type with no members.
 */
public interface BaseMarker {}
