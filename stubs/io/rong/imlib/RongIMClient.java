/*
 * Stand-in for the IM SDK (io.rong.imlib.*), which no registry here serves: only the draft calls
 * this project makes, kept in memory.
 */
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/** Keeps one text draft per conversation type and target id. */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Map<String, String> drafts = new HashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(targetId)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        drafts.put(type + "/" + targetId, content);
        callback.onSuccess(Boolean.TRUE);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId,
                                    ResultCallback<String> callback) {
        if (TextUtils.isEmpty(targetId)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        callback.onSuccess(drafts.get(type + "/" + targetId));
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        PARAMETER_ERROR
    }
}
