/*
 * Runtime-retained annotation that binds an element to a class, with a nullSafe flag that defaults
 * to true.
 */
package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBinding {
    Class<?> value();
    boolean nullSafe() default true;
}
