// Stub: stands in for a library's class-level marker annotation (outside code).
package app.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class; kept in the class file only.
 */
@Target(ElementType.TYPE)
public @interface SuspendMarker {}
