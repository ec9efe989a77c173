/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dongtu.sdk.model.DTImage;
import com.dongtu.store.DongtuStore;

/** The text field whose text the store's search popup searches. */
public class DTStoreEditView extends EditText {
    public DTStoreEditView(Context context) {
        super(context);
    }

    public DTStoreEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A GIF tapped in the search popup. */
    public void pickSearchResult(DTImage image) {
        DongtuStore.send(this, null, image);
    }
}
