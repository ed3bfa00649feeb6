// Stub: stands in for the library's meta-annotation that marks TypeUseQualifier (outside code, not served).
package a.b.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an annotation type; kept in the class file only.
 */
@Target(ElementType.ANNOTATION_TYPE)
public @interface QualifierMarker {}
