/*
 * Exposes DTImageView to React Native as EmotionGifView and loads a store image into it when JS
 * sets the loadImage prop to a JSON string.
 */
package com.velbero.okm.emotion;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dongtu.sdk.widget.DTImageView;
import com.dongtu.store.DongtuStore;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionGifView extends SimpleViewManager<DTImageView> {

    private ReactApplicationContext mContext;
    private static DTImageView mImageView;

    public EmotionGifView(ReactApplicationContext reactContext) {
        mContext = reactContext;
    }

    @Override
    @NonNull
    public String getName() {
        return "EmotionGifView";
    }

    @Override
    @NonNull
    protected DTImageView createViewInstance(@NonNull ThemedReactContext reactContext) {


        // The view is built on the current activity of the application context, not on the themed
        // context passed in.
        Activity activity = mContext.getCurrentActivity();

        mImageView = new DTImageView(activity);


        return mImageView;
    }


    @ReactProp(name = "loadImage")
    public void loadImage(DTImageView view,String json) {

        try {
            // While parsing, a missing key or a width or height that is not a number throws
            // JSONException. The exception is caught and printed, and nothing is loaded. For
            // example, {"image":"u","id":"a","text":"t","width":200,"height":100} loads the image
            // at 200 by 100.
            JSONObject o = new JSONObject(json);
            String image = o.getString("image");
            String id = o.getString("id");
            // the "text" field must be present
            o.getString("text");
            int width = o.getInt("width");
            int height = o.getInt("height");

            DongtuStore.loadImageInto(view,image, id, width, height);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
