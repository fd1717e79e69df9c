// Stand-in for Google Mobile Ads' ad event listener: the callbacks that AdLogListener overrides.
// The stand-in AdView never loads an ad, so none is called.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdLeftApplication() {
  }

  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }
}
