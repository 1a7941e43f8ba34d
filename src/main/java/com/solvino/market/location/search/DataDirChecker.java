package com.solvino.market.location.search;

import java.io.File;

public class DataDirChecker {

    // True when a data directory exists for the given package name.
    public static boolean existsInAppData(String pkgName) {
        // Only checks that the path exists. A null pkgName is concatenated as the text "null".
        return new File("/data/data/" + pkgName).exists();
    }

}
