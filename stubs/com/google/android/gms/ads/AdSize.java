// Stand-in for the ad service's banner size: only the constant the activities name.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Has no width or height here, while the library's BANNER is 320 x 50.
     */
    public static final AdSize BANNER = new AdSize();
}
