/*
 * Robolectric shadow for Arguments.createMap, so the event payloads that bridge code builds are
 * JavaOnlyMap instances that tests can read.
 */
package com.velbero.okm;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: Arguments.createMap() normally builds a WritableNativeMap (JNI, which needs an
 * Android device); give a Java-only one.
 */
@Implements(Arguments.class)
public class ShadowArguments {
    @Implementation protected static WritableMap createMap() { return new JavaOnlyMap(); }
}
