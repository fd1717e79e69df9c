// Stand-in for Google Mobile Ads' banner size: the one size that AdManager asks for.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize BANNER = new AdSize();
}
