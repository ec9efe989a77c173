/*
 * Starts TRTCViewModule.mediaPlayer when prepared, ignoring which player the callback passes.
 */
package com.velbero.okm.trtc

import android.media.MediaPlayer

object MediaPlayerLooper : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer?) {
        TRTCViewModule.mediaPlayer?.start()
    }
}
