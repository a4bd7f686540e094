/*
 * Runtime-retained method annotation carrying one required path string, which reflection can read
 * from the annotated method.
 */
package com.ph.arch.lib.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentPath {
    String path();
}
