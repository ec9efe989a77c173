/*
 * Exposes DTStoreMessageView to React Native as EmotionMessageView for showing a sticker, text or
 * an image. The code prop sets a sticker size of 100 dp and shows that sticker on the view it is
 * given. The React methods showSticker and showText act on the static mMessageView, the last
 * created view, on the UI thread.
 */
package com.velbero.okm.emotion;

import android.app.Activity;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.dongtu.sdk.widget.DTImageView;
import com.dongtu.store.DongtuStore;
import com.dongtu.store.widget.DTStoreMessageView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.velbero.okm.util.DensityUtil;
import com.velbero.okm.util.LogHelper;

public class EmotionMessageView extends SimpleViewManager<DTStoreMessageView> {

    private ReactApplicationContext mContext;
    /**
     * Last view built by createViewInstance; the React methods can reach a view only through this
     * field.
     */
    private static DTStoreMessageView mMessageView;

    public EmotionMessageView(ReactApplicationContext reactContext) {
        mContext = reactContext;
    }

    @Override
    @NonNull
    public String getName() {
        return "EmotionMessageView";
    }


    @Override
    @NonNull
    protected DTStoreMessageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        Activity activity = reactContext.getCurrentActivity();

        mMessageView = new DTStoreMessageView(activity);

        return mMessageView;
    }

    @ReactMethod
    public void showSticker(String code) {

        // React methods run off the UI thread, so the view is changed on it.
        mContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMessageView.showSticker(code);
            }
        });

    }

    @ReactMethod
    public void showText(String text) {
        // As in showSticker, the change is posted to the UI thread of the current activity.
        mContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMessageView.showText(text);
            }
        });
    }


    @ReactMethod
    public void loadImage(String image, String id, int width, int height) {

        // The width is fixed at 100 dp and the height keeps the aspect ratio. For example, width
        // 200, height 100 and size 300 px give 300*100/200 = 150. A width of 0 gives a square.
        int size = DensityUtil.dpToPx(mContext.getCurrentActivity(), 100f);
        // height*size is divided as ints, so the fraction is dropped before Math.round. For
        // example, height 100, width 200 and size 263 give 26300/200 = 131, not 132.
        DongtuStore.loadImageInto(new DTImageView(mContext.getCurrentActivity()), image,
                id,
                size,
                width == 0 ? size : Math.round(height * size / width)
        );

    }

    @ReactProp(name = "code")
    public void setCode(DTStoreMessageView view, String code) {
        LogHelper.debug("EmotionManager", "ReactProp::Name==" + code);

        // The size is in pixels: 100 dp converted with the current activity's density. It is set
        // before the sticker is shown.
        int dp = DensityUtil.dpToPx(mContext.getCurrentActivity(), 100f);
        view.setStickerSize(dp);

        view.showSticker(code);


    }

    private int dp100() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, mContext.getResources().getDisplayMetrics());
    }


}
