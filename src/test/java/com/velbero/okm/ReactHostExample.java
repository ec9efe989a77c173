/*
 * Mounts every manager's view, then drives the chat bar's field and send button and checks the
 * first send-message event.
 */
package com.velbero.okm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.dongtu.store.widget.DTStoreEditView;
import com.velbero.okm.emotion.EventNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the host loads OkmPackage, mounts every view manager's view, types a line in the
 * chat bar and taps send, and prints what JS receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {
    @Test public void sendALineFromTheChatBar() {
        ReactHost host = new ReactHost();
        View chatBar = null;
        // ConversationBottomViewManager comes last, so chatBar ends up holding the chat bar; the
        // earlier mounts only print their tags, starting at 11.
        for (String manager : new String[] {"EmotionManager", "EmotionGifView", "EmotionMessageView",
                "EmotionEditView", "TRTCViewModule", "ConversationBottomViewManager"}) {
            chatBar = host.mount(manager);
            System.out.println("mounted " + manager + " as react tag " + chatBar.getId());
        }
        DTStoreEditView field = chatBar.findViewById(R.id.dt_editView);
        field.setText("Hello from the chat bar");
        chatBar.findViewById(R.id.iv_send).performClick();
        // Runs what the click posted to the main looper before the events are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Hello from the chat bar",
            host.events(EventNames.sendMessageEvent).get(0).body.getString("content"));
    }
}
