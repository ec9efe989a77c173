/*
 * Stand-in for the TRTC SDK (com.tencent.trtc.*): the served SDK needs Android native libraries
 * that no JVM here loads. Only the members this project calls.
 */
package com.tencent.trtc;

import javax.microedition.khronos.egl.EGLContext;

public class TRTCCloudDef {
    public static final int TRTC_VIDEO_PIXEL_FORMAT_Texture_2D = 2;
    public static final int TRTC_VIDEO_BUFFER_TYPE_TEXTURE = 3;

    /** A video frame given as an OpenGL texture. */
    public static class TRTCVideoFrame {
        public TRTCTexture texture;
        public int width;
        public int height;
        public int pixelFormat;
        public int bufferType;
        public long timestamp;
    }

    public static class TRTCTexture {
        public int textureId;
        public EGLContext eglContext10;
    }
}
