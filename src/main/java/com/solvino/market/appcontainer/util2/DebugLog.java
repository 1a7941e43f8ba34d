/*
 * Gates debug logging behind the static enabled flag, which starts off; both methods write under
 * the "monykit" tag.
 */
package com.solvino.market.appcontainer.util2;

import android.util.Log;

public class DebugLog
{
  public static boolean enabled = false;

  public static void logDebug(String s)
  {
    if (enabled)
      Log.d("monykit", s);
  }

  public static void logDebugSecondary(String s)
  {
    if (enabled)
      Log.d("monykit", s);
  }
}
