// Stand-in for Google Mobile Ads' banner size: the one size that AdManager asks for.
package com.google.android.gms.ads;

public final class AdSize {
  /** The standard banner. */
  public static final AdSize a = new AdSize();
}
