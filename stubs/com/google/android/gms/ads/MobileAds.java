// Stand-in for Google Mobile Ads' start-up call: there is no ad service to start, so it does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  public static void initialize(Context context, String appId) {
  }
}
