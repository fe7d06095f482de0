/*
 * Maps an integer message view type to one of four holder kinds, and each kind pairs a layout with
 * the holder built on it. valueOf folds the numeric types into a constant. createViewHolder then
 * inflates that constant's layout against the parent without attaching it and hands the view to
 * the constant's own newHolder override.
 */
package com.huawei.belnevex.message.chat.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.adapter.item.ChatAudioViewHolder;
import app.chat.adapter.item.ChatMessageViewHolder;
import app.chat.adapter.item.MediaMessageViewHolder;
import app.chat.adapter.item.RevokeMessageViewHolder;
import app.chat.adapter.item.TextMessageViewHolder;

import com.huawei.belnevex.message.R;

/**
 * The message list's view types (from MessageViewTypeResolver) and the holder each one gets:
 * text 1/2, voice 3/4, video 5/6, pictures 7/8 and 21/22, deleted or revoked 32/35/36. Any other
 * type is shown as text.
 */
public enum ViewTypeEnum {
    TEXT(R.layout.im_chat_message_item_right) {
        @Override
        ChatMessageViewHolder newHolder(View view) {
            return new TextMessageViewHolder(view);
        }
    },
    AUDIO(R.layout.im_chat_message_audio_right_item) {
        @Override
        ChatMessageViewHolder newHolder(View view) {
            return new ChatAudioViewHolder(view);
        }
    },
    MEDIA(R.layout.im_chat_message_media_right_item) {
        @Override
        ChatMessageViewHolder newHolder(View view) {
            return new MediaMessageViewHolder(view);
        }
    },
    /**
     * Unlike the other layouts, this one comes from the com.huawei.belderel resource class rather
     * than the message module's R.
     */
    REVOKE(com.huawei.belderel.R.layout.im_chat_message_revoke_item) {
        @Override
        ChatMessageViewHolder newHolder(View view) {
            return new RevokeMessageViewHolder(view);
        }
    };

    private final int layoutId;

    ViewTypeEnum(int layoutId) {
        this.layoutId = layoutId;
    }

    abstract ChatMessageViewHolder newHolder(View view);

    /**
     * This overload takes an int, so it sits beside the enum's built-in valueOf(String) without
     * clashing. For example, 22 gives MEDIA, while 2 or 99 fall through to TEXT.
     */
    public static ViewTypeEnum valueOf(int viewType) {
        switch (viewType) {
            case 3:
            case 4:
                return AUDIO;
            case 5:
            case 6:
            case 7:
            case 8:
            case 21:
            case 22:
                return MEDIA;
            case 32:
            case 35:
            case 36:
                return REVOKE;
            default:
                return TEXT;
        }
    }

    public ChatMessageViewHolder createViewHolder(ViewGroup parent) {
        // Passing false leaves the view unattached so the caller can attach it, while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return newHolder(view);
    }
}
