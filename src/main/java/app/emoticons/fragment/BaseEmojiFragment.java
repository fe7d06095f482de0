/*
 * Base class for emoji panel fragments. Subclasses must accept an input-bar host listener, and the
 * default mode-change hook does nothing.
 */
package app.emoticons.fragment;

import androidx.fragment.app.Fragment;

import app.sticker.StickerPanel;

/**
 * 表情子Fragment的基类，在此可以统一定义Fragment所需的接口
 */
public abstract class BaseEmojiFragment extends Fragment {
    public abstract void setListener(StickerPanel.InputBarHost listener);

    public void onModeChanged(int mode) {
    }
}
