/*
 * Chat screen where the user talks to a remote bot. Typed text, the first voice-recognition result
 * and queries posted over EventBus each become an outgoing Message at the top of the list, and are
 * sent through APIService.communicate together with the current echo token. Replies come back as
 * sendHandleResponse events. Each reply updates echo and the input mode, enables or disables the
 * text box, and adds the bot's say text as an incoming message. A reply of type 7 also posts its
 * say text as a toSendJsonH5 event and closes the screen.
 */
package com.torderix.enterprise.speech.view;

import android.Manifest;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.tools.GetDeviceIdUtil;
import com.torderix.enterprise.speech.SpeechTag;
import com.torderix.enterprise.speech.baiduasr.android.voicedemo.util.Logger;
import com.torderix.enterprise.speech.baiduasr.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.torderix.enterprise.speech.baiduunit.APIService;
import com.torderix.enterprise.speech.baiduunit.HintAdapter;
import com.torderix.enterprise.speech.baiduunit.model.UnitBotResultModel;
import com.torderix.enterprise.speech.chatkit.ImageLoader;
import com.torderix.enterprise.speech.chatkit.message.MessageHolders;
import com.torderix.enterprise.speech.chatkit.message.MessageInput;
import com.torderix.enterprise.speech.chatkit.message.MessagesList;
import com.torderix.enterprise.speech.chatkit.message.MessagesListAdapter;
import com.torderix.enterprise.speech.chatkit.model.Message;
import com.torderix.enterprise.speech.chatkit.model.User;
import com.torderix.enterprise.speech.contract.SpeechContract;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.speech.presenter.SpeechPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnitRobotActivity extends BaseActivity<SpeechContract.SpeechViewInter, SpeechContract.SpeechPresenterInter> implements MessagesListAdapter.OnLoadMoreListener,
        MessageInput.InputListener, SpeechContract.SpeechViewInter, MessageInput.VoiceInputListener {
    private MessagesList messagesList;
    protected MessagesListAdapter messagesAdapter;
    protected ImageLoader imageLoader;
    protected HintAdapter hintAdapter;
    private User sender;
    private User cs;
    private ImageView ivBack;
    private MessageInput messageInput;
    /**
     * Query sent once from init together with mQueryIntent, before the user has typed anything.
     */
    private String mQuery = "guidetocreat_travel";
    private String mQueryIntent = "creattravel";
    /**
     * Conversation token passed with every request, starting empty. Each reply with a non-empty
     * echo replaces it.
     */
    private String echo = "";
    /**
     * Shared id counter for user and bot messages. It is post-incremented per message, so ids run
     * "0", "1", "2" and so on.
     */
    private int id = 0;
    /**
     * Input mode taken from the last reply. 0 keeps the text box enabled and lets start() open the
     * voice dialog; any other value disables both. A reply value of -1 leaves it unchanged.
     */
    private int mInput = 0;
    private String mUserid;
    private UnitBotResultModel mUnitBotResultModel;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_speech_unit_robot);
    }

    @Override
    protected void init() {
        // Registered before the first request is sent, so reply events for it can reach this
        // activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        // findView must run before initAdapter and the editor listener below, because both use
        // messagesList and messageInput.
        findView();
        initAdapter();
        // The keyboard's send action submits the text and clears the field. Returning true
        // consumes every editor action, not only send.
        messageInput.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSubmit(v.getEditableText());
                    v.setText("");
                }
                return true;
            }
        });
        hintAdapter = new HintAdapter(this);
        //发送旅游一键规划的请求。
        sendRequest(mQueryIntent, mQuery, echo);
    }

    @Override
    protected void initData() {
        // The sender's id "0" is handed to the adapter as the local user's id, while cs is the
        // author of bot replies.
        sender = new User("0", "kf", "", true);
        cs = new User("1", "客服", "", true);
        // Null when the launching intent has no "userid" extra; the value is forwarded unchanged
        // with every request.
        mUserid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initEvent() {

    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_activity_unit_robot_back);
        messagesList = (MessagesList) findViewById(R.id.messagesList);
        messageInput = (MessageInput) findViewById(R.id.input);
        messageInput.setInputListener(this);
        messageInput.setAudioInputListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_unitbot_bottom, R.anim.activity_unitbot_top);
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Message message =
                new Message(String.valueOf(id++), sender, input.toString(), new Date(), null);
        messagesAdapter.addToStart(message, true, 1, UnitRobotActivity.this, SpeechTag.CREATETRAVEL);
        sendRequest(SpeechTag.CREATETRAVEL, input.toString(), echo);
        return true;
    }

    @Override
    public void onVoiceInputClick() {
        // Without RECORD_AUDIO granted, this only requests it (request code 100) and does not open
        // the recognition dialog on this tap.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        } else {
            start();
        }
    }

    private void initAdapter() {
        // The sender's id lets the adapter tell the local user's messages from the bot's.
        messagesAdapter = new MessagesListAdapter<>(sender.getId(),
                new MessageHolders(this, SpeechTag.CREATETRAVEL), imageLoader);
        messagesAdapter.setLoadMoreListener(this);
        messagesList.setAdapter(messagesAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*
    * Builds a one-line text preview of a message: sender, text and creation time.
    * */
    private MessagesListAdapter.Formatter<Message> getMessageStringFormatter() {
        return new MessagesListAdapter.Formatter<Message>() {
            @Override
            public String format(Message message) {
                String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault())
                        .format(message.getCreatedAt());

                String text = message.getText();
                // A message with no text is previewed as "[attachment]", giving for example "kf:
                // [attachment] (time)".
                if (text == null) text = "[attachment]";

                return String.format(Locale.getDefault(), "%s: %s (%s)",
                        message.getUser().getName(), text, createdAt);
            }
        };
    }


    protected void start() {
        // The dialog opens only while mInput is 0. Request code 2 is used, and the result arrives
        // in onActivityResult.
        if (mInput == 0) {
            startActivityForResult(new Intent(this, BaiduASRDigitalDialog.class), 2);
        }
    }

    /**
     * Shows getmQuery in the list but sends getmQueryString, so the displayed and sent text can
     * differ.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendBotMessage(InitSwitchEvent.sendBotMessage message) {
        Message msg = new Message(String.valueOf(id++), sender, message.getmQuery(), new Date(), null);
        messagesAdapter.addToStart(msg, true, 1, UnitRobotActivity.this, SpeechTag.CREATETRAVEL);
        sendRequest(SpeechTag.CREATETRAVEL, message.getmQueryString(), echo);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendHandleResponse(InitSwitchEvent.sendHandleResponse response) {
        if (response.getmUnitBotResultModel() != null) {
            mUnitBotResultModel = response.getmUnitBotResultModel();
            // A null or empty echo keeps the previous token, so the conversation context survives
            // replies that omit it.
            if (!(response.getmUnitBotResultModel().getEcho() == null || response.getmUnitBotResultModel().getEcho().equals("")))
                echo = response.getmUnitBotResultModel().getEcho();
            if (!(response.getmUnitBotResultModel().getInput() == -1))
                mInput = response.getmUnitBotResultModel().getInput();

            // The text box follows mInput after every reply, even when this reply left mInput
            // unchanged.
            if (mInput == 0) {
                messageInput.getInputEditText().setEnabled(true);
            } else {
                messageInput.getInputEditText().setEnabled(false);
            }

            // Type 7 hands the say text to another screen and finishes. Execution continues, so
            // the same text is still added to the list below.
            if (response.getmUnitBotResultModel().getType() == 7) {
                EventBus.getDefault().post(new InitSwitchEvent.toSendJsonH5(response.getmUnitBotResultModel().getSay()));
                finish();
            }
            if (!TextUtils.isEmpty(response.getmUnitBotResultModel().getSay())) {
                String say = response.getmUnitBotResultModel().getSay();
                // The bot message carries the whole result model, and the reply's type is passed
                // to the adapter as the display type.
                Message message = new Message(String.valueOf(id++), cs, say + "", new Date(), mUnitBotResultModel);
                messagesAdapter.addToStart(message, true, response.getmUnitBotResultModel().getType(), UnitRobotActivity.this, SpeechTag.CREATETRAVEL);
            }
        }
    }

    private void sendRequest(String intent, String query, String echo) {
        // Each request carries the device tag id and the user id alongside intent, query and echo.
        APIService.getInstance().communicate(this, intent, query, GetDeviceIdUtil.getDeviceTagId(), mUserid, echo);
    }

    /**
     * 识别回调，
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK result is treated as recognition output.
        // With an empty or missing "results" list, an empty message is shown and sent.
        if (resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra("results");
            String result = "";
            if (results != null && results.size() > 0) {
                result += results.get(0);
            }
            Message voiceMessage =
                    new Message(String.valueOf(id++), sender, result, new Date(), null);
            messagesAdapter.addToStart(voiceMessage, true, 1, UnitRobotActivity.this, SpeechTag.CREATETRAVEL);
            sendRequest(SpeechTag.CREATETRAVEL, result, echo);
        } else {// 其他情况
            Logger.info("出现错误");
        }
    }

    @Override
    public Loader<SpeechContract.SpeechPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader builds the presenter through a factory that returns a new SpeechPresenter on
        // each create call.
        return new BasePresenterLoader<SpeechContract.SpeechPresenterInter>(this, new PresenterFactory<SpeechContract.SpeechPresenterInter>() {
            @Override
            public SpeechContract.SpeechPresenterInter create() {
                return new SpeechPresenter();
            }
        });
    }

}
