/*
 * Stand-in for the ConvenientBanner library (not served here): told the index, in the banner's
 * list, of the page that was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
