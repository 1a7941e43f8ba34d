/*
 * Holds a single mobile number string, which is the payload of FeedBackIndexInfo.
 */
package com.solvino.market.user.model;

public class FeedBackInfo {
    public String mobile;
}
