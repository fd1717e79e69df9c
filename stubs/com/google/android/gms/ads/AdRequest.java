// Stand-in for Google Mobile Ads' ad request: it keeps the keywords, test devices and network
// extras that its Builder is given; nothing sends it anywhere.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRequest {
  public final List<String> keywords = new ArrayList<>();
  public final List<String> testDevices = new ArrayList<>();
  public final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

  public static final class Builder {
    private final AdRequest request = new AdRequest();

    public Builder addKeyword(String keyword) {
      request.keywords.add(keyword);
      return this;
    }

    public Builder addTestDevice(String deviceId) {
      request.testDevices.add(deviceId);
      return this;
    }

    public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
      request.networkExtras.put(adapter, extras);
      return this;
    }

    public AdRequest build() {
      return request;
    }
  }
}
