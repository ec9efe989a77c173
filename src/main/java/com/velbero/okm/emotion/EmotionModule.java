/*
 * A React native module without a view that wraps the store's user info, load and destroy calls
 * for JS.
 */
package com.velbero.okm.emotion;

import com.dongtu.sdk.constant.DTGender;
import com.dongtu.sdk.model.DTImage;
import com.dongtu.store.DongtuStore;
import com.dongtu.store.visible.messaging.DTStoreSendMessageListener;
import com.dongtu.store.visible.messaging.DTStoreSticker;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class EmotionModule extends ReactContextBaseJavaModule {
    public EmotionModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "EmotionModule";
    }

    @ReactMethod
    public void setUserInfo(String handler, String userName, Integer gender) {

        DongtuStore.setUserInfo(handler, userName, DTGender.MALE, "",
                "", "", null);

    }

    @ReactMethod
    public void dongtuLoad() {

        // Loads the store, then registers a send listener whose callbacks do nothing, so sends are
        // not forwarded to JS on this path.
        DongtuStore.load();

        DongtuStore.setSendMessageListener(new DTStoreSendMessageListener() {
            @Override
            public void onSendSticker(DTStoreSticker sticker) {

            }

            @Override
            public void onSendDTImage(DTImage image) {

            }
        });


    }

    @ReactMethod
    public void dongtuDestroy() {

        // Calls the store's destroy; nothing in this module loads the store again until dongtuLoad
        // runs.
        DongtuStore.destroy();

    }


}
