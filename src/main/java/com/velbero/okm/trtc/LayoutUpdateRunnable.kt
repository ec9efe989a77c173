/*
 * Reapplies both barrier flags to the shared layout, reading TRTCViewModule.isMale when run; with
 * no layout it has no effect.
 */
package com.velbero.okm.trtc

class LayoutUpdateRunnable(private val barrierOn: Boolean, private val sexBarrierOn: Boolean) :
    Runnable {
    override fun run() {
        TRTCViewModule.trtcVideoLayout?.setBarrier(
            barrierOn,
            TRTCViewModule.isMale,
            sexBarrierOn
        )
    }
}
