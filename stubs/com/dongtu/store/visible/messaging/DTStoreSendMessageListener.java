/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.store.visible.messaging;

import com.dongtu.sdk.model.DTImage;

/** Told of each sticker or GIF the user sends from the store's keyboard or search popup. */
public interface DTStoreSendMessageListener {
    void onSendSticker(DTStoreSticker sticker);

    void onSendDTImage(DTImage image);
}
