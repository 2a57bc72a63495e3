/* Stand-in for the AdMob SDK's PublisherAdRequest and its builder. */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

public class PublisherAdRequest {
    public Bundle extras;

    public static class Builder {
        PublisherAdRequest request = new PublisherAdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            // The SDK keys extras by adapter; ignored here.
            request.extras = extras;
            return this;
        }

        public PublisherAdRequest build() {
            return request;
        }
    }
}
