/*
 * Ad listener that only writes load, open, leave and failure events to the debug log under the
 * Admob tag; AdManager attaches it only in TEST mode.
 */
package com.dorvaren.onerepmax;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdLogListener extends AdListener {
  private final AdManager owner;
  AdLogListener(AdManager manager) {
    owner = manager;
  }
  @Override
  public void onAdClosed() {
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    // Logs the raw code, then a name for codes 0 to 3; any other code gets only the raw line.
    Log.d("Admob", "Ad load FAIL " + errorCode);
    switch (errorCode) {
      case 0:
        Log.d("Admob", "Internal error");
        break;
      case 1:
        Log.d("Admob", "ERROR_CODE_INVALID_REQUEST");
        break;
      case 2:
        Log.d("Admob", "ERROR_CODE_NETWORK_ERROR");
        break;
      case 3:
        Log.d("Admob", "ERROR_CODE_NO_FILL");
        break;
      default:
    }
  }

  @Override
  public void onAdLeftApplication() {
    Log.d("Admob", "Ad left");
  }

  @Override
  public void onAdLoaded() {
    Log.d("Admob", "Ad loaded");
  }

  @Override
  public void onAdOpened() {
    Log.d("Admob", "Ad Opened");
  }
}
