/*
 * Emoji input panel: the view inflates its layout, shows emoji fragments in a ViewPager through
 * the inner adapter, and writes chosen emojis into an attached EditText through an
 * EmojiInsertListener. setEditText and setAdapter may run in either order, since whichever runs
 * second hands the helper to the adapter, which passes it to the first page and again whenever
 * that page's fragment is instantiated. The static helpers give other classes access to fields and
 * text edits; deleteTextRange and setTextWithCursor detach the text watcher while they rewrite the
 * text so their own edits are not seen by it.
 */
package com.huawei.emoticons;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import app.core.util.ListUtils;
import app.sticker.EmoticonDeleteListener;
import app.sticker.EmoticonTextWatcher;
import app.sticker.StickerPanel;
import app.emoticons.fragment.BaseEmojiFragment;
import app.emoticons.fragment.EmojiListFragment;
import app.emoticons.input.EmojiInsertListener;

import com.huawei.emoticons.widget.EmoticonsEditText;

import app.common.CommonUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Listens to its own pager's page changes, registered only while attached to a window.
 */
public class EmoticonsView extends FrameLayout implements ViewPager.OnPageChangeListener {

    public FrameLayout emojiIconLayout;

    public LinearLayout delLayout;

    public View delDivider;

    public Context hostContext;

    public ViewPager viewPager;

    public EmoticonPagerAdapter pagerAdapter;

    public EmojiInsertListener inputHelper;

    public EditText editText;

    /**
     * Stored as given; only the value 272 is treated specially, by setEmoticonShowType.
     */
    public int emoticonShowType;

    /**
     * Written by applyTheme and read by onPageSelected to pick the selected page's background
     * color.
     */
    public boolean darkMode = false;

    /**
     * Attached to the EditText by setEditText, and detached and reattached around the programmatic
     * rewrites in deleteTextRange and setTextWithCursor.
     */
    public TextWatcher textWatcher = new EmoticonTextWatcher(this);

    /**
     * Installed on the delete area in the constructor.
     */
    public View.OnTouchListener touchListener = new EmoticonDeleteListener(this);

    /**
     * Holds only the emoji icon layout, so only a selected position 0 finds a layout here.
     */
    public List<FrameLayout> pageLayouts;

    public EmoticonsView(Context context) {
        this(context, null);
    }

    public EmoticonsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with this view as root adds the layout's children to it, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(com.huawei.belderel.R.layout.em_view_layout, this);
        hostContext = context;
        viewPager = (ViewPager) findViewById(com.huawei.belderel.R.id.stickerlib_pager);
        emojiIconLayout = (FrameLayout) findViewById(com.huawei.belderel.R.id.em_emoji_icon_layout);
        delLayout = (LinearLayout) findViewById(com.huawei.belderel.R.id.em_del_layout);
        delDivider = findViewById(com.huawei.belderel.R.id.em_del_divider);
        delLayout.setOnTouchListener(touchListener);
        pageLayouts = new ArrayList<>();
        pageLayouts.add(emojiIconLayout);
        // Starts with the light click color, before any theme has been applied.
        emojiIconLayout.setBackgroundColor(hostContext.getColor(com.huawei.belderel.R.color.emui_clickeffic_default_color));
        setFocusable(true);

    }

    public static boolean isDarkMode(EmoticonsView view) {
        return view.darkMode;
    }

    public static Context getHostContext(EmoticonsView view) {
        return view.hostContext;
    }

    public static EmojiInsertListener getInputHelper(EmoticonsView view) {
        return view.inputHelper;
    }

    public static LinearLayout getDelLayout(EmoticonsView view) {
        return view.delLayout;
    }

    public static EditText getEditText(EmoticonsView view) {
        return view.editText;
    }

    public static View getDelDivider(EmoticonsView view) {
        return view.delDivider;
    }

    /**
     * Stores the helper and returns it so the caller can use it in the same expression.
     */
    public static EmojiInsertListener setInputHelper(EmoticonsView view, EmojiInsertListener helper) {
        view.inputHelper = helper;
        return helper;
    }

    public static boolean hasEmoticon(EmoticonsView view, String str) {
        return view.hasEmoticon(str);
    }

    /**
     * The bar is never hidden here: for type 272 its visibility is left untouched, and for any
     * other type it is set visible. Example: 272 keeps a hidden bar hidden, 0 shows it.
     */
    public void setEmoticonShowType(int type) {
        emoticonShowType = type;
        int status = View.VISIBLE;
        if (emoticonShowType != 272) {
            findViewById(com.huawei.belderel.R.id.bottom_bar_container).setVisibility(status);
        }
    }

    public void setAdapter(FragmentManager host) {
        // The adapter is created once and reused, so later calls only reattach it to the pager
        // with its existing pages.
        if (pagerAdapter == null) {
            pagerAdapter = new EmoticonPagerAdapter(host);
        }
        viewPager.setAdapter(pagerAdapter);
        // Without an EditText yet, the helper is attached later by setEditText.
        if (editText != null) {
            EmojiInsertListener helper = new EmojiInsertListener(editText, hostContext);
            pagerAdapter.setInputHelper(helper);
        }

    }

    public void setViewLayoutCallback(StickerPanel.InputBarHost host) {
        // Needs setAdapter first, as pagerAdapter is dereferenced without a null check; every page
        // gets the same host as listener.
        int pageSize = pagerAdapter.pages.size();
        for (int index = 0; index < pageSize; index++) {
            pagerAdapter.getPageAt(index).setListener(host);
        }
    }

    public void setEditText(EditText editText) {
        // A null argument is ignored and the previous EditText and helper stay in place.
        if (editText != null) {
            this.editText = editText;
            inputHelper = new EmojiInsertListener(this.editText, hostContext);
            this.editText.addTextChangedListener(textWatcher);
            // If the adapter does not exist yet, setAdapter hands over a helper once it is
            // created.
            if (pagerAdapter != null) {
                pagerAdapter.setInputHelper(inputHelper);
            }
        }

    }

    public void applyTheme(Drawable layoutBg, int mode) {
        viewPager.setBackground(layoutBg);
        findViewById(com.huawei.belderel.R.id.em_view_layout).setBackground(layoutBg);
        // Keeps only the night bits of the system UI mode.
        int currentNightMode = hostContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // darkMode ends up true only when the system is not in night mode and mode is 0; for
        // example night off with mode 0 gives true, while night on or mode 1 gives false.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES || mode != 0) {
            darkMode = false;
        } else {
            darkMode = true;
        }
        if (pagerAdapter != null) {
            // Every page receives the raw mode value, not the computed flag.
            for (BaseEmojiFragment page : pagerAdapter.pages) {
                page.onModeChanged(mode);
            }
        }
    }

    /**
     * Every path reattaches the watcher, including the early return. If start is outside [0,
     * length), the text is left unchanged. end is one past the deleted ']' in the text before that
     * deletion, so the rest starts at end - 1 here. Example: "abcdef" with start 2 and end 4 keeps
     * "ab" plus substring(3), giving "abdef" with the cursor at 2. With end 7 or more, only "ab"
     * is kept.
     */
    public static void deleteTextRange(EmoticonsView view, String str, int start, int end) {
        // Removing the watcher first keeps it from reacting to the setText and setSelection calls
        // below.
        view.editText.removeTextChangedListener(view.textWatcher);
        StringBuilder builder = new StringBuilder();
        if ((start < 0) || (start >= str.length())) {
            view.editText.addTextChangedListener(view.textWatcher);
            return;
        }
        builder.append(str.substring(0, start));
        if (end <= str.length()) {
            builder.append(str.substring(end - 1));
        }
        view.setEditTextContent(builder.toString());
        view.editText.setSelection(start);
        view.editText.addTextChangedListener(view.textWatcher);
    }

    /**
     * Null or empty input clears the field with plain text; otherwise the text goes through
     * CommonUtils.buildEmojiText, the same call in both branches, and is set as a spannable.
     */
    private void setEditTextContent(String str) {
        if (TextUtils.isEmpty(str)) {
            editText.setText("");
            return;
        }
        SpannableString spannableText;
        if (editText instanceof EmoticonsEditText) {
            ((EmoticonsEditText) editText).getEmojiScale();
            spannableText = CommonUtils.buildEmojiText(hostContext, editText, str);
        } else {
            spannableText = CommonUtils.buildEmojiText(hostContext, editText, str);
        }
        editText.setText(spannableText);
    }

    /**
     * cursorOffset must lie within the new text, since EditText.setSelection throws
     * IndexOutOfBoundsException otherwise; the watcher is reattached only when that call returns.
     */
    public static void setTextWithCursor(EmoticonsView view, String str, int cursorOffset) {
        view.editText.removeTextChangedListener(view.textWatcher);
        view.setEditTextContent(str);
        view.editText.setSelection(cursorOffset);
        view.editText.addTextChangedListener(view.textWatcher);

    }

    public final boolean hasEmoticon(final String str) {
        // NFKC folds compatibility forms such as fullwidth brackets to ASCII '[' and ']' before
        // matching.
        String tempStr = Normalizer.normalize(str, Normalizer.Form.NFKC);
        // The lazy pattern finds any '[' followed later on the same line by ']', so "hi [smile]"
        // and "[]" match while "a]b[" does not; the pattern is compiled on every call.
        return Pattern.compile("\\[.*?\\]").matcher(tempStr).find();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes this registration, so a detached view gets no page
        // callbacks.
        viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) this);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions with no entry in pageLayouts leave every background unchanged.
        ListUtils.getItemAt(pageLayouts, position).ifPresent(layout -> {
            if (darkMode) {
                layout.setBackgroundColor(
                        hostContext.getResources().getColor(com.huawei.belderel.R.color.emui_clickeffic_default_color_dark, null));
            } else {
                layout.setBackgroundColor(
                        hostContext.getResources().getColor(com.huawei.belderel.R.color.emui_clickeffic_default_color, null));
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Holds a fixed list of pages: one EmojiListFragment created with the adapter.
     */
    private class EmoticonPagerAdapter extends FragmentStatePagerAdapter {
        public List<BaseEmojiFragment> pages;

        public EmoticonPagerAdapter(FragmentManager fm) {
            super(fm, 0);
            // 16 is only an initial capacity; the list holds one page.
            pages = new ArrayList<>(16);
            EmojiListFragment page = new EmojiListFragment();
            pages.add(page);
        }

        @Override
        public Fragment getItem(int position) {
            // get() assumes position is inside pages, which holds for positions below getCount.
            return (BaseEmojiFragment) ListUtils.getItemAt(pages, position).get();
        }

        public BaseEmojiFragment getPageAt(int position) {
            return (BaseEmojiFragment) ListUtils.getItemAt(pages, position).get();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * A null helper is ignored. Besides setting page 0's listener, the helper is stored in the
         * outer view so instantiateItem can reapply it when the fragment is created again.
         */
        public final void setInputHelper(EmojiInsertListener inputHelper) {
            if (inputHelper != null) {
                BaseEmojiFragment page = getPageAt(0);
                if (page != null && page instanceof EmojiListFragment) {
                    ((EmojiListFragment) page).setOnEmojiClickListener(inputHelper);
                }
                EmoticonsView.this.inputHelper = inputHelper;
            }
        }

        // The base implementation creates or reuses the fragment, then the first page gets the
        // input helper.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // The fragment returned may be a restored instance other than the one in pages, so the
            // listener is set on it again; only position 0 with an EmojiListFragment qualifies.
            if (position == 0 && inputHelper != null && fragment instanceof EmojiListFragment) {
                ((EmojiListFragment) fragment).setOnEmojiClickListener(inputHelper);
            }

            return fragment;
        }
    }
}
