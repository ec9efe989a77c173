/*
 * Shows a single 50 dp hang-up icon in a LinearLayout, and offers the same lazily built cache from
 * ID to view that the video surface view has.
 */
package com.velbero.okm.trtc

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.velbero.okm.R
import com.velbero.okm.util.DensityUtil
import java.util.HashMap

class CancelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init{
        initView(context)
    }
    private fun initView(context: Context){
        val  view =  ImageView(context)
        // dp2px turns 50 dp into pixels, so the icon keeps the same physical size on any screen
        // density.
        val height = DensityUtil.dp2px(context,50f)
        val width = DensityUtil.dp2px(context,50f)
        val layoutParams = LayoutParams(width,height)
        // A LinearLayout is horizontal by default, so this gravity centres the icon only
        // vertically within the row.
        layoutParams.gravity = Gravity.CENTER
        view.layoutParams = layoutParams
        view.setImageResource(R.drawable.ic_hang_up)
        this.addView(view)
    }
    private var viewCache: HashMap<Int, View>? = null

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * 清除缓存的View
     */
    fun clearViewCache() {
        // Does nothing if no lookup has run yet; later lookups fill the map again.
        viewCache?.clear()
    }
}
