/*
 * Runtime-retained type annotation holding one Class value, readable through reflection on the
 * annotated type.
 */
package com.fenvatia.scale.logic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindClass {
    Class value();
}
