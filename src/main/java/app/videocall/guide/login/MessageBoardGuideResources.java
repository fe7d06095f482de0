/*
 * Supplies the string and drawable resource ids for the message board guide and activation
 * screens. The choices depend on CountryUtils.isNotChina() for region, on
 * VersionGuideHelper.isTvVersionAbove() for TV version, and on an expanded Matex device for the
 * guide image.
 */
package app.videocall.guide.login;

import app.migration.CapabilityChecker;
import app.locale.CountryUtils;

import com.huawei.belderel.R;

public class MessageBoardGuideResources implements GuideResources {
    @Override
    public int getTitle() {
        return R.string.message_board_guide_title;
    }

    @Override
    public int getContent() {
        // The isNotChina() branch uses the _wifi wording, and every other case uses _wlan.
        return CountryUtils.isNotChina() ? R.string.message_board_guide_content_wifi : R.string.message_board_guide_content_wlan;
    }

    @Override
    public int getActivationImage() {
        // Newer TV versions share the region-dependent activation image with the other guides.
        // Older or unknown versions get the message board image.
        if (VersionGuideHelper.isTvVersionAbove()) {
            return CountryUtils.isNotChina() ? R.drawable.image_video_activation_oversea : R.drawable.image_video_activation_new;
        }
        return R.drawable.img_activation_message_board;
    }

    @Override
    public int getActivateContent() {
        int i;
        if (VersionGuideHelper.isTvVersionAbove()) {
            // Newer TV versions reuse activate_meet_time_content, and older ones get the message
            // board text.
            i = R.string.activate_meet_time_content;
        } else {
            i = R.string.message_board_guide_activate_content;
        }
        return i;
    }

    @Override
    public int getPermissionText() {
        return R.string.message_board_guide_permission_phone;
    }

    @Override
    public int getActivateTitle() {
        return VersionGuideHelper.isTvVersionAbove() ? R.string.meet_time_activate_title_new : R.string.message_board_guide_activate_title;
    }

    @Override
    public int getGuideImage() {
        // Both checks must pass to get the Matex image.
        return CapabilityChecker.isMatexDevice() && CapabilityChecker.isExpanded() ? R.drawable.img_oobe_message_board_matex : R.drawable.img_oobe_message_board;
    }

    @Override
    public int getSubContent() {
        return R.string.message_board_guide_content1;
    }
}
