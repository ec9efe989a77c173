/*
 * Exposes the store's DTStoreKeyboard to React Native as the EmotionManager component and forwards
 * what the user sends from it to JS. createViewInstance builds the keyboard on the current
 * activity and registers a store send listener. Stickers reach JS as onSendSticker and images as
 * onSendGif. The keyboard is kept in a static field, and setKeyboard later hands that instance to
 * DongtuStore, so it must run after a keyboard view exists. The other React methods wrap the
 * store's user info, load and destroy calls.
 */
package com.velbero.okm.emotion;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dongtu.sdk.constant.DTGender;
import com.dongtu.sdk.model.DTImage;
import com.dongtu.store.DongtuStore;
import com.dongtu.store.visible.messaging.DTStoreSendMessageListener;
import com.dongtu.store.visible.messaging.DTStoreSticker;
import com.dongtu.store.widget.DTStoreKeyboard;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.velbero.okm.util.LogHelper;

import java.util.Map;

import javax.annotation.Nonnull;

public class EmotionManager extends SimpleViewManager<DTStoreKeyboard> {

    /**
     * Last keyboard built by createViewInstance. It is null until the first one exists, and both
     * setKeyboard and the send listener read it.
     */
    private static DTStoreKeyboard mKeyboard;
    private static String TAG = "EmotionManager";
    private ReactApplicationContext mContext;

    public EmotionManager(ReactApplicationContext reactContext) {
        mContext = reactContext;
    }

    @Override
    @Nonnull
    public String getName() {
        return "EmotionManager";
    }

    @Override
    @Nonnull
    protected DTStoreKeyboard createViewInstance(@Nonnull ThemedReactContext reactContext) {

        // The cast needs the current activity to be a FragmentActivity; any other activity throws
        // ClassCastException here.
        FragmentActivity activity = (FragmentActivity) reactContext.getCurrentActivity();
        mKeyboard = new DTStoreKeyboard(activity);
        LogHelper.debug(TAG, "createViewInstance");

        LogHelper.info("ReactNative", "原生createInstance了");




        DongtuStore.setSendMessageListener(new DTStoreSendMessageListener() {
            @Override
            public void onSendSticker(DTStoreSticker sticker) {

                LogHelper.debug(TAG, "dtCode=" + sticker.code + ",text=" + sticker.text);

                // A sticker is sent as its code and text only.
                WritableMap map = Arguments.createMap();
                map.putString("code", sticker.code);
                map.putString("text", sticker.text);

                // Both events target mKeyboard, so when there are several keyboards the events go
                // to the last created one.
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mKeyboard.getId(), EventNames.sendStickerEvent, map);
            }

            @Override
            public void onSendDTImage(DTImage image) {
                LogHelper.debug(TAG, "image=" + image.getImage() + "\n" +
                        "text=" + image.getText() + "\n" +
                        "id=" + image.getId() + "\n" +
                        "width=" + image.getWidth() + "\n" +
                        "height=" + image.getHeight());


                WritableMap map = Arguments.createMap();

                map.putString("image", image.getImage());
                map.putString("text", image.getText());
                map.putString("id", image.getId());
                map.putInt("width", image.getWidth());
                map.putInt("height", image.getHeight());

                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mKeyboard.getId(), EventNames.sendGifEvent, map);

            }
        });

        return mKeyboard;
    }

    @ReactMethod
    public void setUserInfo(String handler, String userName, Integer gender) {
        DongtuStore.setUserInfo(handler, userName, DTGender.FEMALE, "",
                "", "", null);

        LogHelper.warn("EmotionManager", "原生执行setUserInfo");
    }

    @ReactMethod
    public void setKeyboard() {
        // The store is loaded before the keyboard is attached. If no keyboard view has been
        // created yet, a warning is logged and nothing is attached.
        DongtuStore.load();

        if (mKeyboard == null) {
            LogHelper.warn(TAG, "mKeyboard is null");
        } else {
            LogHelper.warn(TAG, "mKeyboard is not null");
            DongtuStore.setKeyboard(mKeyboard);
        }
    }

    @ReactMethod
    public void dongtuLoad() {
        DongtuStore.load();
    }

    @ReactMethod
    public void dongtuDestroy() {
        DongtuStore.destroy();
    }

    //监听交互
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers the two events emitted above: onSendSticker_Event arrives in JS as the
        // onSendSticker prop and onSendGif_Event as onSendGif.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put(
                EventNames.sendStickerEvent,
                MapBuilder.of("registrationName", EventNames.sendSticker));
        builder.put(
                EventNames.sendGifEvent,
                MapBuilder.of("registrationName", EventNames.sendGif));
        return builder.build();
    }
}
