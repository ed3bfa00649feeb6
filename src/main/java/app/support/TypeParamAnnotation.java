/*
 * Runtime-retained annotation allowed on type uses and type parameters. It carries three qualifier
 * meta-annotations along with Documented.
 */
package app.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierMeta
@DefaultQualifierMeta
@LiteralQualifierMeta
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeParamAnnotation {
}
