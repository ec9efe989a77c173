/*
 * Exposes a DTStoreEditView to React Native as the native component EmotionEditView and turns its
 * events into JS direct events. createViewInstance builds the view, ties the store's search popup
 * to it, registers a store send listener, and attaches focus and text listeners. Text changes and
 * GIFs picked from search reach JS as events that carry a WritableMap.
 * getExportedCustomDirectEventTypeConstants maps those native event names to JS prop names.
 * clearText and clearFocus act on the static mEditView, so they reach only the last created view.
 */
package com.velbero.okm.emotion;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dongtu.sdk.model.DTImage;
import com.dongtu.store.DongtuStore;
import com.dongtu.store.visible.messaging.DTStoreSendMessageListener;
import com.dongtu.store.visible.messaging.DTStoreSticker;
import com.dongtu.store.widget.DTStoreEditView;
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

public class EmotionEditView extends SimpleViewManager<DTStoreEditView> {

    /**
     * Application context, kept so the listeners can reach the JS event emitter and the React
     * methods can reach the current activity.
     */
    private ReactApplicationContext mContext;
    /**
     * This is static and is reassigned on every createViewInstance, so it always holds the most
     * recently created view. The send listener and React methods below act on that one view.
     */
    private static DTStoreEditView mEditView;

    public EmotionEditView(ReactApplicationContext reactContext) {
        mContext = reactContext;
    }

    @Override
    @NonNull
    public String getName() {
        return "EmotionEditView";
    }

    @Override
    @NonNull
    protected DTStoreEditView createViewInstance(@NonNull ThemedReactContext reactContext) {
        LogHelper.debug("EmotionManager EditView", "createViewInstance");


        // The view is built on the activity that is current at creation time, not on the themed
        // context passed in.
        Activity activity = reactContext.getCurrentActivity();
        final DTStoreEditView editView = new DTStoreEditView(activity);
        mEditView = editView;
        // The same edit view is passed as both arguments of the store's search popup setup.
        DongtuStore.setupSearchPopupAboveView(mEditView, mEditView);

        // The send listener is registered with DongtuStore, not with the view. EmotionManager and
        // EmotionModule also register their own listeners with this same call.
        DongtuStore.setSendMessageListener(new DTStoreSendMessageListener() {
            @Override
            public void onSendSticker(DTStoreSticker sticker) {
                LogHelper.debug("EmotionManager EditView", "dtCode=" + sticker.code + ",text=" + sticker.text);


            }

            @Override
            public void onSendDTImage(DTImage image) {
                LogHelper.debug("EmotionManager EditView", "image=" + image.getImage() + "\n" +
                        "text=" + image.getText() + "\n" +
                        "id=" + image.getId() + "\n" +
                        "width=" + image.getWidth() + "\n" +
                        "height=" + image.getHeight());

                // A picked GIF becomes a map with the keys image, text, id, width and height.
                // These are the keys EmotionGifView.loadImage expects in its JSON.
                WritableMap map = Arguments.createMap();

                map.putString("image", image.getImage());
                map.putString("text", image.getText());
                map.putString("id", image.getId());
                map.putInt("width", image.getWidth());
                map.putInt("height", image.getHeight());

                // This event targets the static mEditView, the last created edit view, and arrives
                // in JS as the onSendSearchGif prop through the exported constants.
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mEditView.getId(), EventNames.sendSearchGifEvent, map);
            }
        });


        mEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogHelper.debug("EmotionManager", "hasFocus=" + hasFocus);


            }
        });

        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogHelper.debug("EmotionManager", "onTextChanged=" + s.toString() + "," +
                        "start=" + start + "," +
                        "before=" + before + "," +
                        "count=" + count);

                // Each change sends the whole current text under the key value, not just the
                // changed range.
                WritableMap map = Arguments.createMap();
                map.putString("value", s.toString());
                // Unlike the GIF event, this one targets editView, the instance this watcher was
                // added to, so each edit view reports its own text.
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(editView.getId(), EventNames.changeTextEvent, map);

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogHelper.debug("EmotionManager", "afterTextChanged=" + s.toString());


            }
        });


        return mEditView;
    }

    @ReactMethod
    public void setEditView() {
    }

    @ReactMethod
    public void clearText() {

        // TextView treats null as empty text, so this also fires onTextChanged, and JS gets an
        // onChangeText event with an empty value. The view is changed on the UI thread.
        mContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditView.setText(null);
            }
        });


    }


    @ReactMethod
    public void clearFocus() {
        mContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Rect rect = new Rect();
                mEditView.getGlobalVisibleRect(rect);

                LogHelper.debug("EmotionManager","bottom="+ rect.bottom);
            }
        });

    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each entry maps a native event name given to receiveEvent to the registrationName that
        // React Native uses as the JS prop. For example, onChangeText_Event reaches the
        // onChangeText handler. An event emitted under a name that is not listed here is not
        // delivered to any prop.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put(
                EventNames.changeTextEvent,
                MapBuilder.of("registrationName", EventNames.changeText));

        builder.put(EventNames.sendSearchGifEvent,
                MapBuilder.of("registrationName", EventNames.sendSearchGif));
        return builder.build();
    }


}
