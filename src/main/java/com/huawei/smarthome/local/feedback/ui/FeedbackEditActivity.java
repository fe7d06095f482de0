/*
 * Hosts a feedback form: a problem category and a frequency picked by radio groups, a description
 * of up to 300 characters, a phone or email contact, a date and time from two chained pickers, a
 * log-sharing switch, and photo or video attachments picked in LocalAlbum. The draft lives in
 * FeedbackManager.lastFeedback and the picked files in LocalImageHelper.checkedItems. onCreate
 * restores both, saveLastData writes the form back on exit, and clearLastData empties them on
 * submit. Attachments sit in pictures, are split into picturesOnly and videosOnly by
 * updateAdapter, and are mirrored by item views in two containers in the same order, which the
 * full-screen pager and the delete paths rely on. Confirming the submit dialog builds an encrypted
 * JSON body, starts the progress and upload services, and finishes with the diagnose tag as its
 * result.
 */
package com.huawei.smarthome.local.feedback.ui;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.common.util.ClickThrottle;
import app.common.util.LayoutUtil;
import app.common.util.NetworkUtil2;
import app.common.util.StatusBarHelper;
import app.common.util.StringCipher;
import app.common.util.UiUtils;
import app.feedback.FeedbackLauncher;
import app.feedback.FeedbackManager;
import app.logupload.LogUploadConfig;
import app.feedback.files.LogUploadUtils;
import app.feedback.files.ThumbnailLoader;
import com.huawei.smarthome.local.feedback.ui.filechoose.widget.MatrixImageView;
import androidx.viewpager.widget.ViewPager;
import feedback.editlisteners.MaxLengthFilter;
import app.device.timepicker.DialogHelper;
import app.device.timepicker.listener.TimeTextListener;
import app.migration.CapabilityChecker;
import app.locale.CountryUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.feedback.FeedbackLastEntity;
import com.huawei.smarthome.common.entity.entity.model.rule.DateEntity;
import com.huawei.smarthome.common.entity.entity.model.rule.TimeBean;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.bean.FeedbackBaseInfo;
import com.huawei.smarthome.local.feedback.component.ProgressService;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper.LocalImageItem;
import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;
import com.huawei.smarthome.local.feedback.ui.filechoose.widget.AlbumViewPager;
import com.huawei.smarthome.local.feedback.ui.filechoose.widget.FilterImageView;
import com.huawei.smarthome.local.feedback.ui.view.FrequencyRadioGroup;
import com.huawei.smarthome.local.feedback.utils.ReflectUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.io.File;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its public fields are state shared by onCreate, the listener inner classes and the helper
 * methods. Most helpers assume onCreate has already bound the views they touch.
 */
public class FeedbackEditActivity extends BaseActivity {
    public static final String logTag = "FeedbackEditActivity";
    /**
     * Matches exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. isEmailInvalid
     * uses it to accept a phone number as the contact.
     */
    public static final Pattern phonePattern = Pattern.compile("^(1[3-9])\\d{9}$");

    /**
     * Name part of logfilePath. It is set when send is clicked and passed to the upload service as
     * zipLogFileName.
     */
    public String zipLogFileName;

    /**
     * Holds "1" when log sharing is on at send time and "0" otherwise. It goes into the JSON body
     * as isSharedLog and into the bundle as agreeUploadLog.
     */
    public String shareLogFlag;

    /**
     * Set to this activity in onCreate and cleared in onDestroy. The send path skips filling
     * feedbackInfo while it is null.
     */
    public Context context;

    /**
     * Submit confirmation dialog, built on the first send and reused after that. onDestroy
     * dismisses it if it is still showing.
     */
    public CustomDialog submitDialog = null;

    public ImageView backButton;

    public EditText contentEdit;

    public TextView countText;

    public HwButton sendButton;

    public EditText contactEdit;

    public ImageView nameCancelView;

    /**
     * Read from the launching intent with 31 as the default, then copied into feedbackInfo.
     */
    public int appId;

    /**
     * Payload handed to the upload service as a serializable extra. The log flag, content,
     * contact, frequency and encrypt key are filled in during the activity's life.
     */
    public FeedbackBaseInfo feedbackInfo = new FeedbackBaseInfo(new FeedbackBaseInfo.FeedbackParams(0));

    /**
     * Code of the checked category radio, such as "601" or "610", or empty when none is checked.
     * It drives the live-media rule, the send-button state, the saved draft and the JSON body.
     */
    public String issueType;

    /**
     * Code "0" to "3" of the checked frequency radio, or empty when the group reports no match. It
     * stays null until a radio or the restored draft sets it.
     */
    public String frequencyAppear;

    /**
     * Read from feedbackInfo in onCreate and only logged there.
     */
    public String frequency = "";

    /**
     * Becomes true once the contact field receives non-empty text. While it is true, send
     * re-validates the field and saveLastData stores the edited text instead of contactEmail.
     */
    public boolean emailChanged = false;

    /**
     * Last accepted contact: either restored from the draft or taken from the field after it
     * passes validation on send.
     */
    public String contactEmail;

    /**
     * Optional extra. When present it is copied into feedbackInfo and the type is set to 0.
     */
    public String questionType = "";

    /**
     * Log archive path from the intent. On send it becomes uploadZipFile, and it is also forwarded
     * as zipAppLogPath.
     */
    public String logfilePath = "";

    /**
     * Secret from the intent. On send it is encrypted with StringCipher and stored as
     * feedbackInfo's encrypt key.
     */
    public String aesSecret = "";

    /**
     * Made in submitFeedback and returned to the caller as the diagnoseTag result extra. It is
     * also put into the JSON body and the upload bundle.
     */
    public String diagnoseTag;

    public String logwritePath = "";

    public String feedbackDataZipPath = "";

    public String hrsLogZipPath = "";

    public File uploadZipFile;

    public ActionBar actionBar;

    public RelativeLayout rootLayout;

    public RelativeLayout issueDeviceView;  // 问题设备展示Layout

    // 问题分类--网络
    public RadioGroup issueSortGroup;

    public RadioButton issueSort1Radio;

    public RadioButton issueSort2Radio;

    public RadioButton issueSort3Radio;

    public RadioButton issueSort4Radio;

    // 问题分类--设备
    public RadioButton issueSort5Radio;

    public RadioButton issueSort6Radio;

    public RadioButton issueSort7Radio;

    public RadioButton issueSortLiveRadio;

    public RadioButton issueSort8Radio;

    // 出现频率
    public FrequencyRadioGroup frequencyGroup;

    public RadioButton frequencyRadio1;

    public RadioButton frequencyRadio2;

    public RadioButton frequencyRadio3;

    public RadioButton frequencyRadio4;

    // 分享日志
    public CheckBox logCheckBox;

    // 系统日志
    public LinearLayout systemLogLayout;

    /**
     * Toggles the checkbox and feedbackInfo together, so a tap anywhere on the row keeps the two
     * in step.
     */
    public View.OnClickListener systemLogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean checked = !logCheckBox.isChecked();
            logCheckBox.setChecked(checked);
            feedbackInfo.setLogcat(checked);
        }
    };

    /**
     * Stays empty in this class and is forwarded unchanged as devLogFilePath.
     */
    public String devLogFilePath = "";

    // 选择时间
    public EditText showDateEdit = null;

    /**
     * Current time captured once in onCreate. fillCurrentDate formats these fields; pickMonth is
     * zero-based, as Calendar returns it.
     */
    public int pickYear;

    public int pickMonth;

    public int pickDay;

    public int pickHour;

    public int pickMinute;

    /**
     * Date string from the date picker. It is kept until the time picker returns so the two can be
     * joined.
     */
    public String selectedDate;

    /**
     * Shown only for the live category by updateIssueType, together with takeVideoUpLayout and
     * takeVideoScroll. symbolView is shown in the opposite case.
     */
    public RelativeLayout boxRemoteLayout;

    public RelativeLayout takeVideoUpLayout;

    public View symbolView;

    // 文件选择
    public AlbumViewPager viewPager;

    /**
     * Pixel defaults that onCreate replaces with the header_bar_height and padding_4 dimensions.
     * loadPictures sizes the delete icon to a third and the play icon to a fifth of
     * headerBarHeight, and uses paddingSmall as each item's end margin.
     */
    public int headerBarHeight = 60;

    public int paddingSmall = 4;

    // header_bar
    public ImageView headerBackView;

    /**
     * Pager counter, shown as position over count. Tapping it also closes the pager.
     */
    public TextView photoCountText;

    public ImageView headerDeleteView;

    // 文件选择容器
    public AlbumViewPager.AlbumPagerAdapter pagerAdapter;

    // 选取的所有文件
    public List<LocalImageItem> pictures = new ArrayList<>(16);

    // 照片文件
    public List<LocalImageItem> picturesOnly = new ArrayList<>(16);

    // 视频文件
    public List<LocalImageItem> videosOnly = new ArrayList<>(16);

    /**
     * Form view. It is shown while the pager view is hidden and made invisible while the pager is
     * shown.
     */
    public View postEditContainer;

    public View pagerView;

    /**
     * 1 while the pager browses photos and 2 while it browses videos. handlePictureClick sets it;
     * updateAdapter and removeCurrentItem read it to pick the list and the container.
     */
    public int pageMode = 1;

    // 照片模式下的文件容器
    public LinearLayout picContainer;

    // 视频模式下的文件容器
    public LinearLayout takeVideoContainer;

    // 照片按钮
    public ImageView postAddPicView;

    /**
     * Item frame being built in the current loadPictures iteration; a new one is made for each
     * file.
     */
    public FrameLayout picItemLayout = null;

    // 视频按钮
    public ImageView takeVideoAddPicView;

    // 视频播放Icon
    public ImageView playIcon = null;

    public LinearLayout.LayoutParams itemLayoutParams = null;

    // 照片容器
    public HorizontalScrollView picScrollView;

    // 视频容器
    public HorizontalScrollView takeVideoScroll;

    public FrameLayout.LayoutParams frameLayoutParams = null;

    /**
     * Confirms deleting the item shown in the pager. It is built lazily and nulled after a delete,
     * so the next use rebuilds it.
     */
    public CustomDialog headerDeleteDialog = null;

    /**
     * Confirms deleting one attachment from its thumbnail. It is rebuilt per tap so that its
     * positive button carries that item.
     */
    public CustomDialog itemDeleteDialog = null;

    /**
     * Exit confirmation shown by onKeyDown. Either of its buttons nulls it.
     */
    public CustomDialog exitDialog = null;

    /**
     * Clears the contact field. ContactTextWatcher then disables sending and hides this icon.
     */
    public View.OnClickListener nameCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            contactEdit.setText("");
        }
    };

    /**
     * Request code 2 is the LocalAlbum launch made by openAlbum and by onRequestPermissionsResult.
     * The selection is read from LocalImageHelper's shared checkedItems, not from the intent, so a
     * null data intent is only logged. resultPending must have been set for the selection to be
     * applied; it is cleared here so later results are skipped until it is set again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            Logger.logInfo(true, logTag, "data is null");
        }
        Logger.logDebug(true, logTag, "requestCode = ", requestCode);
        if ((requestCode == 2) && LocalImageHelper.getInstance().resultPending) {
            LocalImageHelper.getInstance().resultPending = false;
            // 拿到选中的数据
            List<LocalImageItem> lastFile = LocalImageHelper.getInstance().checkedItems;
            Logger.logInfo(true, logTag, " result lastFile.size() = ", lastFile.size());
            loadPictures(lastFile);
        }
    }

    /**
     * The draft is saved first, so it survives whether back closes the pager or leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        saveLastData();

        if (pagerView != null && pagerView.getVisibility() == View.VISIBLE) {
            hidePagerView();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Margins depend on the pad-layout check, so they are recomputed after every configuration
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutMargins();
    }

    /**
     * Refreshes the send-button state and reports every context item as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        updateSubmitButton();
        return true;
    }

    /**
     * The steps run in a fixed order: read the intent extras, inflate and bind the views, attach
     * listeners, capture the current time, restore the saved draft and attachments, then compute
     * the send-button state. Restoring after the listeners are attached makes the radio and text
     * watchers fire for the restored values, which sets issueType, frequencyAppear and
     * emailChanged. A null intent returns before setContentView, leaving every view field null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setStatusBarColor(ContextCompat.getColor(context, R.color.mine_bg));
        if (getActionBar() != null && getActionBar().isShowing()) {
            getActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏和导航栏颜色
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(8192);
            }
            StatusBarHelper.getInstance().setNavigationBarDark(this, true);
        }
        // The shared application context is set here only if nothing else has set it yet.
        if (FeedbackLauncher.appContext == null) {
            FeedbackLauncher.appContext = getApplicationContext();
        }

        // 获取Intent参数
        Intent intent = getIntent();
        if (intent == null) {
            Logger.logWarn(true, logTag, "get intent null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        // 获取appId
        appId = safeIntent.getIntExtra("appId", 31);
        // The intent's extras are only read here; startUploadService forwards the paths unchanged.
        feedbackInfo.setAppId(appId);
        // 获取问题类型
        questionType = safeIntent.getStringExtra("questionType");
        if (!TextUtils.isEmpty(questionType)) {
            feedbackInfo.setQuestionType(questionType);
            feedbackInfo.setType(0);
        }
        logfilePath = safeIntent.getStringExtra("logfilePath");
        aesSecret = safeIntent.getStringExtra("aesSecret");
        logwritePath = safeIntent.getStringExtra("logwritePath");
        feedbackDataZipPath = safeIntent.getStringExtra("FeedbackUIDataFilePathZIP");
        hrsLogZipPath = safeIntent.getStringExtra("hrsLogFileZIP");

        // 默认开启上传系统日志
        feedbackInfo.setLogcat(true);
        // getActionBar is queried again after it was hidden above; the pager methods hide it again
        // when it is present.
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 界面布局
        setContentView(R.layout.feedback_edit_local);
        rootLayout = findViewById(R.id.root_activity_feedback);

        // 问题设备
        issueDeviceView = findViewById(R.id.feedback_edit_activity_issuedevice_view);
        // The device row stays hidden on this form.
        issueDeviceView.setVisibility(View.GONE);

        // 顶部标题栏
        backButton = findViewById(R.id.feedback_edit_img_back);
        // 点击返回按钮，处理回退
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside ClickThrottle's window is ignored.
                if (ClickThrottle.isRapidClick()) {
                    Logger.logInfo(false, logTag, "---commit click too fast!!-->>");
                    return;
                }
                exitActivity();
            }
        });

        // 问题分类--网络
        issueSortGroup = findViewById(R.id.feedback_issue_sort_line1);
        issueSort1Radio = findViewById(R.id.feedback_issue_sort_1);
        // The label of the first category depends on the region check: one string outside China
        // and the WLAN variant inside it.
        if (CountryUtils.isNotChina()) {
            issueSort1Radio.setText(R.string.feedback_issueitem_one);
        } else {
            issueSort1Radio.setText(R.string.feedback_issueitem_one_wlan);
        }
        issueSort2Radio = findViewById(R.id.feedback_issue_sort_2);
        issueSort3Radio = findViewById(R.id.feedback_issue_sort_3);
        issueSort4Radio = findViewById(R.id.feedback_issue_sort_4);
        // Both radio groups use RadioChangeListener, which tells them apart by comparing the group
        // with issueSortGroup and frequencyGroup.
        issueSortGroup.setOnCheckedChangeListener(new RadioChangeListener());

        // 问题分类--设备、电视直播-通用
        issueSort5Radio = findViewById(R.id.feedback_issue_sort_5);
        issueSort6Radio = findViewById(R.id.feedback_issue_sort_6);
        issueSort7Radio = findViewById(R.id.feedback_issue_sort_7);
        issueSortLiveRadio = findViewById(R.id.feedback_issue_sort_live);
        boxRemoteLayout = findViewById(R.id.layout_box_and_remote_control);
        takeVideoUpLayout = findViewById(R.id.layout_take_video_up);
        symbolView = findViewById(R.id.rl_feedback_edit_symbol);
        takeVideoScroll = findViewById(R.id.take_video_up_scrollview);

        issueSort8Radio = findViewById(R.id.feedback_issue_sort_8);

        // 问题频率
        frequencyGroup = findViewById(R.id.feedback_frequency_appear);
        frequencyRadio1 = findViewById(R.id.feedback_frequency_appear_1);
        frequencyRadio2 = findViewById(R.id.feedback_frequency_appear_2);
        frequencyRadio3 = findViewById(R.id.feedback_frequency_appear_3);
        frequencyRadio4 = findViewById(R.id.feedback_frequency_appear_4);
        frequencyGroup.setOnCheckedChangeListener(new RadioChangeListener());

        contentEdit = findViewById(R.id.feedback_edit_activity_content_edittext);
        // The overflow message is formatted with 300, the same limit given to the filter and used
        // by the counter and by the send check.
        String feedbackMoreCharacters = context.getString(ReflectUtils.getStringId(context,
            "feedback_more_characters"), 300);
        InputFilter[] filters = new InputFilter[]{new MaxLengthFilter(300, feedbackMoreCharacters)};
        contentEdit.setFilters(filters);
        contentEdit.addTextChangedListener(new ContentTextWatcher());

        countText = findViewById(R.id.feedback_edit_count);
        // 提交按钮
        sendButton = findViewById(R.id.feedback_edit_activity_send_btn);
        sendButton.setOnClickListener(new SendClickListener());
        // Sending starts disabled; the updateSubmitButton call at the end of onCreate decides the
        // final state.
        setSubmitEnabled(false);

        // 联系方式，手机号码或邮箱
        contactEdit = findViewById(R.id.feedback_edit_activity_contact_edittext);
        // The contact field gets the same filter type, capped at 50, with its message formatted
        // with 50.
        contactEdit.setFilters(new InputFilter[]{
            new MaxLengthFilter(50, String.format(Locale.ROOT,
                getResources().getString(R.string.feedback_contact_cannot_more_than_50_characters), 50))
        });
        contactEdit.addTextChangedListener(new ContactTextWatcher());

        // 清空手机号码或邮箱内容，可编辑
        nameCancelView = findViewById(R.id.name_cancel);
        nameCancelView.setOnClickListener(nameCancelClickListener);

        // 视频添加图标
        takeVideoAddPicView = findViewById(R.id.take_video_up_add_pic);

        // 照片添加图标
        postAddPicView = findViewById(R.id.post_add_pic);

        // 照片插入LinearLayout
        picContainer = findViewById(R.id.post_pic_container);

        // 视频插入LinearLayout
        takeVideoContainer = findViewById(R.id.take_video_up_pic_container);

        // 照片滚动HorizontalScrollView
        picScrollView = findViewById(R.id.post_scrollview);

        // 滑动浏览大图界面AlbumViewPager
        viewPager = findViewById(R.id.albumviewpager);

        // 头部大图编辑操作栏
        headerBackView = findViewById(R.id.header_bar_photo_back);
        photoCountText = findViewById(R.id.header_bar_photo_count);
        headerDeleteView = findViewById(R.id.header_bar_photo_delete);
        postEditContainer = findViewById(R.id.post_edit_container);
        pagerView = findViewById(R.id.pagerview);
        headerDeleteView.setVisibility(View.VISIBLE);

        // header bar操作
        headerBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                hidePagerView();
            }
        });

        photoCountText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                hidePagerView();
            }
        });

        // 文件添加图标
        postAddPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });

        // Both add icons open the same album. Each file's mediaType, not the icon that was tapped,
        // decides which row it lands in.
        takeVideoAddPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });

        // 设置PageIndicator
        viewPager.addOnPageChangeListener(new PageIndicatorListener());
        // A single tap on the large image closes the pager; ImageRemovedListener throttles it.
        viewPager.setOnSingleTapListener(new ImageRemovedListener());
        headerDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built once and reused. removeCurrentItem nulls it, so the next tap builds a new
                // one.
                if (headerDeleteDialog == null) {
                    headerDeleteDialog = new CustomDialog.Builder(FeedbackEditActivity.this).setCancelable(true)
                        .setStyle(CustomDialog.Style.NORMAL_NEW).setTitle(R.string.feedback_dialog_title)
                        .setMessage(R.string.homecommon_sdk_feedback_delete_pic_message)
                        .setNegativeButton(R.string.feedback_cancel, new DismissCustomDialogListener())
                        .setPositiveButton(R.string.feedback_ok, new ExitConfirmListener())
                        .create();
                }
                headerDeleteDialog.show();
            }
        });
        // Dimension values are truncated to int; for example 60.7 px becomes 60.
        Resources resources = getResources();
        if (resources != null) {
            headerBarHeight = Float.valueOf(resources.getDimension(R.dimen.header_bar_height)).intValue();
            paddingSmall = Float.valueOf(resources.getDimension(R.dimen.padding_4)).intValue();
        }
        logCheckBox = findViewById(R.id.feedback_edit_activity_log_checkbox);
        logCheckBox.setOnClickListener(new LogcatCheckListener());

        // 系统日志
        systemLogLayout = findViewById(R.id.systemlog_layout);
        // The touch listener only paints pressed feedback and returns false, so the click listener
        // below still receives the tap.
        systemLogLayout.setOnTouchListener(new SystemLogTouchListener());
        systemLogLayout.setOnClickListener(systemLogClickListener);

        // 选择时间
        showDateEdit = findViewById(R.id.feedback_edit_activity_showdate);
        // A null input type and a hidden cursor keep the keyboard from opening. The field is
        // filled only through the pickers that DateTouchListener opens.
        showDateEdit.clearFocus();
        showDateEdit.setCursorVisible(false);
        showDateEdit.setInputType(InputType.TYPE_NULL);
        showDateEdit.setOnTouchListener(new DateTouchListener());

        // Captured once; fillCurrentDate shows this same time again whenever a picker is
        // cancelled.
        Calendar calendar = Calendar.getInstance();
        pickYear = calendar.get(Calendar.YEAR);
        pickMonth = calendar.get(Calendar.MONTH);
        pickDay = calendar.get(Calendar.DAY_OF_MONTH);
        pickHour = calendar.get(Calendar.HOUR_OF_DAY);
        pickMinute = calendar.get(Calendar.MINUTE);
        fillCurrentDate();

        // 调整界面边距
        adjustLayoutMargins();

        // feedbackInfo is assigned where it is declared. This branch copies its initial content,
        // frequency and log flag into the views.
        if (feedbackInfo == null) {
            Logger.logError(true, logTag, "mFeedbackInfo null");
        } else {
            contentEdit.setText(feedbackInfo.getContent());
            // 频率
            frequency = feedbackInfo.getFrequency();
            Logger.logInfo(false, logTag, "currentFrequency", frequency);
            if (feedbackInfo.isLogcat()) {
                logCheckBox.setChecked(true);
            } else {
                logCheckBox.setChecked(false);
            }
        }

        // 查询最后一次反馈界面参数
        FeedbackLastEntity feedbackLast = FeedbackManager.getInstance().getLastFeedback();
        if (feedbackLast != null) {
            // 回传的反馈内容
            if (!TextUtils.isEmpty(feedbackLast.getFeedbackContent())) {
                contentEdit.setText(feedbackLast.getFeedbackContent());
            }
            // 回传的日志上传选项
            feedbackInfo.setLogcat(feedbackLast.isShareLog());
            // The checkbox and feedbackInfo are set from the same flag so that later toggles stay
            // aligned.
            logCheckBox.setChecked(feedbackLast.isShareLog());
            // 问题类型
            String lv1IssueType = feedbackLast.getLevel1IssueType();
            if (!TextUtils.isEmpty(lv1IssueType)) {
                // Checking a radio fires the group listener, whose updateIssueType sets issueType
                // to the same code. For "610" it also switches on the video layout.
                if (TextUtils.equals(lv1IssueType, "601")) {
                    issueSort1Radio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "602")) {
                    issueSort2Radio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "605")) {
                    issueSort3Radio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "606")) {
                    issueSort4Radio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "607")) {
                    issueSort5Radio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "608")) {
                    issueSort6Radio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "609")) {
                    issueSort7Radio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "610")) {
                    issueSortLiveRadio.setChecked(true);
                } else if (TextUtils.equals(lv1IssueType, "699")) {
                    issueSort8Radio.setChecked(true);
                } else {
                    Logger.logInfo(false, logTag, "no select issue sort.");
                }
            }
            // 回传的选中频率
            if (TextUtils.equals(feedbackLast.getFrequencyAppear(), "0")) {
                frequencyRadio1.setChecked(true);
                frequencyAppear = feedbackLast.getFrequencyAppear();
            } else if (TextUtils.equals(feedbackLast.getFrequencyAppear(), "1")) {
                frequencyRadio2.setChecked(true);
                frequencyAppear = feedbackLast.getFrequencyAppear();
            } else if (TextUtils.equals(feedbackLast.getFrequencyAppear(), "2")) {
                frequencyRadio3.setChecked(true);
                frequencyAppear = feedbackLast.getFrequencyAppear();
            } else if (TextUtils.equals(feedbackLast.getFrequencyAppear(), "3")) {
                frequencyRadio4.setChecked(true);
                frequencyAppear = feedbackLast.getFrequencyAppear();
            } else {
                Logger.logInfo(false, logTag, "Unknown frequency appear");
            }
            // 回传的邮箱或手机号码
            if (!TextUtils.isEmpty(feedbackLast.getAccountContent())) {
                contactEmail = feedbackLast.getAccountContent();
                // 判断邮箱格式是否正确
                if (isEmailInvalid(feedbackLast.getAccountContent())) {
                    contactEdit.setText(feedbackLast.getAccountContent());
                } else {
                    contactEdit.setText(feedbackLast.getAccountContent());
                    // 默认设置为false
                    emailChanged = false;
                }
            }
            // 回传的选中日期
            if (!TextUtils.isEmpty(feedbackLast.getSelectDate())) {
                showDateEdit.setText(feedbackLast.getSelectDate());
            }
        }
        // 邮箱为空，设置为false
        if (TextUtils.isEmpty(contactEmail)) {
            emailChanged = false;
        }

        // 查询上次选中文件
        List<LocalImageItem> lastFile = LocalImageHelper.getInstance().checkedItems;
        if (lastFile != null) {
            if (lastFile.size() > 0) {
                Logger.logInfo(true, logTag, " lastFile.size() = ", lastFile.size());
                loadPictures(lastFile);
            }
        }
        updateSubmitButton();
    }

    /**
     * Dialogs still showing are dismissed before the window goes away. context is cleared after
     * super, so the send path sees null from then on.
     */
    @Override
    public void onDestroy() {
        if (headerDeleteDialog != null && headerDeleteDialog.isShowing()) {
            headerDeleteDialog.dismiss();
        }
        if (itemDeleteDialog != null && itemDeleteDialog.isShowing()) {
            itemDeleteDialog.dismiss();
        }
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onDestroy();
        context = null;
    }

    /**
     * When the send button is enabled and the pager is closed, back shows the exit dialog and
     * returns false without calling super. Inside the pager, or when sending is disabled, the
     * default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.logInfo(false, logTag, "---onKeyDown-->>");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(true, logTag, "KEYCODE_BACK");
            if (sendButton != null && sendButton.isEnabled()) {
                if (pagerView != null && pagerView.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                }
                if (exitDialog == null) {
                    createExitDialog();
                }
                exitDialog.show();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home in the action bar leaves the same way the back button does: the draft is saved, then
     * the activity finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        if (android.R.id.home == item.getItemId()) {
            Logger.logInfo(false, logTag, "---onOptionsItemSelected-->>");
            exitActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards the pause and report hooks through ReflectUtils by method name.
     */
    @Override
    public void onPause() {
        super.onPause();
        ReflectUtils.invokeHiAnalyticsMethod(this, "onPause");
        ReflectUtils.invokeHiAnalyticsMethod(this, "onReport");
    }

    /**
     * Code 4096 comes from openAlbum: a grant opens the album with request code 2, a denial shows
     * a missing-permission dialog about storage. For code 4098 the log flag follows the grant, and
     * a denial also unchecks the box.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4096) {
            boolean hasPermission = grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                Intent intent = new Intent(FeedbackEditActivity.this, LocalAlbum.class);
                startActivityForResult(intent, 2);
            } else {
                Logger.logWarn(false, logTag, "WRITE_EXTERNAL_STORAGE Permission denied!");
                DialogHelper.showMissingPermissionDialog(this,
                    getString(R.string.permission_open_store), false);
            }
        } else if (requestCode == FeedbackEditActivity.PERMISSION_REQUEST_SAVE_LOGCAT) {
            boolean hasPermission = grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                feedbackInfo.setLogcat(true);
            } else {
                Logger.logWarn(false, logTag, "PERMISSION_REQUEST_SAVE_LOGCAT Permission denied!");
                logCheckBox.setChecked(false);
                feedbackInfo.setLogcat(false);
            }
        }
    }

    /**
     * Sets LogUploadConfig.debug from the intent. It is true when the appId extra is anything
     * other than 1; 1 is the default here, unlike the 31 used in onCreate. With appId 1 it is true
     * only when questionType is non-empty. It is false for a null intent or a missing resource.
     * For example, an intent with no extras reads appId 1 and no questionType, which gives false.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReflectUtils.invokeHiAnalyticsMethod(this, "onResume");
        try {
            Intent intent = this.getIntent();
            boolean debug = true;
            if (intent != null) {
                SafeIntent safeIntent = new SafeIntent(intent);
                if (safeIntent.getIntExtra("appId", 1) != 1) {
                    LogUploadConfig.debug = debug;
                    return;
                }

                String questionType = safeIntent.getStringExtra("questionType");
                if (questionType == null || TextUtils.isEmpty(safeIntent.getStringExtra("questionType"))) {
                    debug = false;
                }
                LogUploadConfig.debug = debug;
            } else {
                LogUploadConfig.debug = false;
            }
        } catch (Resources.NotFoundException exp) {
            LogUploadConfig.debug = false;
            Logger.logWarn(false, logTag, "FeedbackEditActivity onResume NotFoundException");
        }
    }

    /**
     * Emptying the field disables sending and hides the clear icon directly. Any non-empty text
     * marks the contact as changed and re-runs the full enable check.
     */
    private class ContactTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                setSubmitEnabled(false);
                nameCancelView.setVisibility(View.GONE);
            } else {
                emailChanged = true;
                nameCancelView.setVisibility(View.VISIBLE);
                updateSubmitButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * onTextChanged keeps the send button in step with the content, and afterTextChanged updates
     * the counter.
     */
    private class ContentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter reads typed count over 300 with File.separator, a slash on Android,
            // between them; 42 characters show 42/300. Past 300 it stays at 300/300, and null
            // shows /300. In right-to-left locales the two parts swap order and are converted by
            // UiUtils.toArabicNumerals.
            if (s == null) {
                countText.setText(File.separator + 300);
            } else if (s.length() > 300) {
                countText.setText((300 + File.separator + 300));
            } else {
                if (!UiUtils.isRtlLocale()) {
                    //LTR
                    countText.setText(s.length() + File.separator + 300);
                } else {
                    //RTL
                    String regex = UiUtils.toArabicNumerals(300);
                    String contextText = UiUtils.toArabicNumerals(s.length());
                    countText.setText(new StringBuilder(regex)
                        .append(File.separator)
                        .append(contextText)
                        .toString());
                }
            }
        }
    }

    /**
     * Send path: contact and content must be non-empty, the live-media rule must hold, and a
     * changed contact must validate. It then empties the log cache, hides the keyboard and
     * requires a network before filling feedbackInfo. Each failed check returns without a dialog.
     * Only when every check passes is the confirmation shown; submitFeedback runs from its
     * positive button.
     */
    public class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (!TextUtils.isEmpty(contactEdit.getText()) && !TextUtils.isEmpty(contentEdit.getText())) {
                // 直播问题需同时附带照片和视频
                if (isLiveMediaMissing()) {
                    return;
                }
                // 联系方式发生变化，判断是email还是手机号码
                if (emailChanged) {
                    Logger.logInfo(true, logTag, "isEmailContextChanged = true");
                    // 判断邮箱格式是否正确
                    boolean isEmailValid = isEmailInvalid(contactEdit.getText().toString());
                    // isEmailInvalid returns true for text that is neither a phone number nor an
                    // email. This local therefore holds the rejecting case, which stops sending
                    // with a format toast.
                    if (isEmailValid) {
                        ToastUtil.showShortToast(R.string.format_error_toast);
                        return;
                    }
                    contactEmail = contactEdit.getText().toString();
                }

                // 上报前，清空缓存内日志
                if (!TextUtils.isEmpty(LogUploadConfig.cacheDir)
                    && OverlayPermissionChecker.getInstance().hasPermissions(
                        FeedbackEditActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    File logDirectory = new File(LogUploadConfig.cacheDir);
                    if (logDirectory.exists()) {
                        LogUploadUtils.deleteRecursively(logDirectory);
                    }
                }

                // 进行提交前，确保隐藏键盘
                LogUploadUtils.hideSoftInput(FeedbackEditActivity.this);

                if (!NetworkUtil2.isNetworkConnected(AppEnvironment.appContext)) {
                    Logger.logInfo(true, logTag, "isNetworkConnected == false!");
                    ToastUtil.showShortToast(R.string.feedback_no_network_connection_prompt);
                    return;
                }
                // After onDestroy context is null, and feedbackInfo and the upload fields keep
                // their previous values.
                if (context != null) {
                    String sContent = contentEdit.getText().toString();
                    // Blank or whitespace-only content, or more than 300 characters, ends the
                    // click silently.
                    if (sContent.trim().isEmpty()) {
                        return;
                    }
                    if (sContent.length() > 300) {
                        return;
                    }

                    // update feedback info
                    feedbackInfo.setContent(sContent);
                    feedbackInfo.setEmail(contactEmail);
                    feedbackInfo.setFrequency(frequencyAppear);
                    // The flag is read at click time, so it matches the checkbox state at the
                    // moment of sending.
                    shareLogFlag = feedbackInfo.isLogcat() ? "1" : "0";

                    feedbackInfo.setEncryptKey(StringCipher.encrypt(aesSecret));
                    // startUploadService later reads uploadZipFile and zipLogFileName, so this
                    // step must run before submitFeedback.
                    uploadZipFile = new File(logfilePath);
                    zipLogFileName = uploadZipFile.getName();
                }

                // Built once per activity; ResetDialogListener on its positive button runs
                // submitFeedback.
                if (submitDialog == null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(FeedbackEditActivity.this)
                        .setCancelable(true).setStyle(CustomDialog.Style.NORMAL_NEW)
                        .setTitle(R.string.feedback_exit_dialog_title).setMessage(R.string.feedback_issubmitconfirm)
                        .setNegativeButton(R.string.feedback_cancel, new ResetDialogCancelListener())
                        .setPositiveButton(R.string.feedback_ok, new ResetDialogListener());
                    submitDialog = builder.create();
                }
                if (submitDialog != null) {
                    submitDialog.show();
                }
            }
        }
    }

    /**
     * 直播问题未添加照片或视频时提示，并返回true
     */
    private boolean isLiveMediaMissing() {
        // Applies only to category "610". The attachments must include at least one entry with
        // mediaType 0 and one with mediaType 1; each missing kind shows its own toast and returns
        // true. Null entries are skipped. For example, one photo and no video returns true with
        // the add-video toast.
        if (TextUtils.equals(issueType, "610")) {
            if (pictures.isEmpty()) {
                ToastUtil.showShortToast(R.string.homecommon_sdk_feedback_please_add_picture);
                return true;
            }
            int pictureCount = 0;
            for (LocalImageItem localImageItem : pictures) {
                if (localImageItem != null && localImageItem.mediaType == 0) {
                    pictureCount++;
                }
            }
            if (pictureCount == 0) {
                ToastUtil.showShortToast(R.string.homecommon_sdk_feedback_please_add_picture);
                return true;
            }
            int videoCount = 0;
            for (LocalImageItem localImageItem : pictures) {
                if (localImageItem != null && localImageItem.mediaType == 1) {
                    videoCount++;
                }
            }
            if (videoCount == 0) {
                ToastUtil.showShortToast(R.string.homecommon_sdk_feedback_please_add_video);
                return true;
            }
        }
        return false;
    }

    /**
     * 确认提交，组装反馈数据并启动上传
     */
    private void submitFeedback() {
        // The draft and the selection are cleared first, so a later visit starts empty. Device
        // fields come from the current entity and fall back to "--" when it or its device info is
        // null. A JSONException is only logged: the activity still returns RESULT_OK with
        // diagnoseTag and finishes.
        ToastUtil.showShortToast(FeedbackEditActivity.this, R.string.IDS_plugin_feedback_submit_loading);
        clearLastData();
        // A random UUID string has 36 characters including four dashes, so removing the dashes
        // leaves 32 hex characters.
        diagnoseTag = UUID.randomUUID().toString().replace("-", "");
        Logger.logDebug(true, logTag, "FeedbackEditActivity diagnoseTag is ", diagnoseTag);
        try {
            JSONObject jBody = new JSONObject();
            jBody.putOpt("FeedbackContent", contentEdit.getText().toString());
            jBody.putOpt("currentFrequency", frequencyAppear);
            jBody.putOpt("ContactEmail", contactEmail);
            jBody.putOpt("currentUserId", DataBaseApiBase.getInternalStorage("last_id"));
            jBody.putOpt("current_sub_uuid", LogUploadUtils.getShortUuid());
            jBody.putOpt("SelectDate", showDateEdit.getText().toString());
            jBody.putOpt("isSharedLog", shareLogFlag);
            jBody.putOpt("diagnoseTag", diagnoseTag);
            jBody.putOpt("Lv1IssuType", issueType);
            jBody.putOpt("Lv2IssuType", "BelneVex");
            jBody.putOpt("currentDevName", "--");
            jBody.putOpt("currentDevId", "--");
            HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
            if (currentBelneVex != null && currentBelneVex.getDevInfo() != null) {
                Logger.logDebug(true, logTag, "curDeviceEntity is not null");
                DeviceInfoEntity devInfo = currentBelneVex.getDevInfo();
                jBody.putOpt("currentProdId", devInfo.getProdId());
                jBody.putOpt("devModel", devInfo.getHwv());
                jBody.putOpt("devVersion", devInfo.getFwv());
                jBody.putOpt("DetailInfo", currentBelneVex.toString());
            } else {
                Logger.logDebug(true, logTag, "curDeviceEntity is null");
                jBody.putOpt("currentProdId", "--");
                jBody.putOpt("devModel", "--");
                jBody.putOpt("devVersion", "--");
                jBody.putOpt("DetailInfo", "--");
            }
            startUploadService(jBody);
        } catch (JSONException exp) {
            Logger.logWarn(true, logTag, "finishEditActivity() meet exception");
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("diagnoseTag", diagnoseTag);
        // Callers read the tag from this result intent even when building the body failed.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Enabled only when the trimmed content is non-empty, the contact is non-empty, and both
     * frequencyAppear and issueType are non-empty. For example, a form with everything filled
     * except the frequency stays disabled.
     */
    public final void updateSubmitButton() {
        boolean isEnabled = !TextUtils.isEmpty(contentEdit.getText().toString().trim())
            && !TextUtils.isEmpty(contactEdit.getText()) && !TextUtils.isEmpty(frequencyAppear) && !TextUtils.isEmpty(issueType);
        if (isEnabled) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * Sets 8 dp start and end margins on pad layouts and 0 dp otherwise. This happens only when
     * CapabilityChecker reports support, the root exists and its params are FrameLayout params; in
     * every other case the margins are left unchanged.
     */
    public final void adjustLayoutMargins() {
        if (!CapabilityChecker.isSupported()) {
            return;
        }

        if (rootLayout == null) {
            return;
        }

        ViewGroup.LayoutParams tempParam = rootLayout.getLayoutParams();
        if (!(tempParam instanceof FrameLayout.LayoutParams)) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tempParam;

        if (CapabilityChecker.isPadLayout()) {
            layoutParams.setMarginStart(LayoutUtil.dpToPx(this, 8));
            layoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 8));
        } else {
            layoutParams.setMarginStart(LayoutUtil.dpToPx(this, 0));
            layoutParams.setMarginEnd(LayoutUtil.dpToPx(this, 0));
        }

        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * The text stays white in both states; only the background selector changes to mark enabled or
     * disabled.
     */
    public final void setSubmitEnabled(boolean enabled) {
        Logger.logInfo(false, logTag, "setEndIconEnabled enable = ", enabled);
        sendButton.setEnabled(enabled);
        sendButton.setTextColor(Color.WHITE);
        if (!enabled) {
            sendButton.setBackgroundResource(R.drawable.btn_feedback_cont_commit_selector);
        } else {
            sendButton.setBackgroundResource(R.drawable.btn_feedback_commit_selector);
        }
    }

    /**
     * Flips feedbackInfo's flag on a direct tap on the checkbox. The checkbox toggles its own
     * checked state, so the two change together.
     */
    private class LogcatCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 未选中则选中，已选中则取消选中
            boolean bChecked = !feedbackInfo.isLogcat();
            feedbackInfo.setLogcat(bChecked);
        }
    }

    /**
     * Request code whose result onRequestPermissionsResult maps onto the log flag and the
     * checkbox.
     */
    private static final int PERMISSION_REQUEST_SAVE_LOGCAT = 4098;

    /**
     * On down it paints a highlight and presses the checkbox; on up or cancel it clears both. It
     * always returns false, so the layout's click listener still fires.
     */
    private class SystemLogTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null || event == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                systemLogLayout
                    .setBackgroundColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.feedback_title_bar_unnormal_color));
                logCheckBox.setPressed(true);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
                systemLogLayout
                    .setBackgroundColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.feedback_transparent));
                logCheckBox.setPressed(false);
            } else {
                return false;
            }
            return false;
        }
    }

    /**
     * Cancel dismisses and nulls the dialog, so onKeyDown builds a fresh one next time. Confirm
     * finishes without calling saveLastData.
     */
    public final void createExitDialog() {
        CustomDialog.Builder builder =
            new CustomDialog.Builder(FeedbackEditActivity.this).setCancelable(true).setStyle(CustomDialog.Style.NORMAL_NEW)
                .setTitle(R.string.feedback_exit_dialog_title).setMessage(R.string.feedback_exit_dialog_message)
                .setNegativeButton(R.string.feedback_cancel, new ClearDialogCancelListener())
                .setPositiveButton(R.string.feedback_ok, new ClearDialogConfirmListener());
        exitDialog = builder.create();
    }

    /**
     * On touch-down it opens the date picker seeded with today, adding 1 to Calendar's zero-based
     * month, so index 2 is passed as 3. The chosen date reaches onDateSelected through
     * ToastResultListener. It returns false, leaving the touch unconsumed.
     */
    public class DateTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null || event == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Calendar now = Calendar.getInstance();
                int mYear = now.get(Calendar.YEAR);
                int mMonth = now.get(Calendar.MONTH) + 1;
                int mDay = now.get(Calendar.DAY_OF_MONTH);
                DateEntity dateEntity = new DateEntity(mYear, mMonth, mDay);
                DialogHelper.showDateSelectDialog(FeedbackEditActivity.this, dateEntity, new ToastResultListener());
            }
            return false;
        }
    }

    /**
     * 时间选择结果返回
     */
    private class LogResultListener implements TimeTextListener {
        @Override
        public void onTimeSelected(String time) {
            // A null time means the time picker was cancelled, so the field goes back to the time
            // captured in onCreate.
            if (time == null) {
                // 时间选择器取消，展示当前日期
                fillCurrentDate();
                return;
            }

            // The result looks like "<selected date> 09:07"; the picker gives the zero-padded
            // time.
            showDateEdit.setText(String.format(Locale.US, "%s %s", selectedDate, time));
        }
    }

    /**
     * Called on submit, so the next visit restores neither the sent draft nor its attachments. The
     * shared checkedItems list is emptied in place.
     */
    public final void clearLastData() {
        Logger.logInfo(true, logTag, " clearLastData()");
        FeedbackManager.getInstance().lastFeedback = null;
        // 清空选中文件
        LocalImageHelper.getInstance().checkedItems.clear();
    }

    /**
     * Stores a snapshot of the form in FeedbackManager.lastFeedback for onCreate to restore. The
     * contact is the edited field text when emailChanged is set, and contactEmail otherwise.
     */
    public final void saveLastData() {
        Logger.logInfo(true, logTag, " setLastData()");
        FeedbackLastEntity feedbackLast = new FeedbackLastEntity();
        feedbackLast.setFeedbackContent(contentEdit.getText().toString());
        feedbackLast.setIsShareLog(feedbackInfo.isLogcat());
        feedbackLast.setLevel1IssueType(issueType);
        feedbackLast.setFrequencyAppear(frequencyAppear);
        if (emailChanged) {
            feedbackLast.setAccountContent(contactEdit.getText().toString());
        } else {
            feedbackLast.setAccountContent(contactEmail);
        }
        feedbackLast.setSelectDate(showDateEdit.getText().toString());
        FeedbackManager.getInstance().lastFeedback = feedbackLast;
    }

    /**
     * Arabic locales format the current moment as HH:mm yyyy-MM-dd with the ar locale. Other
     * locales build year-month-day hour:minute from the pick fields of onCreate, zero-padding
     * month, day and minute but appending the hour as it is. For example, month index 2, day 5,
     * hour 9 and minute 7 give …-03-05 9:07.
     */
    public final void fillCurrentDate() {
        boolean isArabicLocale = UiUtils.isArabicLocale();
        if (isArabicLocale) {
            Locale locale = new Locale("ar");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm yyyy-MM-dd", locale);
            String result = simpleDateFormat.format(new Date().getTime());
            showDateEdit.setText(result);
        } else {
            StringBuilder stringBuilder = new StringBuilder(10).append(pickYear).append("-");
            if (pickMonth + 1 < 10) {
                stringBuilder.append(new StringBuilder("0").append(pickMonth + 1).toString()).append("-");
            } else {
                stringBuilder.append(Integer.toString(pickMonth + 1)).append("-");
            }

            if (pickDay < 10) {
                stringBuilder.append(new StringBuilder("0").append(pickDay).toString()).append(" ");
            } else {
                stringBuilder.append(Integer.toString(pickDay)).append(" ");
            }
            stringBuilder.append(pickHour).append(":");

            if (pickMinute < 10) {
                stringBuilder.append(new StringBuilder("0").append(pickMinute).toString());
            } else {
                stringBuilder.append(Integer.toString(pickMinute));
            }
            showDateEdit.setText(stringBuilder);
        }
    }

    /**
     * 选中日期后弹出时分选择器，日期为空时展示当前日期
     */
    private void onDateSelected(String date) {
        // A cancelled date picker (null) restores the captured time. Otherwise the date is kept in
        // selectedDate and the time picker opens at the current hour and minute. It is flagged as
        // today when the date equals today's yyyy-MM-dd in the US locale. LogResultListener then
        // writes the date and time joined by a space.
        if (date == null) {
            fillCurrentDate();
        } else {
            selectedDate = date;
            Calendar now = Calendar.getInstance();
            TimeBean timeBean = new TimeBean();
            timeBean.setHour(now.get(Calendar.HOUR_OF_DAY));
            timeBean.setMinute(now.get(Calendar.MINUTE));
            if (TextUtils.equals(selectedDate, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))) {
                timeBean.setToday(true);
            }
            DialogHelper.showTimeSelectDialog(FeedbackEditActivity.this, timeBean, new LogResultListener());
        }
    }

    /**
     * 选中日期的结果返回
     */
    private class ToastResultListener implements TimeTextListener {
        @Override
        public void onTimeSelected(String date) {
            // The picker gives "yyyy-MM-dd", or null when cleared (日期选择器取消，展示当前日期).
            onDateSelected(date);
        }
    }

    /**
     * Each radio id maps to a one-entry map keyed by that radio's checked state. issueType
     * therefore gets a code only when the radio with the given id is checked; an unknown id, or -1
     * when the group is cleared, leaves it empty. Radios 1 to 4 give 601, 602, 605 and 606; radios
     * 5 to 7 give 607 to 609; the live radio gives 610; radio 8 gives 699.
     */
    public final void updateIssueType(int id) {
        Map<Integer, Map<Boolean, String>> mapNetWork = new HashMap<>(10);
        Map<Boolean, String> map1 = new HashMap<>(1);
        map1.put(issueSort1Radio.isChecked(), "601");
        mapNetWork.put(issueSort1Radio.getId(), map1);
        Map<Boolean, String> map2 = new HashMap<>(1);
        map2.put(issueSort2Radio.isChecked(), "602");
        mapNetWork.put(issueSort2Radio.getId(), map2);
        Map<Boolean, String> map3 = new HashMap<>(1);
        map3.put(issueSort3Radio.isChecked(), "605");
        mapNetWork.put(issueSort3Radio.getId(), map3);
        Map<Boolean, String> map4 = new HashMap<>(1);
        map4.put(issueSort4Radio.isChecked(), "606");
        mapNetWork.put(issueSort4Radio.getId(), map4);
        // 设备
        Map<Boolean, String> map5 = new HashMap<>(1);
        map5.put(issueSort5Radio.isChecked(), "607");
        mapNetWork.put(issueSort5Radio.getId(), map5);
        Map<Boolean, String> map6 = new HashMap<>(1);
        map6.put(issueSort6Radio.isChecked(), "608");
        mapNetWork.put(issueSort6Radio.getId(), map6);
        Map<Boolean, String> map7 = new HashMap<>(1);
        map7.put(issueSort7Radio.isChecked(), "609");
        mapNetWork.put(issueSort7Radio.getId(), map7);
        // 直播
        Map<Boolean, String> map8 = new HashMap<>(1);
        map8.put(issueSortLiveRadio.isChecked(), "610");
        mapNetWork.put(issueSortLiveRadio.getId(), map8);
        Map<Boolean, String> map9 = new HashMap<>(1);
        map9.put(issueSort8Radio.isChecked(), "699");
        mapNetWork.put(issueSort8Radio.getId(), map9);
        issueType = "";
        // 循环选择哪个按钮被选中了
        for (Map.Entry<Integer, Map<Boolean, String>> radioButton : mapNetWork.entrySet()) {
            if (id == radioButton.getKey()) {
                for (Map.Entry<Boolean, String> valueString : radioButton.getValue().entrySet()) {
                    if (valueString.getKey()) {
                        issueType = valueString.getValue();
                    }
                }
            }
        }

        // 调整照片容器的边距
        ViewGroup.LayoutParams layoutParams = picScrollView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            if (issueSortLiveRadio.isChecked()) {
                // 勾选直播，显示视频布局
                symbolView.setVisibility(View.GONE);
                boxRemoteLayout.setVisibility(View.VISIBLE);
                int topBottomMargin = LayoutUtil.dpToPx(this, 16);
                linearLayoutParams.setMargins(topBottomMargin, LayoutUtil.dpToPx(this, 2), topBottomMargin, 0);
                linearLayoutParams.setMarginStart(topBottomMargin);
                linearLayoutParams.setMarginEnd(topBottomMargin);
                takeVideoUpLayout.setVisibility(View.VISIBLE);

                // 添加视频容器
                takeVideoScroll.setVisibility(View.VISIBLE);
            } else {
                // 隐藏视频布局
                boxRemoteLayout.setVisibility(View.GONE);
                takeVideoUpLayout.setVisibility(View.GONE);
                takeVideoScroll.setVisibility(View.GONE);
                symbolView.setVisibility(View.VISIBLE);

                int leftPadding = LayoutUtil.dpToPx(this, 24);
                int topMargin = LayoutUtil.dpToPx(this, -56);
                int rightMargin = LayoutUtil.dpToPx(this, 72);
                linearLayoutParams.setMargins(leftPadding, topMargin, rightMargin, 0);
                linearLayoutParams.setMarginStart(leftPadding);
                linearLayoutParams.setMarginEnd(rightMargin);
            }
            picScrollView.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * 问题分类与出现频率的RadioGroup监听
     */
    public class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Frequency radios map to "0" to "3" in order, and any other id to empty; category changes
         * go to updateIssueType. Every non-null group ends by refreshing the send button.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 判断是否为空
            if (group == null) {
                Logger.logWarn(true, logTag, "onCheckedChanged radioGroup is null");
                return;
            } else if (group.equals(frequencyGroup)) {
                if (checkedId == frequencyRadio1.getId()) {
                    frequencyAppear = "0";
                } else if (checkedId == frequencyRadio2.getId()) {
                    frequencyAppear = "1";
                } else if (checkedId == frequencyRadio3.getId()) {
                    frequencyAppear = "2";
                } else if (checkedId == frequencyRadio4.getId()) {
                    frequencyAppear = "3";
                } else {
                    frequencyAppear = "";
                }
            } else if (group.equals(issueSortGroup)) {
                updateIssueType(checkedId);
            } else {
                Logger.logWarn(true, logTag, "onCheckedChanged not implements RadioGroup");
            }
            updateSubmitButton();
        }
    }

    /**
     * 选择图片文件，并刷新到页面显示
     */
    public final void openAlbum() {
        // Stops adding once exactly 9 files are selected, with a toast naming the limit. Without
        // media write permission it requests permission with code 4096. When requestPermission
        // returns true, the album is opened later from onRequestPermissionsResult; otherwise it
        // opens now with request code 2.
        if (ClickThrottle.isRapidClick()) {
            Logger.logInfo(true, logTag, " gotoFileChooserAct onClick() isFastDoubleClick return! ");
            return;
        }

        if (pictures.size() == 9) {
            String tips = getString(R.string.feedback_max_pictures_hit, 9);
            ToastUtil.showShortToast(tips);
            return;
        }

        Logger.logInfo(true, logTag, "check permission");
        if (!LogUploadUtils.hasWriteMediaStoragePermission(FeedbackEditActivity.this)) {
            if (LogUploadUtils.requestPermission(FeedbackEditActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 4096)) {
                return;
            }
        }
        Intent intent = new Intent(FeedbackEditActivity.this, LocalAlbum.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Scrolls the photo row to its end so the newest thumbnail is in view; loadPictures posts it
     * with a 50 ms delay.
     */
    private class ScrollToEdgeRunnable implements Runnable {
        @Override
        public void run() {
            picScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    /**
     * Rebuilds the attachments from lastFile. It clears pictures and every container child except
     * the last, then builds a frame for each non-null item: a cover image at child 0, a delete
     * icon at child 1 and, for videos, a play icon. Items with mediaType 0 go before the last
     * child of picContainer, and all others go into takeVideoContainer. removeViewFromContainer,
     * handlePictureClick and removeCurrentItem depend on these child indexes and on this order.
     */
    public final void loadPictures(List<LocalImageItem> lastFile) {
        // 列表初始化
        pictures.clear();

        // 内容各模块清空
        if (picContainer != null) {
            // The trailing child is kept; for example, a container with four children loses the
            // first three.
            int removeCount = picContainer.getChildCount() - 1;
            for (int i = 0; i < removeCount; i++) {
                picContainer.removeViewAt(0);
            }
        }
        if (takeVideoContainer != null) {
            int removeCount = takeVideoContainer.getChildCount() - 1;
            for (int i = 0; i < removeCount; i++) {
                takeVideoContainer.removeViewAt(0);
            }
        }

        // 遍历添加图片
        for (int i = 0; i < lastFile.size(); i++) {
            picItemLayout = new FrameLayout(this);

            LocalImageItem localImageItem = lastFile.get(i);
            if (localImageItem == null) {
                continue;
            }
            itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMarginEnd(paddingSmall);
            picItemLayout.setLayoutParams(itemLayoutParams);

            // 封面背景设置
            FrameLayout coverLayout = new FrameLayout(this);

            coverLayout.setBackgroundResource(R.drawable.post_add_pic_new);
            int coverHeightAndWidth = LayoutUtil.dpToPx(context, 40);
            frameLayoutParams = new FrameLayout.LayoutParams(coverHeightAndWidth, coverHeightAndWidth);
            int marginEnd = LayoutUtil.dpToPx(context, 10);
            int heightMargin = LayoutUtil.dpToPx(context, 40);
            frameLayoutParams.setMargins(0, 0, marginEnd, 0);
            frameLayoutParams.height = heightMargin;
            frameLayoutParams.gravity = Gravity.BOTTOM;
            picItemLayout.addView(coverLayout, frameLayoutParams);

            // 封面图片设置
            ImageView imageView = new FilterImageView(this);
            // 封面不用占满图片,比图片小就行
            int coverWidth = LayoutUtil.dpToPx(context, 22);
            // Thumbnails are decoded at 22 dp by 40 dp. Video thumbnails are also stored on the
            // item through setBitmap.
            int coverHeight = heightMargin;
            if (localImageItem.fileType == LocalImageHelper.FileType.FILE_TYPE_IMAGE) {
                if (coverWidth != 0 && coverHeight != 0) {
                    Bitmap coverBitmap = LocalImageHelper.getInstance().loadThumbnail(
                        localImageItem.path, coverWidth, coverHeight);
                    imageView.setImageBitmap(coverBitmap);
                }
            } else {
                Bitmap coverBitmap = ThumbnailLoader.getVideoThumbnail(localImageItem.id, localImageItem.path,
                    FeedbackEditActivity.this);
                localImageItem.setBitmap(coverBitmap);
                imageView.setImageBitmap(coverBitmap);
            }
            // 剪裁居中缩放图片
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 照片添加封面点击事件
            imageView.setOnClickListener(new AttachClickListener());
            // 剪裁尺寸设置
            frameLayoutParams = new FrameLayout.LayoutParams(coverWidth, coverHeight);
            // 图片居中显示
            frameLayoutParams.gravity = Gravity.CENTER;
            coverLayout.addView(imageView, frameLayoutParams);

            // 删除图片
            ImageView deleteView = new ImageView(getApplicationContext());
            deleteView.setBackgroundResource(R.drawable.ic_delete_pic_new);
            deleteView.setOnClickListener(new ImageItemClickListener(localImageItem));
            // With the default headerBarHeight of 60 the icon would be 20 px square. onCreate
            // replaces the 60 with the dimension value.
            int deleteLayoutHeight = headerBarHeight / 3;
            int deleteLayoutWidth = deleteLayoutHeight;
            frameLayoutParams = new FrameLayout.LayoutParams(deleteLayoutWidth, deleteLayoutHeight);
            int startMargin = LayoutUtil.dpToPx(context, 33);
            int bottomMargin = LayoutUtil.dpToPx(context, 31);
            frameLayoutParams.setMargins(startMargin, 0, 0, bottomMargin);
            picItemLayout.addView(deleteView, frameLayoutParams);

            // 视频播放图标
            if (localImageItem.fileType == LocalImageHelper.FileType.FILE_TYPE_VIDEO) {
                playIcon = new FilterImageView(this);
                playIcon.setImageResource(R.drawable.ic_play_icon);
                playIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A fifth of the header height; for example 12 px when it is 60.
                int playWidth = headerBarHeight / 5;
                int playHeight = playWidth;
                frameLayoutParams = new FrameLayout.LayoutParams(playWidth, playHeight);
                frameLayoutParams.gravity = Gravity.CENTER;
                playIcon.setLayoutParams(frameLayoutParams);

                picItemLayout.addView(playIcon);
            }

            // 将文件添加到视频/图片文件容器中
            if (localImageItem.mediaType == 0 && picContainer != null) {
                // Inserting at count − 1 keeps the trailing child last.
                picContainer.addView(picItemLayout, picContainer.getChildCount() - 1);
            } else {
                if (takeVideoContainer != null) {
                    takeVideoContainer.addView(picItemLayout, takeVideoContainer.getChildCount() - 1);
                }
            }
            pictures.add(localImageItem);
        }

        // The adapter is created on the first load over picturesOnly and then kept; later loads
        // only refresh its lists through updateAdapter.
        if (pagerAdapter == null) {
            pagerAdapter = new AlbumViewPager.AlbumPagerAdapter(picturesOnly);
            pagerAdapter.pager = viewPager;
            viewPager.setAdapter(pagerAdapter);
        }

        updateAdapter();
        Handler handler = new Handler();
        handler.postDelayed(new ScrollToEdgeRunnable(), 50);
    }

    /**
     * Each thumbnail's delete icon carries its own item. The dialog is rebuilt when it is absent
     * or hidden, so its positive button targets this item and this view.
     */
    private class ImageItemClickListener implements View.OnClickListener {
        private LocalImageItem mLocalImageItem;

        ImageItemClickListener(LocalImageItem localImageItem) {
            mLocalImageItem = localImageItem;
        }

        @Override
        public void onClick(final View view) {
            if (itemDeleteDialog == null || !itemDeleteDialog.isShowing()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(FeedbackEditActivity.this)
                    .setCancelable(true).setStyle(CustomDialog.Style.NORMAL_NEW)
                    .setTitle(R.string.feedback_dialog_title)
                    .setMessage(R.string.homecommon_sdk_feedback_delete_pic_message)
                    .setNegativeButton(R.string.feedback_cancel, new DismissDialogListener())
                    .setPositiveButton(R.string.feedback_ok, new ImageDeleteDialogListener(view,
                        mLocalImageItem));
                itemDeleteDialog = builder.create();
            }
            itemDeleteDialog.show();
        }
    }

    /**
     * Removes the item's view from the container that matches its mediaType. It then removes the
     * first entry with the same id from pictures and from LocalImageHelper.checkedItems, so a
     * saved selection keeps only what remains. The dialog is nulled afterwards, so the next delete
     * builds a new one.
     */
    public final void removePicture(LocalImageItem pictureFile, View view) {
        if (pictureFile == null) {
            Logger.logWarn(true, logTag, "onOkButtonClick localFile is null");
            return;
        }
        if (pictureFile.mediaType == 0) {
            if (picContainer == null) {
                Logger.logWarn(true, logTag, "onOkButtonClick mPicContainer is null");
                return;
            }
            removeViewFromContainer(view, picContainer);
        } else {
            if (takeVideoContainer == null) {
                Logger.logWarn(true, logTag, "onOkButtonClick mTakeVideoContainer is null");
                return;
            }
            removeViewFromContainer(view, takeVideoContainer);
        }
        if (pictures != null && !pictures.isEmpty()) {
            int availablePictureId = pictureFile.id;
            // 标记删除图片
            Iterator<LocalImageItem> iteratorPictures = pictures.iterator();
            while (iteratorPictures.hasNext()) {
                LocalImageItem pictureItem = iteratorPictures.next();
                if (pictureItem == null) {
                    continue;
                }
                if (pictureItem.id == availablePictureId) {
                    iteratorPictures.remove();
                    break;
                }
            }

            // 取消选择删除图片
            Iterator<LocalImageItem> iteratorCheckedItems =
                LocalImageHelper.getInstance().checkedItems.iterator();
            if (iteratorCheckedItems == null) {
                Logger.logWarn(true, logTag, "removeDeletePicture iteratorCheckedItems is null");
            } else {
                while (iteratorCheckedItems.hasNext()) {
                    LocalImageItem checkedItem = iteratorCheckedItems.next();
                    if (checkedItem == null) {
                        continue;
                    }
                    if (checkedItem.id == availablePictureId) {
                        iteratorCheckedItems.remove();
                        break;
                    }
                }
            }
        } else {
            Logger.logWarn(true, logTag, "removeDeletePicture mPictures is empty");
        }

        updateAdapter();

        // delete图片需要dismiss
        if (itemDeleteDialog != null) {
            itemDeleteDialog.dismiss();
            itemDeleteDialog = null;
        }
    }

    /**
     * Searches every child except the trailing one for the item whose child 1, the delete icon
     * added in loadPictures, is the tapped view, and removes that item. With no match the
     * container is left unchanged.
     */
    public final void removeViewFromContainer(View view, LinearLayout container) {
        if (view == null) {
            Logger.logWarn(true, logTag, "removePictureFromContainer view is null");
            return;
        }

        if (container == null) {
            Logger.logWarn(true, logTag, "removePictureFromContainer pagerContainer is null");
            return;
        }

        int containerChildCount = container.getChildCount() - 1;
        for (int i = 0; i < containerChildCount; i++) {
            View childView = container.getChildAt(i);
            ViewGroup childLayout = null;
            if (childView instanceof ViewGroup) {
                childLayout = (ViewGroup) childView;
            }

            if (childLayout != null && view.equals(childLayout.getChildAt(1))) {
                container.removeView(childView);
                break;
            }
        }
    }

    /**
     * 判断手机号码或邮箱上传时，格式是否正确
     */
    public final boolean isEmailInvalid(String str) {
        // The text is NFKC-normalised first, so full-width digits and letters match the ASCII
        // patterns. The method returns true only when the text is neither a phonePattern number
        // nor an email. An email here is letters or digits with single _, - or . separators, an @,
        // a domain, and a 2 or 3 letter suffix. isTelephone is true when the text is empty or
        // fails phonePattern. For example, 1, 3 and nine more digits give false, and plain abc
        // gives true.
        String strNormalized = Normalizer.normalize(str, Normalizer.Form.NFKC);

        boolean isTelephone = TextUtils.isEmpty(strNormalized) || !phonePattern.matcher(strNormalized).matches();
        String emailRegex = "^[a-zA-Z0-9]+([\\_\\-\\.]?[a-zA-Z0-9])*\\@[a-zA-Z0-9]+([\\_\\-\\.]?[a-zA-Z0-9])*\\.[a-zA-Z]{2,3}$";
        boolean isEmail = strNormalized.matches(emailRegex);
        return isTelephone && !isEmail;
    }

    /**
     * Shows position + 1 over the item count, clamped so that a position past the end shows count
     * over count, for example 3/3.
     */
    private class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position < pagerAdapter.getCount()) {
                photoCountText.setText((position + 1) + "/" + (pagerAdapter.getCount()));
            } else {
                photoCountText.setText(pagerAdapter.getCount() + "/" + (pagerAdapter.getCount()));
            }
        }
    }

    private class ImageRemovedListener implements MatrixImageView.ImageTouchCallback {
        @Override
        public void onImageTouched() {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            hidePagerView();
        }
    }

    /**
     * Saves the draft before finishing, unlike the confirm button of the exit dialog.
     */
    public final void exitActivity() {
        Logger.logInfo(true, logTag, "!CommonConstants.isFromOutside() = ", !LogUploadConfig.debug);
        saveLastData();
        finish();
    }

    /**
     * 删除大图浏览中当前显示的文件
     */
    private void removeCurrentItem() {
        // index is the pager position inside picturesOnly or videosOnly, chosen by pageMode. The
        // item's id is looked up in pictures by counting non-null entries up to the match. That
        // position is removed from both pictures and checkedItems, which relies on both holding
        // the same files in the order loadPictures built them. The container child at the pager
        // index is then removed, matching the per-kind order of the thumbnails.
        int index = viewPager.getCurrentItem();
        if (index < 0 || index >= pictures.size()) {
            Logger.logWarn(true, logTag, "delete setOnClickListener index is illegal");
            return;
        }
        List<LocalImageItem> checkedItems = LocalImageHelper.getInstance().checkedItems;
        // Leaving the block early skips the removal, but the adapter refresh, counter and dialog
        // handling below still run.
        removal:
        {
            if (index < 0 || index >= checkedItems.size()) {
                Logger.logWarn(true, logTag, "removeItem index is illegal");
                break removal;
            }
            int removeIndex = -1;
            if (pageMode == 1) {
                if (index >= picturesOnly.size()) {
                    Logger.logWarn(true, logTag, "removeItem mPictureList index is illegal");
                    break removal;
                }
                int availablePictureId = picturesOnly.get(index).id;
                for (LocalImageItem localImageItem : pictures) {
                    if (localImageItem == null) {
                        continue;
                    }
                    ++removeIndex;
                    if (localImageItem.id == availablePictureId) {
                        break;
                    }
                }
            } else {
                if (index >= videosOnly.size()) {
                    Logger.logWarn(true, logTag, "removeItem mVideoList index is illegal");
                    break removal;
                }
                int availablePictureId = videosOnly.get(index).id;
                for (LocalImageItem localImageItem : pictures) {
                    if (localImageItem == null) {
                        continue;
                    }
                    ++removeIndex;
                    if (localImageItem.id == availablePictureId) {
                        break;
                    }
                }
            }

            if (removeIndex < 0) {
                Logger.logWarn(true, logTag, "removeIndex < 0");
            } else {
                if (removeIndex < pictures.size()) {
                    pictures.remove(removeIndex);
                }
                if (removeIndex < checkedItems.size()) {
                    checkedItems.remove(removeIndex);
                }
                if (pageMode == 1) {
                    if (picContainer == null) {
                        Logger.logWarn(true, logTag, "removeChildView mPicContainer is null");
                    } else {
                        View childView = picContainer.getChildAt(index);
                        if (childView != null) {
                            picContainer.removeView(childView);
                        } else {
                            Logger.logWarn(true, logTag, "removeChildView mPicContainer child view is null");
                        }
                    }
                } else {
                    if (takeVideoContainer == null) {
                        Logger.logWarn(true, logTag, "removeChildView mTakeVideoContainer is null");
                    } else {
                        View childView = takeVideoContainer.getChildAt(index);
                        if (childView != null) {
                            takeVideoContainer.removeView(childView);
                        } else {
                            Logger.logDebug(true, logTag, "removeChildView VideoContainer child view is null");
                        }
                    }
                }
            }
        }

        updateAdapter();

        // The counter is clamped after the removal: deleting index 2 of 3 leaves 2 items and shows
        // 2/2.
        int count = index + 1;
        if (count > pagerAdapter.getCount()) {
            count = pagerAdapter.getCount();
        }
        photoCountText.setText((count) + "/" + (pagerAdapter.getCount()));
        if (headerDeleteDialog != null) {
            headerDeleteDialog.dismiss();
            headerDeleteDialog = null;
        }
        // The pager closes once the list for the current mode is empty.
        if (pageMode == 1) {
            if (picturesOnly.isEmpty()) {
                hidePagerView();
            }
        } else if (videosOnly.isEmpty()) {
            hidePagerView();
        }
    }

    /**
     * The tapped view is a cover image whose parent is child 0 of an item frame. Photo items are
     * searched first, then videos. The matching index sets pageMode to 1 or 2 and opens the pager
     * there. This lines up because the containers and the split lists share the same order.
     */
    public final void handlePictureClick(View view) {
        if (view == null) {
            Logger.logDebug(true, logTag, "onClickEvent view is null");
            return;
        }

        if (picContainer == null) {
            Logger.logDebug(true, logTag, "onClickEvent mPicContainer is empty");
            return;
        }
        // 查找图片被点击的index位置
        int pictureChildCount = picContainer.getChildCount() - 1;
        for (int i = 0; i < pictureChildCount; i++) {
            View childView = picContainer.getChildAt(i);
            if (childView instanceof ViewGroup) {
                ViewGroup childLayout = (ViewGroup) childView;
                if (view.getParent().equals(childLayout.getChildAt(0))) {
                    pageMode = 1; // 1 照片模式
                    showPagerAt(i);
                    return;
                }
            }
        }

        if (takeVideoContainer == null || takeVideoContainer.getChildCount() == 0) {
            Logger.logDebug(true, logTag, "onClickEvent mTakeVideoContainer is empty");
            return;
        }
        // 查找视频被点击的index位置
        int videoChildCount = takeVideoContainer.getChildCount() - 1;
        for (int i = 0; i < videoChildCount; i++) {
            View childView = takeVideoContainer.getChildAt(i);
            if (childView instanceof ViewGroup) {
                ViewGroup childLayout = (ViewGroup) childView;
                if (view.getParent().equals(childLayout.getChildAt(0))) {
                    pageMode = 2; // 2 视频模式
                    showPagerAt(i);
                    return;
                }
            }
        }
    }

    private class AttachClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            handlePictureClick(view);
        }
    }

    /**
     * Splits pictures again into picturesOnly (mediaType 0) and videosOnly (all others), keeping
     * their order. It then points the adapter at the list for pageMode and notifies it. It must
     * run after any change to pictures or pageMode, and it does nothing until loadPictures has
     * created the adapter.
     */
    public final void updateAdapter() {
        if (viewPager == null) {
            Logger.logWarn(true, logTag, "updateAdapter mViewPager is null");
            return;
        }
        if (pagerAdapter == null) {
            Logger.logWarn(true, logTag, "updateAdapter mPagerAdapter is null");
            return;
        }
        picturesOnly.clear();
        videosOnly.clear();
        for (LocalImageItem localImage : pictures) {
            if (localImage == null) {
                continue;
            }
            if (localImage.mediaType == 0) {
                picturesOnly.add(localImage);
            } else {
                videosOnly.add(localImage);
            }
        }
        if (pageMode == 1) {
            pagerAdapter.items = picturesOnly;
        } else {
            pagerAdapter.items = videosOnly;
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps back to the form and plays a 200 ms shrink to 0.9 with a fade-out around the pager's
     * centre. The view is already GONE when the animation starts.
     */
    public final void hidePagerView() {
        if (actionBar != null) {
            actionBar.hide();
        }
        pagerView.setVisibility(View.GONE);
        postEditContainer.setVisibility(View.VISIBLE);

        // 动画效果：缩小、透明度变化
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
            pagerView.getWidth() / 2.0f, (float) (pagerView.getHeight()) / 2);
        scaleAnim.setDuration(200);
        animationSet.addAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);
        pagerView.startAnimation(animationSet);
    }

    /**
     * updateAdapter runs first, so the adapter holds the list for the pageMode just set before the
     * page is selected. The counter shows index + 1 over the count, and then a 200 ms grow from
     * 0.9 with a fade-in from 0.1 plays.
     */
    public final void showPagerAt(int index) {
        updateAdapter();

        if (actionBar != null) {
            actionBar.hide();
        }
        pagerView.setVisibility(View.VISIBLE);
        postEditContainer.setVisibility(View.INVISIBLE);

        viewPager.setCurrentItem(index);
        photoCountText.setText((index + 1) + "/" + (pagerAdapter.getCount()));

        // 动画效果：放大、透明度变化
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
            pagerView.getWidth() / 2.0f, (float) (pagerView.getHeight()) / 2);
        scaleAnim.setDuration(200);
        animationSet.addAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);
        pagerView.startAnimation(animationSet);
    }

    /**
     * Cancel only dismisses the dialog and keeps it for reuse.
     */
    private class DismissCustomDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            if (headerDeleteDialog != null) {
                headerDeleteDialog.dismiss();
            }
        }
    }

    /**
     * Confirm deletes the item currently shown in the pager.
     */
    private class ExitConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            removeCurrentItem();
        }
    }

    /**
     * Nulls the dialog so the next tap rebuilds it for its own item.
     */
    private class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (itemDeleteDialog != null) {
                itemDeleteDialog.dismiss();
                itemDeleteDialog = null;
            }
        }
    }

    /**
     * Holds the tapped delete icon and its item, so the confirm removes exactly that thumbnail.
     */
    private class ImageDeleteDialogListener implements DialogInterface.OnClickListener {
        private LocalImageItem mLocalImageItem;

        private View view;

        ImageDeleteDialogListener(View view, LocalImageItem localImageItem) {
            this.view = view;
            mLocalImageItem = localImageItem;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            removePicture(mLocalImageItem, view);
        }
    }

    private class ClearDialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            if (exitDialog != null) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        }
    }

    /**
     * 提交反馈按钮，弹出弹框点击取消
     */
    private class ResetDialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (submitDialog != null) {
                submitDialog.dismiss();
            }
        }
    }

    /**
     * 提交反馈按钮，弹出弹框点击确认
     */
    private class ResetDialogListener implements DialogInterface.OnClickListener {
        /**
         * Dismisses the dialog, then submits; unlike the other dialog buttons it is not throttled.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (submitDialog != null) {
                submitDialog.dismiss();
            }
            submitFeedback();
        }
    }

    private class ClearDialogConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            if (exitDialog != null) {
                exitDialog.dismiss();
                exitDialog = null;
            }
            finish();
        }
    }

    /**
     * Starts ProgressService first, then the upload service with the bundle.
     */
    public final void startUploadService(JSONObject jBody) throws JSONException {
        Intent intentservice = new Intent(FeedbackEditActivity.this, ProgressService.class);
        intentservice.setClassName(getPackageName(), "com.huawei.smarthome.local.feedback.component.ProgressService");
        AppEnvironment.startServiceInProcess(intentservice);

        // Each attachment is resolved from its Uri. When that fails, a fallback path is built from
        // the file name under the feedback folder of the app log path, and a line holding the
        // original path and a yyyyMMddHHmmss stamp is appended to that path. Array slots stay null
        // for items whose path is empty.
        Intent intent = new Intent("com.huawei.lcagent.UPLOAD_REQUEST");
        intent.setClassName(getPackageName(), "com.huawei.smarthome.local.logupload.LogUploadService");
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedbackInfo", feedbackInfo);

        // 多媒体数据，传递指定的文件路径，可能是视频或者照片
        List<LocalImageItem> attachPicturePaths = pictures;
        File[] attachFilePaths;
        if (attachPicturePaths == null) {
            Logger.logError(true, logTag, "attachPicturePaths mPictures is null");
            attachFilePaths = new File[0];
        } else {
            attachFilePaths = new File[attachPicturePaths.size()];
            for (int i = 0; i < pictures.size(); i++) {
                String path = pictures.get(i).path;
                if (!TextUtils.isEmpty(path)) {
                    String filePath = LogUploadUtils.getRealPathFromUri(Uri.parse(path), this);
                    if (TextUtils.isEmpty(filePath)) {
                        Logger.logWarn(true, logTag, "the selected picture is not found");
                        String outPath = pictures.get(i).path;
                        File file = new File(outPath);
                        filePath = new StringBuilder().append(AppEnvironment.getAppLogPath()).append("feedback")
                            .append(File.separator)
                            .append(file.getName())
                            .toString();
                        String currentTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());

                        LogUploadUtils.appendLineToFile(filePath, file.getPath() + "@" + currentTime);
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        attachFilePaths[i] = new File(filePath);
                    }
                }
            }
        }
        // The attachment array keeps the order of pictures, one slot per item.
        bundle.putSerializable("attachFilePaths", attachFilePaths);

        // The JSON body is encrypted with StringCipher before it is put into the bundle.
        String msg = StringCipher.encrypt(jBody.toString());
        bundle.putString("feedbackData", msg);
        bundle.putString("zipAppLogPath", logfilePath);
        bundle.putString("zipHrsLogPath", hrsLogZipPath);
        bundle.putString("logWritePath", logwritePath);
        bundle.putString("dataZipFilePath", feedbackDataZipPath);
        bundle.putString("diagnoseTag", diagnoseTag);
        bundle.putString("issueSort", issueType);
        bundle.putString("agreeUploadLog", shareLogFlag);
        bundle.putString("zipLogFileName", zipLogFileName);
        bundle.putString("uploadZipFile", uploadZipFile.toString());
        bundle.putString("devLogFilePath", devLogFilePath);
        bundle.putStringArrayList("devLogFileList", new ArrayList<String>(2));
        intent.putExtras(bundle);
        AppEnvironment.startServiceInProcess(intent);
    }
}
