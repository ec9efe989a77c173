/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.store;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dongtu.sdk.constant.DTGender;
import com.dongtu.sdk.model.DTImage;
import com.dongtu.sdk.visible.DTOutcomeListener;
import com.dongtu.sdk.widget.DTImageView;
import com.dongtu.store.visible.callback.CollectionExistsCallback;
import com.dongtu.store.visible.messaging.DTStoreSendMessageListener;
import com.dongtu.store.visible.messaging.DTStoreSticker;
import com.dongtu.store.widget.DTStoreEditView;
import com.dongtu.store.widget.DTStoreKeyboard;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The store: loaded or not, the current user and each user's collected stickers and GIFs, the one
 * send listener, and the keyboard and search popup that may send to it.
 */
public final class DongtuStore {
    public static final int ERROR_NOT_LOADED = 1;

    private static boolean loaded;
    private static String userId;
    private static DTStoreSendMessageListener sendMessageListener;
    private static DTStoreKeyboard keyboard;
    private static DTStoreEditView editText;
    private static DTStoreEditView searchEditView;
    private static final Map<String, Set<String>> stickerCollections = new HashMap<>();
    private static final Map<String, Set<String>> gifCollections = new HashMap<>();

    public static void setUserInfo(String userId, String userName, DTGender gender, String address,
                                   String email, String phone, JSONObject extra) {
        DongtuStore.userId = userId;
    }

    public static void load() {
        loaded = true;
    }

    public static void destroy() {
        loaded = false;
    }

    public static void setSendMessageListener(DTStoreSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public static void setKeyboard(DTStoreKeyboard storeKeyboard) {
        keyboard = storeKeyboard;
    }

    public static void setEditText(DTStoreEditView editView) {
        editText = editView;
    }

    /** The search popup opens above anchor and searches the text typed in editView. */
    public static void setupSearchPopupAboveView(View anchor, DTStoreEditView editView) {
        searchEditView = editView;
    }

    /** A sticker or GIF tapped in source reaches the listener while loaded, if source is attached. */
    public static void send(View source, DTStoreSticker sticker, DTImage image) {
        if (!loaded || sendMessageListener == null || (source != keyboard && source != searchEditView)) {
            return;
        }
        if (sticker != null) {
            sendMessageListener.onSendSticker(sticker);
        } else {
            sendMessageListener.onSendDTImage(image);
        }
    }

    public static void loadImageInto(DTImageView view, String image, String id, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        Glide.with(view).load(image).into(view);
    }

    public static void collectionHasSticker(String code, CollectionExistsCallback callback) {
        has(stickerCollections, code, callback);
    }

    public static void collectSticker(String code, DTOutcomeListener listener) {
        change(stickerCollections, code, true, listener);
    }

    public static void removeCollectedSticker(String code, DTOutcomeListener listener) {
        change(stickerCollections, code, false, listener);
    }

    public static void collectionHasGif(String id, CollectionExistsCallback callback) {
        has(gifCollections, id, callback);
    }

    public static void collectGif(String id, DTOutcomeListener listener) {
        change(gifCollections, id, true, listener);
    }

    public static void removeCollectedGif(String id, DTOutcomeListener listener) {
        change(gifCollections, id, false, listener);
    }

    private static void has(Map<String, Set<String>> collections, String key, CollectionExistsCallback callback) {
        if (loaded) {
            callback.onSuccess(collection(collections).contains(key));
        } else {
            callback.onFailure(ERROR_NOT_LOADED, "store not loaded");
        }
    }

    private static void change(Map<String, Set<String>> collections, String key, boolean add, DTOutcomeListener listener) {
        if (!loaded) {
            listener.onFailure(ERROR_NOT_LOADED, "store not loaded");
            return;
        }
        if (add) {
            collection(collections).add(key);
        } else {
            collection(collections).remove(key);
        }
        listener.onSuccess();
    }

    private static Set<String> collection(Map<String, Set<String>> collections) {
        return collections.computeIfAbsent(userId, user -> new HashSet<>());
    }

    private DongtuStore() {
    }
}
