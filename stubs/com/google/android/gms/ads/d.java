/* Stand-in for the AdMob SDK's AdRequest and its builder (a_2), under the names the code calls. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class d {
    public Bundle extras;

    public static class a_2 {
        d request = new d();

        public a_2 a(Class<?> adapter, Bundle extras) {
            request.extras = extras;
            return this;
        }

        public d a() {
            return request;
        }
    }
}
