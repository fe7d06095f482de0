/*
 * Shows a video-call guide fragment in one of three modes, chosen by the arguments that
 * newInstance writes and onCreate reads back into guideType, guideData and guideUdid.
 * onViewCreated binds the views into fields, fills them from guideData and sets which views are
 * visible for the mode. After that, clicks drive the flow. The start button makes sure
 * READ_PHONE_STATE is granted before it records the guide as shown. The next button switches to
 * the activation screen through showHomeGuide. The experience button may show one more activation
 * step before it exits. Every exit goes through exitGuide, which hands control back to whichever
 * known activity hosts the fragment.
 */
package com.huawei.belderel.homepage.videocallpage.guide;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.locale.CountryUtils;
import app.migration.CapabilityChecker;
import app.contact.detail.ContactCallManager;
import app.videocall.guide.login.GuideResources;
import app.videocall.guide.login.HousekeepingGuideResources;
import app.videocall.guide.login.VersionGuideHelper;
import app.common.ui.util.AppEnvironment;
import app.common.util.NavigationBarMonitor;
import app.common.util.ScreenUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.VideoCallActivity;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

/**
 * 视频通话引导页
 */
public class RegisterGuideFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Evaluated once when the class loads; onCreateView uses it to pick between the two guide
     * layouts.
     */
    public static final boolean useMatexLayout = CapabilityChecker.isMatexDevice();

    /**
     * 引导页类型
     */
    public enum GuideType {
        /**
         * 首次引导
         */
        FIRST_GUIDE,
        /**
         * 注册完成引导
         */
        REGISTERED,
        /**
         * 激活管家引导
         */
        ACTIVATE_GUIDE
    }

    /**
     * 引导页类型
     */
    public GuideType guideType;

    /**
     * 引导页数据
     */
    public GuideResources guideData;

    /**
     * 引导页第一步图片
     */
    public ImageView guideImage;

    /**
     * Image for the home/activation screen; its height is reset to R.dimen.home_version_120dp in
     * REGISTERED mode and to R.dimen.home_version_163dp in showHomeGuide.
     */
    public ImageView homeGuideImage;

    /**
     * 引导页布局
     */
    public ConstraintLayout guideLayout;

    /**
     * 引导页标题
     */
    public TextView guideTitle;

    /**
     * Title shown on the home/activation screen instead of guideTitle.
     */
    public TextView homeGuideTitle;

    /**
     * 引导页内容
     */
    public TextView guideContent;

    /**
     * Content shown on the home/activation screen; in REGISTERED mode it may hold a partly bold
     * SpannableString.
     */
    public TextView homeGuideContent;

    /**
     * 开始按钮
     */
    public Button startButton;

    /**
     * 下一步按钮
     */
    public Button nextButton;

    /**
     * 体验按钮
     */
    public Button experienceButton;

    /**
     * checkbox 所在布局
     */
    public ConstraintLayout checkboxLayout;

    /**
     * 体验激活管家时checkbox
     */
    public CheckBox guideCheckBox;

    /**
     * 返回键图标
     */
    public ImageView backImage;

    /**
     * Captured in onViewCreated; the views are looked up and bound only when it is non-null.
     */
    public Context context;

    /**
     * UDID from the arguments, read with "" as default; it decides next versus experience button
     * in REGISTERED mode and is added to VersionGuideHelper.KEYS on exit.
     */
    public String guideUdid;

    public static final String logTag = "RegisterGuideFragment";

    /**
     * Set true after the first experience click shows the extra activation step, so that the
     * second click exits; reset to false on exit.
     */
    public boolean showingActivateStep;

    /**
     * Whether this fragment shows the activate guide.
     *
     * @return true if the guide type is ACTIVATE_GUIDE
     */
    public boolean isActivateGuide() {
        return guideType == GuideType.ACTIVATE_GUIDE;
    }

    /**
     * newInstance method,Initialize Fragment
     *
     * @param guideType   type of the guide
     * @param guideResRes id of the guide resource
     * @param udid        device UDID
     * @return new RegisterGuideFragment
     */
    public static RegisterGuideFragment newInstance(GuideType guideType, int guideResRes,
                                                    String udid) {
        // With a null guideType no arguments are set, so onCreate returns early, guideType stays
        // null and onViewCreated binds nothing.
        RegisterGuideFragment fragment = new RegisterGuideFragment();
        if (guideType != null) {
            Bundle bundle = new Bundle();
            // The enum is stored by name() so that GuideType.valueOf in onCreate can restore it,
            // including after the fragment is recreated.
            bundle.putString("guide_type", guideType.name());
            bundle.putInt("guide_resource", guideResRes);
            bundle.putString("guide_udid", udid);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * update Button if can click
     *
     * @param isChecked is Checked
     */
    public final void updateExperienceButton(boolean isChecked) {
        // getActivity() is needed for the drawables, so the call does nothing while the fragment
        // is detached.
        if (!isAdded()) {
            return;
        }
        // Checked gives an enabled button with btn_vc_shape_fillet; unchecked gives a disabled
        // button with btn_vc_shape_fillet_40.
        if (isChecked) {
            experienceButton.setEnabled(true);
            experienceButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_vc_shape_fillet));
        } else {
            experienceButton.setEnabled(false);
            experienceButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_vc_shape_fillet_40));
        }
    }

    /**
     * to start videoCall when click start  Button
     */
    public final void startMeeting() {
        // Reached from onClick when READ_PHONE_STATE is already held; onRequestPermissionsResult
        // repeats the same two steps after a grant.
        LogUtil.d(logTag, "doStartMeetime");
        VersionGuideHelper.setGuideShowed(getContext(), true);
        exitGuide();
    }

    /**
     * 获取体验按钮文字
     *
     * @return 文字资源ID
     */
    public final int getExperienceButtonTextId() {
        // HousekeepingGuideResources gets the registered_guide1_next label and any other guide
        // data gets the experience label; used by both showHomeGuide and the REGISTERED branch.
        return (this.guideData instanceof HousekeepingGuideResources)
                ? R.string.registered_guide1_next
                : R.string.btn_register_guide_experience;
    }

    /**
     * Dispatches on the host's type; with any other host, or none (null activity), nothing happens
     * and the guide stays on screen.
     */
    public final void exitGuide() {
        final FragmentActivity activity = getActivity();

        if (activity instanceof VideoCallActivity) {
            ((VideoCallActivity) activity).showHomePage(false);
        } else if (activity instanceof RegisterGuideActivity) {
            ((RegisterGuideActivity) activity).showNextGuide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, which onViewCreated treats as an invalid guide
        // type.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("guide_type");
        if (!TextUtils.isEmpty(type)) {
            // valueOf throws IllegalArgumentException for a name that is not a constant;
            // newInstance only ever writes a name().
            guideType = GuideType.valueOf(type);
        }
        // Resolves the resource id to a GuideResources; returning on null leaves guideUdid null as
        // well.
        guideData = GuideResources.fromId(bundle.getInt("guide_resource"));
        if (guideData == null) {
            return;
        }
        // An empty UDID only skips the log line below; the fields already set are kept.
        guideUdid = bundle.getString("guide_udid", "");
        if (TextUtils.isEmpty(guideUdid)) {
            return;
        }
        LogUtil.d(logTag, "onCreate mGuideType:" + guideType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no inflater no view is created, so onViewCreated never runs.
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(
                useMatexLayout ? R.layout.fragment_register_guide_matex : R.layout.fragment_register_guide,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.d(logTag, "onViewCreated");
        if (view == null) {
            LogUtil.d(logTag, "Parameter view is null");
            return;
        }
        // A null type means the arguments were missing or empty; the views are left unbound and no
        // listeners are attached.
        if (guideType == null) {
            LogUtil.w(logTag, "invalid guideType");
            return;
        }
        context = getContext();
        if (context != null) {
            guideImage = view.findViewById(R.id.img_vc_guide);

            backImage = view.findViewById(R.id.iv_back);

            backImage.setOnClickListener(this);

            // Both images, the title and the content come from guideData, which onCreate resolved
            // from the resource id.
            guideImage.setImageResource(guideData.getGuideImage());

            homeGuideImage = view.findViewById(R.id.img_vc_home_guide);

            homeGuideImage.setImageResource(guideData.getActivationImage());

            guideTitle = view.findViewById(R.id.tv_vc_guide_title);

            guideTitle.setText(guideData.getTitle());

            homeGuideTitle = view.findViewById(R.id.tv_vc_home_guide_title);

            homeGuideContent = view.findViewById(R.id.tv_vc_home_guide_content);

            guideContent = view.findViewById(R.id.tv_vc_guide_content);

            // When CountryUtils.isNotChina() is false, the sub-content is appended on its own
            // line, e.g. "A" and "B" become "A", line separator, "B".
            String textContent = context.getString(guideData.getContent());
            if (!CountryUtils.isNotChina()) {
                textContent = new StringBuilder(textContent)
                        .append(System.lineSeparator())
                        .append(context.getString(guideData.getSubContent())).toString();
            }
            guideContent.setText(textContent);

            // Lets long content scroll inside the TextView rather than being clipped.
            guideContent.setMovementMethod(new ScrollingMovementMethod());

            guideLayout = view.findViewById(R.id.layout_vc_guide);

            startButton = view.findViewById(R.id.btn_register_guide_start);
            startButton.setOnClickListener(this);

            nextButton = view.findViewById(R.id.btn_register_guide_next);
            nextButton.setOnClickListener(this);

            experienceButton = view.findViewById(R.id.btn_register_guide_experience);
            experienceButton.setOnClickListener(this);

            checkboxLayout = view.findViewById(R.id.cb_layout);
            checkboxLayout.setOnClickListener(this);

            guideCheckBox = view.findViewById(R.id.cb_guide);
            guideCheckBox.setOnCheckedChangeListener(this);
        }

        // Each call adds the navigation bar height to the button's current bottom margin, so it
        // relies on running once per created view.
        adjustBottomMargin(startButton);
        adjustBottomMargin(nextButton);
        adjustBottomMargin(experienceButton);

        switch (guideType) {
            // The activation guide skips the intro and opens straight on the activation screen.
            case ACTIVATE_GUIDE:
                showHomeGuide();
                break;
            case FIRST_GUIDE:
                // FIRST_GUIDE shows the intro views and only the start button; the home views,
                // checkbox and other buttons are hidden.
                guideLayout.setVisibility(View.VISIBLE);
                guideTitle.setVisibility(View.VISIBLE);
                guideContent.setVisibility(View.VISIBLE);
                guideImage.setVisibility(View.VISIBLE);
                homeGuideImage.setVisibility(View.GONE);
                homeGuideTitle.setVisibility(View.GONE);
                homeGuideContent.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                checkboxLayout.setVisibility(View.GONE);
                experienceButton.setVisibility(View.GONE);
                break;
            case REGISTERED:
                // REGISTERED hides the intro and uses the home views to confirm registration.
                guideLayout.setVisibility(View.GONE);
                guideTitle.setVisibility(View.GONE);
                guideContent.setVisibility(View.GONE);
                guideImage.setVisibility(View.GONE);
                homeGuideImage.setVisibility(View.VISIBLE);
                homeGuideTitle.setVisibility(View.VISIBLE);
                homeGuideContent.setVisibility(View.VISIBLE);
                homeGuideTitle.setText(R.string.registered_guide1_title);

                String hintString = getString(R.string.registered_guide1_content1);
                // With %s as the template's first specifier, text before it is unchanged by
                // formatting, so the formatted phone number starts at fromIndex. When there is no
                // %s, the Optional is empty and the content keeps its layout text.
                final int fromIndex = hintString.indexOf("%s");
                // Bold the formatted phone number part of the hint
                Optional.ofNullable((fromIndex == -1) ? null :
                        String.format(Locale.ROOT, hintString,
                                PhoneFormatUtil.formatPhoneNumber(
                                        SharedPreferencesUtil.getPhoneNumber(getContext()))))
                        .map(hintText -> {
                            // Taken before content2 is appended, so the bold run ends with the
                            // first line. E.g. template "Number %s done" gives fromIndex 7;
                            // "Number 123 done" gives endIndex 15, so "123 done" is bold.
                            final int endIndex = hintText.length();
                            final String content =
                                    new StringBuilder(hintText)
                                            .append(System.lineSeparator())
                                            .append(getString(R.string.registered_guide1_content2))
                                            .toString();
                            final SpannableString result = new SpannableString(content);
                            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the
                            // run from turning bold.
                            result.setSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    fromIndex, endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return result;
                        })
                        .ifPresent(homeGuideContent::setText);

                // Shrinks the image to the 120dp dimension and replaces the guide image with the
                // success drawable.
                ViewGroup.LayoutParams layoutParams = homeGuideImage.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.home_version_120dp);
                homeGuideImage.setLayoutParams(layoutParams);
                homeGuideImage.setImageResource(R.drawable.image_video_ok);

                // The next button, which leads to showHomeGuide, appears only when BelneVexUtils
                // has a current value, the UDID's device is not shared and video call is not open
                // for it. Otherwise the experience button appears with its label.
                if (BelneVexUtils.getCurrentBelneVex() != null &&
                        !DeviceUtil.isSharedDevice(guideUdid) &&
                        !EnContactInfoUtil.isOpenVideoCall(guideUdid)) {
                    nextButton.setVisibility(View.VISIBLE);
                    experienceButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.GONE);
                    experienceButton.setVisibility(View.VISIBLE);
                    experienceButton.setText(getString(getExperienceButtonTextId()));
                }

                // The checkbox and start button belong to other screens.
                checkboxLayout.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                break;
            default:
                LogUtil.w(logTag, "invalid guideType");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers an empty result array when the permission interaction is interrupted;
        // nothing is done in that case.
        if (grantResults.length <= 0) {
            LogUtil.d(logTag, "onRequestPermissionsResult grantResults len=" + grantResults.length);
            return;
        }
        switch (requestCode) {
            // Request code 0 is the one used by both requestPermissions calls in onClick.
            case 0:
                // True only when every requested permission is granted; only READ_PHONE_STATE is
                // requested.
                final boolean hasResult =
                        Arrays.stream(grantResults).allMatch(v -> PackageManager.PERMISSION_GRANTED == v);
                LogUtil.d(logTag, "onRequestPermissionsResult=" + hasResult);
                if (hasResult) {
                    LogUtil.d(logTag, "doStartMeetime");
                    VersionGuideHelper.setGuideShowed(this.getContext(), true);
                    exitGuide();
                } else {
                    // On denial the guide stays open and a dialog explains that phone permission
                    // is missing.
                    ContactCallManager.showMissingPermissionDialog(getActivity(),
                            getString(R.string.msg_permission_phone), false, null);
                }
                break;
            default:
                LogUtil.d(logTag, "invalid requestCode: " + requestCode);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_register_guide_start:
                // getContext() and requestPermissions need an attached fragment, so a click after
                // detach is only logged.
                if (!isAdded()) {
                    LogUtil.i(logTag, "fragment not attached");
                    return;
                }

                boolean hasPhone = ContextCompat.checkSelfPermission(
                        this.getContext(), Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED;
                if (!hasPhone) {
                    LogUtil.d(logTag, "show dialog of phone permission");
                    // When AppEnvironment.isRestrictedPermissionExempt() is true the system
                    // request is made at once; otherwise a dialog with guideData's permission text
                    // comes first, and only its OK button requests.
                    if (AppEnvironment.isRestrictedPermissionExempt()) {
                        requestPermissions(new String[]{
                                        Manifest.permission.READ_PHONE_STATE
                                },
                                0);
                    } else {
                        new CommCustomDialog.Builder(getActivity())
                                .setTitle(R.string.title_tips)
                                .setMsg(guideData.getPermissionText())
                                .setOkButtonClickListener(
                                        null,
                                        (dialog, v, e) -> {
                                            // Dismisses the dialog before the system permission
                                            // prompt opens.
                                            if (null != dialog) {
                                                dialog.dismiss();
                                            }
                                            // Checked again because the fragment may have been
                                            // detached while the dialog was open.
                                            if (isAdded()) {
                                                LogUtil.d(logTag, "request phone permission");
                                                requestPermissions(new String[]{
                                                                Manifest.permission.READ_PHONE_STATE
                                                        },
                                                        0);
                                            }
                                        }
                                )
                                .setCancelButtonClickListener(null, (dialog, v, e) -> {
                                    if (null != dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                } else {
                    // The permission is already held, so the guide finishes without any prompt.
                    startMeeting();
                }
                break;
            case R.id.btn_register_guide_next:
                // Switches the same fragment to the activation screen rather than leaving the
                // guide.
                showHomeGuide();
                break;
            case R.id.btn_register_guide_experience:
                // The first click on housekeeping data, when isTvVersionAbove() is true, swaps in
                // the extra activation step and stays. The second click, or any click on other
                // data, falls through to the exit below.
                if (VersionGuideHelper.isTvVersionAbove() && !showingActivateStep
                        && guideData instanceof HousekeepingGuideResources) {
                    HousekeepingGuideResources housekeepingGuideResources =
                            (HousekeepingGuideResources) guideData;
                    homeGuideImage.setImageResource(housekeepingGuideResources.getActivationPlatoImage());
                    homeGuideTitle.setText(VersionGuideHelper.isTvVersionAbove()
                            ? R.string.housekeeping_activate_title_new
                            : R.string.housekeeping_guide_activate_title);
                    homeGuideContent.setText(R.string.activate_houseKeeping_content_step2);
                    experienceButton.setText(getString(R.string.btn_register_guide_experience));
                    showingActivateStep = true;
                    break;
                }
                // Adds the UDID to VersionGuideHelper.KEYS before exiting and resets the step flag
                // for the next time this screen is shown.
                VersionGuideHelper.KEYS.add(guideUdid);
                showingActivateStep = false;
                exitGuide();
                break;
            case R.id.cb_layout:
                // setChecked also fires onCheckedChanged when the state changes, so
                // updateExperienceButton is called from both paths with the same value.
                guideCheckBox.setChecked(!guideCheckBox.isChecked());
                updateExperienceButton(guideCheckBox.isChecked());
                break;
            case R.id.iv_back:
                // Back finishes the host activity rather than stepping back within the guide.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the bound views into the activation screen; it is called for ACTIVATE_GUIDE and from
     * the next button, so onViewCreated must have bound the views first.
     */
    public final void showHomeGuide() {
        backImage.setImageResource(R.drawable.ic_back);
        guideLayout.setVisibility(View.GONE);
        guideTitle.setVisibility(View.GONE);
        guideContent.setVisibility(View.GONE);
        guideImage.setVisibility(View.GONE);
        homeGuideImage.setVisibility(View.VISIBLE);
        homeGuideTitle.setVisibility(View.VISIBLE);
        homeGuideContent.setVisibility(View.VISIBLE);
        homeGuideTitle.setText(guideData.getActivateTitle());
        homeGuideContent.setText(guideData.getActivateContent());
        ViewGroup.LayoutParams layoutParams = homeGuideImage.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.home_version_163dp);
        homeGuideImage.setLayoutParams(layoutParams);
        homeGuideImage.setImageResource(guideData.getActivationImage());
        nextButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        experienceButton.setVisibility(View.VISIBLE);
        // The label depends on the guide data type, as described in getExperienceButtonTextId.
        experienceButton.setText(getString(this.getExperienceButtonTextId()));

        // On isTvVersionAbove() the checkbox is hidden and the button starts enabled; otherwise
        // the checkbox is shown and the button stays disabled until the box is checked through
        // updateExperienceButton.
        if (VersionGuideHelper.isTvVersionAbove()) {
            checkboxLayout.setVisibility(View.GONE);
            experienceButton.setEnabled(true);
            experienceButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_vc_shape_fillet));
        } else {
            checkboxLayout.setVisibility(View.VISIBLE);
            experienceButton.setEnabled(false);
            experienceButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_vc_shape_fillet_40));
        }

        if (isAdded() && !VersionGuideHelper.isTvVersionAbove()) {
            experienceButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_vc_shape_fillet_40));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the experience button's state in step with the checkbox, whether it is tapped
        // directly or toggled through its layout.
        updateExperienceButton(isChecked);
    }

    /**
     * Raises the view's bottom margin by the navigation bar height when the bar is shown.
     *
     * @param view view placed in a ConstraintLayout
     */
    public final void adjustBottomMargin(View view) {
        // Adds to the existing margin, e.g. 24px plus a 120px bar gives 144px; nothing changes
        // while the bar is hidden.
        if (!NavigationBarMonitor.getInstance().isNavigationBarHidden()) {
            int softButtonsBarSizePort = ScreenUtils.getNavigationBarHeight();
            ConstraintLayout.LayoutParams layoutParams;
            // Only ConstraintLayout parameters are adjusted; any other type is logged and left as
            // it is.
            if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            } else {
                LogUtil.w(logTag, "instance of failure");
                return;
            }
            if (layoutParams == null) {
                return;
            }
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin + softButtonsBarSizePort);
            view.setLayoutParams(layoutParams);
        }
    }
}
