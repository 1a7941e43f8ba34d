/*
 * Stand-in for the Megvii Face++ SDK (not served here): a library whose licence LicenseVerifier
 * asks the licence server for. Its request and the server's answer are the library's own.
 */
package com.megvii.license;

public interface LicenseItem {

    /** Names the library among the verifier's items. */
    String getKey();

    /** This library's part of the request for the device uuid. */
    String buildRequest(String uuid);

    /** Takes this library's part of the answer; returns when the licence expires, 0 if none. */
    long parseResult(String result);
}
