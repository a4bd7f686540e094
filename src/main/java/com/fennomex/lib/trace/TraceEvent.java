/*
 * Runtime method annotation read by TraceAspect; the default pageTo "click" routes the event to
 * track.
 */
package com.fennomex.lib.trace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件跟踪
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface TraceEvent {
    String eventKey();
    String extra() default "";
    String pageFrom() default "";
    String pageTo() default "click";
}
