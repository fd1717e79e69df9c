// Stand-in for Google Mobile Ads' ad event listener: the callbacks that AdLogListener overrides.
// The stand-in AdView never loads an ad, so none is called.
package com.google.android.gms.ads;

public abstract class AdListener {
  /** The ad closed. */
  public void a() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  /** The user left the app through the ad. */
  public void c() {
  }

  /** The ad loaded. */
  public void d() {
  }

  /** The ad opened. */
  public void e() {
  }
}
