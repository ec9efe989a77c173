/*
 * Robolectric shadow that turns ReactBridge.staticInit into a no-op, so building ReactHost's
 * CatalystInstance proxy loads no native library.
 */
package com.velbero.okm;

import com.facebook.react.bridge.ReactBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: java.lang.reflect.Proxy initialises every type named in CatalystInstance's
 * methods, NativeArray among them, whose static block calls ReactBridge.staticInit() =
 * SoLoader.loadLibrary("reactnativejni"), a JNI library that needs an Android device.
 */
@Implements(ReactBridge.class)
public class ShadowReactBridge {
    @Implementation protected static void staticInit() {}
}
