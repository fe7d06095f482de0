/*
 * Family screen that pages between two fragments in a ViewPager, with two radio tabs above it kept
 * in step with the current page. onCreate shows either the pager or a not-logged-in layout
 * depending on the account state. It also queries the message manager to set a red dot on the
 * message center button, sizes both tabs to the wider label and builds the adapter. An event bus
 * subscriber, registered in onCreate and removed in onDestroy, updates the login layout and the
 * red dot when account or message events arrive. Root margins follow the device capability on
 * creation and on each configuration change.
 */
package com.huawei.smarthome.family.activity;


import androidx.fragment.app.FragmentPagerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.migration.CapabilityChecker;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.common.util.LayoutUtil;
import app.device.callback.ResultCallback;
import account.login.HwAccountHelper;
import family.ui.FamilyMemberFragment;
import app.deeplink.MessageManager;
import app.bus.KeyedEventBus;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.belderel.R;
import com.huawei.smarthome.family.fragment.FamilyFragment;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Family page with the received and shared tabs and the message center entry.
 */
public class FamilyActivity extends BaseActivity {
    public static final String TAG = FamilyActivity.class.getSimpleName();

    public ViewPager viewPager;

    public FamilyPagerAdapter pagerAdapter;

    public RadioButton recordRadio;

    public RadioButton sharedRadio;

    public RelativeLayout rootLayout;
    public ImageView messageRedDot;

    public LinearLayout notLoginLayout;

    public static void start(Context context) {
        // A null context is logged and ignored; otherwise the activity starts through
        // GeneralUtils.startActivitySafe.
        if (context == null) {
            Logger.error(true, TAG, "param context is null,method return");
            return;
        }
        Intent intent = new Intent(context, FamilyActivity.class);
        GeneralUtils.startActivitySafe(TAG, context, intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of deferring to the base back handling.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Margins depend on the current capability state, so they are recomputed on every
        // configuration change delivered here.
        updateRootMargins();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before any margin update, because updateRootMargins queries
        // CapabilityChecker.
        CapabilityChecker.init(this);
        // The listener is a field initialised at construction, so it already exists here even
        // though it is declared further down; it subscribes to the two keys its handler checks.
        KeyedEventBus.register(mAccountListener, 2, "hw_account_state_changed", "refresh_message");

        setContentView(R.layout.activity_family);
        findViewById(R.id.about_img_back)
                .setOnClickListener(comeBack -> finish());
        viewPager = findViewById(R.id.activity_family_vg);
        notLoginLayout = findViewById(R.id.family_not_login_layout);
        // The initial login state comes from HwAccountHelper; later changes arrive as events and
        // are read from DataBaseApiBase instead.
        if (HwAccountHelper.isHmsLoggedIn()) {
            notLoginLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
        rootLayout = findViewById(R.id.root_activity_family);
        messageRedDot = findViewById(R.id.message_center_red_dot);
        FrameLayout messageCenterBtn = findViewById(R.id.message_center_layout);
        messageCenterBtn.setVisibility(View.VISIBLE);
        messageCenterBtn.setOnClickListener(view -> startMessageCenterDetail());
        // A non-empty list shows the red dot; an error, a non-list, a null or an empty response
        // hides it.
        MessageManager.getInstance().getMessageList("1", "0", null, new ResultCallback() {
            @Override
            public void onResult(int errorCode, String message, Object response) {
                if (response instanceof List && !((List<?>) response).isEmpty()) {
                    Logger.info(false, TAG, "message list size has new message");
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    Logger.error(false, TAG, "get message list failed, message list is null");
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        });

        // Runs after rootLayout is found; called earlier, it would return without effect.
        updateRootMargins();

        RadioGroup radioGroup = findViewById(R.id.family_radioGroup);
        recordRadio = findViewById(R.id.family_radiobutton_record);
        sharedRadio = findViewById(R.id.family_radiobutton);

        if (recordRadio != null && sharedRadio != null) {
            String string = getResources().getString(R.string.smarthome_family_my_received);
            Rect rect = new Rect();
            Paint p = new Paint();
            p.setTextSize(LayoutUtil.dpToPx(this, 16.0f));
            p.getTextBounds(string, 0, string.length(), rect);

            String text1 = AppEnvironment.getString2(R.string.smarthome_family_my_received_tab);
            String text2 = AppEnvironment.getString2(R.string.smarthome_family_my_shared_tab);
            // both tabs get the width of the wider label
            int width = Math.max(Math.round(measureTextWidth(recordRadio, text1)),
                    Math.round(measureTextWidth(sharedRadio, text2)));
            // Labels measuring 80 and 96 px make both tabs 96 px wide, and the 12dp margins on
            // each side of the gap separate them by 24dp. Padding is cleared so the text fits the
            // measured width.
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.setMarginEnd(LayoutUtil.dpToPx(this, 12.0f));
            params2.setMarginStart(LayoutUtil.dpToPx(this, 12.0f));
            recordRadio.setPadding(0, 0, 0, 0);
            sharedRadio.setPadding(0, 0, 0, 0);
            recordRadio.setLayoutParams(params1);
            sharedRadio.setLayoutParams(params2);
        }

        // Tab clicks only move the pager; the tab highlight then follows from the page-change
        // listener below.
        recordRadio.setOnClickListener(view -> viewPager.setCurrentItem(0));
        sharedRadio.setOnClickListener(view -> viewPager.setCurrentItem(1));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FamilyFragment());
        fragments.add(new FamilyMemberFragment());
        // Page 0 is FamilyFragment and page 1 is FamilyMemberFragment, matching the indices used
        // by the click listeners and selectTab.
        pagerAdapter = new FamilyPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Called directly because the page listener is attached afterwards and does not fire for
        // the initial page.
        selectTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyedEventBus.unregister(mAccountListener);
    }

    /**
     * Changes nothing unless the capability is supported and the root sits in a FrameLayout;
     * extended mode then gets 8dp start and end margins, and other modes get 0.
     */
    public final void updateRootMargins() {
        if (!CapabilityChecker.isSupported()) {
            return;
        }
        if (rootLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        if (CapabilityChecker.isExtended()) {
            frameLayoutParams.setMarginStart(LayoutUtil.dpToPx(this, 8.0f));
            frameLayoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 8.0f));
        } else {
            frameLayoutParams.setMarginStart(LayoutUtil.dpToPx(this, 0));
            frameLayoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 0));
        }
        rootLayout.setLayoutParams(frameLayoutParams);
    }

    public final float measureTextWidth(RadioButton radioButton, String text) {
        return radioButton.getPaint().measureText(text);
    }

    /**
     * Positions 0 and 1 each highlight exactly one tab; any other position leaves both tabs as
     * they were.
     */
    public final void selectTab(final int position) {
        if (recordRadio == null) {
            return;
        }
        if (sharedRadio == null) {
            return;
        }
        switch (position) {
            case 0:
                recordRadio.setSelected(true);
                sharedRadio.setSelected(false);
                break;
            case 1:
                recordRadio.setSelected(false);
                sharedRadio.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the message center detail with fixed type and subId extras; the red dot is not changed
     * here.
     */
    public final void startMessageCenterDetail() {
        Intent intent = new Intent(this, MessageCenterDetailActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("subId", "1000");
        startActivity(intent);
    }

    private static class FamilyPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public FamilyPagerAdapter(FragmentManager fm, List list) {
            // Behavior flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's
            // fragment reaches the resumed state.
            super(fm, 1);
            fragments = list;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the list return null.
            return position < 0 || position >= fragments.size() ? null : fragments.get(position);
        }
    }

    public KeyedEventBus.Subscriber mAccountListener = new KeyedEventBus.Subscriber() {
        @Override
        public void onEvent(KeyedEventBus.Event event) {
            // Returns early if the login layout is not yet set up. An account change toggles the
            // pager and the not-logged-in layout, with state 1 showing the pager. refresh_message
            // shows the red dot when the stored message total is above zero.
            String key = event.key;
            if (notLoginLayout == null) {
                Logger.error(true, TAG, "mFamilyNotLoginLayout is null");
                return;
            }
            if (TextUtils.equals(key, "hw_account_state_changed")) {
                if (DataBaseApiBase.getHmsLoginState() == 1) {
                    notLoginLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    notLoginLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("refresh_message", key)) {
                int size = DataBaseApi.getMessageTotalNum();
                if (size <= 0) {
                    messageRedDot.setVisibility(View.GONE);
                } else {
                    messageRedDot.setVisibility(View.VISIBLE);
                }
            } else {
                Logger.info(false, TAG, "Family activity unknown event action!");
            }
        }
    };

    /**
     * Static accessors that reach instance members from outside the class.
     */
    public static ViewPager getViewPager(FamilyActivity activity) {
        return activity.viewPager;
    }

    public static void openMessageCenter(FamilyActivity activity) {
        activity.startMessageCenterDetail();
    }

    public static void onAccountEvent(FamilyActivity activity, String key) {
        // Builds an event for the key and runs the listener directly on the calling thread.
        activity.mAccountListener.onEvent(new KeyedEventBus.Event(key));
    }
}
