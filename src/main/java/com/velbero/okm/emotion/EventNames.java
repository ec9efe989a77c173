/*
 * Holds the string names shared by the native managers and JS. Names ending in _Event are passed
 * to receiveEvent as native event names. The plain names are the registrationName values, the JS
 * props that receive those events. Each pair in use must appear together in a manager's
 * getExportedCustomDirectEventTypeConstants. The fields are public static and not final, so code
 * can reassign them.
 */
package com.velbero.okm.emotion;

public class EventNames {

    /**
     * Native event names for focus, the action container and the two keyboards; their prop names
     * follow below in the same order.
     */
    public static String editTextFocusEvent = "onEditTextFocus_Event";
    public static String actionContainerShowEvent = "onActionContainerShow_Event";
    public static String inputKeyboardShowEvent = "onInputKeyboardShow_Event";
    public static String emotionKeyboardShowEvent = "onEmotionKeyboardShow_Event";
    public static String emotionKeyboardHideEvent = "onEmotionKeyboardHide_Event";

    public static String editTextFocus = "onEditTextFocus";
    public static String actionContainerShow = "onActionContainerShow";
    public static String inputKeyboardShow = "onInputKeyboardShow";
    public static String emotionKeyboardShow = "onEmotionKeyboardShow";
    public static String emotionKeyboardHide = "onEmotionKeyboardHide";

    /**
     * Native event names for input and sending; each has a prop name below with the same stem and
     * no _Event suffix.
     */
    public static String textInputEvent = "onTextInput_Event";
    public static String sendStickerEvent = "onSendSticker_Event";
    public static String sendGifEvent = "onSendGif_Event";
    public static String sendSearchGifEvent = "onSendSearchGif_Event";
    public static String sendMessageEvent = "onSendMessage_Event";
    public static String showImageModalEvent = "onShowImageModal_Event";
    public static String showCallModalEvent = "onShowCallModal_Event";
    public static String gifLongPressEvent = "onGifLongPress_Event";
    public static String showGiftPanelEvent = "onShowGiftPanel_Event";
    public static String hideGiftPanelEvent = "onHideGiftPanel_Event";
    public static String sendCallVoiceEvent = "onSendCallVoice_Event";
    public static String changeTextEvent = "onChangeText_Event";
    public static String sendVoiceEvent = "onSendVoice_Event";

    public static String textInput = "onTextInput";
    public static String sendSticker = "onSendSticker";
    public static String sendGif = "onSendGif";
    public static String sendSearchGif = "onSendSearchGif";
    public static String sendMessage = "onSendMessage";
    public static String showImageModal = "onShowImageModal";
    public static String showCallModal = "onShowCallModal";
    public static String gifLongPress = "onGifLongPress";
    public static String showGiftPanel = "onShowGiftPanel";
    public static String hideGiftPanel = "onHideGiftPanel";
    public static String sendCallVoice = "onSendCallVoice";
    public static String changeText = "onChangeText";
    public static String sendVoice = "onSendVoice";
    /**
     * The location pair lists its prop name first. focus has no _Event counterpart here.
     */
    public static String sendLocation = "onSendLocation";
    public static String sendLocationEvent = "onSendLocation_Event";
    public static String focus = "onFocus";


}
