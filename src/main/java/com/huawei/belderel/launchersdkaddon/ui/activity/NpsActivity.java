/*
 * Runs a survey questionnaire screen that shows one question at a time, taken from a
 * SurveyContentBean passed in the launching intent, and keeps only questions of type option,
 * multioption or essay. Choices and typed feedback are stored on the question and option beans
 * themselves, so the list rows and the final answers both read the same state. Clicking the right
 * button checks required questions, picks the next index from a nextId jump or from the sequence,
 * and redraws through changeQuestion. On submission, buildAnswers turns every kept question into
 * an answer bean and NpsCheckManager sends them off. The result comes back as a
 * "nps_submit_finish" event on KeyedEventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.huawei.belderel.launchersdkaddon.ui.activity;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.smarthome.common.lib.utils.SafeIntent;
import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.home.controller.survey.NpsCheckManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.OptionBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.QuestionBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SubmitRepBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SubmitReqBean;
import com.huawei.belderel.launchersdkaddon.common.bean.nps.SurveyContentBean;
import com.huawei.belderel.launchersdkaddon.ui.view.CustomWordCountEditText;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTableManager;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.view.LoadDialog;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nps界面
 *
 */
public class NpsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NpsActivity.class.getSimpleName();

    // 当前绑定的选项位置
    private int currentPosition;
    private TextView wordCountView;
    private CustomWordCountEditText feedbackEditText;
    private Button lazySubmitButton;
    private Button rightButton;
    private ImageView backButton;
    private TextView titleView;
    private TextView subTitleView;
    private TextView questionView;
    private ListView optionListView;
    private LinearLayout editLayout;
    /**
     * The adapter reads this activity's optionBeans and currentQuestion directly. It is attached
     * to the list only once at least one usable question exists.
     */
    private NpsAdapter adapter = new NpsAdapter();
    private TextView startOrEndView;
    /**
     * Options of the question on screen, swapped in by changeQuestion. While this is null the
     * adapter reports zero rows.
     */
    private List<OptionBean> optionBeans;
    private SurveyContentBean contentBean;
    /**
     * Set by changeQuestion and null until the first question is shown. Click handlers and the
     * adapter branch on its type.
     */
    private QuestionBean currentQuestion;

    // 当前题目索引
    private int currentQuestionIndex = 0;
    /**
     * Cleared and refilled by buildAnswers before every submission, so a repeated submit sends one
     * entry per question rather than duplicates.
     */
    private ArrayList<SubmitReqBean.AnswersBean> answers = new ArrayList<>(10);
    /**
     * Questions of the three handled types, in survey order. currentQuestionIndex and the values
     * in questionIndexMap are positions in this list, not in the survey's own question list.
     */
    private ArrayList<QuestionBean> questionList = new ArrayList<>(10);
    /**
     * Created on the first submission and reused afterwards. The event listener dismisses it once
     * a valid response bean arrives.
     */
    private LoadDialog loadDialog;

    // 问卷批次
    private int questionBatch = 0;

    /**
     * Handles only "nps_submit_finish". The load dialog is dismissed; a resCode of 0 removes the
     * stored survey record and closes the activity. Any other code shows the returned reason so the
     * user can submit again.
     */
    private KeyedEventBus.Subscriber eventListener = event -> {
        if (event == null) {
            Logger.error(true, TAG, "dispatchEventAction event is null");
            return;
        }
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            Logger.warn(true, TAG, "dispatchEventAction action is isEmpty");
            return;
        }
        switch (action) {
            case "nps_submit_finish":
                Bundle bundle = event.bundle;
                if (bundle == null) {
                    Logger.warn(true, TAG, "submitNpsFinish bundle is null");
                    return;
                }
                // The survey id in contentBean is needed to delete the stored record on success,
                // so the event is ignored without it.
                if (contentBean == null) {
                    Logger.warn(true, TAG, "submitNpsFinish mContentBean is null");
                    return;
                }
                Serializable serializableData;
                // getSerializable can throw BadParcelableException when the bundle cannot be
                // unpacked. That case is logged and the event is dropped.
                try {
                    serializableData = bundle.getSerializable("nps_submit_resp");
                } catch (BadParcelableException e) {
                    Logger.error(true, TAG, "get serializableData Failed");
                    return;
                }

                if (!(serializableData instanceof SubmitRepBean)) {
                    Logger.error(true, TAG, "submitNpsFinish serializable is not instanceof SubmitRepBean");
                    return;
                }
                SubmitRepBean repBean = (SubmitRepBean) serializableData;
                // This is reached only with a SubmitRepBean in hand; every earlier return leaves
                // the dialog as it was.
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                if (repBean.getResCode() == 0) {
                    ToastUtil.showShortToast(R.string.nps_submit_success);
                    SurveyInfoTableManager.deleteBySurveyId(contentBean.getSurveyId());
                    finish();
                } else {
                    ToastUtil.showShortToast(repBean.getReason());
                    Logger.error(true, TAG, "submitNpsFinish submit failed");
                }
                break;
        }
    };

    // 记录每个题目的索引值
    private Map<String, Integer> questionIndexMap = new HashMap<>();
    /**
     * Target index worked out in clickNextButton, then copied into currentQuestionIndex.
     */
    private int nextIndex = 0;

    // 点击下一步按钮的功能分为提交和跳转
    // 0 代表跳转到下一题，-1 代表提交
    private int nextAction = 0;
    /**
     * One watcher instance is shared by the feedback edit of every inflated option row. It is
     * added once per newly inflated row, never per bind.
     */
    private TextWatcher feedbackWatcher = new ShareCancelListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nps_layout);
        int backgroundColor = ContextCompat.getColor(this, R.color.common_title_action_bar);
        setStatusBarColor(backgroundColor);
        backButton = findViewById(R.id.common_title_back);
        backButton.setImageResource(R.drawable.ic_back);
        backButton.setOnClickListener(this);
        wordCountView = findViewById(R.id.text_numbs);
        feedbackEditText = findViewById(R.id.edit_add_new_input_message);
        // The custom edit reports its own count text, and it is shown as is in the counter view.
        feedbackEditText.setCallback((num, text) -> wordCountView.setText(text));
        titleView = findViewById(R.id.common_title_text);
        subTitleView = findViewById(R.id.tv_sub_title);
        subTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        questionView = findViewById(R.id.tv_question);
        optionListView = findViewById(R.id.lv_user_enter);
        editLayout = findViewById(R.id.edit_msg_layout);
        lazySubmitButton = findViewById(R.id.btn_lazy_submit);
        lazySubmitButton.setOnClickListener(this);
        rightButton = findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        startOrEndView = findViewById(R.id.tv_start_or_end);
        // Registration comes before any early finish below, so the unregister in onDestroy always
        // has a matching registration.
        KeyedEventBus.register(eventListener, 2, "nps_submit_finish");
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // A missing extra, or one that is not a SurveyContentBean, leaves contentBean null,
            // and the screen closes at the next check.
            Serializable object = new SafeIntent(intent).getSerializableExtra("nps_surveyContentBean");
            // Defaults to 0. A nonzero batch lets the left submit button show on middle questions;
            // see setViewsVisibility.
            questionBatch = intent.getIntExtra("question_batch", 0);
            if (object instanceof SurveyContentBean) {
                contentBean = (SurveyContentBean) object;
            }
            if (contentBean == null) {
                finish();
            } else {
                handtitleText();
                handQuestionBean();
            }
        }
    }

    /**
     * Builds questionList and questionIndexMap from the survey, then shows the first question.
     * Example: questions q1 (option), q2 (some other type), q3 (essay) give questionList [q1, q3]
     * and map {q1: 0, q3: 1}. A jump to q2 is then absent from the map and falls back to the next
     * question.
     */
    private void handQuestionBean() {
        List<QuestionBean> questions = contentBean.getQuestions();
        questionList.clear();
        if (questions == null) {
            Logger.error(true, TAG, "initData QuestionBeanList is null");
            return;
        }
        for (QuestionBean questionBean : questions) {
            if (questionBean == null) {
                Logger.warn(true, TAG, "questionBean is null");
                continue;
            }
            // 判断题型是否可识别显示
            boolean isOldQuestion = "option".equals(questionBean.getType()) ||
                    "multioption".equals(questionBean.getType()) ||
                    "essay".equals(questionBean.getType());
            if (isOldQuestion) {
                questionList.add(questionBean);
                // The value is the position in the filtered list. A duplicate id keeps the later
                // position.
                questionIndexMap.put(questionBean.getId(), questionList.size() - 1);
            }
        }
        // With no usable questions, the adapter is never attached and no question is drawn.
        if (questionList.isEmpty()) {
            Logger.warn(true, TAG, "initData mQuestionBeanList is null");
        } else {
            optionListView.setAdapter(adapter);
            changeQuestion();
        }
    }

    private void handtitleText() {
        titleView.setText(contentBean.getTitle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the activity stops receiving submit results
        // once it is destroyed.
        KeyedEventBus.unregister(eventListener);
    }

    /**
     * Rows for optionBeans of the current question. Checked state lives on each OptionBean, so a
     * recycled row is repainted from its bean on every bind.
     */
    class NpsAdapter extends BaseAdapter {
        /**
         * Shows the edit's length out of 100. For example, 7 typed characters display "7/100".
         */
        private void updateWordCount(Editable editable, OptionViewHolder holder) {
            if (null == editable) {
                Logger.warn(true, TAG, "editable is null");
                return;
            }
            holder.countView.setText(Integer.toString(editable.length()) + "/100");
        }

        @Override
        public int getCount() {
            if (optionBeans == null) {
                return 0;
            }
            return optionBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bean. Callers that need the option read
            // optionBeans.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder;
            // A fresh row gets its holder and the shared feedback watcher. A recycled row reuses
            // the holder kept in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(NpsActivity.this).inflate(R.layout.item_nps_layout, parent, false);
                holder = new OptionViewHolder();
                holder.checkBox = convertView.findViewById(R.id.cbx_nps_item);
                holder.nameView = convertView.findViewById(R.id.tv_name);
                holder.feedbackLayout = convertView.findViewById(R.id.nps_other_rl);
                holder.feedbackEdit = convertView.findViewById(R.id.tv_nps_other);
                holder.countView = convertView.findViewById(R.id.feedback_edit_count);
                holder.feedbackEdit.addTextChangedListener(feedbackWatcher);
                convertView.setTag(holder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof OptionViewHolder) {
                    holder = (OptionViewHolder) tag;
                } else {
                    // A recycled view without a holder tag is returned unbound by the null check
                    // further down.
                    holder = null;
                }
            }
            if (optionBeans == null || optionBeans.isEmpty()) {
                Logger.warn(true, TAG, "getView optionList is null");
                return convertView;
            }
            if (position < 0 || position >= optionBeans.size()) {
                Logger.warn(true, TAG, "getView position is illegal");
                return convertView;
            }
            currentPosition = position;
            final OptionBean bean = optionBeans.get(position);
            if (bean == null || holder == null) {
                Logger.warn(true, TAG, "getView optionBean or viewHolder is null");
                return convertView;
            }
            // Tagging the edit with its bean lets ShareCancelListener find which option the typed
            // text belongs to. The tag is reset on every bind because rows are recycled.
            holder.feedbackEdit.setTag(bean);
            if (bean.getIsChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // TextUtils.isEmpty is also true for null, so a missing remark becomes "" and adds
            // nothing to the name.
            if (TextUtils.isEmpty(bean.getRemark())) {
                bean.setRemark("");
            }

            // 设置单选框，复选框背景
            if (!setButtonBackground(holder)) {
                return convertView;
            }
            String itemName = bean.getName() + bean.getRemark();
            holder.nameView.setText(itemName);
            // Only the hidden case is set here. The feedback area is opened in onOptionClicked
            // when a feedback option gets checked.
            if (!bean.isIsFeedbackFlag() || !bean.getIsChecked()) {
                holder.feedbackLayout.setVisibility(View.GONE);
            }
            // 设置选项点击事件
            final OptionViewHolder finalHolder = holder;
            // Both the row and the checkbox go through onOptionClicked. Its notifyDataSetChanged
            // rebinds the checkbox from the bean, so the bean stays the only source of checked
            // state.
            convertView.setOnClickListener(v -> onOptionClicked(bean, finalHolder));
            holder.checkBox.setOnClickListener(v -> onOptionClicked(bean, finalHolder));
            return convertView;
        }

        /**
         * Picks a checkbox drawable for multioption and a radio drawable for option. An unknown
         * type keeps the current drawable but still counts as success.
         */
        private boolean setButtonBackground(OptionViewHolder holder) {
            if (currentQuestion == null) {
                Logger.warn(true, TAG, "setButtonBackground mCurrentQuestionBean is null");
                return false;
            }
            if ("multioption".equals(currentQuestion.getType())) {
                holder.checkBox.setButtonDrawable(ContextCompat.getDrawable(NpsActivity.this, R.drawable.checkbox_default_style));
            } else if ("option".equals(currentQuestion.getType())) {
                holder.checkBox.setButtonDrawable(ContextCompat.getDrawable(NpsActivity.this, R.drawable.radio_button_style));
            } else {
                Logger.warn(true, TAG, "setButtonBackground getmType is illegal");
            }
            return true;
        }

        /**
         * The option's nextId sets the right button. "-1" turns it into submit with nextAction -1;
         * null or any other id shows next step with nextAction 0. Example: tapping an option whose
         * nextId is "-1" makes the next right-button click submit at once.
         */
        private void onOptionClicked(OptionBean bean, OptionViewHolder holder) {
            if (null == bean.getNextId()) {
                rightButton.setText(R.string.belnevex_nps_next_step);
                nextAction = 0;
            } else if (TextUtils.equals(bean.getNextId(), "-1")) {
                rightButton.setText(R.string.nps_submit);
                nextAction = -1;
            } else {
                rightButton.setText(R.string.belnevex_nps_next_step);
                nextAction = 0;
            }

            if ("multioption".equals(currentQuestion.getType())) {
                // Multi choice toggles only this option. When it turns on and asks for feedback,
                // earlier feedback is cleared and the edit area opens with a watcher that keeps
                // the row's count.
                bean.setIsChecked(!bean.getIsChecked());
                if (bean.isIsFeedbackFlag() && bean.getIsChecked()) {
                    bean.setFeedback("");
                    holder.feedbackEdit.setText("");
                    holder.feedbackLayout.setVisibility(View.VISIBLE);
                    holder.feedbackEdit.addTextChangedListener(new ShareOkListener(this, holder));
                } else {
                    holder.feedbackLayout.setVisibility(View.GONE);
                    hideSoftInput();
                }
            } else if ("option".equals(currentQuestion.getType())) {
                // Single choice unchecks every option before checking this one, so exactly one
                // stays selected.
                for (OptionBean optionBean : optionBeans) {
                    if (null == optionBean) {
                        Logger.warn(true, TAG, "bean is null");
                        continue;
                    }
                    optionBean.setIsChecked(false);
                }
                bean.setIsChecked(true);
            } else {
                Logger.warn(true, TAG, "setOnClickListener getmType is illegal");
            }
            // Rebinding every row redraws check marks and hides feedback areas that no longer
            // apply.
            notifyDataSetChanged();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // Focus is taken away from the essay edit before hiding the keyboard. setViewsVisibility
        // turns it back on for essay questions.
        feedbackEditText.setFocusable(false);
        feedbackEditText.setFocusableInTouchMode(false);
        Object inputManagerObj = getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManagerObj instanceof InputMethodManager) {
            InputMethodManager inputMethodManager = (InputMethodManager) inputManagerObj;
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Shows the question at currentQuestionIndex, or submits once the index has run past the end.
     * Example: with 3 kept questions, index 3 starts the submission instead of drawing a question.
     */
    private void changeQuestion() {
        if (contentBean == null) {
            Logger.warn(true, TAG, "changeQuestion mContentBean is null");
            return;
        }
        if (questionList.isEmpty()) {
            Logger.warn(true, TAG, "changeQuestion mQuestionBeanList is null");
            return;
        }
        if (currentQuestionIndex < 0) {
            Logger.error(true, TAG, "changeQuestion mCurrentQuestionIndex < FIRST_INDEX_IN_LIST");
            return;
        }
        // This end-of-survey branch does the same work as submitAnswers: it shows the progress
        // dialog, rebuilds the answers and submits.
        if (currentQuestionIndex >= questionList.size()) {
            if (loadDialog == null) {
                loadDialog = new LoadDialog(this);
                loadDialog.setMessage(R.string.IDS_plugin_feedback_submit_onprogress);
            }
            loadDialog.show();
            buildAnswers();
            if (contentBean == null) {
                Logger.warn(true, TAG, "onClick mContentBean is null");
                return;
            }
            NpsCheckManager.getInstance().submitNpsSurvey(answers, this, contentBean.getSurveyId());
            return;
        }
        currentQuestion = questionList.get(currentQuestionIndex);
        if (currentQuestion == null) {
            Logger.warn(true, TAG, "changeQuestion mCurrentQuestionBean is null");
            return;
        }
        StringBuilder subTitleBuilder = new StringBuilder(16).append(currentQuestion.getSubTitle());
        subTitleView.setText(subTitleBuilder);
        // Required questions get the required prefix string in front of the question text.
        if (currentQuestion.isRequired()) {
            StringBuilder requireTitleBuilder = new StringBuilder(16).append(getString(R.string.belnevex_required_question)).
                    append(currentQuestion.getQuestion());
            questionView.setText(requireTitleBuilder);
        } else {
            questionView.setText(currentQuestion.getQuestion());
        }

        // Visibility and buttons are set first. The options are then swapped and the list
        // refreshed, scrolled back to its first row.
        setViewsVisibility();
        optionBeans = currentQuestion.getOptions();
        optionListView.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    private void setViewsVisibility() {
        if (currentQuestion == null) {
            Logger.warn(true, TAG, "setViewsVisibility mCurrentQuestionBean is null");
            return;
        }

        // 检查控件是否为空
        if (isViewNull()) {
            Logger.error(true, TAG, "setViewsVisibility view is null");
            return;
        }

        // 第一次显示开始样式
        if (currentQuestionIndex == 0) {
            startOrEndView.setVisibility(View.VISIBLE);
            startOrEndView.setText(contentBean.getStartDesc());
        } else {
            startOrEndView.setVisibility(View.GONE);
        }

        // 设置左右按钮可见性
        if (currentQuestionIndex <= 0) {
            lazySubmitButton.setVisibility(View.GONE);
        } else if (questionBatch != 0 || currentQuestionIndex == questionList.size() - 1) {
            if (currentQuestionIndex == questionList.size() - 1) {
                rightButton.setText(R.string.nps_submit);
                lazySubmitButton.setVisibility(View.GONE);
            } else {
                rightButton.setText(R.string.belnevex_nps_next_step);
                lazySubmitButton.setVisibility(View.VISIBLE);
            }
        } else {
            lazySubmitButton.setVisibility(View.GONE);
        }

        // 单选和多选题目选项可显示，问答题界面可显示，但两者不能同时存在
        if (TextUtils.equals(currentQuestion.getType(), "option")) {
            optionListView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            hideSoftInput();
        } else if (TextUtils.equals(currentQuestion.getType(), "multioption")) {
            optionListView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            hideSoftInput();
        } else if (TextUtils.equals(currentQuestion.getType(), "essay")) {
            optionListView.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            // Restores any feedback already saved on the question, so coming back to an essay
            // shows its earlier text.
            feedbackEditText.setText(currentQuestion.getFeedback());
            feedbackEditText.setFocusable(true);
            feedbackEditText.setFocusableInTouchMode(true);
            feedbackEditText.requestFocus();
            Object inputManagerObj = getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManagerObj instanceof InputMethodManager) {
                InputMethodManager inputMethodManager = (InputMethodManager) inputManagerObj;
                inputMethodManager.showSoftInput(feedbackEditText, 0);
            }
        } else {
            Logger.warn(true, TAG, "mCurrentQuestionBean.getmType is unknow");
        }
    }

    /**
     * Returns true when any of the views used by setViewsVisibility is missing. Only the first
     * missing one is logged.
     */
    private boolean isViewNull() {
        boolean isViewNull = false;
        if (startOrEndView == null) {
            Logger.warn(true, TAG, "isViewNull mTextViewStartOrEnd is null");
            isViewNull = true;
        } else if (lazySubmitButton == null) {
            Logger.warn(true, TAG, "isViewNull mButtonLeft is null");
            isViewNull = true;
        } else if (rightButton == null) {
            Logger.warn(true, TAG, "isViewNull mButtonRight is null");
            isViewNull = true;
        } else if (optionListView == null) {
            Logger.warn(true, TAG, "isViewNull mListView is null");
            isViewNull = true;
        } else if (editLayout == null) {
            Logger.warn(true, TAG, "isViewNull mLinearLayoutEditMsg is null");
            isViewNull = true;
        } else if (feedbackEditText == null) {
            Logger.warn(true, TAG, "isViewNull mEditAddNewMessage is null");
            isViewNull = true;
        }
        return isViewNull;
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            Logger.error(true, TAG, "onClick view is null");
            return;
        }
        final int viewId = v.getId();
        if (viewId == R.id.common_title_back) {
            finish();
            return;
        }
        if (viewId == R.id.btn_lazy_submit) {
            // Essay text typed so far is saved before submitting. Questions not yet answered are
            // still sent, with whatever answer their beans hold.
            if (currentQuestion != null && editLayout.getVisibility() == View.VISIBLE) {
                currentQuestion.setFeedback(String.valueOf(feedbackEditText.getText()));
            }
            submitAnswers();
        } else if (viewId == R.id.btn_right) {
            // An option with nextId "-1" submits straight away; the required check in
            // clickNextButton is not run on this path.
            if (nextAction == -1) {
                submitAnswers();
                return;
            }
            // If the index has already passed the last question, it steps back one and submits
            // again.
            if (currentQuestionIndex >= questionList.size()) {
                currentQuestionIndex--;
                submitAnswers();
            } else {
                clickNextButton();
            }
        } else {
            Logger.warn(true, TAG, "onClick illegal view id");
        }
    }

    /**
     * Saves essay text, then moves to the next index. A required question that is still unanswered
     * shows a tip and stays put.
     */
    private void clickNextButton() {
        // 当为必填问题时，判断当前问题是否已填写，若未填写则提示
        if (currentQuestion == null) {
            Logger.warn(true, TAG, "clickNextButton mCurrentQuestionBean is null");
            return;
        }
        if (currentQuestion.isRequired()) {
            if (!isUserInputOrCheck()) {
                ToastUtil.showShortToast(getString(R.string.belnevex_required_question_tip));
                return;
            }
        }
        if (editLayout.getVisibility() == View.VISIBLE) {
            currentQuestion.setFeedback(String.valueOf(feedbackEditText.getText()));
        }
        // A question-level nextId takes priority over option jumps. An id missing from
        // questionIndexMap moves to the next question in order. Example: nextId "q5" mapped to 4
        // sets nextIndex to 4.
        String nextId = currentQuestion.getNextId();
        if (null != nextId) {
            String targetId = "";
            if (currentQuestion.getNextId() != null) {
                targetId = currentQuestion.getNextId();
            }
            Integer nid = questionIndexMap.get(targetId);
            nextIndex = (null == nid) ? currentQuestionIndex + 1 : nid.intValue();
        } else {
            // 单选题按选中选项的跳转题目跳转，其他情况跳转下一题
            nextIndex = currentQuestionIndex + 1;
            // For single choice, the first checked option's nextId picks the target. Any other
            // type, or no checked option, keeps the sequential index.
            if (TextUtils.equals("option", currentQuestion.getType())) {
                for (OptionBean bean : currentQuestion.getOptions()) {
                    if (bean == null) {
                        Logger.warn(true, TAG, "getCurrentAnswer optionBean is null");
                        continue;
                    }
                    if (bean.getIsChecked()) {
                        String targetId = "";
                        if (null != bean.getNextId()) {
                            targetId = bean.getNextId();
                        }
                        nextIndex = ((null == questionIndexMap.get(targetId)) ? currentQuestionIndex + 1 : questionIndexMap.get(targetId).intValue());
                        break;
                    }
                }
            }
        }
        // nextIndex may equal the list size. changeQuestion then submits instead of drawing a
        // question.
        currentQuestionIndex = nextIndex;
        changeQuestion();
    }

    /**
     * Choice questions pass when any option is checked. Essay questions test the live edit text
     * rather than the saved feedback. Any other type fails.
     */
    private boolean isUserInputOrCheck() {
        if (TextUtils.equals("option", currentQuestion.getType()) ||
                TextUtils.equals("multioption", currentQuestion.getType())) {
            for (OptionBean optionBean : currentQuestion.getOptions()) {
                if (optionBean == null) {
                    Logger.warn(true, TAG, "getCurrentAnswer optionBean is null");
                    continue;
                }
                if (optionBean.getIsChecked()) {
                    return true;
                }
            }
        } else if (TextUtils.equals("essay", currentQuestion.getType())) {
            if (!TextUtils.isEmpty(feedbackEditText.getText())) {
                return true;
            }
        } else {
            Logger.warn(true, TAG, "isUserInputOrCheck illegal type");
        }
        return false;
    }

    /**
     * The progress dialog is created on first use and shown before building the answers. The
     * result arrives later through eventListener.
     */
    private void submitAnswers() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
            loadDialog.setMessage(R.string.IDS_plugin_feedback_submit_onprogress);
        }
        loadDialog.show();
        buildAnswers();
        if (contentBean == null) {
            Logger.warn(true, TAG, "clickNextButton mContentBean is null");
            return;
        }
        NpsCheckManager.getInstance().submitNpsSurvey(answers, this, contentBean.getSurveyId());
    }

    /**
     * Makes one AnswersBean per kept question in list order, including questions the user never
     * reached.
     */
    private void buildAnswers() {
        answers.clear();
        for (QuestionBean questionBean : questionList) {
            if (questionBean == null) {
                Logger.warn(true, TAG, "addSubmitBeanList questionBean is null");
                continue;
            }
            // 设置每个问题的答案
            SubmitReqBean.AnswersBean answersBean = new SubmitReqBean.AnswersBean();
            answersBean.setQuestionId(questionBean.getId());
            answersBean.setAnswer(getCurrentAnswer(questionBean));

            // 设置每道题中选项的反馈意见
            List<OptionBean> options = questionBean.getOptions();
            if (options != null) {
                // Each checked option with non-empty feedback overwrites the suggestion, so the
                // last such option in list order wins.
                for (int index = 0; index < options.size(); index++) {
                    String feedback = options.get(index).getFeedback();
                    if (options.get(index).getIsChecked() && !TextUtils.isEmpty(feedback)) {
                        answersBean.setFeedbackSuggestion(feedback);
                    }
                }
            }
            answers.add(answersBean);
        }
    }

    /**
     * Example: single choice gives the first checked option's name, such as "A". Multi choice
     * gives a JSON array of checked names, such as ["A","C"]. Essay gives the saved feedback. A
     * choice question with no options, or with nothing checked, gives "".
     */
    private String getCurrentAnswer(QuestionBean questionBean) {
        String answer = "";
        List<OptionBean> optionBeanList = questionBean.getOptions();
        if ("essay".equals(questionBean.getType())
                || (optionBeanList != null && !optionBeanList.isEmpty())) {
            // 单选题
            if ("option".equals(questionBean.getType())) {
                for (OptionBean optionBean : optionBeanList) {
                    if (optionBean == null) {
                        Logger.warn(true, TAG, "getCurrentAnswer optionBean is null");
                        continue;
                    }
                    if (optionBean.getIsChecked()) {
                        answer = optionBean.getName();
                        break;
                    }
                }
                // 多选题
            } else if ("multioption".equals(questionBean.getType())) {
                List<String> multiAnswerList = new ArrayList<>(10);
                for (OptionBean optionBean : optionBeanList) {
                    if (optionBean == null) {
                        Logger.warn(true, TAG, "getCurrentAnswer optionBean is null");
                        continue;
                    }
                    if (optionBean.getIsChecked()) {
                        multiAnswerList.add(optionBean.getName());
                    }
                }
                // A serialization failure is logged and leaves the answer as "".
                try {
                    answer = JSON.toJSONString(multiAnswerList);
                } catch (JSONException exception) {
                    Logger.error(true, TAG, "getCurrentAnswer Json error");
                }
                // 问答题
            } else if ("essay".equals(questionBean.getType())) {
                answer = questionBean.getFeedback();
                //非法答案类型
            } else {
                Logger.warn(true, TAG, "getCurrentAnswer illegal type");
            }
        } else {
            Logger.warn(true, TAG, "optionBeanList is null");
        }
        return answer;
    }

    /**
     * Shared watcher of the option rows' feedback edits: the text is kept as the feedback of the
     * option whose feedback edit is being typed in (a checked option that asks for feedback).
     */
    static class ShareCancelListener implements TextWatcher {
        private final NpsActivity activity;

        ShareCancelListener(NpsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Nothing to update while no question's options are loaded.
            if (activity.optionBeans == null) {
                return;
            }
            View focused = activity.getCurrentFocus();
            // Every row shares this watcher, and binding or clearing a row with setText also fires
            // it. Only a change to the focused edit's own text is recorded, which keeps
            // program-set text out of the beans.
            if (!(focused instanceof EditText) || ((EditText) focused).getText() != editable) {
                return;
            }
            Object tag = focused.getTag();
            if (tag instanceof OptionBean) {
                OptionBean bean = (OptionBean) tag;
                // Feedback is stored only for a checked option that asks for it. Text typed after
                // unchecking is dropped.
                if (bean.isIsFeedbackFlag() && bean.getIsChecked()) {
                    bean.setFeedback(String.valueOf(editable));
                }
            }
        }
    }

    /**
     * Watcher of an opened feedback row: keeps its "n/100" count up to date.
     */
    static class ShareOkListener implements TextWatcher {
        private final NpsAdapter adapter;

        private final OptionViewHolder holder;

        ShareOkListener(NpsAdapter adapter, OptionViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            adapter.updateWordCount(editable, holder);
        }
    }

    /**
     * Views of one option row, kept in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    static class OptionViewHolder {
        CheckBox checkBox;
        TextView nameView;
        RelativeLayout feedbackLayout;
        EditText feedbackEdit;
        TextView countView;
    }
}
