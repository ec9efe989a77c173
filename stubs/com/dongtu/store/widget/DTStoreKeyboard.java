/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dongtu.sdk.model.DTImage;
import com.dongtu.store.DongtuStore;
import com.dongtu.store.visible.messaging.DTStoreSticker;

/** The sticker and GIF keyboard. pick is a tap on one of its items. */
public class DTStoreKeyboard extends LinearLayout {
    public DTStoreKeyboard(Context context) {
        super(context);
    }

    public DTStoreKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pick(DTStoreSticker sticker) {
        DongtuStore.send(this, sticker, null);
    }

    public void pick(DTImage image) {
        DongtuStore.send(this, null, image);
    }
}
