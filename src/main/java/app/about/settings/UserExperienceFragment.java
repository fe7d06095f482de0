/*
 * Page describing the user experience project, with a back arrow, a description text and a notice
 * whose license agreement and privacy statement names become links. onCreateView fills the views
 * and then calls setupAgreementText, which needs noticeText already assigned. Each link opens
 * InformationDetailFragment with a type and the system locale, added onto the back stack in the
 * same container; the back arrow pops it again.
 */
package app.about.settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.UiUtils;
import app.log.Helpers;

import com.huawei.belderel.R;

import java.util.Locale;

/**
 * UserExperienceFragment
 */
public class UserExperienceFragment extends BaseFragment {
    public static final String TAG = "va";

    public TextView noticeText;
    public TextView experienceDescText;

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_user_experience_plan, null);

        noticeText = rootView.findViewById(R.id.settings_about_smarthome_notice);
        experienceDescText = rootView.findViewById(R.id.tv_user_experience_desc);
        // Title string resource id passed straight to setText(int).
        int titleString = R.string.IDS_plugin_guide_user_experience_project;

        rootView.findViewById(R.id.img_back).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.title_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.img_back).setOnClickListener(new AgreementBackListener(this));
        View title = rootView.findViewById(R.id.title_content);
        if (title instanceof TextView) {
            ((TextView) title).setText(titleString);
        }

        // Long presses on the notice text do nothing visible.
        noticeText.setOnLongClickListener(new ConsumeLongClickListener());

        // Tab characters in the description resource are stripped before display.
        String projectDesp = AppEnvironment.getString2(
                R.string.user_experience_project_desc).replace("\t", "");
        experienceDescText.setText(projectDesp);

        setupAgreementText();

        return rootView;
    }

    /**
     * Handles every long click by returning true, which stops any further long-click processing
     * for the view.
     */
    private static class ConsumeLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }

    /**
     * Clickable span for one agreement link; linkType becomes the "type" argument of the detail
     * page, either "user_agreement" or "smarthome_privacy_statement" as created here.
     */
    private static class AgreementSpan extends ClickableSpan {
        public String linkType;
        public UserExperienceFragment owner;

        public AgreementSpan(UserExperienceFragment owner, String linkType) {
            this.linkType = linkType;
            this.owner = owner;
        }

        @Override
        public void onClick(View widget) {
            if (UiUtils.isDuplicateClick(widget)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", linkType);
            // The locale comes from the system configuration's first locale, not the app's
            // resources, and reaches the detail page as a Serializable.
            Locale appLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            Fragment fragment = new InformationDetailFragment();
            bundle.putSerializable("locale", appLocale);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = owner.getFragmentManager();
            // Arguments are already set at this point, but with no manager the new fragment is
            // simply dropped after logging.
            if (fragmentManager == null) {
                Logger.error(true, TAG, "onClick fragmentManager is null");
                return;
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Added over the current page rather than replacing it, and recorded on the back stack
            // so back removes it.
            fragmentTransaction.add(R.id.mine_content_right_part, fragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (textPaint == null) {
                return;
            }
            super.updateDrawState(textPaint);
            textPaint.setColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.scene_temp_color));
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * User agreement life text
     */
    public final void setupAgreementText() {
        // Trimmed names are formatted into the notice sentence and then searched for; each index
        // is the first occurrence of that name in the result.
        String agreementEnglish = AppEnvironment.getString2(
                R.string.settings_about_end_user_license_agreement).trim();
        String statementEnglish = AppEnvironment.getString2(R.string.smarthome_privacy_statement).trim();
        int userAgreementIndex = -1;
        int healthStatementIndex = -1;
        String privacy = getString(R.string.app_about_notice_agreement_policy,
                agreementEnglish, statementEnglish);
        final SpannableString spannableString = new SpannableString(privacy);
        String srcContent = spannableString.toString();

        if (!TextUtils.isEmpty(srcContent)) {
            userAgreementIndex = srcContent.indexOf(agreementEnglish);
            healthStatementIndex = srcContent.indexOf(statementEnglish);
        }

        // Both names must be found; otherwise no link is added, the notice keeps its layout text
        // and an error is logged. Example: for "Read A and B" with names "A" and "B", the first
        // span covers 5 to 6 and the second starts at 11.
        if (userAgreementIndex != -1 && healthStatementIndex != -1) {
            spannableString.setSpan(new AgreementSpan(this, "user_agreement"),
                    userAgreementIndex, userAgreementIndex + agreementEnglish.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Helpers.setSpanAt(statementEnglish, healthStatementIndex, spannableString,
                    new AgreementSpan(this, "smarthome_privacy_statement"),
                    healthStatementIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // append adds the linked sentence after any text the view already holds rather than
            // replacing it.
            noticeText.append(spannableString);

            // Needed for the spans to receive taps.
            noticeText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            Logger.error(true, TAG, "can't find the words");
        }
    }
}
