/*
 * Runtime-retained marker annotation for methods with no members, so reflection can only test
 * whether it is present.
 */
package com.ph.arch.lib.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NoClick {
}
