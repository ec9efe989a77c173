/*
 * Draws a bitmap texture on a GL surface on every frame and sends that same texture to the TRTC
 * SDK as a custom video frame. The view is its own renderer, running GLES 2.0 in continuous mode,
 * so onDrawFrame runs over and over on the GL thread. onSurfaceCreated runs first and builds the
 * texture whose ID each frame sends. onSurfaceChanged supplies the size reported with each frame.
 * A lazily created map caches findViewById results by ID.
 */
package com.velbero.okm.trtc

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.View
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.velbero.okm.util.LogHelper
import java.util.HashMap
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

class BitmapSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs),
    GLSurfaceView.Renderer {
    /**
     * Shared TRTC instance obtained in init; each frame is handed to it from the GL thread.
     */
    private var trtcCloud: TRTCCloud? = null

    // 纹理
    private var bitmapTexture: BitmapTexture? = null

    /**
     * GL texture name copied from bitmapTexture; stays 0 until onSurfaceCreated has run.
     */
    private var textureID = 0
    private var imageWidth = 0
    private var imageHeight = 0

    init {
        init(context)
    }

    private fun init(context: Context){
        trtcCloud = TRTCCloud.sharedInstance(context)
        // GLSurfaceView requires the client version before setRenderer and the render mode after
        // it, so these three calls must keep this order.
        setEGLContextClientVersion(2)
        setRenderer(this)
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        bitmapTexture = BitmapTexture(context)
        textureID = bitmapTexture!!.textureId
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        imageWidth = height
        imageHeight = width
    }

    override fun onDrawFrame(gl: GL10) {
// 清屏
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        LogHelper.log("BitmapSurfaceView","Hello")
        bitmapTexture!!.draw()
        // 初始化TEGLContext，并且设置给SDK
        val egl10 = EGLContext.getEGL() as EGL10
        // This runs on the GL thread, so it returns the context that owns textureID, which the SDK
        // needs in order to read the texture.
        val textureContext = egl10.eglGetCurrentContext()
        val customCaptureFrame = TRTCCloudDef.TRTCVideoFrame()
        customCaptureFrame.texture = TRTCCloudDef.TRTCTexture()
        customCaptureFrame.texture.eglContext10 = textureContext
        // The frame points at the texture just drawn rather than copying pixels, matching the
        // texture pixel format and buffer type set below.
        customCaptureFrame.texture.textureId = textureID
        customCaptureFrame.width = imageWidth
        customCaptureFrame.height = imageHeight
        customCaptureFrame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D
        customCaptureFrame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE
        customCaptureFrame.timestamp = 0
        trtcCloud!!.sendCustomVideoData(customCaptureFrame)
    }

    override fun onPause() {
        super.onPause()
    }
    private var viewCache: HashMap<Int, View>? = null
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A miss is stored as a null entry, which fails this check again, so a view that is not
        // found is looked up anew on every call.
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
        viewCache?.clear()
    }
}
