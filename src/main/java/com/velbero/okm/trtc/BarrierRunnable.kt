/*
 * Applies a barrier to TRTCViewModule.trtcVideoLayout. Closing the camera shows the close-camera
 * image. Otherwise, a set isShowSexBarrier shows the sex image, and if it is not set the barrier
 * is hidden.
 */
package com.velbero.okm.trtc

class BarrierRunnable(private val closeCamera: Boolean) : Runnable {
    override fun run() {
        if (closeCamera) {
            TRTCViewModule.trtcVideoLayout?.setBarrier(
                closeCamera,
                CallConsts.BARRIER_TYPE_CLOSE_CAMERA
            )
        } else if (TRTCViewModule.isShowSexBarrier) {
            TRTCViewModule.trtcVideoLayout?.setBarrier(
                true,
                CallConsts.BARRIER_TYPE_SEX
            )
        } else {
            TRTCViewModule.trtcVideoLayout?.setBarrier(
                closeCamera,
                CallConsts.BARRIER_TYPE_CLOSE_CAMERA
            )
        }
        // This flag is recorded even when trtcVideoLayout is null and nothing was drawn.
        TRTCViewModule.isShowBarrier = closeCamera
    }
}
