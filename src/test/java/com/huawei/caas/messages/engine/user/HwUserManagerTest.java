package com.huawei.caas.messages.engine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.huawei.belnevex.videocallshare.data.UserInfo;
import com.huawei.belnevex.videocallshare.messageboard.service.UserInfoManager;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.caas.messages.aidl.user.model.DownloadUserResourceFileResp;
import com.huawei.caas.messages.aidl.user.model.LocalUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.LocalUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.SdkDownloadUserResourceFileReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserInfo;
import com.huawei.caas.messages.aidl.user.model.UserStatus;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.user.HwUserMgrCallBack;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import videocall.VideoCallSignIn;

/** The signed-in user's profile from the user module of the calling-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HwUserManagerTest {
    private static final String UID = "70001";

    private static final String PHONE = "+8613800000071";

    @Before
    public void setUp() {
        VideoCallSignIn.setUp(RuntimeEnvironment.getApplication());
        VideoCallSignIn.signIn(RuntimeEnvironment.getApplication(), UID, PHONE);
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    // The local user query gives the empty profile of a new account, then the nickname and
    // signature the user set on another device of the account
    @Test
    public void localUserQueryGivesTheAccountsProfile() {
        LocalUserInfoResp empty = query();
        assertNull(empty.getNickName());
        assertEquals("0", empty.getVersion());

        UspCloud.updateProfile(EncryptUtil.encrypt(UID), "Bo", "At home");
        LocalUserInfoResp profile = query();
        assertEquals("Bo", profile.getNickName());
        assertEquals("At home", profile.getPersonalSignature());
        assertEquals("1", profile.getVersion());
    }

    // the board's user-info refresh names no profile version or scenario: the query is refused before any request
    // ("internal error", code 1) and the cache keeps nothing; a refresh without a callback is refused at once
    @Test
    public void boardRefreshWithoutVersionIsRefused() {
        AtomicReference<String> failure = new AtomicReference<>();
        UserInfoManager.getInstance().queryLocalUserInfo(true, failureInto(failure));
        assertEquals("1 internal error", failure.get());
        assertEquals(false, UserInfoManager.getInstance().getUserInfo(EncryptUtil.encrypt(UID)).isPresent());
        assertThrows(IllegalArgumentException.class, () -> UserInfoManager.getInstance().queryLocalUserInfo(true, null));
    }

    // a profile answer whose body is no status envelope (an error page) fails with -1, not the transport's 200
    @Test
    public void profileAnswerThatIsNoEnvelopeFailsWithMinusOne() {
        AtomicReference<String> failure = new AtomicReference<>();
        HwUserMgrCallBack.addCallback(7001, failureInto(failure));
        HwUserMgrCallBack.doCallback(7001, 0, 200, "<html>busy</html>", 0);
        assertEquals("-1 <html>busy</html>", failure.get());
    }

    // user info handed across a parcel keeps the status the user set, and the fields written after it
    @Test
    public void userInfoKeepsItsStatusAcrossAParcel() {
        UserStatus status = new UserStatus();
        status.setStatusDescription("In a meeting");
        SdkUserInfo info = new SdkUserInfo();
        info.setStatus(status);
        info.setRedPacket(1);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SdkUserInfo received = SdkUserInfo.CREATOR.createFromParcel(parcel);
        assertEquals("In a meeting", received.getStatus().getStatusDescription());
        assertEquals(Integer.valueOf(1), received.getRedPacket());
    }

    // of two emoticon files whose downloads both break off, neither is reported finished
    @Test
    public void brokenOffResourceDownloadsAreNotFinished() {
        SdkDownloadUserResourceFileReq req = new SdkDownloadUserResourceFileReq();
        req.setDownloadType(3);
        req.setResourceType("emoticon");
        req.setNeedDownload(true);
        String file = "{\"fileName\":\"%s.png\",\"resourceInfo\":{\"url\":\"http://127.0.0.1:9/%1$s\"}}";
        AtomicReference<List<DownloadUserResourceFileResp>> result = new AtomicReference<>();
        HwUserMgrImpl.handleDownloadRespList(200, "{\"data\":[" + String.format(file, "a") + ","
            + String.format(file, "b") + "]}", req, new IRequestCallback<List<DownloadUserResourceFileResp>>() {
                @Override
                public void onRequestSuccess(int statusCode, List<DownloadUserResourceFileResp> data) {
                    result.set(data);
                }

                @Override
                public void onRequestFailure(int statusCode, String data) {
                }
            });
        VideoCallSignIn.idleUntil(() -> result.get() != null);
        assertFalse(result.get().get(0).isFinished() || result.get().get(1).isFinished());
    }

    /** A callback that keeps "success", or the failure's code and text. */
    private static <T> IRequestCallback<T> failureInto(AtomicReference<String> failure) {
        return new IRequestCallback<T>() {
            @Override
            public void onRequestSuccess(int statusCode, T data) {
                failure.set("success");
            }

            @Override
            public void onRequestFailure(int statusCode, String data) {
                failure.set(statusCode + " " + data);
            }
        };
    }

    /** The local user query with the profile version the phone holds (none yet), without fetching the images. */
    private static LocalUserInfoResp query() {
        LocalUserInfoQuery query = new LocalUserInfoQuery();
        query.setDeviceType(DeviceUtil.getLocalDeviceType());
        query.setProfilePhotoVersion(0);
        query.setBackgroundImageVersion(0);
        query.setVersion("0");
        query.setScenario("0");
        AtomicReference<Object> result = new AtomicReference<>();
        assertEquals(0, HwUserManager.queryLocalUserInfo(false, query, new IRequestCallback<LocalUserInfoResp>() {
            @Override
            public void onRequestSuccess(int statusCode, LocalUserInfoResp data) {
                result.set(data);
            }

            @Override
            public void onRequestFailure(int statusCode, String data) {
                result.set(statusCode + " " + data);
            }
        }));
        VideoCallSignIn.idleUntil(() -> result.get() != null);
        return (LocalUserInfoResp) result.get();
    }
}
