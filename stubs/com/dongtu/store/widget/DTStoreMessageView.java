/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.store.widget;

import android.content.Context;
import android.widget.TextView;

/** Shows a text or a sticker; the sticker's picture lives on the store's server, so its code stands in. */
public class DTStoreMessageView extends TextView {
    private int stickerSize;

    public DTStoreMessageView(Context context) {
        super(context);
    }

    public void setStickerSize(int size) {
        stickerSize = size;
    }

    public void showSticker(String code) {
        setText(code);
        if (stickerSize > 0) {
            setWidth(stickerSize);
            setHeight(stickerSize);
        }
    }

    public void showText(String text) {
        setText(text);
    }
}
