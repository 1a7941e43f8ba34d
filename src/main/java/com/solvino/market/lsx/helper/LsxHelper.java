/*
 * Subclass of UserPrefs that adds nothing, so it offers the same preference helpers.
 */
package com.solvino.market.lsx.helper;

import com.platform.helper.UserPrefs;

public class LsxHelper extends UserPrefs {

}
