/*
 * A settings row inflated from layout_chatset_item. Its title, the placement of its divider line
 * and whether the icon, check box and new badge are visible are set once from XML styled
 * attributes in the constructor. After that, only the check box can be changed, through setChecked
 * and setOnCheckedChangeListener.
 */
package com.syvitia.app.bundle.chat.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ChatAttrs;
import com.pocketsocial.streamcraft.R;

/**
 * Desc 聊天设置条目
 */
public class ChatSetItemView extends RelativeLayout {

    private TextView titleText;
    private CheckBox checkBox;
    private ImageView newBadge;
    private ImageView icon;

    public ChatSetItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_chatset_item, this);
        titleText = (TextView)findViewById(R.id.item_text);
        icon = (ImageView)findViewById(R.id.item_img);
        checkBox = (CheckBox)findViewById(R.id.item_check);
        newBadge = (ImageView)findViewById(R.id.iv_chat_new);
        View topLine = findViewById(R.id.top_liner);
        // Attributes come from the chat-set-item styleable and are recycled at the end of the
        // constructor, so every read has to come before that call.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ChatAttrs.BubbleImageViewAttrs.CHAT_SET_ITEM_STYLEABLE);
        titleText.setText(typedArray.getString(ChatAttrs.BubbleImageViewAttrs.TITLE));
        // Defaults to 1. A value of 0 shows the line where the layout puts it, 1 also pins it to
        // the parent bottom and 2 hides it; other values leave the inflated state.
        int lineStyle = typedArray.getInt(ChatAttrs.BubbleImageViewAttrs.LINE_STYLE, 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)topLine.getLayoutParams();
        switch (lineStyle) {
            case 0:
                topLine.setVisibility(VISIBLE);
                break;
            case 1: // 底部
                // -1 is RelativeLayout.TRUE, which switches the bottom-alignment rule on.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                topLine.setVisibility(VISIBLE);
                break;
            case 2:
                topLine.setVisibility(View.GONE);
                break;
        }
        // Each optional part turns visible only when its flag is exactly 1; otherwise it keeps the
        // visibility from the layout.
        if (typedArray.getInt(ChatAttrs.BubbleImageViewAttrs.SHOW_ICON, 0) == 1) {
            icon.setVisibility(View.VISIBLE);
        }
        if (typedArray.getInt(ChatAttrs.BubbleImageViewAttrs.SHOW_CHECK_BOX, 0) == 1) {
            checkBox.setVisibility(View.VISIBLE);
        }
        if (typedArray.getInt(ChatAttrs.BubbleImageViewAttrs.SHOW_NEW_BADGE, 0) == 1) {
            newBadge.setVisibility(View.VISIBLE);
        }
        // A resource id of 0 means no background was given, so the check box keeps its default.
        int checkBackground = typedArray.getResourceId(ChatAttrs.BubbleImageViewAttrs.CHECK_BACKGROUND, 0);
        if (checkBackground != 0) {
            checkBox.setBackgroundResource(checkBackground);
        }
        typedArray.recycle();
    }

    public void setChecked(boolean isChecked) {
        if (checkBox!= null) {
            checkBox.setChecked(isChecked);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (checkBox!= null) {
            checkBox.setOnCheckedChangeListener(listener);
        }
    }
}
