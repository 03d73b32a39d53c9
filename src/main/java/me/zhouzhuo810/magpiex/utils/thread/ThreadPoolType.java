/*
 * Source-only marker for int parameters that pick one of four pool kinds: FIXED 0, CACHED 1,
 * SCHEDULED 2 or SINGLE 3.
 */
package me.zhouzhuo810.magpiex.utils.thread;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface ThreadPoolType {
    int FIXED = 0;
    int CACHED = 1;
    int SCHEDULED = 2;
    int SINGLE = 3;
}
