package com.velbero.okm.trtc

import android.content.Context
import android.widget.FrameLayout
import com.velbero.okm.util.LogHelper

class VideoFrameLayout(
    private val viewModule: TRTCViewModule,
    context: Context
) : FrameLayout(context) {
    override fun requestLayout() {
        super.requestLayout()
        // Posted so it runs after the current layout pass, with the size the view has by then.
        post {
            // Skipped while width or height is zero, so no zero-size exact spec is forced.
            if (width > 0 && height > 0) {
                val measuredWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                val measuredHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                measure(measuredWidth, measuredHeight)
                layout(left, top, right, bottom)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogHelper.log("TRTCViewModule", "onAttachedToWindow "+" FrameLayout")
        TRTCViewModule.isAttached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogHelper.log("TRTCViewModule", "onDetachedFromWindow "+" FrameLayout")
        TRTCViewModule.isAttached = false
        // Removing this view from the window always hangs up the call.
        viewModule.hangRTC()
    }
}
