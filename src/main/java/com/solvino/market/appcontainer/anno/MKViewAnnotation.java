/*
 * Runtime-retained annotation for types, holding a typeName string that reflection can read.
 */
package com.solvino.market.appcontainer.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MKViewAnnotation {
    public String typeName();
}
