/*
 * Stand-in for the router annotations (not served here): marks the class that serves a router
 * service. Router reads its maps from RouterMapping, so nothing reads these at run time.
 */
package com.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceRouter {

    String service();
}
