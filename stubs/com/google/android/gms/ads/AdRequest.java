/* Stand-in for the AdMob SDK's AdRequest and its builder. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public Bundle extras;

    public static class Builder {
        AdRequest request = new AdRequest();

        /**
         * Adapter ignored; extras replaced.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            request.extras = extras;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
