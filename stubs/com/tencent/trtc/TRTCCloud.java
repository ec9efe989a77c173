/*
 * Stand-in for the TRTC SDK (com.tencent.trtc.*): the served SDK needs Android native libraries
 * that no JVM here loads. Only the members this project calls.
 */
package com.tencent.trtc;

import android.content.Context;

/** One cloud per process: it keeps the last custom video frame sent and whether the room was left. */
public class TRTCCloud {
    private static TRTCCloud instance;
    public TRTCCloudDef.TRTCVideoFrame lastFrame;
    public boolean roomExited;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /**
     * TRTC sends the frame into the room; this stub only keeps it.
     */
    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
        lastFrame = frame;
    }

    public void exitRoom() {
        roomExited = true;
    }
}
