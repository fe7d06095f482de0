/*
 * Supplies the string and drawable resource ids for the housekeeping guide and activation screens.
 * Several choices depend on CountryUtils.isNotChina(), on VersionGuideHelper.isTvVersionAbove() (a
 * selected TV version strictly above a fixed minimum), or on a Matex device being expanded. The
 * remaining getters return fixed ids.
 */
package app.videocall.guide.login;

import app.migration.CapabilityChecker;
import app.locale.CountryUtils;

import com.huawei.belderel.R;

public class HousekeepingGuideResources implements GuideResources {
    @Override
    public int getTitle() {
        return R.string.housekeeping_guide_title;
    }

    @Override
    public int getContent() {
        // The isNotChina() branch gets housekeeping_guide_content, and every other case gets the
        // _wlan wording.
        return CountryUtils.isNotChina() ? R.string.housekeeping_guide_content : R.string.housekeeping_guide_content_wlan;
    }

    @Override
    public int getActivationImage() {
        // Newer TV versions get an image that depends on region. Older versions, and devices with
        // no selected version, get the single legacy image.
        if (VersionGuideHelper.isTvVersionAbove()) {
            return CountryUtils.isNotChina() ? R.drawable.image_video_activation_oversea : R.drawable.image_video_activation_new;
        }
        return R.drawable.image_video_activation;
    }

    @Override
    public int getActivateContent() {
        int i;
        // Newer TV versions show the step-one activation text, and older ones show the
        // housekeeping-specific activation text.
        if (VersionGuideHelper.isTvVersionAbove()) {
            i = R.string.activate_houseKeeping_content_step1;
        } else {
            i = R.string.housekeeping_guide_activate_content;
        }
        return i;
    }

    @Override
    public int getPermissionText() {
        return R.string.housekeeping_guide_permission_phone;
    }

    @Override
    public int getActivateTitle() {
        return VersionGuideHelper.isTvVersionAbove() ? R.string.housekeeping_activate_title_new : R.string.housekeeping_guide_activate_title;
    }

    @Override
    public int getGuideImage() {
        // The Matex image needs both checks to pass, so a folded Matex or any other device gets
        // the plain image.
        return CapabilityChecker.isMatexDevice() && CapabilityChecker.isExpanded() ? R.drawable.img_oobe_housekeeping_plato_matex : R.drawable.img_oobe_housekeeping_plato;
    }

    public int getActivationPlatoImage() {
        return CountryUtils.isNotChina() ? R.drawable.img_activation_housekeeping_plato_oversea : R.drawable.img_activation_housekeeping_plato_new;
    }

    @Override
    public int getSubContent() {
        return R.string.housekeeping_guide_content1;
    }
}
