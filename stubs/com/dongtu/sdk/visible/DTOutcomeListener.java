/*
 * Stand-in for the sticker store SDK (com.dongtu.*), which no registry here serves: only the
 * members this project calls, doing their work locally.
 */
package com.dongtu.sdk.visible;

public interface DTOutcomeListener {
    void onSuccess();

    void onFailure(int code, String cause);
}
