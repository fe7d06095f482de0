package com.huawei.belnevex.message.chat.model;

/**
 * One button of the board's bottom tool bar: its tool id (0 photos, 4 stickers) and icon.
 */
public class ChatToolbarItem {
    private final int id;

    private final int image;

    public ChatToolbarItem(int id, int image) {
        this.id = id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }
}
