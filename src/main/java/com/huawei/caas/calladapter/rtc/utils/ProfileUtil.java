/*
 * Derives call parameters from device capability profiles: a screen-size class from a pixel width,
 * the remote party with the widest screen from profiles stored as JSON strings, and InviteCmd
 * path-set and switch-type values from a ProfileEntity's support flags. The methods are static and
 * keep no state. A null list yields null, while a null profile yields a fixed default value
 * instead of an exception.
 */
package com.huawei.caas.calladapter.rtc.utils;

import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.voipmgr.common.ProfileEntity;

import java.util.List;

public class ProfileUtil {
    /**
     * ScreenRank
     *
     */
    public enum ScreenRank {
        SCREEN_1K,
        SCREEN_2K,
        SCREEN_4K;
    }

    public static final String TAG = ProfileUtil.class.getSimpleName();

    public static final int SCREEN_2K_BOUND = 1680;

    public static final int SCREEN_4K_BOUND = 3440;

    /**
     * The bounds are inclusive lower limits: 3440 and up gives SCREEN_4K (2), 1680 to 3439 gives
     * SCREEN_2K (1), and anything below 1680, including negatives, gives SCREEN_1K (0). For
     * example, 1920 returns 1.
     */
    public static int caculateScreenRank(int width) {
        ScreenRank retRank = ScreenRank.SCREEN_4K;
        if (width < SCREEN_4K_BOUND) {
            retRank = ScreenRank.SCREEN_2K;
            if (width < SCREEN_2K_BOUND) {
                retRank = ScreenRank.SCREEN_1K;
            }
        }

        return retRank.ordinal();
    }

    /**
     * Find Remote Device With Max Resolution
     *
     * @param remoteList remoteList
     * @return RemoteCallInfo
     */
    public static RemoteCallInfo findRemoteDeviceWithMaxResol(List<RemoteCallInfo> remoteList) {
        if (remoteList == null || remoteList.size() == 0) {
            return null;
        }

        // The first element is returned when no profile parses to a width above 0, even if that
        // element's own profile is null.
        RemoteCallInfo retRemote = remoteList.get(0);
        int maxWidth = 0;
        int temp;
        for (RemoteCallInfo remote : remoteList) {
            String profile = remote.getProfile();
            if (profile == null) {
                continue;
            }
            ProfileEntity profileEntity = GsonUtils.parseObject(profile,
                    ProfileEntity.class);
            if (profileEntity == null) {
                continue;
            }
            temp = profileEntity.getScreenResolutionX();
            // The comparison is strictly greater, so ties keep the earlier device: widths 1920,
            // 3840, 3840 select the second entry.
            if (temp > maxWidth) {
                retRemote = remote;
                maxWidth = temp;
            }
        }

        return retRemote;
    }

    /**
     * get pathset according to profile
     *
     * @return PathSet
     */
    public static int getPathSetByProfile(ProfileEntity callerProfile) {
        if (callerProfile == null) {
            HwLogUtil.i(TAG, "profile is null: return default P2P and Rtn.", true);
            return InviteCmd.PathSet.P2P_AND_RTN.getValue();
        }

        // The checks below run from most to fewest capabilities and the first match wins. The
        // first combination needs all three flags, and the next two need P2P plus one other flag.
        boolean isSupportP2pAndRtn = callerProfile.isSupportP2P() && callerProfile.isSupportRtn()
                && callerProfile.isSupportP2PRelay();
        boolean isSupportP2p = callerProfile.isSupportP2P() && callerProfile.isSupportRtn();
        boolean isSupportRelay = callerProfile.isSupportP2P() && callerProfile.isSupportP2PRelay();

        HwLogUtil.i(TAG, "profile p2p: " + callerProfile.isSupportP2P()
                + " rtn: " + callerProfile.isSupportRtn() + " relay: "
                + callerProfile.isSupportP2PRelay(), true);

        if (isSupportP2pAndRtn) {
            return InviteCmd.PathSet.P2P_AND_RELAY_AND_RTN.getValue();
        }
        if (isSupportP2p) {
            return InviteCmd.PathSet.P2P_AND_RTN.getValue();
        }
        if (isSupportRelay) {
            return InviteCmd.PathSet.P2P_AND_RELAY.getValue();
        }
        // This is reached when P2P is set without either other flag, or when P2P is unset. With
        // relay and RTN but no P2P the result is RELAY_ONLY, because relay is tested before RTN.
        if (callerProfile.isSupportP2P()) {
            return InviteCmd.PathSet.P2P_ONLY.getValue();
        }
        if (callerProfile.isSupportP2PRelay()) {
            return InviteCmd.PathSet.RELAY_ONLY.getValue();
        }
        if (callerProfile.isSupportRtn()) {
            return InviteCmd.PathSet.RTN_ONLY.getValue();
        }
        // A profile with no flags set gets the same P2P_AND_RTN value as a null profile.
        return InviteCmd.PathSet.P2P_AND_RTN.getValue();
    }

    /**
     * get switchtype according to profile
     *
     * @return SwitchType
     */
    public static int getSwitchTypeByProfile(ProfileEntity callerProfile) {
        // A null profile defaults to SWITCH, the same value a profile that supports switching
        // gets.
        if (callerProfile == null) {
            HwLogUtil.i(TAG, "profile is null: return default P2P and Rtn.", true);
            return InviteCmd.SwitchType.SWITCH.getValue();
        }
        return callerProfile.isSupportSwitch()
                ? InviteCmd.SwitchType.SWITCH.getValue()
                : InviteCmd.SwitchType.NO_SWITCH.getValue();
    }
}
