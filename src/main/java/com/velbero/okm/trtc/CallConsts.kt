/*
 * Gathers the fixed strings the call feature uses to name buttons, view containers, barrier kinds
 * and events, plus two integer app IDs. As const vals they are inlined at each use at compile
 * time, and matches on them are exact string comparisons, so case and spelling count.
 */
package com.velbero.okm.trtc

object CallConsts {
        const val MUTE_BUTTON = "muteButton"
        const val SPEAKER_BUTTON = "speakerButton"
        const val BLUR_BUTTON = "BlurButton"
        const val HANG_UP_BUTTON = "hangUpButton"
        const val ACCEPT_BUTTON = "acceptButton"
        const val REFUSE_BUTTON = "refuseButton"
        const val ON_ENTER_ROOM_EVENT = "onEnterRoom_EVENT"
        const val ON_ENTER_ROOM_ERROR_EVENT = "onEnterRoomError_EVENT"

        /**
         * ON_FINISHED and ON_REPEAT have event forms further down with an _event_pag suffix, and
         * the values differ.
         */
        const val ON_FINISHED = "onFinished"
        const val ON_REPEAT = "onRepeat"

        const val MINI_ICON_BUTTON = "miniIconButton"

        const val ON_BLUR_SWITCH = "onBlurSwitch"
        const val ON_MINI_ICON_CLICK_EVENT = "onMiniIconClick_event"
        const val SWITCH_CAMERA_BUTTON = "switchCameraButton"
        /**
         * VideoFrameLayout.setBarrier(show, type) tests only for BARRIER_TYPE_SEX, so every other
         * string, this one included, shows the close-camera image.
         */
        const val BARRIER_TYPE_CLOSE_CAMERA = "barrierTypeCloseCamera"
        const val BARRIER_TYPE_SEX = "barrierTypeSex"

        const val AVATAR_CONTAINER = "avatarContainer"
        const val HANG_UP_CONTAINER = "hangUpContainer"

        const val CANCEL_CONTAINER = "cancelContainer"
        const val ACCEPT_CONTAINER = "acceptContainer"
        const val CANCEL_BUTTON = "cancelButton"

        /**
         * Event names ending in _Event have plain counterparts below, such as ON_CALL_CANCEL_EVENT
         * and ON_CALL_CANCEL; each pair is two distinct strings, and one cannot stand in for the
         * other.
         */
        const val ON_CALL_CANCEL_EVENT = "onCallCancel_Event"
        const val ON_CALL_END_EVENT = "onCallEnd_Event"
        const val ON_CALL_CONNECTED_EVENT = "onCallConnected_Event"
        const val ON_CALL_REFUSE_EVENT = "onCallRefuse_Event"
        const val ON_CALL_ACCEPT_EVENT = "onCallAccept_Event"
        const val ON_PREVIEW_VIDEO_ATTACH_EVENT = "onPreviewVideoAttach_Event"
        const val ON_FU_HANDLER_INITIALIZED_EVENT = "onFUHandlerInitialized_Event"
        const val ON_CALL_DISCONNECTED_EVENT = "onCallDisconnected_Event"
        const val ON_BLUR_SWITCH_EVENT = "onBlurSWitch_Event"


        const val ON_CALL_CANCEL = "onCallCancel"
        const val ON_CALL_END = "onCallEnd"
        const val ON_CALL_CONNECTED = "onCallConnected"
        const val ON_CALL_REFUSE = "onCallRefuse"
        const val ON_CALL_ACCEPT = "onCallAccept"
        const val ON_PREVIEW_VIDEO_ATTACH = "onPreviewVideoAttach"
        const val ON_FU_HANDLER_INITIALIZED = "onFUHandlerInitialized"
        const val ON_CALL_DISCONNECTED = "onCallDisconnected"
        const val ON_BUTTONS_HIDDEN = "onButtonsHidden"
        const val ON_BUTTONS_HIDDEN_EVENT = "onButtonsHidden_Event"
        const val ON_CALL_ENTER = "onCallEnter"
        const val ON_CALL_ERROR = "onCallError"
        const val ON_FINISHED_EVENT_PAG = "onFinished_event_pag"

        const val ON_REPEAT_EVENT_PAG = "onRepeat_event_pag"

        const val ON_ZOOM_ACTION = "onZoomAction"

        /**
         * SDKAPPID
         */
        const val SDK_APPID_DEV = 0
        const val SDK_APPID = 0 //正式环境
    }
