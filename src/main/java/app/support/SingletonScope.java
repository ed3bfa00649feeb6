package app.support;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime retention lets injectors find this scope annotation by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope // Indicates that this annotation should be treated as a @Scope annotation.
public @interface SingletonScope {
}
