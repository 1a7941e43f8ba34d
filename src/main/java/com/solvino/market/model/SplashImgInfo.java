/*
 * Holds the welcome picture record inside the splash response data.
 */
package com.solvino.market.model;

public class SplashImgInfo {

    public WelcomePicInfo welcomePic;
}
