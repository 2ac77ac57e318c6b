/*
 * Builds chat bubbles entirely in code and binds messages into them. create makes one row per view
 * type. OUTCOMING gives a green bubble at the end side for the user's own messages, and every
 * other type gives a white bubble at the start side for the bot. On each bind the bot holder
 * clears and rebuilds its bubble. It adds the text, any trip lines, and then the controls chosen
 * by the item's type. Picked choices are posted on the default EventBus as sendBotMessage events.
 * Page links open VueRouteViewActivity with the url.
 */
package com.example.tripggroup.speech.chatkit.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tripggroup.speech.baiduunit.model.OptionsModel;
import com.example.tripggroup.speech.baiduunit.model.TripsModel;
import com.example.tripggroup.speech.baiduunit.model.UnitBotResultModel;
import com.example.tripggroup.speech.chatkit.ImageLoader;
import com.example.tripggroup.speech.chatkit.ViewHolder;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话气泡: 用户的文本; 机器人的文本(1/7/8), 单选(2), 多选(3), 图文(4), 页面(5), 按钮(6),
 * 及回复带的行程. 选项点击作为用户的话发给机器人.
 */
public class MessageHolders {

    /**
     * -1 lies outside the bot reply types 1 to 8, so it cannot clash with a reply type used as a
     * view type.
     */
    static final int OUTCOMING = -1;

    private final Context context;

    /**
     * The skill argument is not kept, because each item carries its own skill to the holders.
     */
    public MessageHolders(Context context, String skill) {
        this.context = context;
    }

    ViewHolder<MessagesListAdapter.Item> create(ViewGroup parent, int viewType, ImageLoader imageLoader) {
        FrameLayout row = new FrameLayout(context);
        // The row spans the full width so that the gravity below can push the bubble to either
        // side.
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(24, 16, 24, 16);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16);
        background.setColor(viewType == OUTCOMING ? Color.parseColor("#9EEA6A") : Color.WHITE);
        bubble.setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                viewType == OUTCOMING ? Gravity.END : Gravity.START);
        params.setMargins(24, 12, 24, 12);
        row.addView(bubble, params);
        // There are only two holder classes. All bot view types share BotHolder, and the
        // differences are made at bind time from item.type.
        return viewType == OUTCOMING ? new OutcomingHolder(row, bubble) : new BotHolder(row, bubble, imageLoader);
    }

    /**
     * Appends a black text view to the bubble and returns it, so a caller can restyle it as the
     * page link does.
     */
    private TextView addText(LinearLayout bubble, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        bubble.addView(textView);
        return textView;
    }

    private class OutcomingHolder extends ViewHolder<MessagesListAdapter.Item> {
        private final TextView text;

        OutcomingHolder(View itemView, LinearLayout bubble) {
            super(itemView);
            // The outgoing bubble holds only this one text view, so it is built once and only its
            // text changes on bind.
            text = addText(bubble, "");
        }

        @Override
        public void onBind(MessagesListAdapter.Item item) {
            text.setText(item.message.getText());
        }
    }

    private class BotHolder extends ViewHolder<MessagesListAdapter.Item> {
        private final LinearLayout bubble;
        private final ImageLoader imageLoader;

        BotHolder(View itemView, LinearLayout bubble, ImageLoader imageLoader) {
            super(itemView);
            this.bubble = bubble;
            this.imageLoader = imageLoader;
        }

        @Override
        public void onBind(MessagesListAdapter.Item item) {
            // A recycled holder still has the views of its previous message, so the bubble is
            // emptied before anything is added.
            bubble.removeAllViews();
            addText(bubble, item.message.getText());
            final UnitBotResultModel model = item.message.getUnitBotResultModel();
            // A message without a bot model shows only its text.
            if (model == null) {
                return;
            }
            if (model.getInfoList() != null) {
                for (TripsModel trip : model.getInfoList()) {
                    TripsModel.InfoBean info = trip.getInfo();
                    // Gives one line per trip in the form "A - B  d1 ~ d2".
                    addText(bubble, info.getStart_city() + " - " + info.getEnd_city() + "  " + info.getStart_date() + " ~ " + info.getEnd_date());
                }
            }
            // Types 1, 7 and 8, like any other type, fall to default and add nothing beyond the
            // text and trips.
            switch (item.type) {
                case 2:
                    addOptions(model.getOptionsModelList(), item.skill);
                    break;
                case 6:
                    addOptions(model.getBtnList(), item.skill);
                    break;
                case 3:
                    addMultiple(model.getOptionsModelList(), item.skill);
                    break;
                case 4:
                    if (!TextUtils.isEmpty(model.getTitle())) {
                        addText(bubble, model.getTitle());
                    }
                    if (imageLoader != null && !TextUtils.isEmpty(model.getImage())) {
                        ImageView image = new ImageView(context);
                        // Uses a fixed 400 by 300 pixel box and leaves loading to the ImageLoader.
                        // With no loader or no image the box is skipped.
                        bubble.addView(image, new LinearLayout.LayoutParams(400, 300));
                        imageLoader.loadImage(image, model.getImage());
                    }
                    if (!TextUtils.isEmpty(model.getContext())) {
                        addText(bubble, model.getContext());
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(model.getUrl())) {
                        // The link shows the title, or the url itself when the title is empty.
                        // With no url, nothing is added.
                        TextView link = addText(bubble, TextUtils.isEmpty(model.getTitle()) ? model.getUrl() : model.getTitle());
                        link.setTextColor(Color.BLUE);
                        link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, VueRouteViewActivity.class);
                                // Both url and title are passed as extras, and the title may be
                                // null or empty.
                                intent.putExtra("startUrl", model.getUrl());
                                intent.putExtra("enterTilte", model.getTitle());
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        private void addOptions(List<OptionsModel> options, final String skill) {
            // A null list adds no buttons.
            if (options == null) {
                return;
            }
            for (final OptionsModel option : options) {
                Button button = new Button(context);
                button.setText(option.getTitle());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts skill, title and value on the default EventBus. Each tap posts
                        // again, so repeated taps send repeated events.
                        EventBus.getDefault().post(new InitSwitchEvent.sendBotMessage(skill, option.getTitle(), option.getValue()));
                    }
                });
                bubble.addView(button);
            }
        }

        private void addMultiple(final List<OptionsModel> options, final String skill) {
            if (options == null) {
                return;
            }
            // Boxes are kept in option order, so at submit time boxes index i matches options
            // index i.
            final List<CheckBox> boxes = new ArrayList<>();
            for (OptionsModel option : options) {
                CheckBox box = new CheckBox(context);
                box.setText(option.getTitle());
                boxes.add(box);
                bubble.addView(box);
            }
            Button submit = new Button(context);
            submit.setText("确定");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> titles = new ArrayList<>();
                    List<String> values = new ArrayList<>();
                    // For options A, B and C with only A and C checked, the titles are joined as
                    // "A,C" and the values are joined the same way.
                    for (int i = 0; i < boxes.size(); i++) {
                        if (boxes.get(i).isChecked()) {
                            titles.add(options.get(i).getTitle());
                            values.add(options.get(i).getValue());
                        }
                    }
                    // Pressing submit with nothing checked posts nothing.
                    if (!titles.isEmpty()) {
                        EventBus.getDefault().post(new InitSwitchEvent.sendBotMessage(skill,
                                TextUtils.join(",", titles), TextUtils.join(",", values)));
                    }
                }
            });
            bubble.addView(submit);
        }
    }
}
