/*
 * Runtime-retained marker for fields that BundleHelper copies to and from a Bundle.
 */
package com.lanmevio.bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BundleField {
}
