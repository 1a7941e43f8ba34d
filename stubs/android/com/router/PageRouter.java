/*
 * Stand-in for the router annotations (not served here): marks a page the router can open.
 * Router reads its maps from RouterMapping, so nothing reads these at run time.
 */
package com.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PageRouter {

    /** The page's name in a router url. */
    String page();

    /** The service that opens the page. */
    String service();

    /** What must hold before the page opens, e.g. "login". */
    String condition() default "";

    /** Pairs "param = extra": the link parameter param reaches the page as the extra named extra. */
    String[] transfer() default {};
}
