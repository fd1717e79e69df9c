// Stand-in for Google Mobile Ads' start-up call under its shrunk name: there is no ad service to
// start, so it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class j {
  public static void a(Context context, String appId) {
  }
}
