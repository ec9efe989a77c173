/*
 * Drives the call view through the same module and mount path that JS uses, under Robolectric, and
 * checks what the view shows and what ending a call tears down. Barrier flags, sex, tone players
 * and the mounted layout are read through the module's companion, which outlives each test
 * instance. Each check reads the view only after idling the main looper. Both hang-up paths share
 * one helper that starts both tones, ends the call, then checks the players, the room and the
 * emitted event.
 */
package com.velbero.okm.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.tencent.trtc.TRTCCloud;
import com.velbero.okm.R;
import com.velbero.okm.ReactHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The call view, as JS mounts and calls it through OkmPackage. */
@RunWith(RobolectricTestRunner.class)
public class CallViewTest {
    private static final TRTCViewModule.Companion CALL = TRTCViewModule.Companion;
    private static final String RING = "content://media/ring.ogg";
    private static final String STAY = "content://media/stay.ogg";
    private ReactHost host;
    private TRTCViewModule module;
    private VideoFrameLayout layout;

    @Before public void mountCallView() throws Exception {
        // Companion flags keep their values from earlier tests, so both barriers are switched off
        // before each test mounts the view.
        CALL.setShowBarrier(false);
        CALL.setShowSexBarrier(false);
        host = new ReactHost();
        module = host.module("TRTCViewModule");
        layout = host.mount("TRTCViewModule");
        // ShadowMediaPlayer only accepts data sources it has been told about. MediaInfo(1000, 0)
        // gives each tone a 1000 ms duration and no preparation delay, so prepare completes on the
        // next looper idle.
        for (String uri : new String[] {RING, STAY}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.context, Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /**
     * Returns the first direct child of the given type, or null. Deeper views, such as the hang-up
     * ImageView inside CancelLayout, are not searched.
     */
    private <V extends View> V child(Class<V> type) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (type.isInstance(layout.getChildAt(i))) {
                return type.cast(layout.getChildAt(i));
            }
        }
        return null;
    }

    /** The barrier image's drawable resource while it shows, 0 while it is hidden. */
    private int barrier() {
        // Runs pending main-looper tasks first, so the visibility read below reflects the last
        // module call.
        ShadowLooper.idleMainLooper();
        // The first direct ImageView child is taken to be the barrier.
        ImageView barrier = child(ImageView.class);
        return barrier.getVisibility() == View.VISIBLE ? shadowOf(barrier.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test public void viewHoldsTheVideoSurfaceAndTheHangUpButton() {
        assertSame(layout, CALL.getTrtcVideoLayout());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, child(BitmapSurfaceView.class).getLayoutParams().height);
        ImageView hangUp = (ImageView) child(CancelLayout.class).getChildAt(0);
        assertEquals(R.drawable.ic_hang_up, shadowOf(hangUp.getDrawable()).getCreatedFromResId());
        assertEquals(0, barrier());
    }

    @Test public void closeCameraShowsAndHidesTheBarrier() {
        module.closeCamera(true);
        assertEquals(R.drawable.ic_barrier_close_camera, barrier());
        assertTrue(CALL.isShowBarrier());
        module.closeCamera(false);
        assertEquals(0, barrier());
    }

    /**
     * Turning the camera back on while a sex barrier is pending shows the female image instead of
     * hiding the barrier, and clears the camera-barrier flag.
     */
    @Test public void cameraOnShowsAPendingSexBarrierInstead() {
        module.closeCamera(true);
        CALL.setShowSexBarrier(true);
        CALL.setMale(false);
        module.closeCamera(false);
        assertEquals(R.drawable.ic_barrier_female, barrier());
        assertFalse(CALL.isShowBarrier());
    }

    @Test public void sexBarrierShowsTheMaleOrFemaleImage() {
        module.showSexBarrier(true, true);
        assertEquals(R.drawable.ic_barrier_male, barrier());
        module.showSexBarrier(false, true);
        assertEquals(R.drawable.ic_barrier_female, barrier());
        module.showSexBarrier(false, false);
        assertEquals(0, barrier());
        module.closeCamera(true);
        // Idles so the close-camera barrier is in place first. A sex barrier asked for afterwards
        // leaves the camera image showing.
        ShadowLooper.idleMainLooper();
        module.showSexBarrier(true, false);
        assertEquals(R.drawable.ic_barrier_close_camera, barrier());
    }

    @Test public void preparedTonesStartLooping() {
        module.playRing(RING);
        module.playStayCallRing(STAY);
        ShadowLooper.idleMainLooper();
        for (MediaPlayer player : new MediaPlayer[] {CALL.getMediaPlayer(), CALL.getStayCallMediaPlayer()}) {
            assertTrue(player.isPlaying());
            assertTrue(player.isLooping());
        }
    }

    /**
     * TRTCCloud is one per process, so roomExited is reset before the call. The hang-up must then
     * release both players (state END), clear them from the companion, leave the room, and emit a
     * call-end event whose first entry carries the layout's id as its tag.
     */
    private void assertCallEnded(Runnable hangUp) {
        TRTCCloud cloud = TRTCCloud.sharedInstance(host.context);
        cloud.roomExited = false;
        module.playRing(RING);
        module.playStayCallRing(STAY);
        // Lets both tones finish preparing, so there are live players for the hang-up to release.
        ShadowLooper.idleMainLooper();
        MediaPlayer ring = CALL.getMediaPlayer();
        MediaPlayer stay = CALL.getStayCallMediaPlayer();
        hangUp.run();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stay).getState());
        assertNull(CALL.getMediaPlayer());
        assertNull(CALL.getStayCallMediaPlayer());
        assertTrue(cloud.roomExited);
        assertEquals(layout.getId(), host.events(CallConsts.ON_CALL_END_EVENT).get(0).tag);
    }

    @Test public void hangUpButtonEndsTheCall() {
        assertCallEnded(() -> child(CancelLayout.class).performClick());
    }

    @Test public void removingTheViewEndsTheCall() {
        assertCallEnded(() -> ((ViewGroup) layout.getParent()).removeView(layout));
    }
}
