package com.huawei.hisight.hisight.rtsp;

import com.huawei.hisight.hisight.media.MediaFormats;
import app.log.Helpers;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * HiSight remote control configure.
 */
public class RemoteControlConfig {
    /**
     * Plain mutable holder with public fields and getters. Nothing is validated or synchronized,
     * and RtspEncoder writes every value as-is into RTSP text.
     */
    public double version;
    public int profile = 0;
    /**
     * width and height default to 1920 by 720 and are sent under these names until setWidth or
     * setHeight runs. scrWidth and scrHeight are separate fields and default to 0.
     */
    public int height = 720;
    public int width = 1920;
    public int codecs = 1;
    public int fps = 30;
    public int audioCodecs = 1;
    public int gop = 30;
    public int bitrate = 0;
    public int vbrMin = 0;
    public int vbrMax = 0;
    public int dpi = 0;
    public int scrHeight = 0;
    public int scrWidth = 0;
    public int wifiFrequency = 0;
    public int streamPort;
    public boolean uibcSupported = false;
    public boolean generic = false;
    public boolean hidc = false;
    public boolean vendor = false;
    /**
     * The getters hand out these lists and featureSet as the same objects, so callers fill and
     * clear them in place.
     */
    public LinkedList<String> genericCapList = new LinkedList<>();
    public LinkedList<String> hidcCapList = new LinkedList<>();
    public LinkedList<String> vendorCapList = new LinkedList<>();
    public Set<Integer> featureSet = new HashSet<>();
    public int vtp = 0;
    public String playerControllerCapability = null;
    public String mediaCapability = null;
    public int sessionType = 0;
    /**
     * These four maps reach MediaFormats only inside setMediaConfig.
     */
    public HashMap<String, Integer> integerParams = new HashMap<>();
    public HashMap<String, Long> longParams = new HashMap<>();
    public HashMap<String, Float> floatParams = new HashMap<>();
    public HashMap<String, String> stringParams = new HashMap<>();
    public int sessionId;
    public MediaFormats mediaConfig;

    /**
     * Get vendor cap list.
     *
     * @return vendor cap list
     */
    public LinkedList<String> getVendorCapList() {
        // Returns the live list, not a copy. reset and the encoder both act on this same instance.
        return vendorCapList;
    }

    /**
     * Get feature set.
     *
     * @return feature set
     */
    public Set<Integer> getFeatureSet() {
        return featureSet;
    }

    /**
     * Get screen height.
     *
     * @return screen height
     */
    public int getScrHeight() {
        return scrHeight;
    }

    /**
     * Get screen width.
     *
     * @return screen width
     */
    public int getScrWidth() {
        return scrWidth;
    }

    /**
     * Get wifi frequency.
     *
     * @return wifi frequency
     */
    public int getWifiFrequency() {
        return wifiFrequency;
    }

    /**
     * Set remote control config to default.
     */
    public void reset() {
        // Only the UIBC flags and lists go back to default. Video fields, featureSet, vtp, the
        // param maps and mediaConfig keep their values.
        setUibcSupported(false);
        setGeneric(false);
        this.getGenericCapList().clear();
        setHidc(false);
        this.getHidcCapList().clear();
        setVendor(false);
        this.getVendorCapList().clear();
    }

    public MediaFormats getMediaConfig() {
        return mediaConfig;
    }

    /**
     * Get session type.
     *
     * @return session type
     */
    public int getSessionType() {
        return sessionType;
    }

    public HashMap<String, Integer> getIntegerParams() {
        return integerParams;
    }

    public HashMap<String, Long> getLongParams() {
        return longParams;
    }

    public HashMap<String, Float> getFloatParams() {
        return floatParams;
    }

    public HashMap<String, String> getStringParams() {
        return stringParams;
    }

    /**
     * Make remote config text.
     *
     * @return RemoteControlConfig text
     */
    public String describe() {
        // The first value is the UIBC flag and has no label, e.g. "RemoteControl
        // true,generic=true, size=2,...". Only list sizes are shown, not entries.
        return Helpers.newBuilderOf("RemoteControl ")
                .append(this.getUibcSupported())
                .append(",generic=")
                .append(this.getGeneric())
                .append(", size=")
                .append(this.getGenericCapList().size())
                .append(",hidc=")
                .append(this.getHidc())
                .append(",size=")
                .append(this.getHidcCapList().size())
                .append(",vendor=")
                .append(this.getVendor())
                .append(",size=")
                .append(this.getVendorCapList().size())
                .toString();
    }

    /**
     * Get media formats text.
     *
     * @return media formats text
     */
    public String describeFormats() {
        // Log text only; encodeVideoFormats builds the wire form. The scr-width, scr-height and
        // width labels have no trailing space, so the defaults print as ",width1920,height 720".
        return Helpers.newBuilderOf("codecs ")
                .append(codecs)
                .append(",fps ")
                .append(fps)
                .append(",gop ")
                .append(gop)
                .append(",bitrate ")
                .append(bitrate)
                .append(",min-bitrate ")
                .append(vbrMin)
                .append(",max-bitrate ")
                .append(vbrMax)
                .append(",dpi ")
                .append(dpi)
                .append(",scr-width")
                .append(scrWidth)
                .append(",scr-height")
                .append(scrHeight)
                .append(",width")
                .append(width)
                .append(",height ")
                .append(height)
                .toString();
    }

    /**
     * Set version.
     *
     * @param version hisight version
     */
    public void setVersion(double version) {
        // The double is printed later with Java's default formatting, so 2 becomes "2.0" in URIs
        // and headers.
        this.version = version;
    }

    /**
     * Get version.
     *
     * @return hisight version
     */
    public double getVersion() {
        return version;
    }

    /**
     * Set profile.
     *
     * @param profile profile param
     */
    public void setProfile(int profile) {
        this.profile = profile;
    }

    /**
     * Get profile.
     *
     * @return profile param
     */
    public int getProfile() {
        return profile;
    }

    /**
     * Set UIBC support or not.
     *
     * @param uibc true if support,or false
     */
    public void setUibcSupported(boolean uibc) {
        uibcSupported = uibc;
    }

    /**
     * Set player controller capability.
     *
     * @param playerControllerCapability player controller capability
     */
    public void setPlayerControllerCapability(String playerControllerCapability) {
        this.playerControllerCapability = playerControllerCapability;
    }

    /**
     * Set media capability.
     *
     * @param mediaCapability media capability
     */
    public void setMediaCapability(String mediaCapability) {
        this.mediaCapability = mediaCapability;
    }

    /**
     * Set wifi frequency.
     *
     * @param wifiFrequency wifi frequency
     */
    public void setWifiFrequency(int wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    /**
     * Set height.
     *
     * @param height remote control config height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Set width.
     *
     * @param width remote control config width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Set codecs.
     *
     * @param codecs remote control config codecs
     */
    public void setCodecs(int codecs) {
        this.codecs = codecs;
    }

    /**
     * Set fps.
     *
     * @param fps remote control config fps
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * Set gop.
     *
     * @param gop remote control config gop
     */
    public void setGop(int gop) {
        this.gop = gop;
    }

    /**
     * Set bitrate.
     *
     * @param bitrate remote control config bitrate
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Set vbrMin.
     *
     * @param vbrMin remote control config vbrMin
     */
    public void setVbrMin(int vbrMin) {
        this.vbrMin = vbrMin;
    }

    /**
     * Set vbrMax.
     *
     * @param vbrMax remote control config vbrMax
     */
    public void setVbrMax(int vbrMax) {
        this.vbrMax = vbrMax;
    }

    /**
     * Set dpi.
     *
     * @param dpi remote control config dpi
     */
    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    /**
     * Set stream port.
     *
     * @param port remote control config streaming port
     */
    public void setStreamPort(int port) {
        this.streamPort = port;
    }

    /**
     * Set session ID.
     *
     * @param sessionId remote control config session ID
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Set Screen height.
     *
     * @param height screen height
     */
    public void setScrHeight(int height) {
        this.scrHeight = height;
    }

    /**
     * Set screen width.
     *
     * @param width Screen width
     */
    public void setScrWidth(int width) {
        this.scrWidth = width;
    }

    /**
     * Set audio codecs.
     *
     * @param audioCodecs remote control config audioCodecs
     */
    public void setAudioCodecs(int audioCodecs) {
        this.audioCodecs = audioCodecs;
    }

    /**
     * Set session type.
     *
     * @param sessionType remote control config sessionType
     */
    public void setSessionType(int sessionType) {
        // An already attached MediaFormats does not receive this change. Call setMediaConfig again
        // afterwards to forward it.
        this.sessionType = sessionType;
    }

    /**
     * Set VTP.
     *
     * @param vtp remote control config vtp
     */
    public void setVtp(int vtp) {
        this.vtp = vtp;
    }

    public boolean getUibcSupported() {
        return uibcSupported;
    }

    public void setGeneric(boolean generic) {
        this.generic = generic;
    }

    public boolean getGeneric() {
        return generic;
    }

    public void setHidc(boolean hidc) {
        this.hidc = hidc;
    }

    public boolean getHidc() {
        return hidc;
    }

    public void setVendor(boolean vendor) {
        this.vendor = vendor;
    }

    public boolean getVendor() {
        return vendor;
    }

    public boolean hasVtp() {
        // Any nonzero value counts as VTP support. The encoder writes "supported" for 1 and
        // "supportAV" for every other nonzero value, negatives included.
        if (vtp == 0) {
            return false;
        }
        return true;
    }

    public int getVtp() {
        return vtp;
    }

    public LinkedList<String> getGenericCapList() {
        return genericCapList;
    }

    public LinkedList<String> getHidcCapList() {
        return hidcCapList;
    }

    public String getPlayerControllerCapability() {
        return playerControllerCapability;
    }

    public String getMediaCapability() {
        return mediaCapability;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCodecs() {
        return codecs;
    }

    public int getFps() {
        return fps;
    }

    public int getGop() {
        return gop;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getVbrMin() {
        return vbrMin;
    }

    public int getVbrMax() {
        return vbrMax;
    }

    public int getDpi() {
        return dpi;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getAudioCodecs() {
        return audioCodecs;
    }

    /**
     * Replacing a map after setMediaConfig does not reach the attached MediaFormats. Set the maps
     * and sessionType first.
     */
    public void setIntegerParams(HashMap<String, Integer> integerParams) {
        this.integerParams = integerParams;
    }

    public void setLongParams(HashMap<String, Long> longParams) {
        this.longParams = longParams;
    }

    public void setFloatParams(HashMap<String, Float> floatParams) {
        this.floatParams = floatParams;
    }

    public void setStringParams(HashMap<String, String> stringParams) {
        this.stringParams = stringParams;
    }

    /**
     * Pushes sessionType and the four param maps as they are at the time of the call. Passing null
     * only clears the field and pushes nothing.
     */
    public void setMediaConfig(MediaFormats mediaConfig) {
        this.mediaConfig = mediaConfig;
        if (mediaConfig != null) {
            mediaConfig.setStatus(getSessionType());
            mediaConfig.setIntParams(getIntegerParams());
            mediaConfig.setFloatParams(getFloatParams());
            mediaConfig.setLongParams(getLongParams());
            mediaConfig.setStringParams(getStringParams());
        }
    }
}
