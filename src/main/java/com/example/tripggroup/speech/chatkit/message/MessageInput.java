/*
 * Horizontal input bar built in code: a voice button, a single-line text field that takes the
 * remaining width, and a send button. Each button passes its click to its listener when one is
 * set. The field is cleared only when onSubmit returns true, so a rejected message stays in the
 * field for editing.
 */
package com.example.tripggroup.speech.chatkit.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 对话输入栏: 语音按钮, 输入框, 发送按钮
 */
public class MessageInput extends LinearLayout {

    private final EditText inputEditText;
    private InputListener inputListener;
    private VoiceInputListener voiceInputListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Button voiceButton = new Button(context);
        voiceButton.setText("语音");
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceInputListener != null) {
                    voiceInputListener.onVoiceInputClick();
                }
            }
        });
        inputEditText = new EditText(context);
        inputEditText.setHint("请输入");
        inputEditText.setSingleLine(true);
        // Only the keyboard's action label is set here. Within this class, sending runs from the
        // send button.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence input = inputEditText.getText();
                // Empty text never reaches the listener, and with no listener the click does
                // nothing.
                if (input.length() > 0 && inputListener != null && inputListener.onSubmit(input)) {
                    inputEditText.setText("");
                }
            }
        });
        addView(voiceButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the field fill the space left by the two buttons.
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Exposes the field so callers can read or change the text directly.
     */
    public EditText getInputEditText() {
        return inputEditText;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Sets the listener that the voice button calls. Until it is set, the button does nothing.
     */
    public void setAudioInputListener(VoiceInputListener voiceInputListener) {
        this.voiceInputListener = voiceInputListener;
    }

    public interface InputListener {
        /**
         * @return true 时清空输入框
         */
        boolean onSubmit(CharSequence input);
    }

    public interface VoiceInputListener {
        void onVoiceInputClick();
    }
}
