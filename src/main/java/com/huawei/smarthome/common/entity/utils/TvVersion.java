/*
 * Parses a TV software version string of the form "<prefix> a.b.c.d" into four integers and orders
 * versions by comparing major, sub, feature and build in turn. valueOf returns an empty Optional
 * for any input it cannot read. equals and hashCode rest on the same four fields, so they agree
 * with compareTo.
 */
package com.huawei.smarthome.common.entity.utils;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvVersion implements Comparable<TvVersion>{
    public static final int VERSION_INDEX_COUNT = 5;
    public static final int VERSION_MAJOR_INDEX = 2;
    public static final int VERSION_SUB_INDEX = 3;
    public static final int VERSION_FEATURE_INDEX = 4;
    public static final int VERSION_BUILD_INDEX = 5;

    public final int mMajor;

    public final int mSub;

    public final int mFeature;

    public final int mBuild;

    public TvVersion(int major, int sub, int feature, int build) {
        mMajor = major;
        mSub = sub;
        mFeature = feature;
        mBuild = build;
    }

    public static final Pattern VERSION_PATTERN =
        Pattern.compile("([^ ]*) (\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)(.*)");

    /**
     * 根据电视软件版本号字符串解析出版本号
     *
     * @param mcuSoftVersion 电视软件版本号字符串, V 2.1.1.1
     * @return 包含电视版本号的{@link Optional}, 当入参不合法时，包内为空
     */
    public static Optional<TvVersion> valueOf(String mcuSoftVersion) {
        if (TextUtils.isEmpty(mcuSoftVersion)) {
            return Optional.empty();
        }
        // NFKC turns full-width digits and spaces into their ASCII forms before matching.
        String normalizedString =
            Normalizer.normalize(mcuSoftVersion, Normalizer.Form.NFKC);
        Matcher matcher = VERSION_PATTERN.matcher(normalizedString);
        if (!matcher.matches() || matcher.groupCount() < VERSION_INDEX_COUNT) {
            return Optional.empty();
        }
        int major = 0;
        int sub = 0;
        int feature = 0;
        int build = 0;
        // A digit run too long for an int throws NumberFormatException and gives an empty result
        // instead of a truncated version.
        try {
            major = Integer.parseInt(matcher.group(VERSION_MAJOR_INDEX));
            sub = Integer.parseInt(matcher.group(VERSION_SUB_INDEX));
            feature = Integer.parseInt(matcher.group(VERSION_FEATURE_INDEX));
            build = Integer.parseInt(matcher.group(VERSION_BUILD_INDEX));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
        return Optional.of(new TvVersion(major, sub, feature, build));
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof TvVersion)) {
            return false;
        }
        return compareTo((TvVersion) o) == 0;
    }

    @Override public int hashCode() {
        return Objects.hash(mMajor, mSub, mFeature, mBuild);
    }

    @Override public String toString() {
        return "TvVersion(" + mMajor + "." + mSub + "." + mFeature + "." + mBuild + ")";
    }

    @Override public int compareTo(TvVersion other) {
        // A null other sorts below any version.
        if (other == null) {
            return 1;
        }
        int majorRet = Integer.compare(mMajor, other.mMajor);
        if (majorRet != 0) {
            return majorRet;
        }
        int subRet = Integer.compare(mSub, other.mSub);
        if (subRet != 0) {
            return subRet;
        }
        int featureRet = Integer.compare(mFeature, other.mFeature);
        if (featureRet != 0) {
            return featureRet;
        }
        int buildRet = Integer.compare(mBuild, other.mBuild);
        if (buildRet != 0) {
            return buildRet;
        }
        return 0;
    }
}
