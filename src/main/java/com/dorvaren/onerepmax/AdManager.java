/*
 * Wraps one banner AdView: the constructor initializes the ads SDK and configures the view, loadAd
 * builds a request suited to the mode, and pause, resume and destroy pass through to the view.
 * loadState is static, so setLoadState affects every instance, and isLoaded is false only while it
 * is -1.
 */
package com.dorvaren.onerepmax;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

class AdManager {
  private static int loadState = -1;
  private final AdManager.AdMode mode;
  AdView adView;

  AdManager(AdMode mode, String appId, String adUnitId, Context context) {
    this.mode = mode;
    MobileAds.initialize(context, appId);

    adView = new AdView(context);
    adView.setId(R.id.adview);
    adView.setAdUnitId(adUnitId);
    adView.setAdSize(AdSize.BANNER);
    if (mode == AdMode.TEST)
      adView.setAdListener(new AdLogListener(this));
  }

  static void setLoadState(int loadState) {
    AdManager.loadState = loadState;
  }

  final boolean isLoaded() {
    return loadState != -1;
  }

  /**
   * TEST sends a request with the listed test devices; PRODUCTION picks by loadState; NONE matches
   * no case, so nothing is requested.
   */
  final void loadAd() {
    switch (mode) {
      case TEST: {
        AdRequest.Builder testBuilder = new AdRequest.Builder();
        testBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        testBuilder.addTestDevice("E3DFC513EDFA0621731EB30A4291C385");
        adView.loadAd(testBuilder.build());
        break;
      }
      case PRODUCTION:
        // state 2 requests non-personalized ads
        if (loadState == 2) {
          Bundle extras = new Bundle();
          extras.putString("npa", "1");
          AdRequest.Builder npaBuilder = new AdRequest.Builder();
          npaBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
          AdRequest request = npaBuilder.build();
          adView.loadAd(request);
        } else {
          // Any loadState other than 2, including -1, gets the keyword-targeted request.
          AdRequest.Builder keywordBuilder = new AdRequest.Builder();
          keywordBuilder.addKeyword("weightlifting");
          keywordBuilder.addKeyword("One Rep Max");
          adView.loadAd(keywordBuilder.build());
        }
        break;
    }
  }

  final void pauseAd() {
    if (adView != null)
      adView.pause();
  }

  final void resumeAd() {
    if (adView != null)
      adView.resume();
  }

  final boolean isEnabled() {
    return (mode != AdMode.NONE);
  }

  /**
   * Nulls adView, so later pauseAd, resumeAd and destroyAd calls do nothing.
   */
  final void destroyAd() {
    if (adView != null) {
      adView.removeAllViews();
      adView.destroy();
      adView = null;
    }
  }

  enum AdMode {
    PRODUCTION,
    TEST,
    NONE
  }
}
