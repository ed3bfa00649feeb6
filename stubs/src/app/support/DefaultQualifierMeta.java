// Stub: stands in for a type-qualifier meta-annotation of a checker library (outside code).
package app.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a qualifier annotation type; kept in the class file only.
 */
@Target(ElementType.ANNOTATION_TYPE)
public @interface DefaultQualifierMeta {}
