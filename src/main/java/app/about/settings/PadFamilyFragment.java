/*
 * Hosts a two-page family screen for large screens: a ViewPager with FamilyFragment and
 * FamilyMemberFragment, switched by two radio buttons whose selected state follows the current
 * page. It also shows a not-logged-in banner, a message-center entry that opens
 * MessageCenterDetailActivity, and a red dot for unread messages. An event-bus subscriber,
 * registered while the view is built and removed in onDestroy, updates the banner on account
 * changes and the dot on message refreshes. The root view is kept and reused when the view is
 * created again.
 */
package app.about.settings;

import androidx.fragment.app.FragmentPagerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.common.util.LayoutUtil;
import app.common.util.UiUtils;
import app.bus.KeyedEventBus;
import family.ui.FamilyMemberFragment;
import app.deeplink.MessageManager;
import account.login.HwAccountHelper;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;
import com.huawei.smarthome.family.fragment.FamilyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 大屏版本的家庭管理Fragment
 *
 */
public class PadFamilyFragment extends BaseFragment {

    /**
     * 日志的标签
     */
    public static final String TAG = "ia";
    /**
     * 家庭TAB游标
     */
    private static final int FAMILY_CURSOR = 0;
    private FamilyPagerAdapter mViewPagerAdapter;
    private ViewPager viewPager;
    private RadioButton recordRadio;
    private RadioButton familyRadio;
    /**
     * Built once and returned again by later onCreateView calls, so widgets, listeners and bus
     * registration are set up only the first time.
     */
    private View rootView;
    private LinearLayout notLoginLayout;
    private FrameLayout messageCenterLayout;
    private ImageView messageRedDot;
    /**
     * Activity captured in onAttach and used to start the message center; it is null-checked
     * before use.
     */
    private Activity hostActivity;
    /**
     * Subscriber for the two keys registered in onCreateView. It relies on notLoginLayout and
     * messageRedDot, both assigned there, and returns early if the banner is not built yet.
     */
    private KeyedEventBus.Subscriber eventCall = event -> {
        if (event == null) {
            Logger.error(true, TAG, "mEventBusCall event is null");
            return;
        }
        String action = event.key;
        if (action == null) {
            Logger.error(true, TAG, "mEventBusCall action is null");
            return;
        }
        if (notLoginLayout == null) {
            Logger.warn(true, TAG, "mFamilyNotLoginLayout is null");
            return;
        }
        if (TextUtils.equals(action, "hw_account_state_changed")) {
            int loginState = DataBaseApiBase.getHmsLoginState();
            // Login state 1 hides the not-logged-in banner; any other value shows it.
            if (loginState == 1) {
                notLoginLayout.setVisibility(View.GONE);
            } else {
                notLoginLayout.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("refresh_message", action)) {
            int messageNum = DataBaseApi.getMessageTotalNum();
            // A total of zero or less hides the red dot; any positive count shows it.
            if (messageNum <= 0) {
                messageRedDot.setVisibility(View.GONE);
            } else {
                messageRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.debug(false, TAG, "PadHdFamilyFragment unknown event action!");
        }
    };

    /**
     * PadFamilyFragment的初始化的构造方法
     */
    public PadFamilyFragment() {
    }

    /**
     * 供页面切换监听更新TAB的选中状态
     *
     * @param fragment PadFamilyFragment实例
     * @param index 选中的TAB位置
     */
    public static void selectTab(PadFamilyFragment fragment, int index) {
        // Static entry point so code outside the class, such as a page change listener, can drive
        // the private updateTabSelection.
        fragment.updateTabSelection(index);
    }

    @Override
    public void onAttach(Context context) {
        hostActivity = getActivity();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        // On a repeated onCreateView, the cached view is detached from its previous parent before
        // it is returned, because Android will not add a view that already has a parent. All
        // remaining setup is skipped.
        if (rootView != null) {
            ViewParent p = rootView.getParent();
            if (p != null && p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_pad_family, container, false);
        recordRadio = rootView.findViewById(R.id.family_radiobutton_record);
        familyRadio = rootView.findViewById(R.id.family_radiobutton);
        String receivedString = getResources().getString(R.string.smarthome_family_my_received);

        // Both tabs get the same width: the text width of the received-messages label at 16 dp.
        // rect is never filled and stays zero-sized, so the max always takes the measured width.
        Rect rect = new Rect();
        Rect bounds = new Rect();
        Paint paint = new Paint();
        Activity activity = getNonNullActivity();
        paint.setTextSize(LayoutUtil.dpToPx(activity, 16.0F));
        paint.getTextBounds(receivedString, 0, receivedString.length(), bounds);
        int width = Math.max(bounds.width(), rect.width());
        RadioGroup.LayoutParams recordLayoutParams = new RadioGroup.LayoutParams(width,
                RadioGroup.LayoutParams.MATCH_PARENT);
        RadioGroup.LayoutParams familyLayoutParams = new RadioGroup.LayoutParams(width,
                RadioGroup.LayoutParams.MATCH_PARENT);
        // A 12 dp end margin on the first tab and a 12 dp start margin on the second leave a 24 dp
        // gap between them.
        recordLayoutParams.setMarginEnd(LayoutUtil.dpToPx(activity, 12.0F));
        familyLayoutParams.setMarginStart(LayoutUtil.dpToPx(activity, 12.0F));

        recordRadio.setPadding(0, 0, 0, 0);
        familyRadio.setPadding(0, 0, 0, 0);
        recordRadio.setLayoutParams(recordLayoutParams);
        familyRadio.setLayoutParams(familyLayoutParams);

        // These lambdas read viewPager when clicked, so assigning it a few lines later is enough.
        recordRadio.setOnClickListener(view -> viewPager.setCurrentItem(0));
        familyRadio.setOnClickListener(view -> viewPager.setCurrentItem(1));

        viewPager = rootView.findViewById(R.id.activity_family_vg);
        notLoginLayout = rootView.findViewById(R.id.family_not_login_layout);
        // The banner starts hidden outside China and shown inside; after that, the account event
        // sets it by login state.
        if (CountryUtils.isNotChina()) {
            notLoginLayout.setVisibility(View.GONE);
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
        }

        // The list order fixes the pages: index 0, selected by recordRadio, is FamilyFragment, and
        // index 1, selected by familyRadio, is FamilyMemberFragment.
        List<Fragment> fragmentList = new ArrayList<>(2);
        fragmentList.add(new FamilyFragment());
        fragmentList.add(new FamilyMemberFragment());

        mViewPagerAdapter =
                new FamilyPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.setCurrentItem(FAMILY_CURSOR);
        // The first tab is marked here because the page change listener is attached only on the
        // next line.
        updateTabSelection(FAMILY_CURSOR);

        viewPager.addOnPageChangeListener(new FamilyPageChangeListener(this));
        messageCenterLayout = rootView.findViewById(R.id.message_center_layout);
        messageRedDot = rootView.findViewById(R.id.message_center_red_dot);
        messageCenterLayout.setVisibility(View.VISIBLE);
        messageCenterLayout.setOnClickListener(view -> {
            // Rapid repeat taps on the message entry are ignored.
            if (UiUtils.isDuplicateClick(view)) {
                return;
            }
            Intent intent = new Intent(getActivity(), MessageCenterDetailActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("subId", "1000");
            if (hostActivity == null) {
                Logger.error(false, TAG, "The activity is null can't start activity!");
                return;
            }
            GeneralUtils.startActivitySafe(TAG, hostActivity, intent);
        });
        // Requests the message list; the callback here only logs the outcome.
        MessageManager.getInstance().getMessageList("1", "0", null,
                (errCode, msg, obj) -> Logger.debug(false, TAG,
                        "get messageList info errCode:" + errCode + ",msg-->" + msg + ",obj" + "-->" + obj));
        KeyedEventBus
                .register(eventCall, 2, "hw_account_state_changed",
                        "refresh_message");

        return rootView;
    }

    private void updateTabSelection(int index) {
        // Only indexes 0 and 1 change the selection; other values leave both buttons as they were.
        switch (index) {
            case 0:
                recordRadio.setSelected(true);
                familyRadio.setSelected(false);
                break;
            case 1:
                recordRadio.setSelected(false);
                familyRadio.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriber outlives view destruction and is removed only when the fragment itself is
        // destroyed.
        KeyedEventBus.unregister(eventCall);
    }

    private static class FamilyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        FamilyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            // Behavior flag 1 of FragmentPagerAdapter resumes only the fragment of the current
            // page.
            super(fm, 1);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (fragments != null) {
                return fragments.size();
            }

            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // A missing list or an out-of-range position yields null instead of throwing.
            if (fragments == null) {
                Logger.warn(true, TAG, "getItem mDatas is null");
                return null;
            }

            if (position < 0) {
                Logger.error(true, TAG, "getItem position is illegal");
                return null;
            }

            if (position >= fragments.size()) {
                Logger.error(true, TAG, "getItem position is out of bound");
                return null;
            }

            return fragments.get(position);
        }
    }
}
