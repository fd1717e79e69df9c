/*
 * Builds an AdManager in each mode against the application context and checks the request that
 * loadAd hands to the banner.
 */
package com.dorvaren.onerepmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class AdManagerTest extends AppTest {

  @Test
  public void eachModeMakesItsOwnRequest() {
    Context context = RuntimeEnvironment.getApplication();
    // Test mode adds two test device ids and a logging listener.
    AdManager test = new AdManager(AdManager.AdMode.TEST, "app", "unit", context);
    test.loadAd();
    assertEquals(Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "E3DFC513EDFA0621731EB30A4291C385"),
        test.adView.request.testDevices);
    assertTrue(test.adView.adListener instanceof AdLogListener);

    // With load state 2, a production request carries npa set to 1 in the AdMob network extras and
    // no keywords.
    AdManager.setLoadState(2);
    AdManager production = new AdManager(AdManager.AdMode.PRODUCTION, "app", "unit", context);
    production.loadAd();
    assertEquals("1", production.adView.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
    assertTrue(production.adView.request.keywords.isEmpty());

    // Mode NONE is disabled, and even a direct loadAd call builds no request.
    AdManager none = new AdManager(AdManager.AdMode.NONE, "app", "unit", context);
    assertFalse(none.isEnabled());
    none.loadAd();
    assertNull(none.adView.request);
  }
}
