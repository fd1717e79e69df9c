// Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here): an empty
// ViewGroup that keeps what it is given and its lifecycle state; it shows no ad and reaches no
// network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
  public String adUnitId;
  public AdSize adSize;
  public AdListener adListener;
  public AdRequest request;
  public boolean paused, destroyed;

  public AdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdListener(AdListener listener) {
    adListener = listener;
  }

  /** Keeps the request; no ad is fetched. */
  public void loadAd(AdRequest request) {
    this.request = request;
  }

  public void destroy() {
    destroyed = true;
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
  }
}
