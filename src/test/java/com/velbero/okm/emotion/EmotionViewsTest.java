/*
 * Mounts the sticker keyboard, gif view, message view and edit view through ReactHost and checks
 * the events and view state that JS would see. Each test gets a fresh host, and EmotionManager's
 * load, destroy and setKeyboard calls decide whether keyboard picks become events. Several checks
 * call a @ReactMethod from another thread; the effect appears only after the main looper drains,
 * which shows the method posts to the UI thread.
 */
package com.velbero.okm.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.bumptech.glide.R;
import com.dongtu.sdk.model.DTImage;
import com.dongtu.sdk.widget.DTImageView;
import com.dongtu.store.visible.messaging.DTStoreSticker;
import com.dongtu.store.widget.DTStoreEditView;
import com.dongtu.store.widget.DTStoreKeyboard;
import com.dongtu.store.widget.DTStoreMessageView;
import com.velbero.okm.ReactHost;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The sticker module and views, as JS mounts and calls them through OkmPackage. */
@RunWith(RobolectricTestRunner.class)
public class EmotionViewsTest {
    /**
     * JUnit builds a new instance per test, so every test gets a fresh host and modules.
     */
    private final ReactHost host = new ReactHost();
    private final EmotionManager manager = host.module("EmotionManager");
    private static final String GIF = "http://127.0.0.1:9/wave.gif";

    @Test public void moduleLoadsTheStoreForTheUserAndDestroysIt() {
        EmotionModule module = host.module("EmotionModule");
        ConversationBottomView chatBar = host.module("ConversationBottomViewManager");
        List<Object> answers = new ArrayList<>();
        // The store follows the current user: a gif collected as module-user is missing for
        // other-user and found again after EmotionManager switches back. setUserInfo on either
        // module sets that user, and after destroy the answer is unKnown.
        module.setUserInfo("module-user", "Ann", 1);
        module.dongtuLoad();
        chatBar.collectGif("g05", args -> answers.add(args[0]));
        module.setUserInfo("other-user", "Bob", 1);
        chatBar.hasCollectGif("g05", args -> answers.add(args[0]));
        manager.setUserInfo("module-user", "Ann", 1);
        chatBar.hasCollectGif("g05", args -> answers.add(args[0]));
        module.dongtuDestroy();
        chatBar.hasCollectGif("g05", args -> answers.add(args[0]));
        assertEquals(List.of(true, "No", "Yes", "unKnown"), answers);
    }

    @Test public void keyboardPicksBecomeStickerAndGifEvents() {
        DTStoreKeyboard keyboard = host.mount("EmotionManager");
        // Picks turn into events only once setKeyboard has run on the mounted keyboard.
        manager.setKeyboard();
        keyboard.pick(new DTStoreSticker("s02", "[wave]"));
        keyboard.pick(new DTImage(GIF, "wave", "g02", 200, 150));
        ReactHost.Event sticker = host.events(EventNames.sendStickerEvent).get(0);
        assertEquals(keyboard.getId(), sticker.tag);
        assertEquals("s02", sticker.body.getString("code"));
        assertEquals("[wave]", sticker.body.getString("text"));
        ReactHost.Event gif = host.events(EventNames.sendGifEvent).get(0);
        assertEquals(GIF, gif.body.getString("image"));
        assertEquals("wave", gif.body.getString("text"));
        assertEquals("g02", gif.body.getString("id"));
        assertEquals(200, gif.body.getInt("width"));
        assertEquals(150, gif.body.getInt("height"));

        // A pick while destroyed sends nothing; after reloading, picks work without another
        // setKeyboard, so only s02 and s04 arrive.
        manager.dongtuDestroy();
        keyboard.pick(new DTStoreSticker("s03", "[nod]"));
        manager.dongtuLoad();
        keyboard.pick(new DTStoreSticker("s04", "[bow]"));
        assertEquals(2, host.events(EventNames.sendStickerEvent).size());
        assertEquals("s04", host.events(EventNames.sendStickerEvent).get(1).body.getString("code"));
    }

    @Test public void stickerPickedBeforeSetKeyboardSendsNothing() {
        manager.dongtuLoad();
        DTStoreKeyboard keyboard = host.mount("EmotionManager");
        // Loading and mounting without setKeyboard give no event for a pick.
        keyboard.pick(new DTStoreSticker("s02", "[wave]"));
        assertTrue(host.events.isEmpty());
    }

    @Test public void gifViewLoadsTheImageAtItsSize() {
        DTImageView view = host.mount("EmotionGifView");
        // loadImage takes a JSON string whose width and height become the layout size, and a Glide
        // target tag appears on the view.
        host.setProp("EmotionGifView", view,
            "loadImage", "{\"image\":\"" + GIF + "\",\"id\":\"g03\",\"text\":\"hi\",\"width\":120,\"height\":80}");
        assertEquals(120, view.getLayoutParams().width);
        assertEquals(80, view.getLayoutParams().height);
        assertNotNull(view.getTag(R.id.glide_custom_view_target_tag));
    }

    @Test public void gifViewLoadsNothingFromBadJson() {
        DTImageView view = host.mount("EmotionGifView");
        // The first JSON lacks text and the second is not JSON at all; neither changes the
        // MATCH_PARENT width or tags a Glide target.
        host.setProp("EmotionGifView", view, "loadImage", "{\"image\":\"" + GIF + "\",\"id\":\"g03\",\"width\":120,\"height\":80}");
        host.setProp("EmotionGifView", view, "loadImage", "not json");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
        assertNull(view.getTag(R.id.glide_custom_view_target_tag));
    }

    @Test public void messageViewShowsStickersAndText() throws InterruptedException {
        EmotionMessageView messages = host.module("EmotionMessageView");
        DTStoreMessageView view = host.mount("EmotionMessageView");
        // The code prop shows as the view's text, and the minimum width and maximum height are
        // 100dp rounded to pixels.
        host.setProp("EmotionMessageView", view, "code", "s05");
        assertEquals("s05", view.getText().toString());
        int size = Math.round(100 * view.getResources().getDisplayMetrics().density);
        assertEquals(size, view.getMinWidth());
        assertEquals(size, view.getMaxHeight());
        // showText from another thread takes effect only after the looper drains, while
        // showSticker on the main thread shows at once.
        Thread jsThread = new Thread(() -> messages.showText("see you"));
        jsThread.start();
        jsThread.join();
        assertEquals("s05", view.getText().toString()); // shown on the UI thread, not the JS one
        ShadowLooper.idleMainLooper();
        assertEquals("see you", view.getText().toString());
        messages.showSticker("s06");
        assertEquals("s06", view.getText().toString());
        // These calls, including width 0, are checked only for not throwing.
        messages.loadImage(GIF, "g04", 200, 100);
        messages.loadImage(GIF, "g07", 0, 100);
    }

    @Test public void editViewSendsTextChangesAndSearchGifs() throws InterruptedException {
        manager.dongtuLoad();
        EmotionEditView edits = host.module("EmotionEditView");
        DTStoreEditView view = host.mount("EmotionEditView");
        view.setText("cat");
        // The search pick sends sendSearchGifEvent to this view's tag with the picked id.
        view.pickSearchResult(new DTImage(GIF, "cat", "g06", 64, 48));
        // clearText from another thread waits for the drain, which then sends a second change
        // event with an empty value.
        Thread jsThread = new Thread(edits::clearText);
        jsThread.start();
        jsThread.join();
        assertEquals("cat", view.getText().toString()); // cleared on the UI thread, not the JS one
        edits.clearFocus();
        ShadowLooper.idleMainLooper();
        List<ReactHost.Event> changes = host.events(EventNames.changeTextEvent);
        assertEquals("cat", changes.get(0).body.getString("value"));
        assertEquals("", changes.get(1).body.getString("value"));
        assertEquals("", view.getText().toString());
        ReactHost.Event gif = host.events(EventNames.sendSearchGifEvent).get(0);
        assertEquals(view.getId(), gif.tag);
        assertEquals("g06", gif.body.getString("id"));
    }

    @Test public void textChangeGoesToTheEditViewTypedIn() {
        // With two edit views mounted, the change event carries the tag of the view typed in, not
        // the later one.
        DTStoreEditView first = host.mount("EmotionEditView");
        host.mount("EmotionEditView");
        first.setText("cat");
        assertEquals(first.getId(), host.events(EventNames.changeTextEvent).get(0).tag);
    }
}
