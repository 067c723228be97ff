// Plain stand-in for the Millennial Media ad SDK (an ad network, not rebuilt): its start call does nothing.
package com.millennialmedia;

import android.app.Activity;

public class ad {
    public static void a(Activity activity) {
    }
}
