/*
 * Stand-in for the ConvenientBanner library (not served here): makes a new Holder for each page
 * the banner builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {

    T createHolder();
}
