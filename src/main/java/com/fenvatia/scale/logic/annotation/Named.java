/*
 * Method annotation retained at run time, carrying one required string that reflection reads from
 * the method.
 */
package com.fenvatia.scale.logic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Named {
    String value(); //值所对应的名字
}
