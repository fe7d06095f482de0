/*
 * Drives a feedback form where the user writes a description of up to 300 characters, picks an
 * issue category and how often the issue happens, sets a date, enters a phone number or email,
 * chooses whether to share logs and attaches pictures or videos. onCreateView binds the views,
 * fills the date with the current time, then restores a draft from FeedbackManager.lastFeedback
 * and the album selection from LocalImageHelper.checkedItems; the back button writes the draft
 * again. Text watchers and radio listeners call updateSubmitButton after each change, so submit is
 * enabled only while every required field is set. Tapping submit validates the form and shows a
 * confirm dialog. The static uploadFeedback packs the form into an encrypted JSON payload plus
 * attachment files and starts the upload service. mPictures is the single list of attachments, and
 * refreshAdapter splits it into pictureList and videoList for the full-screen pager.
 */
package app.about.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bus.KeyedEventBus;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.common.util.ClickThrottle;
import app.common.util.LayoutUtil;
import app.common.util.NetworkUtil2;
import app.common.util.StringCipher;
import app.device.timepicker.DialogHelper;
import app.feedback.FeedbackLauncher;
import app.feedback.FeedbackManager;
import app.feedback.files.LogUploadUtils;
import app.feedback.files.ThumbnailLoader;
import app.flavor.FeedbackLogFiles;
import app.locale.CountryUtils;
import app.logupload.LogUploadConfig;
import display.density.DensityUtils;
import feedback.editlisteners.MaxLengthFilter;
import com.huawei.smarthome.local.feedback.utils.ReflectUtils;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.feedback.FeedbackLastEntity;
import com.huawei.smarthome.common.entity.entity.model.rule.DateEntity;
import com.huawei.smarthome.common.entity.entity.model.rule.TimeBean;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;
import com.huawei.smarthome.local.feedback.bean.FeedbackBaseInfo;
import com.huawei.smarthome.local.feedback.component.ProgressService;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper.LocalImageItem;
import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;
import com.huawei.smarthome.local.feedback.ui.filechoose.widget.AlbumViewPager;
import com.huawei.smarthome.local.feedback.ui.filechoose.widget.FilterImageView;
import com.huawei.smarthome.local.feedback.ui.view.FrequencyRadioGroup;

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
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
    // 图片包裹容器View
    public FrameLayout itemFrame = null;

    /**
     * Play badge that showPictures lays over a video thumbnail; it is reassigned for each video
     * frame, so afterwards it refers only to the last one built.
     */
    public ImageView playIcon = null;


    /**
     * Scratch params reassigned for every frame in showPictures; after the call they only describe
     * the last item.
     */
    public LinearLayout.LayoutParams linearParams = null;

    /**
     * Scratch params in showPictures, reassigned in turn for the thumbnail border, the thumbnail,
     * the delete icon and the play badge.
     */
    public FrameLayout.LayoutParams frameParams = null;

    public static final String TAG = FeedbackFragment.class.getSimpleName();

    public ImageView backButton;

    public ScrollView formScrollView;

    public HorizontalScrollView pictureScrollView;

    public EditText contentEdit;

    public TextView countView;

    public ImageView addPictureButton;

    public ImageView photoBackButton;

    public TextView photoCountText;

    public ImageView photoDeleteButton;

    public LinearLayout pictureContainer;

    /**
     * Pixel height of the header bar, read from R.dimen.header_bar_height in onCreateView when an
     * activity is attached. showPictures sizes the delete icon at a third of it and the play badge
     * at a fifth.
     */
    public int headerBarHeight = 60;

    public CheckBox logCheckBox;

    public LinearLayout logLayout;

    public EditText dateEdit;

    public Button submitButton;

    /**
     * Current date and time, captured once in onCreateView to prefill the date field;
     * calendarMonth is zero-based, as Calendar returns it.
     */
    public int calendarYear;

    public int calendarMonth;

    public int calendarDay;

    public int calendarHour;

    public int calendarMinute;

    public EditText contactEdit;

    /**
     * Upload descriptor passed to the upload service as a serializable extra. onCreateView sets
     * the fixed app id, question type and type, the log controls flip isLogcat, and submit copies
     * the content, contact and frequency into it.
     */
    public FeedbackBaseInfo feedbackInfo;

    /**
     * Read and written only through the static getEmail and setEmail accessors.
     */
    public String email;

    public ImageView contactCancelButton;

    /**
     * Name and file of the zipped app log, both taken from zipAppLogPath when submit passes its
     * checks, then sent to the upload service.
     */
    public String zipLogFileName;

    public File zipLogFile;

    public Activity activity;

    public AlbumViewPager.AlbumPagerAdapter pagerAdapter;

    public AlbumViewPager viewPager;

    public FrameLayout pagerContainer;

    /**
     * Right margin between attachment frames; replaced by R.dimen.padding_4 when an activity is
     * attached.
     */
    public int picturePadding = 4;

    public RelativeLayout boxAndRemoteLayout;

    public RelativeLayout takeVideoLayout;

    public View editSymbolView;

    public HorizontalScrollView takeVideoScrollView;

    public ImageView takeVideoAddButton;

    public LinearLayout takeVideoContainer;

    public RadioGroup issueSortGroup;

    public RadioButton issueSort1Radio;

    public RadioButton issueSort2Radio;

    public RadioButton issueSort3Radio;

    public RadioButton issueSort4Radio;

    public RadioButton issueSort5Radio;

    public RadioButton issueSort6Radio;

    public RadioButton issueSort7Radio;

    public RadioButton issueSortLiveRadio;

    public RadioButton issueSort8Radio;

    public FrequencyRadioGroup frequencyGroup;

    public RadioButton frequencyRadio1;

    public RadioButton frequencyRadio2;

    public RadioButton frequencyRadio3;

    public RadioButton frequencyRadio4;

    /**
     * Contact submitted while accountEnabled is false. It is restored from the draft, or taken
     * from the field once submit validates it. It can differ from the field text, which may show a
     * masked form of it.
     */
    public String contactEmail;

    /**
     * Occurrence code "0" to "3" for the four frequency radios, in order, and empty when none is
     * checked; an empty value keeps submit disabled.
     */
    public String frequency;

    /**
     * Category code of the checked issue radio (601, 602, 605 to 610 or 699), empty when none is
     * checked; only onIssueSortChanged assigns it.
     */
    public String issueSort;

    /**
     * True once text has been set in the contact field, meaning the field itself is the contact
     * that submit validates and saves; false while the field shows the stored contactEmail,
     * possibly masked.
     */
    public boolean accountEnabled = false;

    public CustomDialog removeDialog = null;

    /**
     * The dialogs are built on first use and cached. The cancel handlers dismiss them and set the
     * field back to null, so the next request builds a fresh one.
     */
    public CustomDialog exitDialog = null;

    /**
     * "1" or "0" copy of feedbackInfo.isLogcat(), taken when submit runs and sent as isSharedLog
     * and agreeUploadLog.
     */
    public String shareLogFlag;

    /**
     * 32-character hex id made at submit from a random UUID with its four dashes removed; it is
     * returned to the calling activity and sent with the upload.
     */
    public String diagnoseTag;

    /**
     * JSON payload built by uploadFeedback; it is encrypted into the upload bundle as
     * feedbackData.
     */
    public JSONObject uploadJson = null;

    /**
     * Every attachment shown in the form, pictures and videos mixed, in display order; openAlbum
     * stops opening the picker once it holds nine.
     */
    public List<LocalImageItem> mPictures = new ArrayList<LocalImageItem>(10);

    /**
     * Per-type views of mPictures rebuilt by refreshAdapter: items with mediaType 0 go to
     * pictureList and all others to videoList. The same list objects are cleared and refilled, so
     * the adapter holding one of them sees the new contents.
     */
    public List<LocalImageItem> pictureList = new ArrayList<LocalImageItem>(16);

    public List<LocalImageItem> videoList = new ArrayList<LocalImageItem>(16);

    /**
     * Selects the list the pager shows: 1 selects pictureList, and any other value (the code sets
     * 2 for videos) selects videoList. This numbering differs from LocalImageItem.mediaType, where
     * 0 means picture.
     */
    public int mediaType = 1;

    /**
     * Random key from FeedbackLogFiles.generateRandomKey, stored encrypted in feedbackInfo on
     * submit.
     */
    public String subUuid = "";

    public CustomDialog deletePicDialog = null;

    /**
     * Paths handed to the upload service. zipAppLogPath, logWritePath and dataZipPath are set in
     * onCreateView when an activity is attached; devLogPath stays empty in this class.
     */
    public String zipAppLogPath = "";

    public String logWritePath = "";

    public String dataZipPath = "";

    public String devLogPath = "";

    public FeedbackFragment() {
        feedbackInfo = new FeedbackBaseInfo(new FeedbackBaseInfo.FeedbackParams(0));
    }

    /**
     * Listens for the upload success, failure and clear events; it is registered at the end of
     * onCreateView and unregistered in onDestroy.
     */
    public KeyedEventBus.Subscriber uploadCallback = new FeedbackUploadListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an inflater the method returns before any field is bound or the event listener
        // is registered.
        if (inflater == null) {
            return null;
        }

        View view = null;
        // Inflated without a parent, so the layout root's params are not resolved against a
        // container.
        view = inflater.inflate(R.layout.fragment_feed, null);
        if (null != view) {
            // 点击图片按钮view初始化
            backButton = view.findViewById(R.id.img_back);
            formScrollView = view.findViewById(R.id.form_container);
            contentEdit = view.findViewById(R.id.feedback_content_edit_text);
            // The over-length message is looked up by resource name through ReflectUtils and
            // formatted with 300; MaxLengthFilter gets both the limit and the message.
            String editMax = activity.getString(ReflectUtils.getStringId(
                activity, "feedback_more_characters"), 300);
            InputFilter[] filters = {new MaxLengthFilter(300, editMax)};
            contentEdit.setFilters(filters);
            countView = view.findViewById(R.id.feedback_edit_count);
            pictureScrollView = view.findViewById(R.id.post_scrollview);
            pictureContainer = view.findViewById(R.id.post_pic_container);
            addPictureButton = view.findViewById(R.id.post_add_pic);
            photoBackButton = view.findViewById(R.id.header_bar_photo_back);
            photoCountText = view.findViewById(R.id.header_bar_photo_count);
            photoDeleteButton = view.findViewById(R.id.header_bar_photo_delete);
            // The pager header's delete button is always visible, and its click goes through
            // DeletePicClickListener rather than onClick.
            photoDeleteButton.setVisibility(View.VISIBLE);
            logCheckBox = view.findViewById(R.id.feedback_checkbox);
            logLayout = view.findViewById(R.id.systemlog_layout);
            issueSortGroup = view.findViewById(R.id.feedback_issue_sort_line1);
            issueSort1Radio = view.findViewById(R.id.feedback_issue_sort_1);
            // Only the first category's label depends on CountryUtils.isNotChina(); its code is
            // 601 in both cases.
            if (CountryUtils.isNotChina()) {
                issueSort1Radio.setText(R.string.feedback_issueitem_one);
            } else {
                issueSort1Radio.setText(R.string.feedback_issueitem_one_wlan);
            }

            issueSort2Radio = view.findViewById(R.id.feedback_issue_sort_2);
            issueSort3Radio = view.findViewById(R.id.feedback_issue_sort_3);
            issueSort4Radio = view.findViewById(R.id.feedback_issue_sort_4);
            IssueCheckedListener issueCheckedListener = new IssueCheckedListener();
            // Attached before the draft is restored below, so checking a radio there runs this
            // listener and sets issueSort and the attachment layout.
            issueSortGroup.setOnCheckedChangeListener(issueCheckedListener);
            issueSort5Radio = view.findViewById(R.id.feedback_issue_sort_5);
            issueSort6Radio = view.findViewById(R.id.feedback_issue_sort_6);
            issueSort7Radio = view.findViewById(R.id.feedback_issue_sort_7);
            issueSortLiveRadio = view.findViewById(R.id.feedback_issue_sort_live);
            boxAndRemoteLayout = view.findViewById(R.id.layout_box_and_remote_control);
            takeVideoLayout = view.findViewById(R.id.layout_take_video_up);
            editSymbolView = view.findViewById(R.id.rl_feedback_edit_symbol);

            takeVideoScrollView = view.findViewById(R.id.take_video_up_scrollview);
            takeVideoAddButton = view.findViewById(R.id.take_video_up_add_pic);
            takeVideoContainer = view.findViewById(R.id.take_video_up_pic_container);

            issueSort8Radio = view.findViewById(R.id.feedback_issue_sort_8);
            frequencyGroup = view.findViewById(R.id.feedback_frequency_appear);
            frequencyRadio1 = view.findViewById(R.id.feedback_frequency_appear_1);
            frequencyRadio2 = view.findViewById(R.id.feedback_frequency_appear_2);
            frequencyRadio3 = view.findViewById(R.id.feedback_frequency_appear_3);
            frequencyRadio4 = view.findViewById(R.id.feedback_frequency_appear_4);
            submitButton = view.findViewById(R.id.feedback_edit_activity_send_btn);
            // Submit starts disabled; updateSubmitButton near the end of this method enables it if
            // the restored values complete the form.
            setSubmitEnabled(false);
            contactEdit = view.findViewById(R.id.feedback_contact_edit_text);
            if (activity == null) {
                Logger.info(true, TAG, "initView activity is null");
            } else {
                String contactMax = getResources().getString(
                    R.string.feedback_contact_cannot_more_than_50_characters);
                // Locale.ROOT keeps the formatted limit independent of the device locale.
                InputFilter[] contactFilters = {new MaxLengthFilter(
                    50, String.format(
                    Locale.ROOT, contactMax, 50))};
                contactEdit.setFilters(contactFilters);
                // Attached before the draft's contact is restored, so that setText runs the
                // watcher and sets accountEnabled.
                contactEdit.addTextChangedListener(new ContactTextWatcher());
                contactCancelButton = view.findViewById(R.id.name_cancel);
                // 点击图片按钮View初始化
                viewPager = view.findViewById(R.id.album_view_pager);
                pagerContainer = view.findViewById(R.id.pager_container);

                dateEdit = view.findViewById(R.id.feedback_show_date);
                // 让日期设定不能操作
                dateEdit.clearFocus();
                dateEdit.setCursorVisible(false);
                dateEdit.setInputType(InputType.TYPE_NULL);
                dateEdit.addTextChangedListener(new DateInputWatcher());
                // 获取当前日期
                final Calendar calendar = Calendar.getInstance();
                calendarYear = calendar.get(Calendar.YEAR);
                calendarMonth = calendar.get(Calendar.MONTH);
                calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendarHour = calendar.get(Calendar.HOUR_OF_DAY);
                calendarMinute = calendar.get(Calendar.MINUTE);
                // Both dimensions are converted to whole pixels by truncation.
                headerBarHeight = (int) activity.getResources().getDimension(R.dimen.header_bar_height);
                picturePadding = (int) activity.getResources().getDimension(R.dimen.padding_4);
                // Builds year-MM-dd H:mm, zero-padding the month, day and minute but not the hour.
                // Calendar months start at 0, so month index 2 becomes "03"; with day 7, hour 9
                // and minute 5 the text after the year reads "-03-07 9:05".
                dateEdit.setText(String.valueOf(calendarYear)
                    .concat("-")
                    .concat((calendarMonth + 1) < 10 ? "0".concat(String.valueOf((calendarMonth + 1)))
                        : Integer.toString(calendarMonth + 1))
                    .concat("-")
                    .concat(calendarDay < 10 ? "0".concat(String.valueOf(calendarDay)) : Integer.toString(calendarDay))
                    .concat(" ")
                    .concat(String.valueOf(calendarHour))
                    .concat(":")
                    .concat(calendarMinute < 10
                        ? "0".concat(String.valueOf(calendarMinute))
                        : Integer.toString(calendarMinute)));
            }

            // click event initialize
            backButton.setOnClickListener(this);
            addPictureButton.setOnClickListener(this);
            photoBackButton.setOnClickListener(this);
            photoDeleteButton.setOnClickListener(new DeletePicClickListener());
            logLayout.setOnClickListener(this);
            contactCancelButton.setOnClickListener(this);
            // Each edit of the description rechecks submit and updates the counter.
            contentEdit.addTextChangedListener(new CountTextWatcher());
            // The touch listener only draws the pressed state and returns false, so the tap still
            // reaches onClick for systemlog_layout.
            logLayout.setOnTouchListener(new LogTouchListener());
            logCheckBox.setOnClickListener(new LogClickListener());
            // The same listener class serves both radio groups; onCheckedChanged tells them apart
            // by comparing the group.
            frequencyGroup.setOnCheckedChangeListener(new IssueCheckedListener());
            submitButton.setOnClickListener(new SubmitClickListener());
            dateEdit.setOnTouchListener(new DateTouchListener());
            takeVideoAddButton.setOnClickListener(this);
            viewPager.addOnPageChangeListener(new FeedbackPageChangeListener(this));
            viewPager.setOnSingleTapListener(new ImageMatrixListener(this));
            if (activity == null) {
                Logger.info(true, TAG, "mActivity is null");
            } else {
                // FeedbackLauncher.appContext is static, so this sets the application context for
                // every reader of that field.
                FeedbackLauncher.appContext = activity.getApplicationContext();
                feedbackInfo.setAppId(31);
                feedbackInfo.setQuestionType("HwSmartHome");
                feedbackInfo.setType(0);
                // zipAppLogPath, dataZipPath and logWritePath (files dir plus "feedbacklogs") are
                // only stored here; uploadFeedback passes them to the upload service.
                zipAppLogPath = FeedbackLogFiles.buildZipFileName(activity.getApplicationContext());
                subUuid = FeedbackLogFiles.generateRandomKey();
                logWritePath = activity.getApplicationContext().getFilesDir().getPath()
                    .concat(File.separator)
                    .concat("feedbacklogs");
                dataZipPath = FeedbackLogFiles.buildFeedbackLogName(activity.getApplicationContext());

                // Log sharing defaults to on; a restored draft may turn it off.
                feedbackInfo.setLogcat(true);
            }
        }
        if (feedbackInfo == null) {
            Logger.debug(true, TAG, "mFeedbackInfo null");
        } else {
            // The content from feedbackInfo is applied first; the draft overwrites it when its own
            // content is non-empty.
            contentEdit.setText(feedbackInfo.getContent());
            if (feedbackInfo.isLogcat()) {
                logCheckBox.setChecked(true);
            } else {
                logCheckBox.setChecked(false);
            }
        }
        FeedbackLastEntity lastFeedback = FeedbackManager.getInstance().getLastFeedback();
        if (lastFeedback != null) {
            if (!TextUtils.isEmpty(lastFeedback.getFeedbackContent())) {
                contentEdit.setText(lastFeedback.getFeedbackContent());
            }
            // The draft's share flag overrides the default above; the checkbox and the flag are
            // set together so they agree.
            feedbackInfo.setLogcat(lastFeedback.isShareLog());
            logCheckBox.setChecked(lastFeedback.isShareLog());
            String issueSortStr = lastFeedback.getLevel1IssueType();
            if (!TextUtils.isEmpty(issueSortStr)) {
                // Checking a radio fires IssueCheckedListener, which sets issueSort and the layout
                // through onIssueSortChanged; an unknown code only logs and leaves nothing
                // checked.
                if (TextUtils.equals(issueSortStr, "601")) {
                    issueSort1Radio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "602")) {
                    issueSort2Radio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "605")) {
                    issueSort3Radio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "606")) {
                    issueSort4Radio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "607")) {
                    issueSort5Radio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "608")) {
                    issueSort6Radio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "609")) {
                    issueSort7Radio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "610")) {
                    issueSortLiveRadio.setChecked(true);
                } else if (TextUtils.equals(issueSortStr, "699")) {
                    issueSort8Radio.setChecked(true);
                } else {
                    Logger.info(false, TAG, "no select issue sort.");
                }
            }
            // frequency is also assigned directly with the same code the radio listener sets when
            // setChecked fires it.
            if (TextUtils.equals(lastFeedback.getFrequencyAppear(), "0")) {
                frequencyRadio1.setChecked(true);
                frequency = lastFeedback.getFrequencyAppear();
            } else if (TextUtils.equals(lastFeedback.getFrequencyAppear(), "1")) {
                frequencyRadio2.setChecked(true);
                frequency = lastFeedback.getFrequencyAppear();
            } else if (TextUtils.equals(lastFeedback.getFrequencyAppear(), "2")) {
                frequencyRadio3.setChecked(true);
                frequency = lastFeedback.getFrequencyAppear();
            } else if (TextUtils.equals(lastFeedback.getFrequencyAppear(), "3")) {
                frequencyRadio4.setChecked(true);
                frequency = lastFeedback.getFrequencyAppear();
            } else {
                Logger.info(false, TAG, "Unknown frequency appear");
            }

            if (!TextUtils.isEmpty(lastFeedback.getAccountContent())) {
                contactEmail = lastFeedback.getAccountContent();
                // isInvalidContactText is true when the text is neither a phone number nor an
                // email. A valid contact is shown masked by AppUtils.maskAccountName.
                // accountEnabled is cleared after that setText because the contact watcher sets it
                // to true during the call, so the stored contactEmail is what gets submitted. An
                // invalid contact is shown as is, and accountEnabled stays true, so submit
                // validates the field text again.
                if (isInvalidContactText(lastFeedback.getAccountContent())) {
                    contactEdit.setText(lastFeedback.getAccountContent());
                } else {
                    contactEdit.setText(AppUtils.maskAccountName(lastFeedback.getAccountContent()));
                    accountEnabled = false;
                }
            }
            // A saved date replaces the current time written earlier.
            if (!TextUtils.isEmpty(lastFeedback.getSelectDate())) {
                dateEdit.setText(lastFeedback.getSelectDate());
            }
        }
        if (TextUtils.isEmpty(contactEmail)) {
            accountEnabled = false;
        }
        // 图片操作
        List<LocalImageItem> lastFile = LocalImageHelper.getInstance().checkedItems;
        // Rebuilds thumbnails for the items still selected in the shared LocalImageHelper, so
        // attachments come back when the view is recreated.
        if (!lastFile.isEmpty()) {
            Logger.info(true, TAG, " lastFile.size() = ", lastFile.size());
            showPictures(lastFile);
        }
        // Runs after all the restore steps, so it sees every value they filled in.
        updateSubmitButton();
        // Subscribes to three event keys, with 2 as the second argument; the matching unregister
        // is in onDestroy.
        KeyedEventBus.register(uploadCallback, 2, new String[]{
            "feedback_upload_success", "feedback_upload_failure", "feedback_info_clear"});
        return view;
    }

    @Override
    public void onDestroy() {
        KeyedEventBus.unregister(uploadCallback);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the two request codes this class passes to LogUploadUtils.requestPermission:
        // 4096 from openAlbum, which opens the album on grant, and 4098 from the log row, which
        // turns log sharing on, or on denial unchecks the box and turns it off. Only the first
        // grant result is read.
        if (permissions == null || grantResults == null) {
            return;
        }
        if (requestCode == 4096) {
            if (activity == null) {
                Logger.info(true, TAG, "activity is null");
                return;
            }
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Request code 2 is the one onActivityResult checks before it reads the selection.
                startActivityForResult(new Intent(activity, LocalAlbum.class), 2);
            } else {
                Logger.error(false, TAG, "WRITE_EXTERNAL_STORAGE Permission denied!");
                DialogHelper.showMissingPermissionDialog(activity, getString(R.string.permission_open_store), false);
            }
        } else if (requestCode == 4098) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                feedbackInfo.setLogcat(true);
            } else {
                Logger.error(false, TAG, "PERMISSION_REQUEST_SAVE_LOGCAT Permission denied!");
                logCheckBox.setChecked(false);
                feedbackInfo.setLogcat(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // A null result Intent is only logged, because the selection is read from LocalImageHelper
        // and not from the Intent.
        if (result == null) {
            Logger.info(true, TAG, "data is null");
        }
        Logger.warn(true, TAG, "requestCode = ", requestCode);
        // resultPending is cleared before reading, so each album visit's selection is applied
        // once; showPictures then replaces all frames with checkedItems.
        if (requestCode == 2
            && LocalImageHelper.getInstance().resultPending) {
            LocalImageHelper.getInstance().resultPending = false;
            List<LocalImageItem> lastFileSelect = LocalImageHelper.getInstance().checkedItems;
            Logger.info(true, TAG, " result lastFile.size() = ", lastFileSelect.size());
            showPictures(lastFileSelect);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the context is an Activity. onCreateView logs and skips the
        // activity-dependent setup when it is null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger.info(true, TAG, "view is null");
            return;
        }
        // Dispatches clicks, by view id, from the views that registered this fragment as their
        // listener.
        int id = view.getId();
        // Back saves the form as a draft in FeedbackManager, which onCreateView reads to refill
        // the form. The saved contact is the field text when accountEnabled is true and otherwise
        // contactEmail, so masked text shown in the field is not saved in its place.
        if (id == R.id.img_back) {
            Logger.info(true, TAG, " setLastData()");
            FeedbackLastEntity lastFeedback = new FeedbackLastEntity();
            lastFeedback.setFeedbackContent(contentEdit.getText().toString());
            lastFeedback.setIsShareLog(feedbackInfo.isLogcat());
            lastFeedback.setLevel1IssueType(issueSort);
            lastFeedback.setFrequencyAppear(frequency);
            if (accountEnabled) {
                lastFeedback.setAccountContent(contactEdit.getText().toString());
            } else {
                lastFeedback.setAccountContent(contactEmail);
            }
            lastFeedback.setSelectDate(dateEdit.getText().toString());
            FeedbackManager.getInstance().lastFeedback = lastFeedback;
        } else if (id == R.id.post_add_pic) {
            // pickSource is a static field on LocalImageHelper: 1 is set for the picture row and 2
            // for the video row.
            LocalImageHelper.pickSource = 1;
            openAlbum();
        } else if (id == R.id.take_video_up_add_pic) {
            LocalImageHelper.pickSource = 2;
            openAlbum();
        } else if (id == R.id.header_bar_photo_back) {
            hideAlbumPager();
        } else if (id == R.id.name_cancel) {
            contactEdit.setText("");
        } else if (id == R.id.systemlog_layout) {
            // The row click toggles the checkbox and the flag together. When sharing is being
            // turned on without media write permission and requestPermission returns true, the
            // flag is left as it was and the handler for code 4098 finishes the change; otherwise
            // the new value is applied here.
            logCheckBox.setChecked(!logCheckBox.isChecked());
            boolean isSave = !feedbackInfo.isLogcat();
            if (isSave && !LogUploadUtils.hasWriteMediaStoragePermission(activity)) {
                if (LogUploadUtils.requestPermission(
                    activity, "android.permission.WRITE_EXTERNAL_STORAGE", 4098)) {
                    Logger.error(true, TAG, "no permission");
                    return;
                }
            }
            feedbackInfo.setLogcat(isSave);
        } else {
            Logger.info(true, TAG, "other click event");
        }
    }

    /**
     * Resets the form, the attachment frames, the saved draft and the shared album selection.
     * clearCheck on the issue group calls the listener with -1, which empties issueSort and
     * restores the non-video layout; clearing the contact field fires its watcher, which disables
     * submit.
     */
    public final void clearLastData2() {
        Logger.info(true, TAG, " clearLastData()");
        frequency = "";
        issueSortGroup.clearCheck();
        frequencyGroup.clearCheck();
        dateEdit.setText("");
        contentEdit.setText("");
        contactEdit.setText("");
        if (pictureContainer != null) {
            // Removes all children but the last, always at index 0 because the others shift down
            // after each removal; for example, four children give three removals.
            int childCount = pictureContainer.getChildCount() - 1;
            for (int index = 0; index < childCount; index++) {
                pictureContainer.removeViewAt(0);
            }
        }
        removeAllChildViews(takeVideoContainer);
        // mPictures清空
        mPictures.clear();
        // With mPictures empty, refreshAdapter leaves both pager lists empty.
        refreshAdapter();
        FeedbackManager.getInstance().lastFeedback = null;
        // Clearing the shared selection stops the next onCreateView from restoring the
        // attachments.
        LocalImageHelper.getInstance().checkedItems.clear();
    }

    /**
     * 打开图片选择
     */
    public final void openAlbum() {
        if (ClickThrottle.isRapidClick()) {
            Logger.info(true, TAG, " gotoFileChooserAct onClick() isFastDoubleClick return! ");
            return;
        }
        // Both add buttons use this path, so the limit of nine counts pictures and videos
        // together.
        if (mPictures.size() == 9) { // 添加图片最大数9
            ToastUtil.showShortToast(getString(R.string.feedback_max_pictures_hit, 9));
            return;
        }
        Logger.info(true, TAG, "check permission");
        // If requestPermission returns true, the album opens later from onRequestPermissionsResult
        // with code 4096; otherwise it opens right away.
        if (!LogUploadUtils.hasWriteMediaStoragePermission(activity)) {
            if (LogUploadUtils.requestPermission(
                activity, "android.permission.WRITE_EXTERNAL_STORAGE", 4096)) {
                return;
            }
        }
        Intent intent = new Intent(activity, LocalAlbum.class);
        startActivityForResult(intent, 2);
    }

    /**
     * 点击图片放大后界面底部的关闭
     */
    public final void hideAlbumPager() {
        // Visibility switches at once while the pager container shrinks to 90% and fades to zero
        // alpha over 200 ms, pivoting on its centre.
        pagerContainer.setVisibility(View.GONE);
        formScrollView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);

        ScaleAnimation scale = new ScaleAnimation(
            1.0f, 0.9f,
            1.0f, 0.9f,
            pagerContainer.getWidth() / 2f,
            pagerContainer.getHeight() / 2f);
        scale.setDuration(200);
        set.addAnimation(scale);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);

        pagerContainer.startAnimation(set);
    }

    /**
     * 更新提交按钮的状态
     */
    public final void updateSubmitButton() {
        // Submit needs a description that is non-blank after trimming, any contact text, a
        // frequency, a date and a category; any one empty disables it. The contact format and the
        // attachment rule for 610 are checked only on tap, in SubmitClickListener.
        boolean invalid = TextUtils.isEmpty(contentEdit.getText().toString().trim())
            || TextUtils.isEmpty(contactEdit.getText())
            || TextUtils.isEmpty(frequency)
            || TextUtils.isEmpty(dateEdit.getText().toString())
            || TextUtils.isEmpty(issueSort);
        if (invalid) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    /**
     * 设置提交按钮是否可用
     *
     * @param enable 按钮可用标志位
     */
    public final void setSubmitEnabled(boolean enable) {
        Logger.info(false, TAG, "setEndIconEnabled enable = ", enable);
        // The text colour is white in both states; only the background drawable differs.
        submitButton.setEnabled(enable);
        submitButton.setTextColor(Color.WHITE);
        if (!enable) {
            submitButton.setBackgroundResource(R.drawable.btn_feedback_cont_commit_selector);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_feedback_commit_selector);
        }
    }

    public final void refreshAdapter() {
        // Needs both the pager and its adapter. The adapter is created by the first showPictures
        // call, so before that this returns without splitting the lists.
        if (viewPager == null) {
            Logger.error(true, TAG, "updateAdapter mViewPager is null");
            return;
        }
        if (pagerAdapter == null) {
            Logger.error(true, TAG, "updateAdapter mPagerAdapter is null");
            return;
        }
        // Both lists are cleared and refilled from mPictures, skipping nulls, and mediaType then
        // picks which one the adapter shows. Example: picture, video, picture with mediaType 1
        // gives the adapter two items; with 2 it gives one.
        pictureList.clear();
        videoList.clear();
        for (LocalImageItem item : mPictures) {
            if (item == null) {
                continue;
            }
            if (item.mediaType == 0) {
                pictureList.add(item);
            } else {
                videoList.add(item);
            }
        }
        if (mediaType == 1) {
            pagerAdapter.items = pictureList;
        } else {
            pagerAdapter.items = videoList;
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 问题分类项上点击事件的改变
     *
     * @param index 选中的问题分类单选按钮id
     */
    public final void onIssueSortChanged(int index) {
        // Maps each category radio id to a one-entry map from its checked state to its code, then
        // takes the code of the entry whose id equals index and whose state is true. If index
        // matches no radio (for example -1 from clearCheck), or that radio is unchecked, issueSort
        // stays empty.
        Map<Integer, Map<Boolean, String>> map = new HashMap<>(10);
        Map<Boolean, String> smcFlag = new HashMap<>(1);
        smcFlag.put(issueSort1Radio.isChecked(), "601");
        map.put(issueSort1Radio.getId(), smcFlag);

        Map<Boolean, String> nplugFlag = new HashMap<>(1);
        nplugFlag.put(issueSort2Radio.isChecked(), "602");
        map.put(issueSort2Radio.getId(), nplugFlag);

        Map<Boolean, String> aiFlag = new HashMap<>(1);
        aiFlag.put(issueSort3Radio.isChecked(), "605");
        map.put(issueSort3Radio.getId(), aiFlag);

        Map<Boolean, String> voiceFlag = new HashMap<>(1);
        voiceFlag.put(issueSort4Radio.isChecked(), "606");
        map.put(issueSort4Radio.getId(), voiceFlag);

        Map<Boolean, String> cameraFlag = new HashMap<>(1);
        cameraFlag.put(issueSort5Radio.isChecked(), "607");
        map.put(issueSort5Radio.getId(), cameraFlag);

        Map<Boolean, String> changeFlag = new HashMap<>(1);
        changeFlag.put(issueSort6Radio.isChecked(), "608");
        map.put(issueSort6Radio.getId(), changeFlag);

        Map<Boolean, String> uiFlag = new HashMap<>(1);
        uiFlag.put(issueSort7Radio.isChecked(), "609");
        map.put(issueSort7Radio.getId(), uiFlag);

        Map<Boolean, String> issueFreeFlag = new HashMap<>(1);
        issueFreeFlag.put(issueSortLiveRadio.isChecked(), "610");
        map.put(issueSortLiveRadio.getId(), issueFreeFlag);

        Map<Boolean, String> otherFlag = new HashMap<>(1);
        otherFlag.put(issueSort8Radio.isChecked(), "699");
        map.put(issueSort8Radio.getId(), otherFlag);

        issueSort = "";
        Set<Map.Entry<Integer, Map<Boolean, String>>> issueSortEntrySet = map.entrySet();
        // 遍历整个Map集合map。map的key是单选按钮id, map的value是选中状态与问题分类编码
        for (Map.Entry<Integer, Map<Boolean, String>> entrySet : issueSortEntrySet) {
            if (index != entrySet.getKey()) {
                continue;
            }
            Map<Boolean, String> accountFlag = entrySet.getValue();
            Set<Map.Entry<Boolean, String>> stringEntry = accountFlag.entrySet();
            for (Map.Entry<Boolean, String> string : stringEntry) {
                if (string.getKey()) {
                    issueSort = string.getValue();
                }
            }
        }
        // Only LinearLayout params are changed. With the 610 radio checked, the box/remote and
        // video rows appear, and the picture row gets 16 dp side margins and a 2 dp top margin.
        // Otherwise those rows are hidden and the picture row uses 24 dp start, -56 dp top and 72
        // dp end.
        ViewGroup.LayoutParams scrollLayoutParams = pictureScrollView.getLayoutParams();
        if (scrollLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollLayoutParams;
            if (issueSortLiveRadio.isChecked()) {
                editSymbolView.setVisibility(View.GONE);
                boxAndRemoteLayout.setVisibility(View.VISIBLE);
                int horizontalMargin = LayoutUtil.dpToPx(activity, 16.0f);
                params.setMargins(horizontalMargin, LayoutUtil.dpToPx(activity, 2.0f), horizontalMargin, 0);
                // setMarginStart and setMarginEnd are set as well, so right-to-left layouts get
                // the same values.
                params.setMarginStart(horizontalMargin);
                params.setMarginEnd(horizontalMargin);
                takeVideoLayout.setVisibility(View.VISIBLE);
                takeVideoScrollView.setVisibility(View.VISIBLE);
            } else {
                boxAndRemoteLayout.setVisibility(View.GONE);
                takeVideoLayout.setVisibility(View.GONE);
                takeVideoScrollView.setVisibility(View.GONE);
                editSymbolView.setVisibility(View.VISIBLE);

                int marginStart = LayoutUtil.dpToPx(activity, 24.0f);
                int marginTop = LayoutUtil.dpToPx(activity, -56.0f);
                int marginEnd = LayoutUtil.dpToPx(activity, 72.0f);
                params.setMargins(marginStart, marginTop, marginEnd, 0);
                params.setMarginStart(marginStart);
                params.setMarginEnd(marginEnd);
            }
            pictureScrollView.setLayoutParams(params);
        }
    }

    public final boolean isInvalidContactText(String contact) {
        boolean isInterEmail = false;
        boolean isInterPhone = false;
        // NFKC folds compatibility forms first; for example, full-width digits are checked as
        // ASCII digits. The method returns true, meaning rejected, for empty text or text matching
        // neither pattern.
        contact = Normalizer.normalize(contact, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(contact)) {
            return true;
        } else {
            // The phone pattern takes 11 digits: 13x, 145 to 149, 15x except 154, 166, 170 to 178,
            // 18x or 198 to 199, then eight more digits. Example: 13812345678 matches and
            // 15412345678 does not.
            String phoneString =
                "^((13[0-9])|(14[5-9])|(15[^4,\\D])|(166)|(17[0-8])|(18[0-9])|(19[8-9]))\\d{8}$";
            Pattern phonePattern = Pattern.compile(phoneString);
            Matcher matcher =
                phonePattern.matcher(contact);
            isInterPhone = matcher.matches();
            // The email pattern takes a dot-separated local part of word characters and the listed
            // symbols, an @, one or more labels each followed by a dot, and a final label; no
            // label may begin or end with a hyphen. String.matches requires the whole text to
            // match.
            isInterEmail = contact.matches(
                "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");
        }
        return !isInterPhone && !isInterEmail;
    }

    /**
     * Shared by both radio groups: it identifies the group with equals and rechecks submit after
     * every change, including a clear.
     */
    public class IssueCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (radioGroup == null) {
                Logger.error(true, TAG, "onCheckedChanged radioGroup is null");
                return;
            }
            if (radioGroup.equals(frequencyGroup)) {
                // Radio ids map to "0" to "3" in order; any other id, such as -1 after clearCheck,
                // empties frequency.
                if (id == frequencyRadio1.getId()) {
                    frequency = "0";
                } else if (id == frequencyRadio2.getId()) {
                    frequency = "1";
                } else if (id == frequencyRadio3.getId()) {
                    frequency = "2";
                } else if (id == frequencyRadio4.getId()) {
                    frequency = "3";
                } else {
                    frequency = "";
                }
            } else if (radioGroup.equals(issueSortGroup)) {
                onIssueSortChanged(id);
            } else {
                Logger.error(true, TAG, "onCheckedChanged other case");
            }
            updateSubmitButton();
        }
    }

    /**
     * On finger down it opens a date dialog preset to today, with the month shifted to 1-based for
     * DateEntity, and returns false so the touch is not consumed. onTimeSelected then opens a time
     * dialog seeded with the chosen TimeBean.
     */
    class DateTouchListener implements View.OnTouchListener {
        /**
         * Public reference to the outer fragment, held by this listener, which is passed to the
         * dialog callbacks.
         */
        public final FeedbackFragment fragment = FeedbackFragment.this;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view != null && event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                Calendar calendar = Calendar.getInstance();
                DateEntity dateDefault =
                    new DateEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                DialogHelper.showDateSelectDialog(activity, dateDefault, new TimeSelectCallback(this));
            }
            return false;
        }

        public void onTimeSelected(TimeBean timeEntity) {
            DialogHelper.showTimeSelectDialog(activity, timeEntity, new InputTextCallback(this));
        }
    }

    /**
     * The checkbox toggles its own checked state; this listener only flips the flag and makes no
     * permission request, unlike the row click.
     */
    private class LogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            boolean isLogcat = !feedbackInfo.isLogcat();
            feedbackInfo.setLogcat(isLogcat);
        }
    }

    private class LogTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view == null || event == null) {
                return false;
            }
            // Press feedback only: highlight on down, clear on up or cancel. Returning false lets
            // the row's click listener still run.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                logLayout.setBackgroundResource(R.color.feedback_title_bar_unnormal_color);
                logCheckBox.setPressed(true);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                logLayout.setBackgroundResource(R.color.feedback_transparent);
                logCheckBox.setPressed(false);
            } else {
                Logger.info(true, TAG, "SystemLogOnTouchListener other event");
            }
            return false;
        }
    }

    private class CountTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable content) {
            if (content != null) {
                // Shows the length and the 300 limit joined by File.separator, which is "/" on
                // Android; for example, 12 characters show "12/300".
                countView.setText(content.length() + File.separator + "300");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing temporarily
        }
    }

    private class DateInputWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The date field cannot be typed in, so this watcher only rechecks submit after a
            // dialog or draft changes it.
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // do nothing temporarily
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing temporarily
        }
    }

    private class ContactTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field disables submit directly and hides the clear button. Any text
            // sets accountEnabled, so submit validates and saves the field text. setText from code
            // also triggers this.
            if (TextUtils.isEmpty(s)) {
                setSubmitEnabled(false);
                contactCancelButton.setVisibility(View.GONE);
            } else {
                accountEnabled = true;
                contactCancelButton.setVisibility(View.VISIBLE);
                updateSubmitButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // do nothing temporarily
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing temporarily
        }
    }

    class SubmitClickListener implements View.OnClickListener {
        public final FeedbackFragment fragment = FeedbackFragment.this;

        @Override
        public void onClick(View view) {
            // Checks run in order and any failure stops the tap, silently or with a toast:
            // throttle, empty contact or description, the 610 attachment rule, the contact format
            // when typed, then the network. Only then are the fields copied into feedbackInfo and
            // the confirm dialog shown; this listener does not start the upload.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (TextUtils.isEmpty(contactEdit.getText()) || TextUtils.isEmpty(contentEdit.getText())) {
                return;
            }
            if (checkAttachments()) {
                return;
            }
            // A typed contact is validated and replaces contactEmail; otherwise the stored
            // contactEmail is used unchanged.
            if (accountEnabled) {
                if (isInvalidContactText(contactEdit.getText().toString())) {
                    ToastUtil.showShortToast(R.string.format_error_toast);
                    return;
                } else {
                    contactEmail = contactEdit.getText().toString();
                }
            }
            // When LogUploadConfig.cacheDir is set, an activity is attached and write permission
            // is held, the existing cache directory is deleted recursively before the new
            // submission.
            if (!TextUtils.isEmpty(LogUploadConfig.cacheDir)) {
                if (activity != null) {
                    if (OverlayPermissionChecker.getInstance().hasPermissions(
                        activity, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                        File cacheFile = new File(LogUploadConfig.cacheDir);
                        if (cacheFile.exists()) {
                            LogUploadUtils.deleteRecursively(cacheFile);
                        }
                    }
                }
            }
            LogUploadUtils.hideSoftInput(activity);
            if (!NetworkUtil2.isNetworkConnected(AppEnvironment.appContext)) {
                Logger.info(true, TAG, "isNetworkConnected == false!");
                ToastUtil.showShortToast(R.string.feedback_no_network_connection_prompt);
                return;
            }
            String inputContent = contentEdit.getText().toString();
            if (inputContent.trim().isEmpty()) {
                return;
            }
            // Same 300 limit as the input filter set in onCreateView.
            if (inputContent.length() > 300) {
                return;
            }
            feedbackInfo.setContent(inputContent);
            feedbackInfo.setEmail(contactEmail);
            feedbackInfo.setFrequency(frequency);
            // commit writes synchronously; the contact is saved encrypted under mEmailEditText in
            // the private "info" preferences.
            SharedPreferences pref = activity.getSharedPreferences("info",
                Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("mEmailEditText", StringCipher.encrypt(contactEmail));
            editor.commit();
            shareLogFlag = feedbackInfo.isLogcat() ? "1" : "0";
            // randomUUID gives 36 characters, and removing the four dashes leaves 32 hex digits.
            diagnoseTag = UUID.randomUUID().toString().replace("-", "");
            feedbackInfo.setEncryptKey(StringCipher.encrypt(subUuid));
            zipLogFile = new File(zipAppLogPath);
            zipLogFileName = zipLogFile.getName();
            // The dialog is built once and reused on later taps; its buttons get
            // CancelDismissListener and ConfirmDismissListener, each constructed with this
            // listener.
            if (exitDialog == null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                    .setCancelable(true)
                    .setStyle(CustomDialog.Style.NORMAL_NEW)
                    .setTitle(R.string.feedback_exit_dialog_title)
                    .setMessage(R.string.feedback_issubmitconfirm)
                    .setNegativeButton(R.string.feedback_cancel,
                        new CancelDismissListener(this))
                    .setPositiveButton(R.string.feedback_ok,
                        new ConfirmDismissListener(this));
                exitDialog = builder.create();
            }
            if (exitDialog != null) {
                exitDialog.show();
            }
        }
    }

    private class DeletePicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Confirms deletion of the item shown in the pager: the positive button calls
            // removeCurrentItem, and the negative one dismisses the dialog and drops the cached
            // copy.
            if (removeDialog == null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                    .setCancelable(true)
                    .setStyle(CustomDialog.Style.NORMAL_NEW)
                    .setTitle(R.string.feedback_dialog_title)
                    .setMessage(R.string.homecommon_sdk_feedback_delete_pic_message)
                    .setNegativeButton(R.string.feedback_cancel, (dialog, which) -> {
                        if (removeDialog != null) {
                            removeDialog.dismiss();
                            removeDialog = null;
                        }
                    }).setPositiveButton(R.string.feedback_ok, (dialog, which) -> removeCurrentItem());
                removeDialog = builder.create();
            }
            removeDialog.show();
        }
    }

    /**
     * 显示图片
     *
     * @param mLastFile 显示选择图片的list
     */
    public final void showPictures(List<LocalImageItem> mLastFile) {
        // Rebuilds every attachment frame from the given list. mPictures and both rows are emptied
        // first; then each non-null item gets a frame and is appended to mPictures in list order.
        // Passing checkedItems keeps the form in step with the album selection.
        mPictures.clear();
        removeAllChildViews(pictureContainer);
        removeAllChildViews(takeVideoContainer);
        for (final LocalImageItem mPicture : mLastFile) {
            final LocalImageItem localFile = mPicture;
            if (mPicture == null) {
                continue;
            }
            // Each frame holds, in child order, the bordered thumbnail frame at index 0, the
            // delete icon at index 1 and, for videos, the play badge. The tap and delete handlers
            // find frames by these positions.
            itemFrame = new FrameLayout(activity);
            linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.rightMargin = picturePadding;
            itemFrame.setLayoutParams(linearParams);

            FrameLayout defaultFrame = new FrameLayout(activity);
            defaultFrame.setBackgroundResource(R.drawable.post_add_pic_new);
            frameParams = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(activity, 40),
                DensityUtils.dpToPx(activity, 40));
            frameParams.setMargins(0, 0, DensityUtils.dpToPx(activity, 10), 0);
            frameParams.height = DensityUtils.dpToPx(activity, 40);
            frameParams.gravity = Gravity.BOTTOM;
            itemFrame.addView(defaultFrame, frameParams);
            // 灰色边框的大小，是所有父布局中最小的
            int bgHeight = DensityUtils.dpToPx(activity, 40);
            int drawSize = DensityUtils.dpToPx(activity, 22);

            final ImageView pictureView = new FilterImageView(activity);

            //灰色边框的高度，等比缩放宽度
            if (mPicture.fileType == LocalImageHelper.FileType.FILE_TYPE_IMAGE) {
                // An image gets a thumbnail scaled to fit 22 dp by 40 dp.
                pictureView.setImageBitmap(
                    LocalImageHelper.getInstance().loadThumbnail(mPicture.path, drawSize, bgHeight));
            } else {
                // A video's thumbnail is also stored on the item with setBitmap.
                Bitmap thumbnailBitmap = ThumbnailLoader.getVideoThumbnail(
                    mPicture.id, mPicture.path, activity);
                mPicture.setBitmap(thumbnailBitmap);
                pictureView.setImageBitmap(thumbnailBitmap);
            }
            pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Finds the tapped frame's position in its row: the tapped view's parent is the border
            // frame at index 0 of the outer frame. Pictures are searched first and open the pager
            // with mediaType 1, then videos with mediaType 2. Each search skips the row's last
            // child.
            pictureView.setOnClickListener(view -> {
                if (view == null) {
                    Logger.error(true, TAG, "onClickEvent view is null");
                    return;
                }
                ViewParent parentView = view.getParent();
                if (parentView == null) {
                    Logger.error(true, TAG, "onClickEvent parentView is null");
                    return;
                }
                if (pictureContainer == null) {
                    Logger.error(true, TAG, "onClickEvent mPictureContainer is empty");
                    return;
                }

                int count = pictureContainer.getChildCount() - 1;
                for (int loop = 0; loop < count; loop++) {
                    View child = pictureContainer.getChildAt(loop);
                    if (!(child instanceof ViewGroup)) {
                        continue;
                    }
                    if (parentView.equals(((ViewGroup) child).getChildAt(0))) {
                        mediaType = 1;
                        showPagerAt(loop);
                        return;
                    }
                }
                if (takeVideoContainer == null || takeVideoContainer.getChildCount() == 0) {
                    Logger.warn(true, TAG, "onClickEvent mTakeVideoContainer is empty");
                    return;
                }
                int videoCount = takeVideoContainer.getChildCount() - 1;
                for (int loop = 0; loop < videoCount; loop++) {
                    View child = takeVideoContainer.getChildAt(loop);
                    if (!(child instanceof ViewGroup)) {
                        continue;
                    }
                    if (parentView.equals(((ViewGroup) child).getChildAt(0))) {
                        mediaType = 2;
                        showPagerAt(loop);
                        return;
                    }
                }
            });
            frameParams = new FrameLayout.LayoutParams(drawSize, bgHeight);
            frameParams.gravity = Gravity.CENTER;
            defaultFrame.addView(pictureView, frameParams);
            ImageView pictureRemove = new ImageView(activity.getApplicationContext());
            pictureRemove.setBackgroundResource(R.drawable.ic_delete_pic_new);
            // The handlers capture this item and its icon. The dialog is set back to null after
            // either button, so the next icon tapped builds its own.
            pictureRemove.setOnClickListener(v -> {
                if (deletePicDialog == null) {
                    deletePicDialog = new CustomDialog.Builder(activity)
                        .setCancelable(true)
                        .setStyle(CustomDialog.Style.NORMAL_NEW)
                        .setTitle(R.string.feedback_dialog_title)
                        .setMessage(R.string.homecommon_sdk_feedback_delete_pic_message)
                        .setNegativeButton(R.string.feedback_cancel, (dialog, which) -> {
                            if (deletePicDialog != null) {
                                deletePicDialog.dismiss();
                                deletePicDialog = null;
                            }
                        })
                        .setPositiveButton(R.string.feedback_ok, (dialog, which) -> onOkButtonClick(localFile, v))
                        .create();
                }
                deletePicDialog.show();
            });
            // The delete icon is a third of the header height (for example, 168 px gives 56 px)
            // and sits 33 dp from the start and 31 dp from the bottom of the frame.
            drawSize = headerBarHeight / 3;
            frameParams = new FrameLayout.LayoutParams(drawSize, drawSize);

            frameParams.setMargins(
                DensityUtils.dpToPx(activity, 33),
                0,
                0, DensityUtils.dpToPx(
                    activity, 31));
            itemFrame.addView(pictureRemove, frameParams);
            if (mPicture.fileType == LocalImageHelper.FileType.FILE_TYPE_VIDEO) {
                playIcon = new FilterImageView(activity);
                playIcon.setImageResource(R.drawable.ic_play_icon);
                playIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The play badge is a fifth of the header height, using integer division: 168 px
                // gives 33 px.
                frameParams = new FrameLayout.LayoutParams(headerBarHeight / 5, headerBarHeight / 5);
                frameParams.gravity = Gravity.CENTER;
                playIcon.setLayoutParams(frameParams);
                itemFrame.addView(playIcon);
            }


            // Frames are inserted before the row's last child, which stays at the end. mediaType 0
            // selects the picture row, and any other value selects the video row.
            if (mPicture.mediaType == 0) {
                if (pictureContainer != null) {
                    pictureContainer.addView(itemFrame, pictureContainer.getChildCount() - 1);
                }
            } else {
                if (takeVideoContainer != null) {
                    takeVideoContainer.addView(itemFrame, takeVideoContainer.getChildCount() - 1);
                }
            }

            mPictures.add(mPicture);
        }

        // The adapter is created once, starting on pictureList, and bound to the pager; later
        // calls only refresh it.
        if (pagerAdapter == null) {
            pagerAdapter = new AlbumViewPager.AlbumPagerAdapter(pictureList);
            pagerAdapter.pager = viewPager;
            viewPager.setAdapter(pagerAdapter);
        }

        refreshAdapter();
        pictureScrollView.postDelayed(new ScrollToBottomTask(this), 50);

    }

    private boolean checkAttachments() {
        // 问题分类为610时，需同时添加图片和视频才可以提交
        if (TextUtils.equals(issueSort, "610")) {
            // Returns true to block submission after a toast naming what is absent. Pictures are
            // counted as items with mediaType 0 and videos as items with mediaType 1; other
            // categories always pass.
            if (mPictures.isEmpty()) {
                ToastUtil.showShortToast(R.string.homecommon_sdk_feedback_please_add_picture);
                return true;
            } else {
                int imageCount = 0;
                for (LocalImageItem mPicture : mPictures) {
                    if (mPicture != null && mPicture.mediaType == 0) {
                        imageCount++;
                    }
                }
                if (imageCount == 0) {
                    ToastUtil.showShortToast(R.string.homecommon_sdk_feedback_please_add_picture);
                    return true;
                }
                int videoCount = 0;
                for (LocalImageItem mPicture : mPictures) {
                    if (mPicture != null && mPicture.mediaType == 1) {
                        videoCount++;
                    }
                }
                if (videoCount == 0) {
                    ToastUtil.showShortToast(R.string.homecommon_sdk_feedback_please_add_video);
                    return true;
                }
            }
        }
        return false;
    }

    public final void removeAllChildViews(LinearLayout container) {
        if (container == null) {
            Logger.error(true, TAG, "removeContainverView layout is null");
            return;
        }
        // Removes every child except the last, always at index 0 because the rest shift down; for
        // example, three frames plus the last child give three removals. An empty row gives -1 and
        // nothing is removed.
        int childViewNumber = container.getChildCount() - 1;
        for (int loop = 0; loop < childViewNumber; loop++) {
            container.removeViewAt(0);
        }
    }

    public final void removePictureView(View view, LinearLayout container) {
        if (view == null) {
            Logger.error(true, TAG, "removePictureFromContainer view is null");
            return;
        }
        // Finds the frame whose child at index 1, the delete icon from showPictures, equals view,
        // and removes only that frame; the row's last child is never examined.
        int count = container.getChildCount() - 1;
        for (int loop = 0; loop < count; loop++) {
            View pictureView = container.getChildAt(loop);
            ViewGroup pictureParent = null;
            if (pictureView instanceof ViewGroup) {
                pictureParent = (ViewGroup) pictureView;
            }
            if (pictureParent == null) {
                continue;
            }
            if (view.equals(pictureParent.getChildAt(1))) {
                container.removeView(pictureView);
                break;
            }
        }
    }

    /**
     * 删除lastFile，刷新界面数据
     */
    private void onOkButtonClick(LocalImageItem localFile, View view) {
        // Order matters: the frame is removed from the row for the item's type, then the item is
        // dropped by id from mPictures and the shared selection, then the pager lists are
        // refreshed, then the dialog is closed. A null row returns before any data changes.
        if (localFile == null) {
            Logger.error(true, TAG, "onOkButtonClick localFile is null");
            return;
        }
        if (localFile.mediaType == 0) {
            if (pictureContainer != null) {
                removePictureView(view, pictureContainer);
            } else {
                Logger.error(true, TAG, "onOkButtonClick mPictureContainer is null");
                return;
            }
        } else {
            if (takeVideoContainer != null) {
                removePictureView(view, takeVideoContainer);
            } else {
                Logger.error(true, TAG, "onOkButtonClick mTakeVideoContainer is null");
                return;
            }
        }

        removeDeletePicture(localFile.id);
        refreshAdapter();
        if (deletePicDialog != null) {
            deletePicDialog.dismiss();
            deletePicDialog = null;
        }
    }

    /**
     * 删除选中的照片信息
     *
     * @param mPictureid 图片id
     */
    private void removeDeletePicture(int mPictureid) {
        // Removes the first item with the given id from mPictures, then the first with that id
        // from LocalImageHelper's checkedItems; null entries are skipped.
        if (mPictures == null || mPictures.isEmpty()) {
            Logger.error(true, TAG, "removeDeletePicture mPictures is empty");
        } else {
            Iterator<LocalImageItem> iteratorPicture = mPictures.iterator();
            while (iteratorPicture.hasNext()) {
                LocalImageItem removeMPicture = iteratorPicture.next();
                if (removeMPicture != null) {
                    int selectMPictureId = removeMPicture.id;
                    if (selectMPictureId == mPictureid) {
                        iteratorPicture.remove();
                        break;
                    }
                }
            }
            Iterator<LocalImageItem> iteratorCheckedItems =
                LocalImageHelper.getInstance().checkedItems.iterator();
            if (iteratorCheckedItems == null) {
                Logger.error(true, TAG, "removeDeletePicture iteratorCheckedItems is null");
                return;
            }
            while (iteratorCheckedItems.hasNext()) {
                LocalImageItem removeFile = iteratorCheckedItems.next();
                if (removeFile != null) {
                    int selectFileId = removeFile.id;
                    if (selectFileId == mPictureid) {
                        iteratorCheckedItems.remove();
                        break;
                    }
                }
            }
        }
    }

    public final void showPagerAt(int index) {
        // Callers set mediaType first, so refreshAdapter points the adapter at the matching list
        // before the pager jumps to index. The header shows the 1-based position over the list
        // size; for example, index 1 of 3 shows "2/3". The container then grows from 90% and fades
        // in over 200 ms.
        refreshAdapter();
        pagerContainer.setVisibility(View.VISIBLE);
        formScrollView.setVisibility(View.INVISIBLE);
        viewPager.setCurrentItem(index);
        photoCountText.setText(String.valueOf(index + 1).concat("/").concat(String.valueOf(pagerAdapter.getCount())));

        // do show with animator
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(
            0.9f, 1.0f, 0.9f, 1.0f,
            pagerContainer.getWidth() / 2f, pagerContainer.getHeight() / 2f);
        scale.setDuration(200);
        set.addAnimation(scale);

        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);

        pagerContainer.startAnimation(set);
    }

    /**
     * 删除照片的通知
     */
    private void removeCurrentItem() {
        // The pager index is range-checked against mPictures, and removeItem then works within the
        // list for the current mediaType. After the refresh the counter is clamped to the new
        // size: deleting index 2 of 3 shows min(3, 2), so "2/2". The pager closes once the list it
        // shows is empty.
        int index = viewPager.getCurrentItem();
        if (index < 0 || index >= mPictures.size()) {
            Logger.error(true, TAG, "delete setOnClickListener index is illegal");
            return;
        }
        removeItem(index);
        refreshAdapter();
        int count = index + 1;
        count = count > pagerAdapter.getCount() ? pagerAdapter.getCount() : count;
        photoCountText.setText(String.valueOf(count).concat("/").concat(String.valueOf(pagerAdapter.getCount())));
        if (removeDialog != null) {
            removeDialog.dismiss();
            removeDialog = null;
        }
        if (mediaType == 1) {
            if (pictureList.isEmpty()) {
                hideAlbumPager();
            }
        } else {
            if (videoList.isEmpty()) {
                hideAlbumPager();
            }
        }
    }

    private void removeItem(int index) {
        // Finds the item in the pager list for mediaType, then walks mPictures counting non-null
        // entries to find its position; a match on the third non-null entry gives removeIndex 2.
        // That position is removed from mPictures and from checkedItems, and the child at the
        // pager index is removed from the matching row.
        if (index < 0) {
            Logger.error(true, TAG, "removeItem index is illegal");
            return;
        }
        LocalImageItem lastFile;
        if (mediaType == 1) {
            if (index >= pictureList.size()) {
                Logger.error(true, TAG, "removeItem mPictureList index is illegal");
                return;
            }
            lastFile = pictureList.get(index);
        } else {
            if (index >= videoList.size()) {
                Logger.error(true, TAG, "removeItem mVideoList index is illegal");
                return;
            }
            lastFile = videoList.get(index);
        }

        if (lastFile == null) {
            Logger.error(true, TAG, "removeItem mPictureList index is illegal");
            return;
        }
        int attachmentId = lastFile.id;
        int removeIndex = -1;
        Iterator<LocalImageItem> iterator = mPictures.iterator();
        while (iterator.hasNext()) {
            LocalImageItem removePicture = iterator.next();
            if (removePicture == null) {
                continue;
            }
            removeIndex++;
            int selectAttachmentId = removePicture.id;
            if (selectAttachmentId == attachmentId) {
                break;
            }
        }

        if (removeIndex < 0) {
            Logger.error(true, TAG, "removeCheckedPicture removeIndex < 0");
        } else {
            if (removeIndex < mPictures.size()) {
                mPictures.remove(removeIndex);
            }
            List<LocalImageItem> checkedItems = LocalImageHelper.getInstance().checkedItems;
            if (removeIndex < checkedItems.size()) {
                checkedItems.remove(removeIndex);
            }
        }

        if (mediaType == 1) {
            if (pictureContainer == null) {
                Logger.error(true, TAG, "removeChildView mPictureContainer is null");
                return;
            }
            View childView = pictureContainer.getChildAt(index);
            if (childView != null) {
                pictureContainer.removeView(childView);
            } else {
                Logger.error(true, TAG, "removeChildView mPictureContainer child view is null");
            }
        } else {
            if (takeVideoContainer == null) {
                Logger.error(true, TAG, "removeChildView mTakeVideoContainer is null");
                return;
            }
            View childView = takeVideoContainer.getChildAt(index);
            if (childView != null) {
                takeVideoContainer.removeView(childView);
            } else {
                Logger.warn(true, TAG, "removeChildView VideoContainer child view is null");
            }
        }
    }

    /**
     * The static accessors below read or assign the named field, or forward to the instance
     * method; each setter returns the value it just stored.
     */
    public static FeedbackBaseInfo getFeedbackInfo(FeedbackFragment feedback) {
        return feedback.feedbackInfo;
    }

    public static LinearLayout mLogLayout(FeedbackFragment feedbackFragment) {
        return feedbackFragment.logLayout;
    }

    public static CheckBox mLogCheckBox(FeedbackFragment feedbackFragment) {
        return feedbackFragment.logCheckBox;
    }

    public static String getEmail(FeedbackFragment fragment) {
        return fragment.email;
    }

    public static String setEmail(FeedbackFragment fragment, String email) {
        fragment.email = email;
        return fragment.email;
    }

    public static FrequencyRadioGroup getFrequencyGroup(FeedbackFragment fragment) {
        return fragment.frequencyGroup;
    }

    /**
     * Compares the text with today's date in yyyy-MM-dd format and the default locale, so only a
     * date-only string of today matches.
     */
    public static boolean isToday(String date) {
        Date formatter = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String todayDate = simpleDateFormat.format(formatter);
        return TextUtils.equals(date, todayDate);
    }

    public static File getZipLogFile(FeedbackFragment fragment) {
        return fragment.zipLogFile;
    }

    public static File setZipLogFile(FeedbackFragment fragment, File file) {
        fragment.zipLogFile = file;
        return fragment.zipLogFile;
    }

    public static void refreshAdapter(FeedbackFragment feedbackFragment) {
        feedbackFragment.refreshAdapter();
    }

    public static void hideAlbumPager(FeedbackFragment feedbackFragment) {
        feedbackFragment.hideAlbumPager();
    }

    public static void onIssueSortChanged(FeedbackFragment fragment, int id) {
        fragment.onIssueSortChanged(id);
    }

    public static boolean isInvalidContact(FeedbackFragment fragment, String contact) {
        return fragment.isInvalidContactText(contact);
    }

    public static String setContactEmail(FeedbackFragment fragment, String contactEmail) {
        fragment.contactEmail = contactEmail;
        return fragment.contactEmail;
    }

    public static String setFrequency(FeedbackFragment fragment, String frequency) {
        fragment.frequency = frequency;
        return fragment.frequency;
    }

    public static RadioButton getFrequencyRadio1(FeedbackFragment fragment) {
        return fragment.frequencyRadio1;
    }

    public static RadioButton getFrequencyRadio2(FeedbackFragment fragment) {
        return fragment.frequencyRadio2;
    }

    public static RadioButton getFrequencyRadio3(FeedbackFragment fragment) {
        return fragment.frequencyRadio3;
    }

    public static RadioButton getFrequencyRadio4(FeedbackFragment fragment) {
        return fragment.frequencyRadio4;
    }

    public static String setShareLog(FeedbackFragment fragment, String shareLogFlag) {
        fragment.shareLogFlag = shareLogFlag;
        return fragment.shareLogFlag;
    }

    public static String setDiagnoseTag(FeedbackFragment feedbackFragment, String diagnoseTag) {
        feedbackFragment.diagnoseTag = diagnoseTag;
        return feedbackFragment.diagnoseTag;
    }

    public static Activity getActivity2(FeedbackFragment fragment) {
        return fragment.activity;
    }

    public static String setZipLogFileName(FeedbackFragment fragment, String zipLogFileName) {
        fragment.zipLogFileName = zipLogFileName;
        return fragment.zipLogFileName;
    }

    public static boolean setAccountEnabled(FeedbackFragment feedbackFragment, boolean setFlag) {
        feedbackFragment.accountEnabled = setFlag;
        return feedbackFragment.accountEnabled;
    }

    /**
     * Recomputes the submit state from the form through updateSubmitButton; the overload that
     * takes a boolean sets it directly.
     */
    public static void setSubmitEnabled(FeedbackFragment feedbackFragment) {
        feedbackFragment.updateSubmitButton();
    }

    public static boolean isAccountEnabled(FeedbackFragment feedbackFragment) {
        return feedbackFragment.accountEnabled;
    }

    public static String getContactAccount(FeedbackFragment fragment) {
        return fragment.contactEmail;
    }

    public static String getFrequency(FeedbackFragment fragment) {
        return fragment.frequency;
    }

    public static RadioGroup getIssueSortGroup(FeedbackFragment fragment) {
        return fragment.issueSortGroup;
    }

    public static TextView getCountView(FeedbackFragment fragment) {
        return fragment.countView;
    }

    public static AlbumViewPager.AlbumPagerAdapter getPagerAdapter(FeedbackFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static void setSubmitEnabled(FeedbackFragment fragment, boolean enable) {
        fragment.setSubmitEnabled(enable);
    }

    public static ImageView getContactCancelButton(FeedbackFragment fragment) {
        return fragment.contactCancelButton;
    }

    public static CustomDialog getRemoveDialog(FeedbackFragment fragment) {
        return fragment.removeDialog;
    }

    public static CustomDialog setRemoveDialog(FeedbackFragment fragment, CustomDialog dialog) {
        fragment.removeDialog = dialog;
        return dialog;
    }

    public static TextView getPhotoCountText(FeedbackFragment fragment) {
        return fragment.photoCountText;
    }

    public static HorizontalScrollView getPictureScrollView(FeedbackFragment fragment) {
        return fragment.pictureScrollView;
    }

    public static CustomDialog setExitDialog(FeedbackFragment feedbackFragment, CustomDialog setFlag) {
        feedbackFragment.exitDialog = setFlag;
        return setFlag;
    }

    public static CustomDialog getExitDialog(FeedbackFragment feedbackFragment) {
        return feedbackFragment.exitDialog;
    }

    public static void uploadFeedback(FeedbackFragment feedbackFragment) {
        // Shows a long toast and disables submit, builds the JSON payload from the form and device
        // info, returns diagnoseTag to the activity, starts ProgressService, and then starts the
        // upload service with a bundle.
        int uploadToastSuccess = R.string.IDS_plugin_feedback_submit_loading;
        ToastUtil.showLongToast(feedbackFragment.activity, uploadToastSuccess);
        feedbackFragment.setSubmitEnabled(false);
        feedbackFragment.uploadJson = new JSONObject();
        try {
            // putOpt skips null values, so a null contactEmail or frequency is left out of the
            // JSON instead of being stored as null.
            feedbackFragment.uploadJson.putOpt("FeedbackContent", feedbackFragment.contentEdit.getText().toString());
            feedbackFragment.uploadJson.putOpt("currentFrequency", feedbackFragment.frequency);
            feedbackFragment.uploadJson.putOpt("ContactEmail", feedbackFragment.contactEmail);
            feedbackFragment.uploadJson.putOpt("currentUserId", DataBaseApiBase.getInternalStorage(
                "last_id"));
            feedbackFragment.uploadJson.putOpt("current_sub_uuid", LogUploadUtils.getShortUuid());
            feedbackFragment.uploadJson.putOpt("SelectDate", feedbackFragment.dateEdit.getText().toString());
            feedbackFragment.uploadJson.putOpt("isSharedLog", feedbackFragment.shareLogFlag);
            feedbackFragment.uploadJson.putOpt("diagnoseTag", feedbackFragment.diagnoseTag);
            feedbackFragment.uploadJson.putOpt("Lv1IssuType", feedbackFragment.issueSort);
            // Fields with no data in this flow are sent as "--".
            feedbackFragment.uploadJson.putOpt("Lv2IssuType", "BelneVex");
            feedbackFragment.uploadJson.putOpt("currentDevName", "--");
            feedbackFragment.uploadJson.putOpt("currentDevId", "--");
            feedbackFragment.uploadJson.putOpt("DetailInfo", "--");
            // The product id, hardware version and firmware version come from the current device's
            // info when there is any; otherwise all three are "--".
            HilinkDeviceEntity curDeviceEntity = BelneVexUtils.getCurrentBelneVex();
            if (curDeviceEntity != null && (curDeviceEntity.getDevInfo() != null)) {
                Logger.debug(true, TAG, "curDeviceEntity is not null");
                DeviceInfoEntity deviceInfoEntity = curDeviceEntity.getDevInfo();
                feedbackFragment.uploadJson.putOpt("currentProdId", deviceInfoEntity.getProdId());
                feedbackFragment.uploadJson.putOpt("devModel", deviceInfoEntity.getHwv());
                feedbackFragment.uploadJson.putOpt("devVersion", deviceInfoEntity.getFwv());
            } else {
                Logger.debug(true, TAG, "curDeviceEntity is null");
                feedbackFragment.uploadJson.putOpt("currentProdId", "--");
                feedbackFragment.uploadJson.putOpt("devModel", "--");
                feedbackFragment.uploadJson.putOpt("devVersion", "--");
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the upload continues with whatever fields were already
            // added.
            Logger.error(true, TAG, "upload(): JSONException");
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("diagnoseTag", feedbackFragment.diagnoseTag);
        // The calling activity gets RESULT_OK with diagnoseTag as an extra.
        feedbackFragment.activity.setResult(Activity.RESULT_OK, resultIntent);
        if (feedbackFragment.activity != null) {
            Intent serviceIntent = new Intent(feedbackFragment.activity, ProgressService.class);
            serviceIntent.setClassName(
                feedbackFragment.activity.getPackageName(),
                "com.huawei.smarthome.local.feedback.component.ProgressService");
            AppEnvironment.startServiceInProcess(serviceIntent);
        }
        if (feedbackFragment.activity != null) {
            // The intent carries the UPLOAD_REQUEST action but is addressed by class name to
            // LogUploadService in this app's package.
            Intent uploadIntent = new Intent("com.huawei.lcagent.UPLOAD_REQUEST");
            uploadIntent.setClassName(
                feedbackFragment.activity.getPackageName(),
                "com.huawei.smarthome.local.logupload.LogUploadService");

            Bundle bundle = new Bundle();
            bundle.putSerializable("feedbackInfo", feedbackFragment.feedbackInfo);
            File[] attachFilePaths;
            if (feedbackFragment.mPictures == null) {
                Logger.debug(true, TAG, "attachPicturePaths mPictures is null");
                attachFilePaths = new File[0];
            } else {
                // attachFilePaths keeps the indices of mPictures; an item with an empty path
                // leaves a null slot.
                attachFilePaths = new File[feedbackFragment.mPictures.size()];
                for (int i = 0; i < feedbackFragment.mPictures.size(); i++) {
                    String attachUri = feedbackFragment.mPictures.get(i).path;
                    if (!TextUtils.isEmpty(attachUri)) {
                        Uri uri = Uri.parse(attachUri);
                        String imagePath = LogUploadUtils.getRealPathFromUri(uri, AppEnvironment.appContext);
                        if (TextUtils.isEmpty(imagePath)) {
                            Logger.error(true, TAG, "the selected picture is not found");
                            String pictureName = feedbackFragment.mPictures.get(i).path;
                            File file = new File(pictureName);
                            String fileName = file.getName();
                            String dirPath = AppEnvironment.getAppLogPath();
                            imagePath = new StringBuilder().append(dirPath)
                                .append("feedback")
                                .append(File.separator)
                                .append(fileName).toString();
                            String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                            LogUploadUtils.appendLineToFile(imagePath, file.getPath() + "@" + time);
                        }
                        if (!TextUtils.isEmpty(imagePath)) {
                            attachFilePaths[i] = new File(imagePath);
                        }
                    }
                }
            }
            bundle.putSerializable(
                "attachFilePaths", attachFilePaths);
            // The form JSON is encrypted with StringCipher before it is put in the bundle.
            bundle.putString("feedbackData",
                StringCipher.encrypt(feedbackFragment.uploadJson.toString()));
            bundle.putString("zipAppLogPath",
                feedbackFragment.zipAppLogPath);
            bundle.putString("logWritePath",
                feedbackFragment.logWritePath);
            bundle.putString("dataZipFilePath",
                feedbackFragment.dataZipPath);
            bundle.putString("diagnoseTag", feedbackFragment.diagnoseTag);
            bundle.putString("issueSort",
                feedbackFragment.issueSort);
            bundle.putString("agreeUploadLog",
                feedbackFragment.shareLogFlag);
            bundle.putString("zipLogFileName",
                feedbackFragment.zipLogFileName);
            bundle.putString("uploadZipFile", feedbackFragment.zipLogFile.toString());
            bundle.putString("devLogFilePath", feedbackFragment.devLogPath);
            // devLogFileList is always sent as an empty list.
            List<String> devFileList = new ArrayList<>(2);
            bundle.putStringArrayList("devLogFileList", (ArrayList<String>) devFileList);
            uploadIntent.putExtras(bundle);
            AppEnvironment.startServiceInProcess(uploadIntent);
        }
    }

    public static String getShortUuid(FeedbackFragment feedbackFragment) {
        // Returns the random key from onCreateView; the JSON's current_sub_uuid comes from
        // LogUploadUtils.getShortUuid instead.
        return feedbackFragment.subUuid;
    }

    public static void clearLastData(FeedbackFragment feedbackFragment) {
        // Both this and clearForm forward to clearLastData2.
        feedbackFragment.clearLastData2();
    }

    public static void dateText(FeedbackFragment feedback, String text) {
        feedback.dateEdit.setText(text);
    }

    public static void removeCurrentItem(FeedbackFragment fragment) {
        fragment.removeCurrentItem();
    }

    public static String getZipAppLogPath(FeedbackFragment fragment) {
        return fragment.zipAppLogPath;
    }

    public static EditText getContactEdit(FeedbackFragment fragment) {
        return fragment.contactEdit;
    }

    public static EditText getContentEdit(FeedbackFragment fragment) {
        return fragment.contentEdit;
    }

    public static boolean checkAttachments(FeedbackFragment fragment) {
        return fragment.checkAttachments();
    }

    public static void clearForm(FeedbackFragment fragment) {
        fragment.clearLastData2();
    }

    public static void setDateText(FeedbackFragment fragment, String text) {
        fragment.dateEdit.setText(text);
    }

    public static void refreshImageMatrix(FeedbackFragment fragment) {
        // Only closes the pager through hideAlbumPager.
        fragment.hideAlbumPager();
    }
}
