/*
 * Renders launcher tiles in a Leanback row, treating the item with id "tv_surface_item" as a TV
 * panel and every other item as a poster tile. Poster tiles get an image, a bottom-aligned title,
 * a shadow, a score and an optional top-right corner tag, and open through the inherited callback
 * or VodHelper on click. The TV panel sizes its two buttons and sends device commands through
 * MessageSender. syncDeviceState requests the screen state, and refreshChannelView fetches the
 * input source or, from the full-screen button, first requests the activity name. applyInputSource
 * turns a source reply into the label and icon, and on the button path it either switches the
 * source or queries the operator name.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.Presenter;

import app.device.dialog.HdControlCommands;
import app.blur.DensityUtils;
import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.blur.MessageSender;
import app.blur.VodHelper;
import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.ValueUtil;
import app.home.controller.link.ByteProtocolHandler;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.CornerTag;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.launcher.view.RoundCornerImageView;

import java.util.HashMap;
import java.util.Map;

public class ChannelAdapter extends DisplayAdapter {
    public static final String LOG_TAG = "ua";
    // 当前输入源缓存
    public static int s_currentInputSource = 9;
    // 输入源是否可用的标识
    public static Map<Integer, Boolean> inputAccessMap = new HashMap<>(16);
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Captured from the parent in onCreateViewHolder and used by onBindViewHolder for drawables,
     * fonts and dp conversion, so a holder must be created before any bind. When holders are
     * created under several parents, the most recent parent's context wins.
     */
    public Context parentContext;

    /**
     * Inflates di_channel_style_view, the same layout that getLayoutId reports, and keeps the root
     * unfocusable. It records the parent's context in parentContext before wrapping the view in a
     * ChannelViewHolder.
     */
    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        super.onCreateViewHolder(parent);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.di_channel_style_view, parent, false);
        view.setFocusable(false);
        parentContext = parent.getContext();
        return new ChannelViewHolder(view);
    }

    /**
     * Binds one item in one of two modes: the item with id "tv_surface_item" gets the TV panel and
     * returns early, and every other item is filled as a poster tile. A holder or item of the
     * wrong type is logged and left untouched. initDrawables runs on every bind with
     * parentContext, which an earlier onCreateViewHolder must have set.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // 边界判断
        if (!(holder instanceof ChannelViewHolder) || !(item instanceof DisplayItem)) {
            LogUtil.logInfo(LOG_TAG, "====>onBindViewHolder: di or viewholder is error.");
            return;
        }
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        DisplayItem di = (DisplayItem) item;
        initDrawables(parentContext);
        // 电视项目展示
        if ("tv_surface_item".equals(di.getId())) {
            // Holders are recycled, so the TV branch makes the source label and its layout visible
            // again after a poster bind may have hidden them.
            viewHolder.sourceView.setVisibility(View.VISIBLE);
            viewHolder.sourceLayout.setVisibility(View.VISIBLE);
            if (di.getUiType() == null) {
                LogUtil.logInfo(TAG, "displayItem is null.");
            } else {
                // Sizes the image from the block layout for this UI type. baseHeight and baseWidth
                // are copied only when both are non-zero; otherwise the layout's own size stays.
                applyBlockLayout(di.getUiType().getName());
                final ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
                if (baseHeight != 0 && baseWidth != 0) {
                    lp.height = baseHeight;
                    lp.width = baseWidth;
                }
                // The placeholder load is posted with a 20 ms delay on the inherited handler and
                // receives the same LayoutParams object that was adjusted just above.
                Runnable run = () -> loadPlaceholder(lp, viewHolder);
                handler.postDelayed(run, 20);
            }

            // 设置控制按钮的宽度
            // 首先获取padding值
            int paddings = (int) context.getResources().getDimension(com.huawei.belderel.R.dimen.view_padding);
            // 获取两列的宽度
            int width = ScreenUtils.getWidthByVisibleCols(context, 2);
            // 按钮宽度
            int btnWidth = Helpers.divideDiff(paddings, 3, width, 2);

            // btnWidth comes from Helpers.divideDiff over the view padding, the width of two
            // visible columns and the constants 3 and 2, and is given to both buttons. Each button
            // is resized only if its view was found in the layout.
            if (viewHolder.inputSignalButton != null) {
                ViewGroup.LayoutParams linearlayoutParams = viewHolder.inputSignalButton.getLayoutParams();
                linearlayoutParams.width = btnWidth;
                viewHolder.inputSignalButton.setLayoutParams(linearlayoutParams);
            }

            if (viewHolder.fullScreenButton != null) {
                ViewGroup.LayoutParams linearlayoutParams = viewHolder.fullScreenButton.getLayoutParams();
                linearlayoutParams.width = btnWidth;
                viewHolder.fullScreenButton.setLayoutParams(linearlayoutParams);
            }

            // 获取电视屏幕状态
            syncDeviceState(false);

            // 获取当前电视信号源
            refreshChannelView(viewHolder, false);

            // A new SystemUiVisibilityListener tied to this holder is registered on the image on
            // every bind.
            viewHolder.imageView.setOnSystemUiVisibilityChangeListener(
                    new SystemUiVisibilityListener(this, viewHolder));

            // 输入信号按钮
            viewHolder.inputSignalButton.setOnClickListener(v ->
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.funtion_developing, Toast.LENGTH_SHORT));

            // 和TV交互，全屏按钮
            viewHolder.fullScreenButton.setOnClickListener(v -> {
                // A click that TimeUtils rejects as too soon after the previous one only shows a
                // toast and stops here.
                if (!TimeUtils.isClickAllowed()) {
                    LogUtil.logWarning(LOG_TAG, "click so fast.");
                    ToastHelper.showToastRes(com.huawei.belderel.R.string.click_so_fast);
                    return;
                }

                // While the floating window is shown, nothing is sent. Otherwise the screen state
                // is re-requested through the checked send, and refreshChannelView takes its
                // button path through the activity-name request.
                if (FloatService.sIsShow) {
                    ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.exit_choose_video, Toast.LENGTH_SHORT);
                } else {
                    syncDeviceState(true);

                    // 获取当前信号源
                    refreshChannelView(viewHolder, true);
                }
            });
            // Ends the TV branch, so none of the poster-tile filling below touches this holder.
            return;
        }

        // 填充数据
        viewHolder.sourceView.setVisibility(View.GONE);
        // Together with the line above, this hides the TV source views in case the holder was last
        // used by the TV panel.
        viewHolder.sourceLayout.setVisibility(View.GONE);
        // Without a UI type the tile is neutralised with id -1 and no click listener, so a
        // recycled holder cannot open the previous item.
        if (di.getUiType() == null) {
            viewHolder.view.setId(-1);
            viewHolder.view.setOnClickListener(null);
            LogUtil.logInfo(LOG_TAG, "====>onBindViewHolder: di.ui_type is null");
            return;
        }

        // 加载图片
        loadImageByGlide(viewHolder, di);

        // 填充标题
        ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
        // 获取图片高度
        int imageHeight = lp.height;
        // 获取图片宽度
        int imageWidth = lp.width;
        // 有标题
        if (di.getTitle() != null) {
            // The title spans two thirds of the image width and sits flush with the image bottom.
            // For a 600x338 image with a 60 px title, the width is 600*2/3 = 400, the topMargin is
            // 338-60 = 278 and the max width is 540. These figures assume the image LayoutParams
            // hold pixel sizes rather than MATCH_PARENT or WRAP_CONTENT.
            ViewGroup.LayoutParams t = viewHolder.titleView.getLayoutParams();
            if (t instanceof FrameLayout.LayoutParams) {
                t.width = imageWidth * 2 / 3;
                ((FrameLayout.LayoutParams) t).gravity = Gravity.LEFT;
                ((FrameLayout.LayoutParams) t).topMargin = imageHeight - ((FrameLayout.LayoutParams) t).height;
                ((FrameLayout.LayoutParams) t).leftMargin = 45;
                // 设置控件宽度
                viewHolder.titleView.setLayoutParams(t);
                viewHolder.titleView.setText(di.getTitle());
                // 设置字体
                Typeface typeface = FontCache.getTypeface(parentContext, "HYQiHei-60S");
                viewHolder.titleView.setTypeface(typeface);
                viewHolder.titleView.setMaxWidth((int) (imageWidth * 0.9f));
            }
        } else {
            // Clearing the text keeps a recycled holder from showing the previous item's title.
            viewHolder.titleView.setText("");
        }
        // 阴影位置
        ViewGroup.LayoutParams s = viewHolder.shadowView.getLayoutParams();
        // The shadow matches the image width; its bottom ends 8 dp below the image bottom and its
        // left edge sits 8 dp in.
        if (s instanceof FrameLayout.LayoutParams) {
            s.width = imageWidth;
            ((FrameLayout.LayoutParams) s).gravity = Gravity.LEFT;
            ((FrameLayout.LayoutParams) s).topMargin = imageHeight - ((FrameLayout.LayoutParams) s).height +
                    DensityUtils.dip2px(parentContext, 8.0f);
            ((FrameLayout.LayoutParams) s).leftMargin = DensityUtils.dip2px(parentContext, 8.0f);
            viewHolder.shadowView.setLayoutParams(s);
        }

        // 如果有积分显示积分
        if (!TextUtils.isEmpty(di.getScore()) && !"0".equals(di.getScore())) {
            // A score is shown only when it is non-empty and not "0". It is right-aligned 32 px
            // from the edge with its bottom on the image bottom, and the else branch clears any
            // recycled score text.
            viewHolder.scoreView.setText(di.getScore());
            ViewGroup.LayoutParams sc = viewHolder.scoreView.getLayoutParams();
            if (sc instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) sc).gravity = Gravity.RIGHT;
                ((FrameLayout.LayoutParams) sc).topMargin =
                        imageHeight - ((FrameLayout.LayoutParams) sc).height;
                ((FrameLayout.LayoutParams) sc).rightMargin = 32;
                viewHolder.scoreView.setLayoutParams(sc);
            }
        } else {
            viewHolder.scoreView.setText("");
        }

        // 设置角标位置和文字颜色背景
        viewHolder.cornerTagView.setVisibility(View.GONE);
        // The tag is hidden first so a recycled holder drops an old tag. It becomes visible again
        // only when the text is non-empty, the style is non-zero, the position is 1 and the params
        // are FrameLayout params.
        CornerTag cornerTag = di.getCornerTag();
        if (cornerTag != null) {
            // 角标文字
            String ct = cornerTag.getText();
            // 角标类型
            int style = cornerTag.getStyle();
            // 角标文字非空且有角标类型时，只处理位置为1（右上角）的角标
            if (!TextUtils.isEmpty(ct) && style != 0) {
                int position = cornerTag.getPos();
                // Any other position is logged through Helpers.logLaE and leaves the tag hidden.
                if (position != 1) {
                    Helpers.logLaE("====>setCornerTag: position is not 1(POSITION_RIGHT_UP), position:",
                            position, LOG_TAG);
                } else {
                    ViewGroup.LayoutParams ctlp =
                            viewHolder.cornerTagView.getLayoutParams();
                    if (ctlp instanceof FrameLayout.LayoutParams) {
                        // Margins come from the inherited applyCornerTagMargins for the position,
                        // and the background comes from getCornerTagDrawable for the style, before
                        // the params are reapplied.
                        applyCornerTagMargins(position,
                                (FrameLayout.LayoutParams) ctlp);
                        viewHolder.cornerTagView.setBackground(getCornerTagDrawable(style, parentContext));
                        // 控件宽度反映在页面
                        viewHolder.cornerTagView.setLayoutParams(ctlp);
                        viewHolder.cornerTagView.setText(ct);
                        // 显示角标文字
                        viewHolder.cornerTagView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                LogUtil.logTrace(LOG_TAG, "====>setCornerTag: text is empty or style is no cornerTag.");
            }
        }

        // 显示评分、标题和阴影
        viewHolder.scoreView.setVisibility(View.VISIBLE);
        // Score and title are made visible even when their text was cleared above, so empty values
        // show as blank views.
        viewHolder.titleView.setVisibility(View.VISIBLE);
        viewHolder.shadowView.setVisibility(View.VISIBLE);

        // 设置view点击事件
        viewHolder.view.setOnClickListener(v -> {
            // A click goes to the inherited callback when one is set; otherwise VodHelper opens
            // the item with the arguments true and an empty string.
            if (callback != null) {
                callback.bind(viewHolder, di);
            } else {
                VodHelper.openDisplayItem(context, di, true, "");
            }
        });
    }

    /**
     * Reports the layout that onCreateViewHolder inflates.
     */
    @Override
    public int getLayoutId() {
        return R.layout.di_channel_style_view;
    }

    /**
     * Unbinding releases nothing, so listeners and texts stay on the holder until a later bind
     * replaces them.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {

    }

    /**
     * 请求电视屏幕状态
     *
     * @param isOpenFloatWindowOrFullScreen 是否由全屏按钮触发
     */
    public final void syncDeviceState(boolean isOpenFloatWindowOrFullScreen) {
        // 请求电视屏幕信号
        HashMap<String, Object> extraData = null;
        // Builds the command from the codes "7" and "3" with no extra data; only the send method
        // depends on the flag.
        String sendCommand = MessageSender.buildCommandJson("7", "3", extraData);
        // The button path uses sendToTv and the bind path uses sendToTvWithoutCheck. The reply
        // goes to InputAccessCallback either way.
        if (isOpenFloatWindowOrFullScreen) {
            MessageSender.sendToTv(HDDeviceId.getDeviceId(), sendCommand, new InputAccessCallback(this));
        } else {
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(),
                    sendCommand, new InputAccessCallback(this));
        }
    }

    /**
     * 通道展示
     *
     * @param viewHolder                    UI图层
     * @param isOpenFloatWindowOrFullScreen 是否由全屏按钮触发
     */
    public final void refreshChannelView(ChannelViewHolder viewHolder, boolean isOpenFloatWindowOrFullScreen) {
        // The bind path asks for the input source directly. The button path first requests the
        // activity name and passes the holder and flag on to FullscreenCallback.
        if (!isOpenFloatWindowOrFullScreen) {
            fetchSourceInfo(viewHolder, isOpenFloatWindowOrFullScreen);
        } else {
            HdControlCommands.requestActivityName(new FullscreenCallback(this, viewHolder, isOpenFloatWindowOrFullScreen));
        }
    }

    /**
     * Caches the child views of di_channel_style_view once per inflated view. Any id missing from
     * the layout leaves its field null, which the button-width code checks for.
     */
    public class ChannelViewHolder extends ImageHolder {
        public TextView titleView;     // 标题
        public TextView scoreView;     // 评分
        public View shadowView;        // 阴影
        public TextView cornerTagView; // 角标
        public RoundCornerImageView imageView;    // 图片
        public TextView sourceView;         // 显示当前信号源
        public ImageView fullScreenIcon;    // 全屏按钮图标
        // 底层背景
        public ConstraintLayout sourceLayout;
        // 输入信号切换按钮
        public ConstraintLayout inputSignalButton;
        // 全屏显示按钮
        public ConstraintLayout fullScreenButton;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.di_title);
            scoreView = itemView.findViewById(R.id.di_score);
            shadowView = itemView.findViewById(R.id.di_shadow);
            cornerTagView = itemView.findViewById(R.id.di_corner_tag);
            imageView = itemView.findViewById(R.id.di_img);
            sourceView = itemView.findViewById(R.id.tv_source);
            fullScreenIcon = itemView.findViewById(R.id.full_screen_icon);
            sourceLayout = itemView.findViewById(R.id.tv_source_layout);
            inputSignalButton = itemView.findViewById(R.id.btn_input_signal);
            fullScreenButton = itemView.findViewById(R.id.btn_full_screen);
        }
    }

    /**
     * 获取当前信号源信息
     */
    public final void fetchSourceInfo(ChannelViewHolder viewHolder, boolean isOpenFloatWindowOrFullScreen) {
        // 获取当前输入信号源
        String command = MessageSender.buildCommandJson("18", "7", (Map<String, Object>) null);
        // Sends the codes "18" and "7" without extras through the unchecked send, and
        // SettingsCallback receives the holder and the flag along with the reply.
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(),
                command, new SettingsCallback(this, viewHolder, isOpenFloatWindowOrFullScreen));
    }

    /**
     * 切换输入源
     */
    public final void switchInputSource(String originalInputSource, boolean isOpenFloatWindowOrFullScreen) {
        // Maps the seven upper-case source names to lower-case command values, for example "HDMI2"
        // to "hdmi2". Any other name leaves inputSource null, and the method returns without
        // sending; a null name throws NullPointerException at the switch.
        Map<String, Object> extraData = new HashMap<String, Object>(16);
        String inputSource = null;
        switch (originalInputSource) {
            case "HDMI1":
                inputSource = "hdmi1";
                break;
            case "HDMI2":
                inputSource = "hdmi2";
                break;
            case "HDMI3":
                inputSource = "hdmi3";
                break;
            case "HDMI4":
                inputSource = "hdmi4";
                break;
            case "AV":
                inputSource = "av";
                break;
            case "DTMB":
                inputSource = "dtmb";
                break;
            case "USB":
                inputSource = "usb";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(inputSource)) {
            return;
        }
        // The request carries the source and tvFullScreen "fullScreen" under the codes "9" and
        // "18" and goes through the checked send. FullscreenResultCallback keeps the flag and the
        // original name.
        extraData.put("inputSource", inputSource);
        extraData.put("tvFullScreen", "fullScreen");
        String command = MessageSender.buildCommandJson("9", "18", extraData);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(),
                command, new FullscreenResultCallback(this, isOpenFloatWindowOrFullScreen, originalInputSource));
    }

    /**
     * Applies an input-source reply to the TV panel; an empty "inputSource" value changes nothing.
     * Otherwise the value is parsed into the static s_currentInputSource, which all adapters
     * share. The source's string resource decides the label: the media string hides it, -1 means
     * no label, and any other resource sets the label and icon. The remaining steps run only when
     * no top activity is known or the top one is the main activity.
     */
    public final void applyInputSource(ChannelViewHolder viewHolder, Map<String,
            String> inputSourceResult, boolean isOpenFloatWindowOrFullScreen) {
        // 获取当前信号源
        String inputSource = inputSourceResult.get("inputSource");
        if (TextUtils.isEmpty(inputSource)) {
            // 空的情况不进行操作
            return;
        }
        // 信号源类型为USB时，当前信号源隐藏
        s_currentInputSource = ValueUtil.toIntObject(inputSource);
        int inputTypeStringRes = CommonUtils.getTypeStringRes(s_currentInputSource);
        // The media resource hides the label and returns before the activity check, so the button
        // path does nothing for it.
        if (inputTypeStringRes == com.huawei.belderel.R.string.media) {
            viewHolder.sourceView.setVisibility(View.GONE);
            LogUtil.logInfo(LOG_TAG, "get inputsource is usb.");
            return;
        }
        if (inputTypeStringRes != -1) {
            // 现在已经拿到了一个合法的信号源
            viewHolder.sourceView.setVisibility(View.VISIBLE);
            viewHolder.sourceView.setText(context.getResources().getText(inputTypeStringRes));
            // For example, a reply of "3" stores 3 and, when its type resource is valid, selects
            // icon_av_fullscreen. A value of 2 selects the dtmb icon and every other value the
            // hdmi icon.
            viewHolder.fullScreenIcon.setBackgroundResource(s_currentInputSource ==
                    3 ? R.drawable.icon_av_fullscreen :
                    s_currentInputSource == 2 ?
                    R.drawable.icon_dtmb_fullscreen : R.drawable.icon_hdmi_fullscreen);
        }
        // Leaves after the label update when an activity other than the main one is on top; a null
        // top activity lets the code continue.
        Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        if (currentActivity != null && !TextUtils.equals(currentActivity.getLocalClassName(),
                "com.huawei.belnevex.launcher.activity.MainActivity")) {
            return;
        }
        // A map key equal to the source number plus 100 replaces the label with the stb_name
        // string, which the button path below compares against.
        if (null != inputAccessMap && inputAccessMap.containsKey(s_currentInputSource + 100)) {
            viewHolder.sourceView.setText(AppEnvironment.appContext.getString(com.huawei.belderel.R.string.stb_name));
        }
        // Button path only, and only for a source with a label. An empty label stops here, and a
        // missing or false access entry for the source shows the not-accessible toast.
        if (isOpenFloatWindowOrFullScreen && inputTypeStringRes != -1) {
            String inputSourceType = context.getResources().getString(inputTypeStringRes);
            if (TextUtils.isEmpty(viewHolder.sourceView.getText())) {
                return;
            }
            if (null == inputAccessMap || null == inputAccessMap.get(s_currentInputSource) ||
                    !inputAccessMap.get(s_currentInputSource)) {
                ToastHelper.showToastRes(com.huawei.belderel.R.string.inputsource_not_access);
            } else {
                // When the label is the stb_name text, a live long connection is required before
                // the codes "7" and "10" are sent with OperatorNameCallback. Otherwise the
                // resource text goes to switchInputSource, which sends only if it is one of its
                // seven names.
                if (AppEnvironment.getString2(com.huawei.belderel.R.string.stb_name).equals(viewHolder.sourceView.getText())) {
                    if (!ByteProtocolHandler.instance.longConnected) {
                        ToastHelper.showToastRes(com.huawei.belderel.R.string.tv_connect_failed_tips);
                        return;
                    }
                    String command = MessageSender.buildCommandJson("7", "10", (Map<String, Object>) null);
                    MessageSender.sendToTv(HDDeviceId.getDeviceId(),
                            command, new OperatorNameCallback(this, inputSourceType));
                } else {
                    switchInputSource(inputSourceType, false);
                }
            }
        }
    }
}
