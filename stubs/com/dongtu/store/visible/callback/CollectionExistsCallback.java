/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.store.visible.callback;

public interface CollectionExistsCallback {
    void onSuccess(boolean exists);

    void onFailure(int code, String cause);
}
