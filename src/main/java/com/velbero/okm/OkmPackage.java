/*
 * Registers this module's bridge objects with a React Native host: one list of native modules that
 * JS can call and one list of view managers that JS can mount. Both lists are built fresh on every
 * call. EmotionManager, EmotionMessageView, EmotionEditView, ConversationBottomView and
 * TRTCViewModule each appear in both lists as separate instances. The host looks each entry up by
 * its getName() value, so the two instances of a class answer to the same name, each in its own
 * registry.
 */
package com.velbero.okm;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velbero.okm.emotion.ConversationBottomView;
import com.velbero.okm.emotion.EmotionEditView;
import com.velbero.okm.emotion.EmotionGifView;
import com.velbero.okm.emotion.EmotionManager;
import com.velbero.okm.emotion.EmotionMessageView;
import com.velbero.okm.emotion.EmotionModule;
import com.velbero.okm.trtc.TRTCViewModule;

import java.util.Arrays;
import java.util.List;

/**
 * The package the React Native host loads. The view managers with @ReactMethods are native
 * modules too; their views are kept in static fields, so each list gets its own instances.
 */
public class OkmPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // EmotionModule appears only here as a native module, and EmotionGifView appears only
        // below as a view manager.
        return Arrays.<NativeModule>asList(
                new EmotionModule(reactContext),
                new EmotionManager(reactContext),
                new EmotionMessageView(reactContext),
                new EmotionEditView(reactContext),
                new ConversationBottomView(reactContext),
                new TRTCViewModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                new EmotionManager(reactContext),
                new EmotionGifView(reactContext),
                new EmotionMessageView(reactContext),
                new EmotionEditView(reactContext),
                new ConversationBottomView(reactContext),
                new TRTCViewModule(reactContext));
    }
}
