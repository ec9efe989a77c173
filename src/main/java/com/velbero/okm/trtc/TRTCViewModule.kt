/*
 * Builds the call screen and takes JS commands for it. createViewInstance stacks a full-size video
 * surface and a bottom hang-up strip into a VideoFrameLayout and stores that frame in the
 * companion. The @ReactMethods post barrier changes to the UI thread or start looping tones.
 * hangRTC releases both players, leaves the room and sends the call-end event to the stored
 * frame's react tag.
 */
package com.velbero.okm.trtc

import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.tencent.trtc.TRTCCloud

/**
 * View manager "TRTCViewModule": the local video surface with the hang-up button below it. The
 * layout, barrier flags and tone players are kept in the companion, so the native-module instance
 * and the view-manager instance share them.
 */
class TRTCViewModule(private val reactContext: ReactApplicationContext) :
    SimpleViewManager<VideoFrameLayout>() {

    companion object {
        var trtcVideoLayout: VideoFrameLayout? = null
        var isShowBarrier = false
        var isShowSexBarrier = false
        var isMale = false
        var isAttached = false
        var mediaPlayer: MediaPlayer? = null
        var stayCallMediaPlayer: MediaPlayer? = null
    }

    override fun getName() = "TRTCViewModule"

    override fun createViewInstance(context: ThemedReactContext): VideoFrameLayout {
        val layout = VideoFrameLayout(this, context)
        // Index 0 keeps the video below the layout's barrier image.
        layout.addView(
            BitmapSurfaceView(context), 0,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        val cancelLayout = CancelLayout(context)
        cancelLayout.setOnClickListener { hangRTC() }
        layout.addView(
            cancelLayout,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        // Only the latest view is kept, so with two views mounted only the later one receives the
        // call-end event.
        trtcVideoLayout = layout
        return layout
    }

    @ReactMethod
    fun closeCamera(closeCamera: Boolean) {
        UiThreadUtil.runOnUiThread(BarrierRunnable(closeCamera))
    }

    @ReactMethod
    fun showSexBarrier(isMale: Boolean, show: Boolean) {
        // The prefix selects the companion field that the parameter shadows. Both flags are
        // written on the calling thread, and the posted update receives the current isShowBarrier
        // and show as values.
        TRTCViewModule.isMale = isMale
        isShowSexBarrier = show
        UiThreadUtil.runOnUiThread(LayoutUpdateRunnable(isShowBarrier, show))
    }

    @ReactMethod
    fun playRing(uri: String) {
        // The player is stored before preparing, so hangRTC can release it even if preparation
        // never finishes.
        val player = MediaPlayer()
        mediaPlayer = player
        prepareLooping(player, uri, MediaPlayerLooper)
    }

    @ReactMethod
    fun playStayCallRing(uri: String) {
        val player = MediaPlayer()
        stayCallMediaPlayer = player
        prepareLooping(player, uri, StayCallPlayerLooper)
    }

    private fun prepareLooping(player: MediaPlayer, uri: String, listener: MediaPlayer.OnPreparedListener) {
        // An unreadable uri makes setDataSource throw to the caller. prepareAsync returns at once,
        // and the listener receives the player later.
        player.setDataSource(reactContext, Uri.parse(uri))
        player.isLooping = true
        player.setOnPreparedListener(listener)
        player.prepareAsync()
    }

    /** Ends the call: both tones released, the room left, and JS told through onCallEnd. */
    fun hangRTC() {
        mediaPlayer?.release()
        mediaPlayer = null
        stayCallMediaPlayer?.release()
        stayCallMediaPlayer = null
        TRTCCloud.sharedInstance(reactContext).exitRoom()
        // With no view created, the room is still left, but no event is sent, because the event
        // needs a react tag.
        val layout = trtcVideoLayout ?: return
        reactContext.getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(layout.id, CallConsts.ON_CALL_END_EVENT, Arguments.createMap())
    }

    /**
     * Exposes ON_CALL_END_EVENT to JS as a direct event under the prop name ON_CALL_END; hangRTC
     * must emit that same event name.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of(CallConsts.ON_CALL_END_EVENT, MapBuilder.of("registrationName", CallConsts.ON_CALL_END))
}
