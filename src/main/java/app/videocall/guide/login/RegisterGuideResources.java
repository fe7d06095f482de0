/*
 * Supplies the string and drawable resource ids for the video call registration guide and
 * activation screens. The choices depend on region through isNotChina(), on the TV version through
 * isTvVersionAbove(), on right-to-left layout, and on an expanded Matex device.
 */
package app.videocall.guide.login;

import app.common.util.UiUtils;
import app.migration.CapabilityChecker;
import app.locale.CountryUtils;

import com.huawei.belderel.R;

public class RegisterGuideResources implements GuideResources {
    @Override
    public int getTitle() {
        return R.string.register_guide_title;
    }

    @Override
    public int getContent() {
        return CountryUtils.isNotChina() ? R.string.register_guide_content : R.string.register_guide_wlan;
    }

    @Override
    public int getActivationImage() {
        // Newer TV versions get the region-dependent image, and older or unknown versions get the
        // legacy one.
        if (VersionGuideHelper.isTvVersionAbove()) {
            return CountryUtils.isNotChina() ? R.drawable.image_video_activation_oversea : R.drawable.image_video_activation_new;
        }
        return R.drawable.image_video_activation;
    }

    @Override
    public int getActivateContent() {
        int i;
        // activate_meet_time_content is used only when the TV version is newer and isNotChina() is
        // false. Older versions get activate_guide_content in every region.
        if (!VersionGuideHelper.isTvVersionAbove() || CountryUtils.isNotChina()) {
            i = R.string.activate_guide_content;
        } else {
            i = R.string.activate_meet_time_content;
        }
        return i;
    }

    @Override
    public int getPermissionText() {
        return R.string.content_permission_phone;
    }

    @Override
    public int getActivateTitle() {
        return VersionGuideHelper.isTvVersionAbove() ? R.string.meet_time_activate_title_new : R.string.activate_guide_title;
    }

    @Override
    public int getGuideImage() {
        // Right-to-left locales get mirrored images, and the Matex check works the same way in
        // both directions.
        if (UiUtils.isRtlLocale()) {
            return CapabilityChecker.isMatexDevice() && CapabilityChecker.isExpanded() ? R.drawable.img_oobe_video_call_matex_rtl : R.drawable.img_oobe_video_call_rtl;
        }
        return CapabilityChecker.isMatexDevice() && CapabilityChecker.isExpanded() ? R.drawable.img_oobe_video_call_matex : R.drawable.img_oobe_video_call;
    }

    @Override
    public int getSubContent() {
        return R.string.register_guide_content1;
    }
}
