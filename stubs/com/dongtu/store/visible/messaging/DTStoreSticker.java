/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.store.visible.messaging;

public class DTStoreSticker {
    public String code;
    public String text;

    public DTStoreSticker(String code, String text) {
        this.code = code;
        this.text = text;
    }
}
