/*
 * Keeps chat items newest first and picks a view type for each one. A message whose user id
 * matches senderId gets OUTCOMING, and any other message gets the type it was added with. Creating
 * and binding holders is left to MessageHolders, which also receives the image loader. When the
 * last row, the oldest, is bound, the load-more listener is told the current item count.
 */
package com.example.tripggroup.speech.chatkit.message;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tripggroup.speech.chatkit.ImageLoader;
import com.example.tripggroup.speech.chatkit.ViewHolder;
import com.example.tripggroup.speech.chatkit.model.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话列表的适配器: 自己发的消息一种气泡, 机器人的回复按回复类型各一种
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder<MessagesListAdapter.Item>> {

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<Item> items = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView.LayoutManager layoutManager;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    /**
     * @param type  1 为文本; 机器人回复为其 UNIT 类型
     * @param skill 选项点击时回传的技能
     */
    public void addToStart(MESSAGE message, boolean scroll, int type, Context context, String skill) {
        // The newest item goes to index 0, which is the bottom of the reversed list. The context
        // argument is not used.
        items.add(0, new Item(message, type, skill));
        notifyItemInserted(0);
        // Scrolling is skipped until MessagesList has handed over its layout manager.
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);
        // Any own message becomes -1 whatever type it was added with. For example, a bot reply
        // added with type 2 keeps 2, while a user message added with type 1 becomes -1.
        return item.message.getUser().getId().equals(senderId) ? MessageHolders.OUTCOMING : item.type;
    }

    @Override
    public ViewHolder<Item> onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.create(parent, viewType, imageLoader);
    }

    @Override
    public void onBindViewHolder(ViewHolder<Item> holder, int position) {
        holder.onBind(items.get(position));
        // This fires each time the oldest row binds, so scrolling back and forth can call it more
        // than once. page is always 0.
        if (position == items.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(0, items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Carries the message together with the type and skill given at insertion, which the holders
     * read when binding.
     */
    static class Item {
        final IMessage message;
        final int type;
        final String skill;

        Item(IMessage message, int type, String skill) {
            this.message = message;
            this.type = type;
            this.skill = skill;
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }
}
