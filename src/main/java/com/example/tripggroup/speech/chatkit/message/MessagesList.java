/*
 * RecyclerView that installs a reversed vertical layout manager each time an adapter is set, so
 * that position 0 sits at the bottom.
 */
package com.example.tripggroup.speech.chatkit.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 对话列表: 最新的消息在最下面
 */
public class MessagesList extends RecyclerView {

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(MessagesListAdapter adapter) {
        // With reverseLayout set to true, position 0 is drawn at the bottom. addToStart inserts
        // each new message at 0, so it appears last.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        // The adapter needs this same manager to scroll to new messages, so it receives the
        // manager before being attached.
        adapter.setLayoutManager(layoutManager);
        super.setAdapter(adapter);
    }
}
