/*
 * Routes the launch of a video call screen through two checks before the target. In the European
 * region without protocol agreement it opens the agreement page, and when not logged in it opens
 * the register guide; otherwise it starts the target. Both check pages receive the target class
 * name as the target_page extra and are started for result. handleActivityResult reads target_page
 * back, checks it against two allowed screens and calls navigateToPage again, so every check is
 * repeated until all pass.
 */
package app.contact.detail;

import android.app.Activity;
import android.content.Intent;

import app.videocall.guide.login.VersionGuideHelper;
import app.locale.CountryUtils;

import com.huawei.belderel.homepage.videocallpage.VideoCallActivity;
import com.huawei.belderel.homepage.videocallpage.guide.RegisterGuideActivity;
import com.huawei.belderel.homepage.videocallpage.homefragment.MobileContactActivity;
import com.huawei.belderel.homepage.videocallpage.protocol.VideoCallAgreementActivity;
import com.huawei.belnevex.videocallshare.constants.Constants;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.Objects;

/**
 * 页面跳转工具类：根据协议同意状态和注册状态跳转目标页面
 */
public class PageNavigator {
    /**
     * 打印标识TAG
     */
    public static final String TAG = "ua";

    /**
     * 跳转目标页面
     *
     * @param curActivity    当前页面
     * @param targetActivity 目标页面
     */
    public static void navigateToPage(Activity curActivity, Class<?> targetActivity) {
        // Null arguments are logged and ignored rather than thrown, so a bad call opens nothing.
        if (Objects.isNull(curActivity) || Objects.isNull(targetActivity)) {
            LogUtil.error(TAG, "curActivity or targetClazz is null");
            return;
        }
        // 需要同意协议且尚未同意时，先跳转协议页面
        if (CountryUtils.isEuropeanRegion() && !SharedPreferencesUtil.isProtocolAgree(curActivity)) {
            LogUtil.info(TAG, "goto agreement page");
            Intent intent = new Intent(curActivity, VideoCallAgreementActivity.class);
            intent.putExtra("target_page", targetActivity.getCanonicalName());
            // The page is started for result so that handleActivityResult can resume with the
            // stored target once agreement is given.
            curActivity.startActivityForResult(intent, Constants.REQUEST_CODE_AGREEMENT_PAGE);
            return;
        }

        // 尚未注册时，先跳转注册引导页面
        if (VersionGuideHelper.isNotLoggedIn()) {
            LogUtil.info(TAG, "need register");
            Intent intent = new Intent(curActivity, RegisterGuideActivity.class);
            // guide_resource is fixed at 1 here and the current device id is added. The target
            // travels the same way as for the agreement page.
            intent.putExtra("guide_resource", 1);
            intent.putExtra("guide_device_id", ContactCallManager.getCurrentDeviceUdid(curActivity));
            intent.putExtra("target_page", targetActivity.getCanonicalName());
            curActivity.startActivityForResult(intent, Constants.REQUEST_CODE_REGISTER_GUIDE);
            return;
        }

        LogUtil.info(TAG, "goto target page");
        Intent intent = new Intent(curActivity, targetActivity);
        curActivity.startActivityForResult(intent, Constants.REQUEST_CODE_VIDEO_CALL);
    }

    /**
     * 处理协议页面和注册引导页面的返回结果，重新跳转目标页面
     *
     * @param curActivity 当前页面
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param intent      页面跳转 intent
     */
    public static void handleActivityResult(Activity curActivity, int requestCode, int resultCode, Intent intent) {
        if (Objects.isNull(curActivity) || Objects.isNull(intent)) {
            LogUtil.warn(TAG, "activity or data is null");
            return;
        }

        // REQUEST_CODE_VIDEO_CALL is accepted too, so a RESULT_OK from the target screen that
        // carries a valid target_page also starts a new navigation.
        if (requestCode != Constants.REQUEST_CODE_AGREEMENT_PAGE
                && requestCode != Constants.REQUEST_CODE_REGISTER_GUIDE
                && requestCode != Constants.REQUEST_CODE_VIDEO_CALL) {
            LogUtil.warn(TAG, "invalid requestCode");
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            LogUtil.warn(TAG, "invalid resultCode");
            return;
        }

        // target_page is read from the returned intent, so the page that finishes must send it
        // back. The navigator's own extra does not return by itself.
        String targetPage = intent.getStringExtra("target_page");
        // Only VideoCallActivity and MobileContactActivity may be loaded by name. Any other value,
        // including a missing extra read as null, stops here before Class.forName.
        if (!Objects.equals(VideoCallActivity.class.getCanonicalName(), targetPage)
                && !Objects.equals(MobileContactActivity.class.getCanonicalName(), targetPage)) {
            LogUtil.warn(TAG, "invalid targetPage");
            return;
        }

        try {
            // Example: the agreement page returns RESULT_OK with MobileContactActivity.
            // navigateToPage then runs again and passes the agreement check, and if the user is
            // still not logged in it opens the register guide next.
            navigateToPage(curActivity, Class.forName(targetPage));
        } catch (ClassNotFoundException exception) {
            LogUtil.error(TAG, "class not found");
        }
    }
}
