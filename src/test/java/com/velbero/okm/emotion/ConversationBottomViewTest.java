/*
 * Drives the chat bar through ReactHost as JS would: it mounts the bar, types, taps buttons and
 * calls @ReactMethods, then checks the events, icon resources, visibilities and static panel
 * flags. The flags are static on ConversationBottomView and outlive a test, so setup resets them
 * before building a new host. Event order matters in several tests, and names() drops focus
 * events.
 */
package com.velbero.okm.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import com.dongtu.sdk.model.DTImage;
import com.dongtu.store.visible.messaging.DTStoreSticker;
import com.dongtu.store.widget.DTStoreEditView;
import com.dongtu.store.widget.DTStoreKeyboard;
import com.velbero.okm.R;
import com.velbero.okm.ReactHost;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The chat bar, as JS mounts and calls it through OkmPackage. */
@RunWith(RobolectricTestRunner.class)
public class ConversationBottomViewTest {
    private ReactHost host;
    private ConversationBottomView module;
    private View bar;
    private DTStoreEditView field;

    @Before public void mountChatBar() {
        // Without this reset, a panel left open by an earlier test would change what the next tap
        // does.
        ConversationBottomView.isShowVoiceModal = false;
        ConversationBottomView.isEmojiKeyboardShow = false;
        ConversationBottomView.isShowGiftPanel = false;
        ConversationBottomView.isActionContainShow = false;
        host = new ReactHost();
        // This native-module instance is a separate object from the manager that mount() uses.
        module = host.module("ConversationBottomViewManager");
        // Loaded before the mount, so the chat bar's send listener is the last one set.
        ((EmotionManager) host.module("EmotionManager")).dongtuLoad();
        bar = host.mount("ConversationBottomViewManager");
        field = bar.findViewById(R.id.dt_editView);
    }

    /**
     * Clicks synchronously, then drains the main looper so posted work and events land before the
     * assertions.
     */
    private void tap(int id) {
        bar.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The names of the events received so far, less focus changes (the window moves focus too). */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ReactHost.Event event : host.events) {
            if (!event.name.equals(EventNames.editTextFocusEvent)) {
                names.add(event.name);
            }
        }
        return names;
    }

    private int icon(int id) {
        // Reads, through Robolectric's shadow, the resource id the ImageView's drawable came from.
        return shadowOf(((ImageView) bar.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test public void sendButtonSendsTrimmedTextAndClearsTheField() {
        field.setText("  hello there  ");
        tap(R.id.iv_send);
        ReactHost.Event sent = host.events(EventNames.sendMessageEvent).get(0);
        assertEquals(bar.getId(), sent.tag);
        assertEquals("hello there", sent.body.getString("content"));
        assertEquals("", field.getText().toString());
    }

    @Test public void whitespaceOnlyTextIsNotSentAndStays() {
        field.setText("   ");
        tap(R.id.iv_send);
        assertTrue(host.events(EventNames.sendMessageEvent).isEmpty());
        assertEquals("   ", field.getText().toString());
    }

    @Test public void typingSendsTextEventsAndColoursTheSendIcon() {
        field.setText("hi");
        assertEquals(1, host.events(EventNames.changeTextEvent).size());
        // The direct-event registration maps changeTextEvent to the JS prop name changeText.
        assertEquals(Map.of("registrationName", EventNames.changeText),
            module.getExportedCustomDirectEventTypeConstants().get(EventNames.changeTextEvent));
        assertEquals(R.drawable.icon_send_color, icon(R.id.iv_send));
        // Clearing to empty adds no change event, yet the send icon turns back to gray.
        field.setText("");
        assertEquals(1, host.events(EventNames.changeTextEvent).size());
        assertEquals(R.drawable.icon_send_gray, icon(R.id.iv_send));
    }

    /** Each line-count change reports the last laid-out height against the height kept before. */
    @Test public void lineCountEventsGiveDirectionAndVariable() throws Exception {
        // lineNum is private and static, so reflection sets it to 1 as the starting line count.
        java.lang.reflect.Field lineNum = ConversationBottomView.class.getDeclaredField("lineNum");
        lineNum.setAccessible(true);
        lineNum.setInt(null, 1);
        int min = field.getMinHeight();
        int[] heights = new int[4];
        String[] texts = {"a\nb\nc\nd", "a\nb\nc", "a\nb", "a"};
        for (int i = 0; i < texts.length; i++) {
            // Heights are read before each setText, so heights[0] is at one line, heights[1] at
            // four, heights[2] at three and heights[3] at two.
            heights[i] = field.getHeight();
            field.setText(texts[i]);
            // Layout must run before the next getHeight can reflect the new text.
            ShadowLooper.idleMainLooper();
        }
        List<String> lineEvents = new ArrayList<>();
        for (ReactHost.Event event : host.events(EventNames.changeTextEvent)) {
            // Only line-count events carry direction; plain text changes lack it.
            if (event.body.hasKey("direction")) {
                lineEvents.add(event.body.getBoolean("direction") + " " + event.body.getInt("variable"));
            }
        }
        // 1 -> 4 lines: grew from the minimum; 4 -> 3: grew again; 3 -> 2: shrank, so the kept
        // height falls back to the minimum; 2 -> 1: grew from the minimum.
        assertEquals(List.of("true " + (heights[0] - min), "true " + (heights[1] - heights[0]),
            "false " + (heights[1] - heights[2]), "true " + (heights[3] - min)), lineEvents);
        // Confirms that the step from four lines to three really shrank the field.
        assertTrue(heights[1] > heights[2]);
    }

    @Test public void emojiKeyboardActionContainerAndGiftPanelToggle() {
        tap(R.id.iv_emoji);
        assertEquals(R.drawable.icon_emoji_color, icon(R.id.iv_emoji));
        tap(R.id.iv_emoji);
        assertEquals(R.drawable.icon_emoji_gray, icon(R.id.iv_emoji));
        // Closing the keyboard with its own button reports hideType slow.
        assertEquals("slow", host.events(EventNames.emotionKeyboardHideEvent).get(0).body.getString("hideType"));

        View actions = bar.findViewById(R.id.ll_action_container);
        tap(R.id.iv_add);
        assertEquals(View.VISIBLE, actions.getVisibility());
        tap(R.id.iv_add);
        // Advances 200 ms of looper time so delayed hide work runs before visibility is read.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, actions.getVisibility());
        List<ReactHost.Event> shown = host.events(EventNames.actionContainerShowEvent);
        assertTrue(shown.get(0).body.getBoolean("isShowActionContai"));
        assertFalse(shown.get(1).body.getBoolean("isShowActionContai"));

        // iv_gift_g and ll_gift produce the show and hide gift events at the end of the list.
        tap(R.id.iv_gift_g);
        tap(R.id.ll_gift);
        assertEquals(List.of(EventNames.emotionKeyboardShowEvent, EventNames.emotionKeyboardHideEvent,
            EventNames.actionContainerShowEvent, EventNames.actionContainerShowEvent,
            EventNames.showGiftPanelEvent, EventNames.hideGiftPanelEvent), names());
    }

    @Test public void panelsCloseOneAnother() {
        // Each panel opened closes the previous one: emoji then gift clears the emoji flag, and
        // gift then actions clears the gift flag.
        tap(R.id.iv_emoji);
        tap(R.id.iv_gift_g);
        assertFalse(ConversationBottomView.isEmojiKeyboardShow);
        tap(R.id.iv_add);
        assertFalse(ConversationBottomView.isShowGiftPanel);
        tap(R.id.iv_emoji);
        // The emoji keyboard hides the action container at once, without telling JS.
        assertEquals(View.GONE, bar.findViewById(R.id.ll_action_container).getVisibility());
        assertFalse(ConversationBottomView.isActionContainShow);
        // Leaving the emoji keyboard for the action container turns its icon gray without sending
        // a keyboard-hide event.
        tap(R.id.iv_add);
        assertEquals(R.drawable.icon_emoji_gray, icon(R.id.iv_emoji));
        // The gift panel's hide event arrives after actionContainerShowEvent.
        assertEquals(List.of(EventNames.emotionKeyboardShowEvent, EventNames.emotionKeyboardHideEvent,
            EventNames.showGiftPanelEvent, EventNames.actionContainerShowEvent, EventNames.hideGiftPanelEvent,
            EventNames.emotionKeyboardShowEvent, EventNames.actionContainerShowEvent), names());
    }

    @Test public void actionButtonsSendTheirEvents() {
        // The clicks run in this order, and the expected list pairs each id with its event by
        // position.
        for (int id : new int[] {R.id.iv_speech_inpt, R.id.ll_voice, R.id.ll_image, R.id.ll_call, R.id.ll_location}) {
            tap(id);
        }
        assertEquals(List.of(EventNames.sendVoiceEvent, EventNames.sendCallVoiceEvent, EventNames.showImageModalEvent,
            EventNames.showCallModalEvent, EventNames.sendLocationEvent), names());
    }

    @Test public void voiceRequestsAreIgnoredWhileTheVoiceModalShows() {
        // With the voice modal flagged open, both voice buttons send nothing, not even focus
        // events.
        ConversationBottomView.isShowVoiceModal = true;
        tap(R.id.iv_speech_inpt);
        tap(R.id.ll_voice);
        assertTrue(host.events.isEmpty());
    }

    @Test public void focusEventsClearFocusAndHideBottomPanel() {
        assertTrue(field.requestFocus());
        module.clearFocus();
        ShadowLooper.idleMainLooper();
        assertFalse(field.hasFocus());
        // Clearing focus keeps the field focusable by touch.
        assertTrue(field.isFocusableInTouchMode());
        List<ReactHost.Event> focus = host.events(EventNames.editTextFocusEvent);
        assertTrue(focus.get(0).body.getBoolean("focusable"));
        assertFalse(focus.get(1).body.getBoolean("focusable"));

        tap(R.id.iv_gift_g);
        // Clearing first isolates hideBottomPanel, which with the gift panel open sends only the
        // hide-gift event.
        host.events.clear();
        module.hideBottomPanel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(EventNames.hideGiftPanelEvent), names());
        assertFalse(ConversationBottomView.isShowGiftPanel);
    }

    @Test public void keyboardStickersAndGifsBecomeEvents() {
        DTStoreKeyboard keyboard = bar.findViewById(R.id.dt_keyboard);
        // The draft's change event is cleared away; after the picks the field is empty.
        field.setText("draft");
        host.events.clear();
        keyboard.pick(new DTStoreSticker("s01", "[smile]"));
        // Arguments run image, text, id, width and height, as the height-90 check shows.
        keyboard.pick(new DTImage("http://127.0.0.1:9/g.gif", "wave", "g01", 120, 90));
        ReactHost.Event sticker = host.events(EventNames.sendStickerEvent).get(0);
        assertEquals(bar.getId(), sticker.tag);
        assertEquals("s01", sticker.body.getString("code"));
        assertEquals("[smile]", sticker.body.getString("text"));
        ReactHost.Event gif = host.events(EventNames.sendGifEvent).get(0);
        assertEquals("g01", gif.body.getString("id"));
        assertEquals(90, gif.body.getInt("height"));
        assertEquals("", field.getText().toString());
    }

    @Test public void collectHasAndRemoveAnswerThroughCallbacks() {
        List<Object> answers = new ArrayList<>();
        // Each answer arrives as the callback's first argument: collect and remove give a Boolean,
        // and has gives "Yes" or "No".
        module.collectSticker("s01", args -> answers.add(args[0]));
        module.hasCollectSticker("s01", args -> answers.add(args[0]));
        module.removeCollectSticker("s01", args -> answers.add(args[0]));
        module.hasCollectSticker("s01", args -> answers.add(args[0]));
        module.collectGif("g01", args -> answers.add(args[0]));
        module.hasCollectGif("g01", args -> answers.add(args[0]));
        module.removeCollectGif("g01", args -> answers.add(args[0]));
        module.hasCollectGif("g01", args -> answers.add(args[0]));
        assertEquals(List.of(true, "Yes", true, "No", true, "Yes", true, "No"), answers);
    }

    @Test public void collectionsAnswerFailureBeforeTheStoreLoads() {
        ((EmotionManager) host.module("EmotionManager")).dongtuDestroy();
        List<Object> answers = new ArrayList<>();
        module.collectSticker("s01", args -> answers.add(args[0]));
        module.hasCollectSticker("s01", args -> answers.add(args[0]));
        module.removeCollectGif("g01", args -> answers.add(args[0]));
        module.hasCollectGif("g01", args -> answers.add(args[0]));
        assertEquals(List.of(false, "unKnown", false, "unKnown"), answers);
    }

    @Test public void draftIsSavedTrimmedAndReadBackIntoTheField() {
        field.setText("  see you  ");
        // The draft is saved trimmed, and reading it back overwrites the field.
        module.saveTextMessageDraft("friend-1");
        field.setText("");
        module.getTextMessageDraft("friend-1");
        assertEquals("see you", field.getText().toString());
    }

    @Test public void emptyDraftLeavesTheFieldAlone() {
        // Reading back an empty draft leaves the text typed since then.
        field.setText("");
        module.saveTextMessageDraft("friend-2");
        field.setText("typing");
        module.getTextMessageDraft("friend-2");
        assertEquals("typing", field.getText().toString());
    }

    @Test public void userIdPropSwitchesWhoseCollectionsAnswer() {
        List<Object> answers = new ArrayList<>();
        // The userId prop picks whose collection answers: s07 collected as user-a is unknown to
        // user-b and is found again after switching back.
        host.setProp("ConversationBottomViewManager", bar, "userId", "user-a");
        module.collectSticker("s07", args -> { });
        host.setProp("ConversationBottomViewManager", bar, "userId", "user-b");
        module.hasCollectSticker("s07", args -> answers.add(args[0]));
        host.setProp("ConversationBottomViewManager", bar, "userId", "user-a");
        module.hasCollectSticker("s07", args -> answers.add(args[0]));
        assertEquals(List.of("No", "Yes"), answers);
    }
}
