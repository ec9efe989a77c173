/*
 * Bridges a native chat input bar into React Native. A view manager builds a bar with a text
 * field, a sticker keyboard bound to DongtuStore, a send button and action buttons, and reports
 * each user action to JavaScript as a direct event keyed by the bar's view id. The emoji keyboard,
 * gift panel, action container and soft keyboard are coordinated through public static flags: each
 * show path closes the others and clears their flags, and JS is told so it can resize its own
 * layout. Because the views and flags are static, every instance shares them, and the handlers act
 * on the bar built most recently. JS-callable methods clear focus, hide panels, query or change
 * sticker and GIF collections through callbacks, and save or restore a text draft for a private
 * conversation.
 */
package com.velbero.okm.emotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dongtu.sdk.model.DTImage;
import com.dongtu.sdk.visible.DTOutcomeListener;
import com.dongtu.store.DongtuStore;
import com.dongtu.store.visible.callback.CollectionExistsCallback;
import com.dongtu.store.visible.messaging.DTStoreSendMessageListener;
import com.dongtu.store.visible.messaging.DTStoreSticker;
import com.dongtu.store.widget.DTStoreEditView;
import com.dongtu.store.widget.DTStoreKeyboard;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.velbero.okm.R;
import com.velbero.okm.util.DensityUtil;
import com.velbero.okm.util.LogHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;

/**
 * Exposed to JS under the name returned by getName. It also acts as the click listener for the
 * action buttons and icons wired up in initView.
 */
public class ConversationBottomView extends SimpleViewManager<LinearLayout> implements View.OnClickListener {

    /**
     * Log tag used for every LogHelper call in this class.
     */
    private static String TAG = ConversationBottomView.class.getSimpleName();
    private Activity currentActivity;
    /**
     * The views below are assigned in initView and then read by the listeners and the JS-callable
     * methods. Because they are static, a second bar replaces the references held for the first
     * one.
     */
    private static DTStoreKeyboard dtStoreKeyboard;
    private static DTStoreEditView dtStoreEditView;
    private static ImageView ivEmoji;
    private static ImageView ivSend;
    /**
     * Source of the animated gift icon that Glide loads into giftGIv.
     */
    String gifUrl = "https://cdn.example/static/gif/gift/message_gift2.gif";
    private static LinearLayout mLinearLayout;
    private static LinearLayout llVoice, llImage, llCall, llGift, llLocation;
    private static ImageView speechInptIv, addIv, giftGIv;
    /**
     * Row of extra actions toggled by the add icon. Its visibility and the isActionContainShow
     * flag can differ for 200 ms after a hide.
     */
    private LinearLayout llActionContainer;

    /**
     * 编辑窗口当前所占高度
     */
    private static int editHeight;
    /**
     * Line count seen at the last text change. It starts at 1 so that a single-line field does not
     * trigger a height event on the first keystroke.
     */
    private static int lineNum = 1;

    private ReactApplicationContext mContext;


    /**
     * When this flag is true, the two voice click cases send nothing, so a voice page that is
     * already open is not requested again.
     */
    public static boolean isShowVoiceModal = false;
    public static boolean isShowImageModal = false;
    public static boolean isShowCallModal = false;
    public static boolean isInputKeyboardShow = false;

    /**
     * The application context is kept to reach the JS event emitter and the current activity.
     * Every event sent through it uses mLinearLayout's id as the target view.
     */
    public ConversationBottomView(ReactApplicationContext context) {

        this.mContext = context;

    }

    @NonNull
    @Override
    protected LinearLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Builds the root bar that React Native places and sizes, then fills it through initView.
        try {
            // A child's requestLayout does not make the React-managed parent measure it again.
            // Instead, each request posts a pass that measures this bar at its current size, with
            // EXACTLY specs, and then lays it out in place.
            mLinearLayout = new LinearLayout(reactContext) {
                @Override
                public void requestLayout() {
                    super.requestLayout();

                    // Run a measure and layout pass after each layout request
                    final LinearLayout self = this;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The pass is skipped while the bar has no size yet, because zero
                            // EXACTLY specs would collapse the children.
                            if (self.getWidth() > 0 && self.getHeight() > 0) {
                                int w = View.MeasureSpec.makeMeasureSpec(self.getWidth(), View.MeasureSpec.EXACTLY);
                                int h = View.MeasureSpec.makeMeasureSpec(self.getHeight(), View.MeasureSpec.EXACTLY);
                                self.measure(w, h);
                                self.layout(self.getLeft(), self.getTop(), self.getRight(), self.getBottom());
                            }
                        }
                    });
                }
            };
            initView(reactContext);
        } catch (Exception e) {
            initView(reactContext);
        }

        // The same static mLinearLayout is returned, so every listener's event target is this
        // view's id.
        return mLinearLayout;
    }

    /**
     * Inflates the bar's layout, caches its views in the static fields, binds the sticker keyboard
     * and field to DongtuStore, and attaches all listeners. It must run after mLinearLayout is
     * assigned, because the inflated view is added to it and its id is read in the listeners.
     */
    @SuppressLint("CheckResult")
    private void initView(@NonNull ThemedReactContext reactContext) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lp);

        // With a null parent, the root's XML layout params are not applied; addView below then
        // gives it mLinearLayout's default params.
        LinearLayout view = (LinearLayout) LayoutInflater.from(reactContext.getCurrentActivity()).inflate(R.layout.layout_bottom_view, null);

        ivEmoji = view.findViewById(R.id.iv_emoji);
        ivSend = view.findViewById(R.id.iv_send);
        dtStoreKeyboard = view.findViewById(R.id.dt_keyboard);
        dtStoreEditView = view.findViewById(R.id.dt_editView);

        speechInptIv= view.findViewById(R.id.iv_speech_inpt);
        addIv = view.findViewById(R.id.iv_add);
        giftGIv = view.findViewById(R.id.iv_gift_g);
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded resource on disk,
        // so the animated icon does not need to be fetched again on later bars.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide
                .with(reactContext)
                .load(gifUrl)
                .apply(requestOptions)
                .into(giftGIv);
        llVoice = view.findViewById(R.id.ll_voice);

        llActionContainer = view.findViewById(R.id.ll_action_container);

        llImage = view.findViewById(R.id.ll_image);
        llCall = view.findViewById(R.id.ll_call);
        llGift = view.findViewById(R.id.ll_gift);
        llLocation = view.findViewById(R.id.ll_location);
        LinearLayout rlContainer = view.findViewById(R.id.rl_edit_container);
        // Hands the keyboard and the edit view to the store so that picked stickers are written
        // into this field. The search popup is anchored above the edit container.
        DongtuStore.setKeyboard(dtStoreKeyboard);
        DongtuStore.setEditText(dtStoreEditView);
        DongtuStore.setupSearchPopupAboveView(rlContainer, dtStoreEditView);

        // Adds the inflated bar to the root, then attaches the listeners. The other click targets
        // are routed through this class's onClick.
        mLinearLayout.addView(view);
        llVoice.setOnClickListener(this);
        llImage.setOnClickListener(this);
        llCall.setOnClickListener(this);
        llGift.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        speechInptIv.setOnClickListener(this);
        giftGIv.setOnClickListener(this);
        addIv.setOnClickListener(this);

        // editHeight starts at the field's minimum height and serves as the reference for the next
        // height change sent to JS.
        editHeight = dtStoreEditView.getMinHeight();
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.log(TAG, "ivEmoji");
                // Toggles between the emoji keyboard and text input. "slow" is passed to JS as the
                // hide type, in contrast to the "fast" used when the field is touched.
                if (isEmojiKeyboardShow) {
                    //切换到文本输入
                    hideEmojiKeyboard("slow");
                } else {
                    showEmojiKeyboard();
                }

            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.log(TAG, "ivSend");
                // Whitespace-only text sends nothing. Otherwise the trimmed text is sent, so "  hi
                // " arrives in JS as "hi".
                if (dtStoreEditView.getText().toString().trim().length() > 0) {
                    WritableMap event = Arguments.createMap();
                    event.putString("content", dtStoreEditView.getText().toString().trim());
                    mContext.getJSModule(RCTEventEmitter.class)
                            .receiveEvent(mLinearLayout.getId(), EventNames.sendMessageEvent, event);
                    // Clearing the text triggers onTextChanged with empty text, which also greys
                    // the send icon.
                    dtStoreEditView.setText(null);
                    ivSend.setImageResource(R.drawable.icon_send_gray);
                }

            }
        });

        // Touching the field closes the emoji keyboard, the gift panel and the action container,
        // so that only the soft keyboard remains.
        dtStoreEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideEmojiKeyboard("fast");
                hideGiftPanel();
                showOrHideActionContainer(false);
                // Returning false leaves the touch to the field itself, so it still takes focus
                // and places the cursor.
                return false;
            }
        });

        dtStoreEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogHelper.log(TAG, "beforeTextChanged==height---->" + dtStoreEditView.getHeight());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogHelper.log(TAG, "onTextChanged=" + s.toString());
                // A height event is sent to JS only when the line count changes. Typing within the
                // same line count sends none.
                int lineCount = dtStoreEditView.getLineCount();
                LogHelper.log(TAG, "lineHeight=" + dtStoreEditView.getLineHeight());
                LogHelper.log(TAG, "lineNum========" + lineNum);
                if (lineCount != lineNum) {
                    lineNum = lineCount;
                    LogHelper.log(TAG, "lineNum=" + lineNum);
                    //动态测量，当前高度和之前高度差
                    int height = dtStoreEditView.getHeight();
                    LogHelper.log(TAG, "height=" + height);
                    LogHelper.log(TAG, "editHeight=" + editHeight);
                    WritableMap map = Arguments.createMap();
                    // direction tells JS whether the field grew, and variable gives the pixel
                    // amount. For example, with editHeight 40 and a height of 60, JS receives true
                    // and 20, and editHeight becomes 60.
                    map.putBoolean("direction", height > editHeight);
                    map.putInt("variable", Math.abs(height - editHeight));
                    mContext.getJSModule(RCTEventEmitter.class)
                            .receiveEvent(mLinearLayout.getId(), EventNames.changeTextEvent, map);
                    // When the field shrinks, for example from 60 to 50, JS receives false and 10,
                    // and the reference is reset to the minimum height rather than to 50.
                    if (height > editHeight) {
                        editHeight = height;
                    } else {
                        editHeight = dtStoreEditView.getMinHeight();
                    }
                }

                LogHelper.log(TAG, "lineCount=" + lineCount);
                // Any non-empty text, including spaces only, colours the send icon. The send click
                // still trims before deciding whether to send.
                if (s.toString().length() > 0) {
                    ivSend.setImageResource(R.drawable.icon_send_color);
                    WritableMap event = Arguments.createMap();

                    // A second changeText event with an empty map is sent for every non-empty
                    // change. JS can therefore receive both this empty shape and the
                    // direction/variable shape under the same event name.
                    mContext.getJSModule(RCTEventEmitter.class)
                            .receiveEvent(mLinearLayout.getId(), EventNames.changeTextEvent, event);
                } else {
                    ivSend.setImageResource(R.drawable.icon_send_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogHelper.log(TAG, "afterTextChanged= height" + dtStoreEditView.getHeight());
            }
        });

        // Every gain or loss of focus is forwarded to JS as the focusable flag.
        dtStoreEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("focusable", hasFocus);
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mLinearLayout.getId(), EventNames.editTextFocusEvent, map);
                if (hasFocus) {
                    LogHelper.log(TAG, "hasFocus=true");
                } else {
                    LogHelper.log(TAG, "hasFocus=false");
                }
            }
        });

        // The store calls these methods when the user picks a sticker or an animated image from
        // its keyboard or search. Each one is forwarded to JS as its own event.
        DongtuStore.setSendMessageListener(new DTStoreSendMessageListener() {
            @Override
            public void onSendSticker(DTStoreSticker sticker) {
                WritableMap map = Arguments.createMap();
                // Only the sticker's code and text are sent. JS resolves the sticker from these.
                map.putString("code", sticker.code);
                map.putString("text", sticker.text);
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mLinearLayout.getId(), EventNames.sendStickerEvent, map);
            }

            /**
             * 动图标签的发送
             */
            @Override
            public void onSendDTImage(DTImage dtImage) {
                WritableMap map = Arguments.createMap();
                map.putString("image", dtImage.getImage());
                map.putString("text", dtImage.getText());
                map.putString("id", dtImage.getId());
                map.putInt("width", dtImage.getWidth());
                map.putInt("height", dtImage.getHeight());
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mLinearLayout.getId(), EventNames.sendGifEvent, map);
                // The field is emptied after the image is forwarded, which also fires the text
                // watcher with empty text.
                dtStoreEditView.setText(null);
            }
        });
    }

    /**
     * True while JS shows the gift panel. The show and hide helpers check it so that each JS event
     * is sent only on a real state change.
     */
    public static boolean isShowGiftPanel = false;
    //显示礼物面板
    private void showGiftPanel() {
        // Order here: drop focus, hide the soft keyboard and the emoji keyboard, then flag the
        // gift panel and tell JS. Finally, the action container is closed if it is open.
        setEditTextFocus(false);
        hideSoftInput(dtStoreEditView);
        hideEmojiKeyboard("slow");
        isShowGiftPanel = true;
        mContext.getJSModule(RCTEventEmitter.class)
                .receiveEvent(mLinearLayout.getId(), EventNames.showGiftPanelEvent, Arguments.createMap());
        //隐藏加号容器
        if (isActionContainShow) {
            // Closes the action container through its helper, so JS also receives the hide event
            // and the 200 ms delayed GONE.
            showOrHideActionContainer(false);
        }
    }

    private void hideGiftPanel() {
        // Does nothing when the panel is already hidden, so the many callers can invoke it freely
        // without sending duplicate hide events.
        if (isShowGiftPanel) {
            isShowGiftPanel = false;
            mContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(mLinearLayout.getId(), EventNames.hideGiftPanelEvent, Arguments.createMap());
        }
    }

    /**
     * True while the emoji keyboard is shown. The emoji icon's colour follows this flag.
     */
    public static boolean isEmojiKeyboardShow = false;
    /**
     * Tracks the action container's intended state. The visibility can lag behind it by 200 ms
     * after a hide.
     */
    public static boolean isActionContainShow=false;
    /**
     * Hides the soft keyboard and the gift panel before flagging the emoji keyboard and telling
     * JS, so that JS lays out only one panel.
     */
    private void showEmojiKeyboard() {
        hideSoftInput(dtStoreEditView);
        hideGiftPanel();
        isEmojiKeyboardShow = true;
        ivEmoji.setImageResource(R.drawable.icon_emoji_color);
        mContext.getJSModule(RCTEventEmitter.class)
                .receiveEvent(mLinearLayout.getId(), EventNames.emotionKeyboardShowEvent, Arguments.createMap());
        //隐藏加号容器
        if (isActionContainShow) {
            isActionContainShow = false;
            // The action container is hidden immediately here, and no actionContainerShow event is
            // sent to JS.
            llActionContainer.setVisibility(View.GONE);
        }
    }
    /**
     * Sends the hide event only when the emoji keyboard is actually shown. type reaches JS as
     * hideType, with "fast" from a field touch and "slow" elsewhere.
     */
    private void hideEmojiKeyboard(String type) {
        if (isEmojiKeyboardShow) {
            WritableMap hide = Arguments.createMap();
            hide.putString("hideType", type);
            mContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(mLinearLayout.getId(), EventNames.emotionKeyboardHideEvent, hide);
            isEmojiKeyboardShow = false;
            ivEmoji.setImageResource(R.drawable.icon_emoji_gray);
        }
    }

    private LinearLayout generateEditView() {

        // Builds a full-width, wrap-height horizontal row.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }


    /**
     * Converts a dp value to pixels through DensityUtil, using the application context.
     */
    private int getWH(float dp) {
        return DensityUtil.dpToPx(mContext, dp);
    }

    @NonNull
    @Override
    public String getName() {
        return "ConversationBottomViewManager";
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put(EventNames.emotionKeyboardHideEvent, MapBuilder.of("registrationName", EventNames.emotionKeyboardHide));
        builder.put(EventNames.emotionKeyboardShowEvent, MapBuilder.of("registrationName", EventNames.emotionKeyboardShow));
        builder.put(EventNames.sendStickerEvent, MapBuilder.of("registrationName", EventNames.sendSticker));
        builder.put(EventNames.sendGifEvent, MapBuilder.of("registrationName", EventNames.sendGif));
        builder.put(EventNames.sendMessageEvent, MapBuilder.of("registrationName", EventNames.sendMessage));
        builder.put(EventNames.changeTextEvent, MapBuilder.of("registrationName", EventNames.changeText));
        builder.put(EventNames.sendVoiceEvent, MapBuilder.of("registrationName", EventNames.sendVoice));
        builder.put(EventNames.sendCallVoiceEvent, MapBuilder.of("registrationName", EventNames.sendCallVoice));
        builder.put(EventNames.showImageModalEvent, MapBuilder.of("registrationName", EventNames.showImageModal));
        builder.put(EventNames.showCallModalEvent, MapBuilder.of("registrationName", EventNames.showCallModal));
        builder.put(EventNames.showGiftPanelEvent, MapBuilder.of("registrationName", EventNames.showGiftPanel));
        builder.put(EventNames.hideGiftPanelEvent, MapBuilder.of("registrationName", EventNames.hideGiftPanel));
        builder.put(EventNames.sendLocationEvent, MapBuilder.of("registrationName", EventNames.sendLocation));
        builder.put(EventNames.editTextFocusEvent, MapBuilder.of("registrationName", EventNames.editTextFocus));
        builder.put(EventNames.inputKeyboardShowEvent, MapBuilder.of("registrationName", EventNames.inputKeyboardShow));
        builder.put(EventNames.textInputEvent, MapBuilder.of("registrationName", EventNames.textInput));
        builder.put(EventNames.actionContainerShowEvent, MapBuilder.of("registrationName", EventNames.actionContainerShow));
        return builder.build();
    }

    private void hideSoftInput(View editText) {
        // The keyboard is hidden using the edit view's window token, with no flags, so whichever
        // keyboard is attached to that window is closed.
        InputMethodManager imm = (InputMethodManager) mContext.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * @param hasFocus true:输入框获取焦点
     *                 <br>false:输入框失去焦点
     */
    private void setEditTextFocus(boolean hasFocus) {

        // Both steps are posted to the UI thread in order, because JS-called methods may run off
        // it. The first step clears focus only when hasFocus is false. The second step always
        // makes the field focusable again, so a later touch can still focus it.
        currentActivity = mContext.getCurrentActivity();
        if (currentActivity != null) {
            // Making the field non-focusable before clearFocus stops it from taking focus straight
            // back.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!hasFocus && dtStoreEditView != null) {
                        dtStoreEditView.setFocusable(false);
                        dtStoreEditView.clearFocus();
                    }
                }
            });
            // Runs after the step above, which restores touch focus without refocusing the field.
            // With hasFocus true, only this step has any effect.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dtStoreEditView != null) {
                        dtStoreEditView.setFocusable(true);
                        dtStoreEditView.setFocusableInTouchMode(true);
                    }
                }
            });
        }

    }


    private void showOrHideActionContainer(boolean isShow) {
        //同类型不要执行重复操作
        if(isActionContainShow == isShow){
            return;
        }
        isActionContainShow = isShow;
        // Showing drops focus and hides the soft keyboard before making the container visible and
        // telling JS with isShowActionContai set to true.
        if(isShow){
            setEditTextFocus(false);
            hideSoftInput(dtStoreEditView);
            llActionContainer.setVisibility(View.VISIBLE);
            WritableMap keyboardInfo = Arguments.createMap();
            keyboardInfo.putBoolean("isShowActionContai", true);
            mContext.getJSModule(RCTEventEmitter.class).receiveEvent(mLinearLayout.getId(), EventNames.actionContainerShowEvent, keyboardInfo);
            //隐藏表情键盘
            if (isEmojiKeyboardShow) {
                // The emoji keyboard is only un-flagged and its icon greyed here. No
                // emotionKeyboardHide event is sent.
                isEmojiKeyboardShow = false;
                ivEmoji.setImageResource(R.drawable.icon_emoji_gray);
            }

            //隐藏礼物
            if (isShowGiftPanel) {
                hideGiftPanel();
            }
        }else{
            // JS is told first, and the container is set to GONE 200 ms later on the calling
            // thread's looper. During that window, the add click sees VISIBLE, calls the hide path
            // again, and returns because the flag is already false.
            WritableMap keyboardInfo = Arguments.createMap();
            keyboardInfo.putBoolean("isShowActionContai", false);
            mContext.getJSModule(RCTEventEmitter.class).receiveEvent(mLinearLayout.getId(), EventNames.actionContainerShowEvent, keyboardInfo);
            new Handler().postDelayed(() -> llActionContainer.setVisibility(View.GONE), 200);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks for the views registered in initView by their resource id. Ids that are
        // not listed are ignored.
        switch (v.getId()) {
            case R.id.iv_add:
                // The add icon decides by visibility rather than by the flag, so it shows the
                // container when the container is GONE and otherwise hides it.
                if(llActionContainer.getVisibility() == View.GONE){
                    showOrHideActionContainer(true);
                }else{
                    showOrHideActionContainer(false);
                }
                break;
            case R.id.iv_speech_inpt:
                //如果正在显示RNVoice页面不必在重复响应
                if (!isShowVoiceModal)
                    mContext.getJSModule(RCTEventEmitter.class)
                            .receiveEvent(mLinearLayout.getId(), EventNames.sendVoiceEvent, Arguments.createMap());
                break;
            // Call requests are sent to JS with no panel changes made here.
            case R.id.ll_call:
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mLinearLayout.getId(), EventNames.showCallModalEvent, Arguments.createMap());
                break;
            // This case sends sendCallVoice, while the speech icon above sends sendVoice. Both are
            // skipped while isShowVoiceModal is true.
            case R.id.ll_voice:

                //如果正在显示RNVoice页面不必在重复响应
                if (!isShowVoiceModal)
                    mContext.getJSModule(RCTEventEmitter.class)
                            .receiveEvent(mLinearLayout.getId(), EventNames.sendCallVoiceEvent, Arguments.createMap());
                break;
            case R.id.ll_image:
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mLinearLayout.getId(), EventNames.showImageModalEvent, Arguments.createMap());
                break;

            // The gift icon and the gift row toggle the same panel in the same way.
            case R.id.iv_gift_g:
                if (isShowGiftPanel) {
                    hideGiftPanel();
                } else {
                    showGiftPanel();
                }

                break;
            case R.id.ll_gift:
                if (isShowGiftPanel) {
                    hideGiftPanel();
                } else {
                    showGiftPanel();
                }
                break;
            case R.id.ll_location:

                // The soft keyboard is hidden before JS is asked to handle the location request.
                hideSoftInput(dtStoreEditView);
                mContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(mLinearLayout.getId(), EventNames.sendLocationEvent, Arguments.createMap());
                break;
        }
    }


    /**
     * Lets JS drop focus from the field. The work is posted to the UI thread by setEditTextFocus.
     */
    @ReactMethod
    public void clearFocus() {
        setEditTextFocus(false);
    }

    /**
     * Set from the userId prop. The id is passed to DongtuStore as the user, and every other
     * profile field is given as empty or null.
     */
    @ReactProp(name = "userId")
    public void setUserInfo(LinearLayout linearLayout, String id) {
        LogHelper.log(TAG, "userId=" + id);
        DongtuStore.setUserInfo(id, "", null, "", "", "", null);
    }

    @ReactMethod
    public void restoreRecordButton() {
        Activity activity = mContext.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    /**
     * Drops focus and hides the soft keyboard on the calling thread. The gift panel and the emoji
     * keyboard are then hidden on the UI thread, each sending its JS event only if it was shown.
     */
    @ReactMethod
    public void hideBottomPanel() {
        setEditTextFocus(false);
        if(dtStoreEditView != null){
            hideSoftInput(dtStoreEditView);
        }
        // If there is no current activity, this line throws.
        mContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideGiftPanel();
                hideEmojiKeyboard("slow");
            }
        });
    }

    /**
     * Answers through the callback with "Yes", "No", or "unKnown" on failure. Each path invokes
     * the callback once, which matters because a React Native callback may be invoked only once.
     */
    @ReactMethod
    public void hasCollectSticker(String stickerCode, Callback callback) {
        DongtuStore.collectionHasSticker(stickerCode, new CollectionExistsCallback() {
            @Override
            public void onSuccess(boolean exists) {
                if (exists) {
                    callback.invoke("Yes");
                } else {
                    callback.invoke("No");
                }
            }

            /**
             * 操作失败
             *
             * @param code  错误码
             * @param cause 错误原因
             */
            @Override
            public void onFailure(int code, String cause) {
                callback.invoke("unKnown");
            }
        });
    }

    /**
     * Adds the sticker to the user's collection and reports true on success or false on failure.
     * The error code and cause are not passed to JS.
     */
    @ReactMethod
    public void collectSticker(String stickerCode,Callback callback) {
        DongtuStore.collectSticker(stickerCode, new DTOutcomeListener() {
            @Override
            public void onSuccess() {
                callback.invoke(true);
            }

            /**
             * 操作失败
             *
             * @param code  错误码
             * @param cause 错误原因
             */
            @Override
            public void onFailure(int code, String cause) {
                callback.invoke(false);
            }
        });
    }

    /**
     * Removes the sticker from the collection and reports true or false in the same way as
     * collectSticker.
     */
    @ReactMethod
    public void removeCollectSticker(String stickerCode,Callback callback) {
        DongtuStore.removeCollectedSticker(stickerCode, new DTOutcomeListener() {
            @Override
            public void onSuccess() {
                callback.invoke(true);
            }

            /**
             * 操作失败
             *
             * @param code  错误码
             * @param cause 错误原因
             */
            @Override
            public void onFailure(int code, String cause) {
                callback.invoke(false);
            }
        });
    }

    /**
     * Same three answers as hasCollectSticker, but for an animated image in the collection.
     */
    @ReactMethod
    public void hasCollectGif(String gifCode, Callback callback) {
        DongtuStore.collectionHasGif(gifCode, new CollectionExistsCallback() {
            @Override
            public void onSuccess(boolean exists) {
                if (exists) {
                    callback.invoke("Yes");
                } else {
                    callback.invoke("No");
                }
            }

            /**
             * 操作失败
             *
             * @param code  错误码
             * @param cause 错误原因
             */
            @Override
            public void onFailure(int code, String cause) {
                callback.invoke("unKnown");
            }
        });
    }

    /**
     * Adds the animated image to the collection and reports true on success or false on failure.
     */
    @ReactMethod
    public void collectGif(String gifCode,Callback callback) {
        DongtuStore.collectGif(gifCode, new DTOutcomeListener() {
            @Override
            public void onSuccess() {
                callback.invoke(true);
            }

            /**
             * 操作失败
             *
             * @param code  错误码
             * @param cause 错误原因
             */
            @Override
            public void onFailure(int code, String cause) {
                callback.invoke(false);
            }
        });
    }

    /**
     * Removes the animated image from the collection and reports true or false.
     */
    @ReactMethod
    public void removeCollectGif(String gifCode,Callback callback) {
        DongtuStore.removeCollectedGif(gifCode, new DTOutcomeListener() {
            @Override
            public void onSuccess() {
                callback.invoke(true);
            }

            /**
             * 操作失败
             *
             * @param code  错误码
             * @param cause 错误原因
             */
            @Override
            public void onFailure(int code, String cause) {
                callback.invoke(false);
            }
        });
    }

    //保存用户未发送出去的消息
    @ReactMethod
    public void saveTextMessageDraft(String targetId){
        // The draft is the trimmed field text. Whitespace-only input is stored as an empty draft.
        String content = dtStoreEditView.getText().toString().trim();
        // Drafts are stored per private conversation with targetId. The result is only logged and
        // is never returned to JS.
        RongIMClient.getInstance().saveTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, content, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                printResult((Boolean) o);
            }

            private void printResult(Boolean aBoolean) {
                LogHelper.log(TAG,"aBoolean="+aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Restores the draft for the private conversation with targetId straight into the field.
     * Nothing is returned to JS.
     */
    @ReactMethod
    public void getTextMessageDraft(String targetId){
        RongIMClient.getInstance().getTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                printDraft((String) o);
            }

            private void printDraft(String s) {
                LogHelper.log(TAG,"s="+s);
                // A null or empty draft leaves the current text unchanged. A non-empty draft fires
                // the text watcher, which colours the send icon and sends changeText events.
                if(!TextUtils.isEmpty(s)){
                    dtStoreEditView.setText(s);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
