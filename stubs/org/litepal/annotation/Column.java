// Replaces LitePal's org.litepal.annotation.Column (own code, written from the app's table classes).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column settings of a mapped field: the SQL default value, or ignore to keep the field out of the table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * LitePal's Column also has nullable, unique and index.
     */
    String defaultValue() default "";

    boolean ignore() default false;
}
