/*
 * Hosts the call video and a single full-size barrier image, switched by two setBarrier overloads
 * that both end in showBarrier, which picks a drawable and toggles visibility. After each layout
 * request the view forces its own measure and layout pass. Window attachment drives
 * TRTCViewModule.isAttached, and detaching also hangs up through the view module.
 */
package com.velbero.okm.trtc

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.velbero.okm.R
import com.velbero.okm.util.LogHelper

class VideoFrameLayout(
    private val viewModule: TRTCViewModule,
    context: Context
) : FrameLayout(context) {
    // One barrier image over the video; hidden until a barrier is shown.
    private val barrier = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        visibility = GONE
    }

    init {
        // The barrier is added first, so children added later are drawn above it.
        addView(barrier, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** BARRIER_TYPE_SEX shows the male or female image by TRTCViewModule.isMale, any other type the close-camera one. */
    fun setBarrier(show: Boolean, type: String) {
        showBarrier(show, if (type == CallConsts.BARRIER_TYPE_SEX) sexImage(TRTCViewModule.isMale) else R.drawable.ic_barrier_close_camera)
    }

    /** A sex barrier wins; without one, the close-camera barrier shows as barrierOn says. */
    fun setBarrier(barrierOn: Boolean, isMale: Boolean, sexBarrierOn: Boolean) {
        if (sexBarrierOn) {
            showBarrier(true, sexImage(isMale))
        } else {
            setBarrier(barrierOn, CallConsts.BARRIER_TYPE_CLOSE_CAMERA)
        }
    }

    private fun sexImage(isMale: Boolean) = if (isMale) R.drawable.ic_barrier_male else R.drawable.ic_barrier_female

    private fun showBarrier(show: Boolean, image: Int) {
        barrier.setImageResource(image)
        barrier.visibility = if (show) VISIBLE else GONE
    }

    override fun requestLayout() {
        super.requestLayout()
        // Posted so that the pass runs after the current request, on the UI thread, using the
        // sizes current at that moment.
        post {
            // Before the first layout the width and height are 0, so nothing is forced. A 720x1280
            // view, for example, is remeasured with EXACTLY specs of 720 and 1280 and laid out at
            // its current bounds.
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
        // Leaving the window ends the call through hangRTC, so removing this view from its window,
        // even briefly, hangs up.
        viewModule.hangRTC()
    }
}
