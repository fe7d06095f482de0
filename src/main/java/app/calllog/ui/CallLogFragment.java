/*
 * Drives a dial-pad screen that switches between a grouped call-log list and a contact search list
 * filtered by the typed digits. Call logs come from CallLogManager, which reports back through
 * mCallLogHandler; refreshGroupedCallLogs turns its groups into CallLogInfo lists named from
 * mContactNameMap, and the adapter is then notified. Each keypress goes through appendCharacter,
 * which reformats the input, rebuilds mSearchPhoneNumbers, shows the search view and, for a valid
 * number, asks HiCallLoginManager for the remote capability. The reply on mDeviceInfoHandler
 * enables the call button and picks the invite or add-contact action. onViewCreated must run
 * before the other methods, because it creates the managers and binds the views they use.
 */
package app.calllog.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.detail.CallUiListener;
import app.contact.detail.ContactCallManager;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.homefragment.AddContactActivity;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocall.util.ContactHelper;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.contact.CallLogManager;
import com.huawei.belnevex.videocallshare.data.CallLogInfo;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.database.table.CallLog;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.tools.LogReport;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers itself as the click and long-click listener for the dial keys, the pad buttons, the
 * input field and the operate button, so onClick and onLongClick tell views apart by resource id.
 */
public class CallLogFragment extends Fragment
    implements View.OnClickListener, View.OnLongClickListener,
        CallUiListener {


    public static final String TAG = "z";

    public EditText mPhoneNumberInput;
    public ImageButton mBottomButton;
    /**
     * Digits after the country code, as split by processPlaceNumberToBodyAndCode; it only changes
     * when the parser returns at least two parts, so an input that doesn't parse keeps the
     * previous body.
     */
    public String mPhoneNumberBody = "";
    /**
     * Country code typed by the user; when empty, validation and dialing fall back to
     * mDefaultCountryCode.
     */
    public String mInputCountryCode = "";
    /**
     * Built in onViewCreated as "+" followed by the first code from CountryCodeUtil, and left
     * empty when that list is null or empty.
     */
    public String mDefaultCountryCode = "";
    /**
     * Country code plus body, set only after the number passes isValidMobileNumber; the operate
     * button's invite and add-contact actions read it, and deleteCharacter and onLongClick reset
     * it to empty.
     */
    public String mFullPhoneNumber;
    /**
     * Same list instance is handed to ContactSearchAdapter, so filterSearchView clears and refills
     * it in place instead of replacing it; the adapter is then told to redraw.
     */
    public List<EnContactInfo> mSearchPhoneNumbers = new ArrayList<>(0);
    /**
     * Each inner list is one call-log group; only element 0 carries the resolved nickname and the
     * added-contact flag, and the other screens read just that element.
     */
    public List<List<CallLogInfo>> mCallLogList = new ArrayList<>(0);
    public Activity mActivity;
    public Context mContext;
    public HiCallLoginManager mLoginManager;
    public ConstraintLayout mOperatorLayout;
    public TextView mUserTipsText;
    public ImageView mOperateImage;

    // 联系人搜索列表
    public RecyclerView mDialPadSearchRecycler;
    public RecyclerView mCallHistoryRecy;
    public ScrollView mScrollView;

    // list
    public ContactSearchAdapter mContactSearchAdapter;
    public CallLogAdapter mCallLogAdapter;
    // grid
    public ConstraintLayout mGridLayout;
    public ImageView mPadCallButton;
    public ImageView mPadDeleteButton;

    public CallLogManager mCallLogManager;
    /**
     * Maps a device comm id (for own devices) or a phone number (for other contacts) to the
     * contact's nickname; refreshGroupedCallLogs looks up the comm id first and then the phone
     * number.
     */
    public Map<String, String> mContactNameMap = new HashMap<>(0);

    public ContactCallManager mContactManager;
    public TextView mOperateInfoText;
    public View mOperateBtnLine;
    public ConstraintLayout mOperateBtnLayout;
    public View mGridLayoutLine;
    public ScrollView mContactSearchScrollView;
    public ConstraintLayout mCallLogCfn;
    /**
     * Last touch position reported by the call-log adapter, used to place the long-press popup;
     * the long-press handler adds its horizontal offset to this array directly, not to a copy.
     */
    public int[] mLocation = new int[2];
    public Coordinates mMDownCoords = new Coordinates();

    /**
     * Only the remote-capability replies do any work: success converts msg.obj into a list of
     * device strings, failure passes null, and updateDialPadOperateButton treats null the same as
     * an empty list, meaning the number isn't registered. The own-device info codes are only
     * logged.
     */
    public Handler mDeviceInfoHandler =
            new Handler(
                    msg -> {
                        switch (msg.what) {
                            case 768:
                                LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_SUC");
                                break;
                            case 769:
                                LogUtil.d(TAG, "MSG_HICALL_GET_OWN_DEV_INFO_FAILED");
                                break;
                            case 262:
                                LogUtil.d(TAG, "MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_SUC");
                                List<String> devices =
                                        TextUtil.convertObjToList(msg.obj, String.class);
                                updateDialPadOperateButton(devices);
                                break;
                            case 263:
                                LogUtil.d(
                                        TAG, "MSG_HICALL_GET_REMOTE_DEV_CAPABILITY_FAILED");
                                updateDialPadOperateButton(null);
                                break;
                            default:
                                break;
                        }
                        return true;
                    });

    /**
     * Query success, delete success and the not-reference reply all rebuild the list through
     * refreshCallLogList; a failed delete shows a toast and leaves the list as it is.
     */
    public Handler mCallLogHandler =
            new Handler(
                    msg -> {
                        switch (msg.what) {
                            case 1794:
                                LogUtil.d(TAG, "MSG_QUERY_CALL_LOG_SUC");
                                refreshCallLogList();
                                break;
                            case 1799:
                                LogUtil.d(TAG, "MSG_DELETE_CALL_LOG_FAIL");
                                ToastUtil.showLongToast(mContext, R.string.calllog_clear_failed);
                                break;
                            case 1798:
                                LogUtil.d(TAG, "MSG_DELETE_CALL_LOG_SUC");
                                refreshCallLogList();
                                break;
                            case 1795:
                                LogUtil.d(TAG, "MSG_QUERY_CALL_LOG_FAIL");

                                // 仅在已登录时上报
                                LoginCommIdManager instance = LoginCommIdManager.getInstance();
                                // A failed query is reported as an error event only while the
                                // login status is connected; when logged out it is just logged.
                                if ((instance != null)
                                        && (instance.getLoginStatus() == LoginCommIdManager.STATUS_CONNECTED)) {
                                    LogReport.reportErrorEvent(LogReport.EventId.VIDEO_CALL_CALL_LOG_ERROR,
                                            LogReport.ErrorType.ERROR_LOCAL_CALL_LOG, LogReport.StatusCode.QUERY_CALLLOG_FAIL);
                                } else {
                                    LogUtil.d(
                                            TAG,
                                            "LoginStatus is not connected, not report "
                                                    + "MSG_QUERY_CALL_LOG_FAIL");
                                }
                                break;
                            case 1800:
                                LogUtil.d(TAG, "MSG_QUERY_NOT_REFERENCE");
                                refreshCallLogList();
                                break;
                            default:
                                break;
                        }
                        return true;
                    });

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        // Returning null creates no view, so onViewCreated is not called and the view fields stay
        // unset.
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_callhistory_main, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again a new query is started, and the result arrives
        // later on mCallLogHandler, which refreshes the list.
        if (hidden) {
            LogUtil.d(TAG, "CallLogFragment isHidden ");
        } else {
            LogUtil.d(TAG, "CallLogFragment onHiddenChanged ");
            queryCallLogs();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        // Releasing and nulling mCallLogManager makes later posted work, such as the runnable in
        // queryCallLogs, return early instead of querying.
        super.onDestroy();
        mSearchPhoneNumbers.clear();
        mContactNameMap.clear();
        mFullPhoneNumber = "";
        if (mCallLogManager != null) {
            mCallLogManager.release();
            mCallLogManager = null;
        }
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, "onPause");
        super.onPause();
        // Moving the cursor to the end and hiding it means a return to the screen shows no
        // blinking cursor until the input field is tapped again, which makes the cursor visible in
        // onClick.
        mPhoneNumberInput.setSelection(mPhoneNumberInput.length());
        mPhoneNumberInput.setCursorVisible(false);
        mPhoneNumberInput.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume enter");
        // Refreshes the call log on every resume; the reply comes back through mCallLogHandler.
        queryCallLogs();
        if (mPhoneNumberInput.length() > 0) {
            // Appending an empty string inserts nothing, but still runs the reformatting, search
            // filtering, search-view switch and validation steps, so a number left in the field is
            // shown consistently after returning.
            appendCharacter("");
            // 返回页面进行校验，如果有历史态，需要重新校验
            processPhoneNumberToCode();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onViewCreated enter");
        mContext = getActivity();
        mActivity = getActivity();

        // The managers are created before loadContactNameMap, because that method leaves the name
        // map empty when mContactManager is null, and before initView and the list setup that rely
        // on mCallLogManager.
        mCallLogManager = new CallLogManager(mContext, mCallLogHandler);
        mContactManager = ContactCallManager.getInstance();
        mLoginManager = new HiCallLoginManager(mDeviceInfoHandler);

        // 获取默认国家码
        List<String> countrys = CountryCodeUtil.getCountryCode();
        if (countrys != null && !countrys.isEmpty()) {
            // For example, a first entry of "44" gives a default code of "+44".
            mDefaultCountryCode = "+" + countrys.get(0);
        }
        loadContactNameMap();

        // 界面布局控件初始化
        initView(view);

        // 拨号键盘键入数字
        mPhoneNumberInput.requestFocus();
        // Stops the system soft keyboard from opening, so digits come only from the on-screen grid
        // of keys.
        mPhoneNumberInput.setShowSoftInputOnFocus(false);
        mPhoneNumberInput.setOnClickListener(CallLogFragment.this);
        // Fills mCallLogList before the adapter is built, so the adapter starts with the current
        // groups.
        refreshGroupedCallLogs();
        LogUtil.d(TAG, "callLogList size:" + mCallLogList.size());
        LinearLayoutManager layoutManagerCall = new LinearLayoutManager(mContext);
        layoutManagerCall.setOrientation(RecyclerView.VERTICAL);
        mCallHistoryRecy.setLayoutManager(layoutManagerCall);
        // Nested scrolling is turned off because the list is placed inside mScrollView, which does
        // the scrolling.
        mCallHistoryRecy.setNestedScrollingEnabled(false);
        mCallLogAdapter = new CallLogAdapter(mContext, mCallLogList);
        mCallHistoryRecy.setAdapter(mCallLogAdapter);
        mCallLogAdapter.itemClickListener = new ItemClickListener(CallLogFragment.this);
        // Stores the item's touch coordinates so that a following long press can open the popup
        // near the finger.
        mCallLogAdapter.touchCallback =
                (x, y) -> {
                    mLocation[0] = x;
                    mLocation[1] = y;
                };
        mCallHistoryRecy.addOnScrollListener(new ListScrollStateListener(CallLogFragment.this));

        // Touching the history list hides the pad on ACTION_DOWN and returns false, so the list
        // still scrolls and clicks.
        mCallHistoryRecy.setOnTouchListener(createHideOnTouchListener());

        // 联系人搜索列表初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mDialPadSearchRecycler.setLayoutManager(layoutManager);
        mDialPadSearchRecycler.setNestedScrollingEnabled(false);
        mContactSearchAdapter = new ContactSearchAdapter(mContext, mSearchPhoneNumbers);
        mDialPadSearchRecycler.setAdapter(mContactSearchAdapter);
        mContactSearchAdapter.itemClickListener = new ListClickListener(CallLogFragment.this);
        mDialPadSearchRecycler.addOnScrollListener(new ListScrollListener(CallLogFragment.this));
        mDialPadSearchRecycler.setOnTouchListener(createHideOnTouchListener());

        //  键盘按钮
        mGridLayout = view.findViewById(R.id.gridLayout);
        mGridLayoutLine = view.findViewById(R.id.gridLayoutLine);
        mPadCallButton = view.findViewById(R.id.padCall);
        mPadDeleteButton = view.findViewById(R.id.padDelete);
        // A key missing from the layout is skipped by bindDialKeyListeners, which returns on a
        // null view.
        bindDialKeyListeners(view.findViewById(R.id.textOne));
        bindDialKeyListeners(view.findViewById(R.id.textTwo));
        bindDialKeyListeners(view.findViewById(R.id.textThree));
        bindDialKeyListeners(view.findViewById(R.id.textFour));
        bindDialKeyListeners(view.findViewById(R.id.textFive));
        bindDialKeyListeners(view.findViewById(R.id.textSix));
        bindDialKeyListeners(view.findViewById(R.id.textSeven));
        bindDialKeyListeners(view.findViewById(R.id.textEight));
        bindDialKeyListeners(view.findViewById(R.id.textNine));
        // The plus and sign keys are bound like the digits, but onClick appends "+" and "#" for
        // them instead of reading their label text.
        bindDialKeyListeners(view.findViewById(R.id.textPlus));
        bindDialKeyListeners(view.findViewById(R.id.textZero));
        bindDialKeyListeners(view.findViewById(R.id.textSign));

        // Tapping this image hides the pad; its touch listener forwards to onDialPadTouch, so a
        // downward swipe hides it too.
        ImageView padImg = view.findViewById(R.id.padImg);
        padImg.setOnClickListener(this);
        padImg.setOnTouchListener(new ListTouchListener(CallLogFragment.this));

        mPadCallButton.setOnClickListener(this);
        mPadCallButton.setOnTouchListener(new ListTouchListener(CallLogFragment.this));
        // The call button starts disabled; only processPhoneNumberToCode (own number) or a
        // successful capability reply enables it.
        mPadCallButton.setClickable(false);
        mPadCallButton.setEnabled(false);
        mPadDeleteButton.setOnClickListener(this);
        mPadDeleteButton.setOnLongClickListener(this);
        mPadDeleteButton.setOnTouchListener(new ListTouchListener(CallLogFragment.this));
        // The delete key stays disabled until showContactSearchView enables it once something has
        // been typed.
        mPadDeleteButton.setEnabled(false);
        mGridLayout.setOnClickListener(this);
        mGridLayout.setOnTouchListener(new ListTouchListener(CallLogFragment.this));

        // 底部拨号图标
        mBottomButton.setOnClickListener(this);
        mOperateBtnLayout.setOnClickListener(this);
        // 点击其他区域，拨号区域下滑
        mScrollView.setOnTouchListener(
                (v, event) -> {
                    hideDigitalPad();
                    return false;
                });
        LogUtil.d(TAG, "onViewCreated end");
    }

    /** OnClick */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            // isFastClick debounces repeated taps, so a double tap hides the pad only once.
            case R.id.padImg:
                // 点击删除区域
                if (AppUtil.isFastClick(view)) {
                    return;
                }
                LogUtil.d(TAG, "onDialPadImgClick, hideDigitalPad");
                hideDigitalPad();
                break;

            case R.id.bottomImg:
                showDigitalPad();
                break;

            case R.id.digitalPadEdit:
                if (AppUtil.isFastClick(view)) {
                    return;
                }
                mPhoneNumberInput.setCursorVisible(true);
                // Tapping the input shows the cursor and slides the pad up only if the grid is not
                // already visible.
                if (mGridLayout.getVisibility() != View.VISIBLE) {
                    showDigitalPad();
                }
                break;

            case R.id.textOne:
            case R.id.textTwo:
            case R.id.textThree:
            case R.id.textFour:
            case R.id.textFive:
            case R.id.textSix:
            case R.id.textSeven:
            case R.id.textEight:
            case R.id.textNine:
            case R.id.textZero:
                //   点击按键，输入内容
                if (view instanceof TextView) {
                    String number = ((TextView) view).getText().toString();
                    appendCharacter(number);
                }
                break;

            case R.id.textPlus:
                appendCharacter("+");

                break;

            case R.id.textSign:
                appendCharacter("#");
                break;

            case R.id.padDelete:
                deleteCharacter();
                break;

            case R.id.padCall:
                if (AppUtil.isFastClick(view)) {
                    return;
                }
                //   拨号按钮一直为可点击状态，点击后提示输入有效手机号
                LogUtil.d(TAG, "onDialPadCallClick");
                String countryCode;
                // A number typed without its own country code is validated and dialed with the
                // default code; for example, with default "+44" and no typed code the full number
                // becomes "+44" followed by the body.
                if (TextUtils.isEmpty(mInputCountryCode)) {
                    countryCode = mDefaultCountryCode;
                } else {
                    countryCode = mInputCountryCode;
                }

                // The button can only be pressed after earlier validation, but the number is
                // checked again here because the input may have changed since then.
                if (!PhoneFormatUtil.isValidMobileNumber(mPhoneNumberBody, countryCode)) {
                    ToastUtil.showShortToast(mContext, R.string.invalid_phone_number_input);
                    return;
                }
                mFullPhoneNumber = countryCode + mPhoneNumberBody;
                if (TextUtils.isEmpty(mFullPhoneNumber)) {
                    return;
                }
                // The contact looked up by full number is opened in the details screen, with the
                // flag set to true, as on the other dial-pad paths.
                EnContactInfo contactInfo = mContactManager.findContactByPhoneNumber(
                        mFullPhoneNumber);
                mContactManager.openContactDetails(mContext, contactInfo, true);
                break;
            case R.id.operateBtn:
                if (AppUtil.isFastClick(view)) {
                    return;
                }
                // The drawable id stored as the tag by updateDialPadOperateButton decides the
                // action; a missing or non-integer tag means no action was set, so the click is
                // ignored.
                Object tag = mOperateImage.getTag();
                if (!(tag instanceof Integer)) {
                    LogUtil.d(TAG, "invalid operate image tag");
                    return;
                }
                switch ((int) tag) {
                    case R.drawable.ic_invite_contact:
                        LogUtil.d(TAG, "ic_invite_contact clicked");
                        // Sends an SMS invitation to the number last validated into
                        // mFullPhoneNumber.
                        mContactManager.inviteBySms(mFullPhoneNumber, mContext);
                        break;
                    case R.drawable.ic_add_contact:
                    case R.drawable.ic_new_contact:
                        LogUtil.d(TAG, "ic_new_contact clicked");
                        // Both the add and the new-contact icons open AddContactActivity, passing
                        // the full number under the "phone_number" extra.
                        Intent intent = new Intent(mActivity, AddContactActivity.class);
                        intent.putExtra("phone_number", mFullPhoneNumber);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view == null) {
            return false;
        }
        // Dial keys share this listener, but only the delete key acts; returning true for every
        // view consumes the long press, so long-pressing a digit key inserts nothing.
        if (view.getId() == R.id.padDelete) {
            //  清空所有内容
            mPhoneNumberInput.setText("");
            mSearchPhoneNumbers.clear();
            // 清空号码信息
            mFullPhoneNumber = "";
            mInputCountryCode = "";
            mPhoneNumberBody = "";
            // 显示通话记录列表
            showCallLogListView();
        }
        return true;
    }

    /**
     * Static entry points let separate listener classes forward adapter events to this fragment's
     * instance methods.
     */
    public static void dispatchCallLogItemClick(
            CallLogFragment fragment, View view, ViewNameEnum type, int position) {
        fragment.onCallLogItemClick(view, type, position);
    }

    public final void onCallLogItemClick(View view, ViewNameEnum type, int position) {
        // Tags the next call as coming from the call-log record list, for either the details
        // screen or a direct call.
        BiReport.sDialSource = "record";
        if (type == ViewNameEnum.DETAIL_IMG_TYPE) {
            startContactDetailActivity(position);
        } else {
            makeCall(position);
        }
    }

    /** 单击开始添加界面或者添加联系人界面 */
    private void startContactDetailActivity(int position) {
        // Checks the position against the manager's grouped list, then reads the contact from the
        // same position of mCallLogList, which is built from that list by refreshGroupedCallLogs.
        if (mCallLogManager == null) {
            return;
        }
        List<List<CallLog>> callLogList = mCallLogManager.getGroupedCallLogList();
        if ((callLogList == null) || (callLogList.isEmpty())) {
            LogUtil.w(TAG, "startContactDetailActivity callLogList is empty");
            return;
        }
        if ((position < 0) || (position >= callLogList.size())) {
            LogUtil.w(TAG, "startContactDetailActivity position is illegal");
            return;
        }
        List<CallLog> callLogs = callLogList.get(position);
        if ((callLogs == null) || (callLogs.isEmpty())) {
            LogUtil.w(TAG, "startContactDetailActivity callLogs == null");
            return;
        }
        CallLog callLog = callLogs.get(0);
        // A group whose first entry has no remote phone number opens nothing.
        if ((callLog == null)
                || (callLog.getRemotePhoneNumber() == null)
                || callLog.getRemotePhoneNumber().isEmpty()) {
            return;
        }
        EnContactInfo contactItemInfo = mContactManager
                .findContactByCallLog(mCallLogList.get(position).get(0));
        mContactManager.openContactDetails(mContext, contactItemInfo, false);
    }

    /** 单击开始视频或者语音呼叫界面 */
    private void makeCall(int position) {
        if (mCallLogManager == null) {
            LogUtil.d(TAG, "makeCall mCallLogManager is null");
            return;
        }
        List<List<CallLog>> callLogList = mCallLogManager.getGroupedCallLogList();
        if ((callLogList == null) || (callLogList.isEmpty())) {
            LogUtil.w(TAG, "makeCall callLogList is empty");
            return;
        }
        if ((position < 0) || (position >= callLogList.size())) {
            LogUtil.w(TAG, "makeCall position is illegal");
            return;
        }
        List<CallLog> callLogs = callLogList.get(position);
        if ((callLogs == null) || (callLogs.isEmpty())) {
            LogUtil.w(TAG, "makeCall callLogs is empty");
            return;
        }
        CallLog callLogInfo = callLogs.get(0);
        if (callLogInfo == null) {
            LogUtil.e(TAG, "makeCall callLog is null");
            return;
        }
        EnContactInfo callItem = new EnContactInfo();
        callItem.setNickName(mCallLogList.get(position).get(0).getNickName());
        String phoneNumber = callLogInfo.getRemotePhoneNumber();
        if (phoneNumber != null) {
            callItem.setPhoneNumber(phoneNumber.replace(" ", ""));
        }
        callItem.setCallCapability(callLogInfo.getCallType());
        callItem.setCallContactCommid(callLogInfo.getRemoteDeviceComId());
        callItem.setCallDeviceType(callLogInfo.getRemoteDeviceType());
        mContactManager.startVideoCall(mActivity, callItem);
    }

    /** 拨号区域下滑手势收起拨号键盘 */
    public final boolean onDialPadTouch(View view, MotionEvent event) {
        if (event == null) {
            LogUtil.w(TAG, "event is null");
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mMDownCoords.setX(event.getX());
            mMDownCoords.x = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            // 下滑距离超过阈值时收起
            if (mMDownCoords.y - mMDownCoords.x > 120.0f) {
                hideDigitalPad();
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            mMDownCoords.setY(event.getX());
            mMDownCoords.y = event.getY();
        }
        return false;
    }

    public final void onContactSearchItemClick(View view, ViewNameEnum type, int position) {
        // Guards against stale positions when the search list changed between drawing and the
        // click.
        if ((position < 0) || (position >= mSearchPhoneNumbers.size())) {
            LogUtil.e(TAG, "position is illegal");
            return;
        }
        EnContactInfo contact = mSearchPhoneNumbers.get(position);
        // An item tap on one of the user's own devices starts a video call directly; every other
        // tap opens the contact details.
        if (type == ViewNameEnum.ITEM_TYPE && contact.isMyOwnDevices()) {
            // 打开视频通话页面
            ContactCallManager.getInstance().startVideoCall(mActivity, contact);
            BiReport.sDialSource = "dial";
        } else {
            BiReport.sDialSource = "dial";
            // Status 5 is set for a result without a nickname and 1 for one with a name; these are
            // values that updateDialPadOperateButton also branches on.
            if (TextUtils.isEmpty(contact.getNickName())) {
                contact.setContactStatus(5);
            } else {
                contact.setContactStatus(1);
            }
            // 打开联系人详情页面
            mContactManager.openContactDetails(mContext, contact, true);
        }
    }

    public static void dispatchContactSearchItemClick(
            CallLogFragment fragment, View view, ViewNameEnum type, int position) {
        fragment.onContactSearchItemClick(view, type, position);
    }

    public static void dispatchScrollStateChanged(CallLogFragment fragment, int state) {
        fragment.onListScrollStateChanged(state);
    }

    public static void dispatchCallLogItemLongPress(
            CallLogFragment fragment, View view, int position) {
        fragment.onCallLogItemLongPress(view, position);
    }

    /**
     * Only the start of a drag hides the pad; idle and settling states leave it as it is.
     */
    public final void onListScrollStateChanged(int state) {
        // 列表拖动时收起拨号键盘
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            hideDigitalPad();
        }
    }

    public final void onCallLogItemLongPress(View view, int position) {
        LogUtil.d(TAG, "onCallLogItemLongPress");
        // 如果callLogList 为空，返回
        if ((mCallLogList == null) || (mCallLogList.isEmpty())) {
            LogUtil.e(TAG, "callLogList is empty");
            return;
        }
        if ((position < 0) || (position >= mCallLogList.size())) {
            LogUtil.e(TAG, "position is illegal");
            return;
        }
        List<CallLogInfo> callLogs = mCallLogList.get(position);
        // 打开popwindow
        CallLogActions actions =
                new CallLogActions(callLogs, mActivity, view, mCallLogManager, mCallLogAdapter);
        int[] location = mLocation;
        if ((actions.activity == null) || (actions.anchorView == null)) {
            return;
        }
        if ((actions.callLogs == null) || (actions.callLogs.size() == 0)) {
            return;
        }
        Rect rect = new Rect();
        actions.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View popupView = View.inflate(actions.activity, R.layout.dialog_calllog_operat_type, null);
        actions.popupWindow = new PopupWindow(actions.activity);
        actions.popupWindow.setContentView(popupView);
        actions.popupWindow.setBackgroundDrawable(actions.activity.getDrawable(R.drawable.bg_shadow));
        actions.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        actions.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        actions.popupWindow.setOutsideTouchable(true);
        CallLogInfo logInfo = actions.callLogs.get(0);
        TextView titleView = popupView.findViewById(R.id.pop_window_title);
        // The title shows the nickname when one is set, or else the formatted remote phone number,
        // shortened by truncateName.
        if (TextUtils.isEmpty(logInfo.getNickName())) {
            titleView.setText(
                    actions.truncateName(PhoneFormatUtil.formatPhoneNumber(logInfo.getRemotePhoneNumber())));
        } else {
            titleView.setText(actions.truncateName(logInfo.getNickName()));
        }
        actions.titleText = popupView.findViewById(R.id.deleteCallLog);
        // deleteMode 0 labels the first entry with calllog_cls_name; any other value uses
        // delete_calllog.
        if (actions.deleteMode == 0) {
            actions.titleText.setText(
                    actions.activity.getResources().getString(R.string.calllog_cls_name));
        } else {
            actions.titleText.setText(
                    actions.activity.getResources().getString(R.string.delete_calllog));
        }
        actions.subtitleText = popupView.findViewById(R.id.pop_window_new_contact);
        // The add-contact entry appears only for numbers not matched to a saved contact, per the
        // flag set in refreshGroupedCallLogs.
        boolean isStranger = !logInfo.isAddedContact();
        actions.subtitleText.setVisibility(isStranger ? View.VISIBLE : View.GONE);
        actions.hintText = popupView.findViewById(R.id.pop_window_copy_number);
        String remotePhoneNumber = logInfo.getRemotePhoneNumber();
        actions.titleText.setOnClickListener(actions::showDeleteDialog);
        actions.subtitleText.setOnClickListener(v -> actions.openAddContact(remotePhoneNumber, v));
        actions.hintText.setOnClickListener(v -> actions.copyToClipboard(remotePhoneNumber, v));
        // 计算弹窗位置，避免超出屏幕右侧和底部
        int[] showLocation = new int[2];
        int screenWidth = actions.activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = actions.activity.getResources().getDisplayMetrics().heightPixels;
        int tabHeight = actions.activity.getResources().getDimensionPixelSize(R.dimen.main_tab_height);
        int rightMargin = actions.activity.getResources().getDimensionPixelSize(R.dimen.home_version_48dp);
        int offsetX = actions.activity.getResources().getDimensionPixelSize(R.dimen.home_version_10p);
        location[0] += offsetX;
        // Measuring with zero specs (UNSPECIFIED) gives the popup's natural size before it is
        // shown, which the placement below needs.
        popupView.measure(0, 0);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int maxX = screenWidth - rightMargin;
        // Shifts the popup left when it would pass the right limit; for example, with maxX 1000, a
        // shifted touch x of 900 and a popup width of 300, only 100 remains, so x becomes 700.
        if (maxX - location[0] < popupWidth) {
            showLocation[0] = maxX - popupWidth;
        } else {
            showLocation[0] = location[0];
        }
        int maxY = screenHeight - tabHeight;
        // Same rule vertically, with the limit set at the screen height minus the tab bar height,
        // so the popup stays above the tabs.
        if (maxY - location[1] < popupHeight) {
            showLocation[1] = maxY - popupHeight;
        } else {
            showLocation[1] = location[1];
        }
        actions.popupWindow.showAtLocation(
                actions.anchorView, Gravity.NO_GRAVITY, showLocation[0], showLocation[1]);
    }

    /**
     * Queries only while logged in and connected. The query is posted to a Handler on the calling
     * thread's looper, so it runs after the current work finishes, and the null check covers a
     * fragment destroyed in between.
     */
    public final void queryCallLogs() {
        LoginCommIdManager instance = LoginCommIdManager.getInstance();
        if ((instance != null) && (instance.getLoginStatus() == LoginCommIdManager.STATUS_CONNECTED)) {
            Handler handler = new Handler();
            handler.post(
                    () -> {
                        // 通话记录查询
                        LogUtil.d(TAG, "queryCallLog");
                        if (mCallLogManager == null) {
                            LogUtil.w(TAG, "queryCallLog() mCallLogManager == null");
                            return;
                        }
                        mCallLogManager.query();
                    });
        }
    }

    /**
     * Rebuilds the groups right away and posts the adapter notification to run next on the looper;
     * both steps are skipped until onViewCreated has created the adapter.
     */
    public void refreshCallLogList() {
        if (mCallLogAdapter != null) {
            refreshGroupedCallLogs();
            LogUtil.d(TAG, "callLogList size:" + this.mCallLogList.size());
            Handler handler = new Handler();
            handler.post(
                    () -> {
                        mCallLogAdapter.notifyDataSetChanged(this.mCallLogList);
                    });
        }
        // refreshCallLogList 触发要检查切回通话记录
        if (mCallLogList.isEmpty()) {
            if (mGridLayout.getVisibility() != View.VISIBLE) {
                mCallLogCfn.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void refreshGroupedCallLogs() {
        if (mCallLogManager == null) {
            LogUtil.e(TAG, "callLogManager is null");
            return;
        }
        // The size is logged before regroupCallLogs, and the list is fetched again afterwards
        // because regrouping produces the list used below.
        List<List<CallLog>> callLogList = mCallLogManager.getGroupedCallLogList();
        LogUtil.d(TAG, "GroupedCallLog Size：" + callLogList.size());
        mCallLogManager.regroupCallLogs();
        callLogList = mCallLogManager.getGroupedCallLogList();
        this.mCallLogList.clear();
        for (List<CallLog> callLogs : callLogList) {
            // Empty or null groups are dropped, so positions in mCallLogList can differ from those
            // in the manager's list when such groups exist.
            if ((callLogs == null) || (callLogs.isEmpty())) {
                continue;
            }
            List<CallLogInfo> mapList = new ArrayList<>(0);
            for (CallLog callLog : callLogs) {
                mapList.add(new CallLogInfo(callLog));
            }
            CallLogInfo logInfo = mapList.get(0);
            if (logInfo != null) {
                // Looks up the name by comm id first, then by phone number. When neither matches,
                // the phone number becomes the nickname and the entry stays a stranger, which the
                // popup and filterSearchView rely on.
                String name = mContactNameMap.get(logInfo.getRemoteDeviceComId());
                if (TextUtils.isEmpty(name)) {
                    name = mContactNameMap.get(logInfo.getRemotePhoneNumber());
                }
                if (TextUtils.isEmpty(name)) {
                    logInfo.setNickName(logInfo.getRemotePhoneNumber());
                } else {
                    logInfo.setNickName(name);
                    logInfo.setAddedContact(true);
                }
            }
            this.mCallLogList.add(mapList);
        }
        // A non-empty list hides the empty-list prompt; refreshCallLogList and hideDigitalPad are
        // where the prompt is shown again.
        if (!mCallLogList.isEmpty() && mCallLogCfn != null) {
            mCallLogCfn.setVisibility(View.GONE);
        }
    }

    public void loadContactNameMap() {
        // Cleared first so contacts removed since the last load no longer name any call log.
        mContactNameMap.clear();
        if (mContactManager == null) {
            return;
        }
        List<EnContactInfo> list = mContactManager.getCachedContacts();
        list.forEach(temp -> cacheNickName(temp));
    }

    public final void cacheNickName(EnContactInfo contact) {
        // Own devices are keyed by comm id and always overwrite an earlier name. For other
        // contacts the first nickname stored for a phone number wins, and later duplicates are
        // ignored.
        if (contact.isMyOwnDevices()) {
            mContactNameMap.put(contact.getCallContactCommid(), contact.getNickName());
        } else if (!mContactNameMap.containsKey(contact.getPhoneNumber())) {
            mContactNameMap.put(contact.getPhoneNumber(), contact.getNickName());
        }
    }

    /**
     * Hides the pad on ACTION_DOWN and returns false, so the touched list still scrolls and
     * handles clicks normally.
     */
    public final View.OnTouchListener createHideOnTouchListener() {
        return (v, ev) -> {
            if (ev != null) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    hideDigitalPad();
                }
            }
            return false;
        };
    }

    /**
     * Looks up the views used by the other methods; it must run before any of them touch these
     * fields.
     */
    private void initView(View view) {
        mScrollView = view.findViewById(R.id.calllog_scroll_view);
        mContactSearchScrollView = view.findViewById(R.id.contact_search_scroll_view);
        mCallLogCfn = view.findViewById(R.id.callLogPrompt);
        mPhoneNumberInput = view.findViewById(R.id.digitalPadEdit);
        // 通话记录列表初始化
        mCallHistoryRecy = view.findViewById(R.id.callHistoryRecy);
        // 联系人搜索listView
        mDialPadSearchRecycler = view.findViewById(R.id.dailPadSearchRecy);
        mUserTipsText = view.findViewById(R.id.UserTips);
        mOperateImage = view.findViewById(R.id.operateImg);
        mOperateInfoText = view.findViewById(R.id.operateInfo);
        mOperateBtnLayout = view.findViewById(R.id.operateBtn);
        mOperateBtnLine = view.findViewById(R.id.operateBtnLine);
        mBottomButton = view.findViewById(R.id.bottomImg);
        mOperatorLayout = view.findViewById(R.id.operatorLayout);
    }

    /**
     * Does nothing before the view has been created.
     */
    public void scrollToTop() {
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    public void setViewSwitchListener(ViewSwitchListener listener) {
        viewSwitchListener = listener;
    }

    public void showCallLogListView() {
        LogUtil.d(TAG, "showCallLogListView enter");
        // 控件判空
        if ((mPhoneNumberInput == null)
                || (mDialPadSearchRecycler == null)
                || (mCallHistoryRecy == null)
                || (mUserTipsText == null)
                || (mOperateBtnLayout == null)
                || (mOperateBtnLine == null)
                || (mPadDeleteButton == null)
                || (mPadCallButton == null)) {
            return;
        }
        if (mScrollView == null) {
            return;
        }
        // Clearing the input returns to the default state: history visible, delete icon greyed and
        // disabled, and the call button disabled until a new number is validated.
        mPhoneNumberInput.setText("");
        mPhoneNumberInput.setVisibility(View.GONE);
        mContactSearchScrollView.setVisibility(View.GONE);
        //  隐藏联系人搜索列表
        mDialPadSearchRecycler.setVisibility(View.GONE);
        //  显示通话记录列表
        mCallHistoryRecy.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        // 删除为置灰删除图标
        mUserTipsText.setVisibility(View.GONE);
        mOperateBtnLayout.setVisibility(View.GONE);
        mOperateBtnLine.setVisibility(View.GONE);
        mPadDeleteButton.setImageResource(R.drawable.ic_contacts_delete);
        mPadDeleteButton.setEnabled(false);
        // 拨号按钮置灰
        mPadCallButton.setClickable(false);
        mPadCallButton.setEnabled(false);

        // 通知视图切换
        if (viewSwitchListener != null) {
            viewSwitchListener.onCallLogListShown();
        }
    }

    /**
     * Shows the input and search results, hides the history, and enables the delete key; the call
     * button stays disabled until validation or a capability reply turns it on.
     */
    public final void showContactSearchView() {
        LogUtil.d(TAG, "showContactSearchView enter");
        mPhoneNumberInput.setVisibility(View.VISIBLE);
        mContactSearchScrollView.setVisibility(View.VISIBLE);
        mDialPadSearchRecycler.setVisibility(View.VISIBLE);
        mCallHistoryRecy.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        // 删除为可点击删除图标
        mUserTipsText.setVisibility(View.GONE);
        mOperateBtnLayout.setVisibility(View.GONE);
        mOperateBtnLine.setVisibility(View.GONE);
        mPadDeleteButton.setImageResource(R.drawable.ic_dailer_delete);
        // 删除键可点击
        mPadDeleteButton.setEnabled(true);
        // 拨号按钮置灰
        mPadCallButton.setClickable(false);
        mPadCallButton.setEnabled(false);
        if (viewSwitchListener != null) {
            viewSwitchListener.onContactSearchShown();
        }
    }

    public final void appendCharacter(String number) {
        // Input is capped at 20 characters as returned by PhoneFormatUtil.getPhoneNumber; at the
        // cap the character is dropped, but the filter, view switch and validation below still
        // run.
        if (PhoneFormatUtil.getPhoneNumber(mPhoneNumberInput).length() >= 20) {
            LogUtil.w(TAG, "over maximize length");
        } else {
            int index = mPhoneNumberInput.getSelectionStart();
            // A selection start of -1 means the field has no cursor, so nothing is inserted.
            if (index == -1) {
                LogUtil.w(TAG, "there is no selection or cursor");
            } else {
                Editable editable = mPhoneNumberInput.getText();
                // Inserts at the cursor, then splits the result into code and body and replaces
                // the whole text with the formatted form. Formatting with spaces is used only once
                // both parts are known.
                editable.insert(index, number);
                String numberStr = editable.toString();
                processPlaceNumberToBodyAndCode(numberStr);
                editable.replace(0, numberStr.length(), getPhoneNumberWithSpace());
            }
        }
        filterSearchView();
        showContactSearchView();
        refreshSearchResults();
        processPhoneNumberToCode();
    }

    /**
     * Rebuilds mSearchPhoneNumbers from saved contacts plus stranger numbers from the call log. A
     * contact matches when its phone number contains the typed digits anywhere; for example, "234"
     * matches "0123456". An empty input leaves the list empty.
     */
    public final void filterSearchView() {
        LogUtil.d(TAG, "filterSearchView enter");
        mSearchPhoneNumbers.clear();
        // 获取输入框内容匹配
        String match = PhoneFormatUtil.getPhoneNumber(mPhoneNumberInput);
        if (TextUtils.isEmpty(match)) {
            return;
        }
        // 从数据库查询联系人
        List<EnContactInfo> databaseContacts = new ArrayList<>(0);
        databaseContacts.addAll(ContactHelper.getOwnContactsFromDatabase());
        // 从通话记录获取陌生号码
        Set<String> strangePhones = new HashSet<>(0);
        for (List<CallLogInfo> logsList : mCallLogList) {
            // 通话详情为空，或者列表为空
            if ((logsList == null) || logsList.isEmpty()) {
                continue;
            }
            CallLogInfo logInfo = logsList.get(0);
            // Numbers already matched to a saved contact are skipped here, since the database
            // contacts already cover them.
            if (logInfo.isAddedContact()) {
                continue;
            }
            String phoneNumber = logInfo.getRemotePhoneNumber();
            strangePhones.add(phoneNumber);
        }
        List<EnContactInfo> strangers = new ArrayList<>(0);
        for (String phoneNumber : strangePhones) {
            if (TextUtils.isEmpty(phoneNumber)) {
                continue;
            }
            EnContactInfo contact = new EnContactInfo();
            contact.setPhoneNumber(phoneNumber);
            strangers.add(contact);
        }

        // Saved contacts are added before strangers, so they come first in the results.
        databaseContacts.addAll(strangers);
        for (EnContactInfo contact : databaseContacts) {
            String phoneNumber = contact.getPhoneNumber();
            if ((phoneNumber != null) && phoneNumber.contains(match)) {
                mSearchPhoneNumbers.add(contact);
            }
        }
        LogUtil.d(TAG, "mSearchPhoneNumbers size:" + mSearchPhoneNumbers.size());
    }

    public final void processPlaceNumberToBodyAndCode(String phoneNumber) {
        String[] numbers = CountryCodeUtil.parseInputNumber(phoneNumber);
        // Values are updated only when the parser returns at least two parts; otherwise the
        // earlier code and body stay.
        if (numbers.length > 1) {
            mInputCountryCode = numbers[0];
            mPhoneNumberBody = numbers[1];
        }
    }

    public final String getPhoneNumberWithSpace() {
        // Without both a code and a body, the raw digits are returned unformatted.
        if ((mPhoneNumberBody.length() == 0) || (mInputCountryCode.length() == 0)) {
            return PhoneFormatUtil.getPhoneNumber(mPhoneNumberInput);
        } else {
            return PhoneFormatUtil.formatPhoneNumber(PhoneFormatUtil.getPhoneNumber(mPhoneNumberInput));
        }
    }

    public final void processPhoneNumberToCode() {
        String curCountryCode;
        // 判断当期请求是以什么地区为基准进行查询
        if (TextUtils.isEmpty(mInputCountryCode)) {
            curCountryCode = mDefaultCountryCode;
        } else {
            curCountryCode = mInputCountryCode;
        }
        // 校验是否是有效手机号码
        if (!PhoneFormatUtil.isValidMobileNumber(mPhoneNumberBody, curCountryCode)) {
            return;
        }
        mFullPhoneNumber = curCountryCode + mPhoneNumberBody;
        if (TextUtils.isEmpty(mFullPhoneNumber)) {
            LogUtil.d(TAG, "format number is empty");
            return;
        }
        // When not logged in, isLoginSuccessAndShowToast is relied on to show a toast, and no
        // capability request is made.
        if (!LoginCommIdManager.isLoginSuccessAndShowToast()) {
            return;
        }
        // 判断自身，是自身不走获取信息流程，直接点亮
        if (DeviceInfoManager.isMyOwnNumber(mFullPhoneNumber)) {
            mPadCallButton.setClickable(true);
            mPadCallButton.setEnabled(true);
            mUserTipsText.setVisibility(View.GONE);
            mOperateBtnLayout.setVisibility(View.GONE);
            mOperateBtnLine.setVisibility(View.GONE);
            return;
        }

        List<String> mFullPhoneNumbers = Collections.singletonList(mFullPhoneNumber);
        HmsInfo hmsInfo = SharedPreferencesUtil.getHmsInfo(mContext);
        // 获取号码的能力集
        mLoginManager.getRemoteCapability(hmsInfo, mFullPhoneNumbers);
    }

    public final void refreshSearchResults() {
        if (mContactSearchAdapter != null) {
            // 刷新匹配显示联系人
            mContactSearchAdapter.setKeyword(PhoneFormatUtil.getPhoneNumber(mPhoneNumberInput));
            Handler handler = new Handler();
            handler.post(
                    () -> {
                        mContactSearchAdapter.notifyDataSetChanged(mSearchPhoneNumbers);
                    });
        }
    }

    public final void updateDialPadOperateButton(List<String> deviceList) {
        LogUtil.d(TAG, "refreshPhoneNumberMatchResult enter");
        // A reply that arrives after the search list was hidden, for example after the input was
        // cleared, is ignored so it can't re-enable the call button.
        if ((mDialPadSearchRecycler != null)
                && (mDialPadSearchRecycler.getVisibility() != View.VISIBLE)) {
            LogUtil.info(TAG, "mDialPadSearchRecycler is not display");
            return;
        }
        EnContactInfo contact = mContactManager.findContactByPhoneNumber(mFullPhoneNumber);
        // Any non-empty device list counts as registered; a null list from the failure reply
        // counts as unregistered.
        boolean isRegistered = (deviceList != null) && (!deviceList.isEmpty());
        LogUtil.d(
                TAG,
                "contactStatus:"
                        + contact.getContactStatus()
                        + ", isRegistered:"
                        + isRegistered);
        if (isRegistered) {
            mPadCallButton.setClickable(true);
            mPadCallButton.setEnabled(true);
        } else {
            mPadCallButton.setClickable(false);
            mPadCallButton.setEnabled(false);
        }
        if (!isRegistered) {
            mUserTipsText.setVisibility(View.VISIBLE);
        } else {
            mUserTipsText.setVisibility(View.GONE);
        }

        int contactStatus = contact.getContactStatus();
        // Status 1 or 2 hides the operate button. Otherwise an unregistered number gets the invite
        // action, and a registered one gets add-contact or, for status 5, new-contact, but only
        // when operating on contacts is allowed. When it isn't allowed, the button's visibility is
        // left as it was.
        if ((contactStatus != 1) && (contactStatus != 2)) {
            if (!isRegistered) {
                // 未注册时，显示邀请注册
                mOperateInfoText.setText(R.string.calllog_dial_invite_register);
                mOperateImage.setImageResource(R.drawable.ic_invite_contact);
                // The drawable id is stored as the tag, because onClick reads the tag to pick the
                // action.
                mOperateImage.setTag(R.drawable.ic_invite_contact);
                mOperateBtnLayout.setVisibility(View.VISIBLE);
                mOperateBtnLine.setVisibility(View.VISIBLE);
            } else {
                if (AppUtil.isAllowOperateContact(mContext)) {
                    if (contactStatus != 5) {
                        mOperateInfoText.setText(R.string.add_contact);
                        mOperateImage.setImageResource(R.drawable.ic_add_contact);
                        mOperateImage.setTag(R.drawable.ic_add_contact);
                        mOperateBtnLayout.setVisibility(View.VISIBLE);
                        mOperateBtnLine.setVisibility(View.VISIBLE);
                    } else {
                        mOperateInfoText.setText(R.string.new_contact);
                        mOperateImage.setImageResource(R.drawable.ic_new_contact);
                        mOperateImage.setTag(R.drawable.ic_new_contact);
                        mOperateBtnLayout.setVisibility(View.VISIBLE);
                        mOperateBtnLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            mOperateBtnLayout.setVisibility(View.GONE);
            mOperateBtnLine.setVisibility(View.GONE);
        }
    }

    private void deleteCharacter() {
        // Reset first, so the operate actions never use a number that the deletion made invalid.
        mFullPhoneNumber = "";
        // 清空数据
        Editable editable = mPhoneNumberInput.getText();
        String phoneNumber = editable.toString();
        // 删除的时候，去空格
        phoneNumber = phoneNumber.replaceAll(" ", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        int index = mPhoneNumberInput.getSelectionStart();
        // Removes the character before the cursor, then re-parses and reformats the whole text;
        // with the cursor at position 0 nothing is removed.
        if ((index > 0) && (mPhoneNumberInput.length() != 0)) {
            Editable current = mPhoneNumberInput.getText();
            current.delete(index - 1, index);
            String numberStr = current.toString();
            processPlaceNumberToBodyAndCode(numberStr);
            current.replace(0, numberStr.length(), getPhoneNumberWithSpace());
        }
        // 空格删除
        if (TextUtils.isEmpty(editable.toString())) {
            // 清空列表，回归默认展示界面
            showCallLogListView();
            return;
        }
        // 找匹配
        filterSearchView();
        // 显示联系人搜索列表
        showContactSearchView();
        // 刷新联系人搜索列表
        refreshSearchResults();
    }

    /**
     * Makes the pad visible and slides it in, hides the bottom dial icon and the empty-list
     * prompt.
     */
    public final void showDigitalPad() {
        mOperatorLayout.setVisibility(View.VISIBLE);
        mGridLayout.setVisibility(View.VISIBLE);
        mGridLayoutLine.setVisibility(View.VISIBLE);
        mOperatorLayout.startAnimation(createSlideAnimation(true, null));
        // 隐藏底部拨号图标
        mBottomButton.setVisibility(View.GONE);
        // 如果操作按钮没有显示，则显示
        if (mOperateBtnLayout.getVisibility() == View.INVISIBLE) {
            mOperateBtnLayout.setVisibility(View.VISIBLE);
            mOperateBtnLine.setVisibility(View.VISIBLE);
        }
        mCallLogCfn.setVisibility(View.GONE);
    }

    public final void hideDigitalPad() {
        // Starts the fade-out at once, with an AnimationEndListener bound to this fragment; the
        // prompt appears only when there are no logs and no typed input.
        mOperatorLayout.startAnimation(createSlideAnimation(false, new AnimationEndListener(CallLogFragment.this)));
        if (mCallLogList.isEmpty() && (mPhoneNumberInput.length() == 0)) {
            mCallLogCfn.setVisibility(View.VISIBLE);
        }
    }

    /** 拨号键盘收起动画结束后切换控件显示 */
    public static void onDigitalPadHidden(CallLogFragment fragment) {
        fragment.mOperatorLayout.setVisibility(View.VISIBLE);
        fragment.mGridLayout.setVisibility(View.GONE);
        fragment.mGridLayoutLine.setVisibility(View.GONE);
        if (fragment.mOperateBtnLayout.getVisibility() == View.VISIBLE) {
            fragment.mOperateBtnLayout.setVisibility(View.INVISIBLE);
            fragment.mOperateBtnLine.setVisibility(View.INVISIBLE);
        }
        fragment.mBottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each key forwards clicks and long clicks to this fragment, and touches to a
     * ListTouchListener; a null view is skipped.
     */
    public final void bindDialKeyListeners(View view) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnTouchListener(new ListTouchListener(CallLogFragment.this));
    }

    /**
     * Showing slides from 10% of the view's own height below its place up to it while fading in;
     * hiding does the reverse. fillAfter keeps the end state after the 100 ms run, and the
     * listener may be null.
     */
    public final AnimationSet createSlideAnimation(boolean show, Animation.AnimationListener listener) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation;
        translateAnimation =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        show ? 0.1f : 0.0f,
                        Animation.RELATIVE_TO_SELF,
                        show ? 0.0f : 0.1f);
        float alphaFrom = show ? 0.0f : 1.0f;
        float alphaTo = show ? 1.0f : 0.0f;
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(100);
        animationSet.setAnimationListener(listener);
        return animationSet;
    }

    /**
     * Lets a host find out which of the two lists the fragment has just switched to.
     */
    public interface ViewSwitchListener {
        void onCallLogListShown();

        void onContactSearchShown();
    }

    /**
     * Set through setViewSwitchListener; when it is null the view switches happen without notice.
     */
    public ViewSwitchListener viewSwitchListener;

}
