/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.sdk.widget;

import android.content.Context;
import android.widget.ImageView;

/** Shows a GIF that DongtuStore.loadImageInto loads. */
public class DTImageView extends ImageView {
    public DTImageView(Context context) {
        super(context);
    }
}
