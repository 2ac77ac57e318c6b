/*
 * Chat screen between the user and a dialog bot. On init it registers with EventBus, builds the
 * two chat users, the views and the message adapter, then sends an opening request. User text
 * enters in three ways: typed input, a voice-dialog result, or a sendBotMessage event. Each is
 * shown as an outgoing message and sent through sendRequest with the current echo. Bot replies
 * come back as sendHandleResponse events. These update echo and the input mode, may hand off to H5
 * and close the screen, and otherwise add the reply to the list. Errors arrive as
 * setUnitErrorEvent and show as toasts.
 */
package com.example.tripggroup.speech.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.speech.SpeechTag;
import com.example.tripggroup.speech.baiduasr.android.voicedemo.util.Logger;
import com.example.tripggroup.speech.baiduasr.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.example.tripggroup.speech.baiduunit.APIService;
import com.example.tripggroup.speech.baiduunit.HintAdapter;
import com.example.tripggroup.speech.baiduunit.model.UnitBotResultModel;
import com.example.tripggroup.speech.chatkit.ImageLoader;
import com.example.tripggroup.speech.chatkit.message.MessageHolders;
import com.example.tripggroup.speech.chatkit.message.MessageInput;
import com.example.tripggroup.speech.chatkit.message.MessagesList;
import com.example.tripggroup.speech.chatkit.message.MessagesListAdapter;
import com.example.tripggroup.speech.chatkit.model.Message;
import com.example.tripggroup.speech.chatkit.model.User;
import com.example.tripggroup.speech.contract.SpeechContract;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.speech.presenter.SpeechPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnitRobotActivity extends BaseActivity<SpeechContract.SpeechViewInter, SpeechContract.SpeechPresenterInter>
        implements MessagesListAdapter.OnLoadMoreListener, MessageInput.InputListener, SpeechContract.SpeechViewInter, MessageInput.VoiceInputListener {
    protected ImageLoader imageLoader;
    private MessagesList messagesList;
    protected MessagesListAdapter messagesAdapter;
    protected HintAdapter hintAdapter;
    /**
     * The adapter is given sender's id "0", so messages authored by sender show as the user's own.
     * Bot replies are authored by customerService, whose id is "1".
     */
    private User sender, customerService;
    private MessageInput messageInput;
    /**
     * Query text and intent sent together only by the opening request in init; later requests use
     * SpeechTag.CREATETRAVEL instead.
     */
    private String mQuery = "guidetocreat_travel";
    private String mQueryIntent = "newcreattravel";
    private String mUserid;
    /**
     * Latest non-null bot result; it is attached to each bot message added afterwards.
     */
    private UnitBotResultModel mUnitBotResultModel;
    /**
     * Dialog context returned by the bot, sent back with every request; it starts empty and is
     * replaced only by a non-null, non-empty echo from a reply.
     */
    private String echo = "";
    /**
     * Running message id: each use takes the current value as a string and then increments, so the
     * first message gets "0", the next "1".
     */
    private int id = 0;
    /**
     * Input mode from the last reply: 0 enables the text editor and lets start() open the voice
     * dialog; any other value disables the editor and makes start() do nothing.
     */
    private int mInput = 0;
    private ImageView ivBack;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_speech_unit_robot);
    }

    @Override
    protected void init() {
        // Registration comes before the opening request so that events posted in response can
        // reach the handlers below.
        EventBus.getDefault().register(this);
        initData();
        findView();
        initAdapter();
        messageInput.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action submits and clears the field, but true is returned for
                // every action, so the editor consumes non-send actions too.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onSubmit(v.getEditableText());
                    v.setText("");
                }

                return true;
            }
        });
        hintAdapter = new HintAdapter(UnitRobotActivity.this);
        sendRequest(mQueryIntent, mQuery, echo);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        sender = new User("0", "kf", "", true);
        customerService = new User("1", "客服", "", true);
        // Missing "userid" extra leaves mUserid null, and it is passed on as-is in every request.
        mUserid = getIntent().getStringExtra("userid");
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_activity_unit_robot_back);
        messagesList = findViewById(R.id.messagesList);
        messageInput = findViewById(R.id.input);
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
    public void finish() {
        super.finish();
        // Called after super.finish so the close uses these animations; both the back button and a
        // type 7 reply end up here.
        overridePendingTransition(R.anim.activity_unitbot_bottom, R.anim.activity_unitbot_top);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

    }

    @Override
    public boolean onSubmit(CharSequence input) {
        // Toggling hides the keyboard when it is showing after typing; if it is hidden, the call
        // would show it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // e.g. id 3 yields message id "3" and leaves id at 4; type 1 below is the kind used for
        // every user-authored message.
        Message message = new Message(id++ + "", sender, input.toString(), new Date(), null);
        messagesAdapter.addToStart(message, true, 1, this, SpeechTag.CREATETRAVEL);
        // The typed text goes in the result argument, while the query argument is the fixed
        // CREATETRAVEL tag.
        sendRequest(SpeechTag.CREATETRAVEL, input.toString(), echo);
        return true;
    }

    @Override
    public void onVoiceInputClick() {
        // A result other than 0 (PERMISSION_GRANTED) requests RECORD_AUDIO with code 100 and
        // returns without opening the dialog.
        if (ActivityCompat.checkSelfPermission(UnitRobotActivity.this, Manifest.permission.RECORD_AUDIO) != 0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 100);
            return;
        }
        start();
    }

    private void initAdapter() {
        messagesAdapter = new MessagesListAdapter<>(sender.getId(), new MessageHolders(this, SpeechTag.CREATETRAVEL), imageLoader);
        messagesAdapter.setLoadMoreListener(this);
        messagesList.setAdapter(messagesAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private MessagesListAdapter.Formatter<Message> getMessageStringFormatter() {
        return new MessagesListAdapter.Formatter<Message>() {
            @Override
            public String format(Message message) {
                String createdAt = new SimpleDateFormat("MMM d, EEE 'at' h:mm a", Locale.getDefault())
                        .format(message.getCreatedAt());

                String text = message.getText();
                if (text == null) text = "[attachment]";

                return String.format(Locale.getDefault(), "%s: %s (%s)",
                        message.getUser().getName(), text, createdAt);
            }
        };
    }

    @Override
    public Loader<SpeechContract.SpeechPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader builds a fresh SpeechPresenter through this factory when it needs one.
        return new BasePresenterLoader<>(this, new PresenterFactory<SpeechContract.SpeechPresenterInter>() {
            @Override
            public SpeechContract.SpeechPresenterInter create() {
                return new SpeechPresenter();
            }
        });
    }

    protected void start() {
        // Request code 2 is set here, but onActivityResult handles any OK result as a recognition
        // result, whatever its request code.
        if (mInput == 0) {
            Intent intent = new Intent(this, BaiduASRDigitalDialog.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event; since it touches views, posts
     * must come from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendBotMessage(InitSwitchEvent.sendBotMessage mbot) {
        // The text displayed (getmQuery) and the text sent (getmQueryString) come from different
        // fields and may differ.
        Message message = new Message(id++ + "", sender, mbot.getmQuery(), new Date(), null);
        messagesAdapter.addToStart(message, true, 1, this, SpeechTag.CREATETRAVEL);
        sendRequest(SpeechTag.CREATETRAVEL, mbot.getmQueryString(), echo);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendHandleResponse(InitSwitchEvent.sendHandleResponse mBotHandle) {
        if (mBotHandle.getmUnitBotResultModel() != null) {
            mUnitBotResultModel = mBotHandle.getmUnitBotResultModel();
            if (mBotHandle.getmUnitBotResultModel().getEcho() != null && !mBotHandle.getmUnitBotResultModel().getEcho().equals("")) {
                echo = mBotHandle.getmUnitBotResultModel().getEcho();
            }
            // -1 means "unchanged": mInput keeps its old value, and the editor below follows
            // mInput.
            if (mBotHandle.getmUnitBotResultModel().getInput() != -1) {
                mInput = mBotHandle.getmUnitBotResultModel().getInput();
            }
            if (mInput == 0) {
                messageInput.getInputEditText().setEnabled(true);
            } else {
                messageInput.getInputEditText().setEnabled(false);
            }
            // finish() does not end this method, so for type 7 a non-empty say is still added to
            // the list below after the H5 event is posted.
            if (mBotHandle.getmUnitBotResultModel().getType() == 7) {
                EventBus.getDefault().post(new InitSwitchEvent.toSendJsonH5(mBotHandle.getmUnitBotResultModel().getSay()));
                finish();
            }
            if (!TextUtils.isEmpty(mBotHandle.getmUnitBotResultModel().getSay())) {
                String say = mBotHandle.getmUnitBotResultModel().getSay();
                Message message = new Message(id++ + "", customerService, say + "", new Date(), mUnitBotResultModel);
                // The reply's own type is passed to addToStart, unlike the fixed 1 used for user
                // messages.
                messagesAdapter.addToStart(message, true, mBotHandle.getmUnitBotResultModel().getType(), this, SpeechTag.CREATETRAVEL);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setUnitErrorEvent(InitSwitchEvent.setUnitErrorEvent error) {
        showToast(error.getError());
    }

    private void sendRequest(String query, String result, String echo) {
        // Every request carries the device tag id, the user id and the given echo, with the last
        // three arguments always empty.
        APIService.getInstance().communicate(this, query, result, GetDeviceIdUtil.getDeviceTagId(), mUserid, echo, "", "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only the first recognized string is used. A missing or empty list yields "", which
            // is still shown as a message and sent.
            ArrayList<String> results = data.getStringArrayListExtra("results");
            String result = "";
            if (results != null && results.size() > 0) {
                result = results.get(0) + "";
            }
            Message message = new Message(id++ + "", sender, result, new Date(), null);
            messagesAdapter.addToStart(message, true, 1, this, SpeechTag.CREATETRAVEL);
            sendRequest(SpeechTag.CREATETRAVEL, result, echo);
        } else {
            // Any non-OK result, including a cancelled dialog, is only logged, and nothing is
            // sent.
            Logger.info("出现错误");
        }
    }
}
