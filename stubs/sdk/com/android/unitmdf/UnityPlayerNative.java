// Stand-in for the Unity engine's native player (engine, not rebuilt): Init does nothing.
package com.android.unitmdf;

import android.app.Activity;

public class UnityPlayerNative {
    public static void Init(Activity activity) {
    }
}
