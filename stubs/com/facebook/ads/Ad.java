/* Stand-in for Facebook Audience Network's Ad, the type its callbacks hand over. */
package com.facebook.ads;

public interface Ad {
}
