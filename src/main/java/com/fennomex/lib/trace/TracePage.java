/*
 * Runtime class annotation; its path replaces the class name as the page name.
 */
package com.fennomex.lib.trace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面追踪
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TracePage {
    String path();
}
