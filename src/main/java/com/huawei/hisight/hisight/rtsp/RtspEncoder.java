/*
 * Builds the text of RTSP requests and responses for a HiSight session as plain strings, keeping
 * no state between calls beyond a constant log tag. Request builders (OPTIONS, GET_PARAMETER,
 * ANNOUNCE, SETUP, PLAY, PAUSE, TEARDOWN, SET_PARAMETER) take the sequence number and URI from the
 * caller, while response builders read the "cseq" header of an incoming RtspMessage and echo it
 * back. encodeGetParamResponse is the hub: it scans the request body for known his_* keys and
 * calls the section encoders, each of which reads the current RemoteControlConfig and appends one
 * CRLF-terminated "key: value" line. Lines end with CRLF, and a blank line separates the headers
 * from any body.
 */
package com.huawei.hisight.hisight.rtsp;

import app.log.Helpers;
import com.huawei.hisight.statemachine.HwLogger;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

/**
 * Encode RTSP request or response message.
 */
public class RtspEncoder {
    /**
     * Log tag passed to every HwLogger call in this class.
     */
    private static final String TAG = "HiSight-RTSPEncap";

    /**
     * RTSP line terminator; some builders call this and others write "\r\n" literally, and both
     * produce the same two characters.
     */
    public static String crlf() {
        return "\r\n";
    }

    /**
     * Produces the value of the Date header: year-month-day, 24-hour time, then an AM/PM marker
     * and abbreviated weekday name.
     */
    public static String formatDate() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads; Locale.ENGLISH keeps the AM/PM marker and weekday name in English whatever the
        // device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aa EE", Locale.ENGLISH);
        return Helpers.formatNow(simpleDateFormat);
    }

    /**
     * Returns exactly two header lines, each ending in CRLF; the caller still has to add the blank
     * line that closes the header block.
     */
    public static String encodeDateCseqHeaders(int cseq) {
        return Helpers.newBuilderOf("Date: ")
                .append(formatDate())
                .append("\r\n")
                .append("Cseq: ")
                .append(cseq)
                .append("\r\n")
                .toString();
    }

    /**
     * Encap GET_PARAMETER request.
     *
     * @param cseq sequence number
     * @param version hisight version
     * @return GET_PARAMETER request message
     */
    public static String encodeGetParamRequest(int cseq, double version) {
        StringBuilder builder = new StringBuilder(16);
        return builder
                .append("GET_PARAMETER rtsp://localhost/hisight")
                .append(version)
                .append(" RTSP/1.0")
                .append("\r\n")
                .append(encodeDateCseqHeaders(cseq))
                .append("\r\n")
                .toString();
    }

    /**
     * Encap OPTION request M2.
     *
     * @param cseq sequence number
     * @param config the device capability
     * @return OPTION request M2 message
     */
    public static String encodeOptionsRequest(int cseq, RemoteControlConfig config) {
        // The required feature tag is "hisight" followed by the config version, for example
        // "Require: hisight2.0"; the doubled CRLF at the end closes the header block.
        String result = Helpers.newBuilderOfPair("OPTIONS * RTSP/1.0", crlf())
                .append(encodeDateCseqHeaders(cseq))
                .append("Require: hisight")
                .append(config.getVersion())
                .append(crlf())
                .append(crlf())
                .toString();
        HwLogger.debug(TAG, "SendM2Option request.", null);
        return result;
    }

    /**
     * Encap ANNOUNCE Request message.
     *
     * @param encryptList encrypt list param
     * @param cseq sequence number
     * @param hiVersionParam hisight verion param
     * @return ANNOUNCE Request message
     */
    public static String encodeAnnounceRequest(final String encryptList, int cseq, int hiVersionParam) {
        // The body is built first so that its exact length is known for the Content-Length header.
        StringBuilder encryptStringBuilder = new StringBuilder(16);
        encryptStringBuilder.append("encrypt_description: ");
        encryptStringBuilder.append("encrypt_list=");
        encryptStringBuilder.append(encryptList);
        encryptStringBuilder.append(";");
        encryptStringBuilder.append("version=");
        encryptStringBuilder.append(hiVersionParam);
        encryptStringBuilder.append("\r\n");

        // Unlike most requests here, ANNOUNCE carries no Date header, and its sequence header is
        // spelled "CSeq".
        StringBuilder announceMsg = new StringBuilder(16);
        announceMsg.append("ANNOUNCE");
        announceMsg.append(" ").append("*").append(" ")
                .append("RTSP/1.0")
                .append("\r\n");
        announceMsg.append("CSeq: ").append(cseq);
        Helpers.appendFourStrings(announceMsg, "\r\n", "Content-Type: text/parameters", "\r\n", "Content-Length: ");
        // Content-Length is the body's length in chars including its trailing CRLF; for
        // encryptList "A" and version 2 the body is "encrypt_description:
        // encrypt_list=A;version=2\r\n", which is 47 chars.
        announceMsg.append(encryptStringBuilder.length())
                .append("\r\n")
                .append("\r\n")
                .append(encryptStringBuilder);
        HwLogger.debug(TAG, "sendAnnounce option request.", null);
        return announceMsg.toString();
    }

    /**
     * Encap GET_PARAMETER response.
     *
     * @param rtspMessage the request from sink
     * @param responseCode the response status code
     * @param isFristMatch is first match or not
     * @param remoteControlConfig the device capability
     * @return GET_PARAMETER response message
     */
    public static String encodeGetParamResponse(RtspMessage rtspMessage,
                                                String responseCode,
                                                boolean isFristMatch,
                                                RemoteControlConfig remoteControlConfig) {
        StringBuilder stringBuilder = new StringBuilder(16);
        // The sequence number is looked up under the lowercase key "cseq"; when the header is
        // absent, cseq stays 0 and the reply carries "Cseq: 0".
        String cseqBody = rtspMessage.getHeaders().get("cseq");
        int cseq = 0;
        if (cseqBody != null) {
            cseq = RtspMessage.parseIntSafe(cseqBody.trim());
        }

        // Each section is emitted only when its key appears anywhere in the request body as a
        // substring, and sections always come out in this fixed order, regardless of the order the
        // sink listed them.
        if (rtspMessage.getBody().contains("his_version")) {
            stringBuilder.append("his_version: ");
            stringBuilder.append(remoteControlConfig.getVersion());
            stringBuilder.append("\r\n");
        }
        if (rtspMessage.getBody().contains("his_video_formats")) {
            String videoObj = encodeVideoFormats(remoteControlConfig);
            stringBuilder.append(videoObj);
        }
        if (rtspMessage.getBody().contains("his_audio_codecs")) {
            stringBuilder.append("his_audio_codecs: ");
            stringBuilder.append(remoteControlConfig.getAudioCodecs());
            stringBuilder.append("\r\n");
        }
        if (rtspMessage.getBody().contains("his_uibc_capability")) {
            appendUibcCapability(stringBuilder, remoteControlConfig);
        }
        if (rtspMessage.getBody().contains("his_vtp")) {
            HwLogger.debug(TAG,
                    Helpers.newBuilderOf("encapGetParamResponse support vtp flag ").append(
                    remoteControlConfig.getVtp()).toString(),
                    null
            );
            // A request for his_vtp gets no line at all when vtp is 0, because hasVtp is false
            // only for 0.
            if (remoteControlConfig.hasVtp()) {
                stringBuilder.append("his_vtp: ");
                // A vtp of 1 is reported as "supported"; any other nonzero value, such as 2 or -1,
                // is reported as "supportAV".
                stringBuilder.append(remoteControlConfig.getVtp() == 1 ? "supported" : "supportAV");
                stringBuilder.append("\r\n");
            }
        }
        if (rtspMessage.getBody().contains("his_feature")) {
            appendFeatureSet(stringBuilder, remoteControlConfig);
        }
        if (rtspMessage.getBody().contains("his_network_config")) {
            String networkObj = encodeNetworkConfig(remoteControlConfig);
            stringBuilder.append(networkObj);
        }
        if (rtspMessage.getBody().contains("his_player_controller_capability")) {
            String playerControllerObj = encodePlayerControllerCapability(remoteControlConfig);
            // The capability encoders return null when the config holds no capability string, and
            // that section is then left out of the reply.
            if (playerControllerObj != null) {
                stringBuilder.append(playerControllerObj);
            }
        }
        if (rtspMessage.getBody().contains("his_media_capability")) {
            String mediaObj = encodeMediaCapability(remoteControlConfig);
            if (mediaObj != null) {
                stringBuilder.append(mediaObj);
            }
        }

        // Content-Length counts the body in Java chars; if no section matched, the length is 0 and
        // both Content-Type and Content-Length are omitted.
        String msgBody = stringBuilder.toString();
        int length = msgBody.length();
        StringBuilder responseStringBuilder = Helpers.newBuilderThree("RTSP/1.0 ", responseCode, crlf());
        // The Cseq line is written only when the parsed value is not negative, so a missing header
        // still yields "Cseq: 0".
        responseStringBuilder
                .append(cseq >= 0 ? Helpers.concatStringIntString("Cseq: ", cseq, crlf()) : "")
                .append(length > 0 ? Helpers.concatPair("Content-Type: text/parameters", crlf()) : "")
                .append(length > 0 ? Helpers.concatStringIntString("Content-Length: ", length, crlf()) : "");
        // The blank line ends the headers; the trailing CRLF after the body is not included in the
        // Content-Length computed above.
        responseStringBuilder.append(crlf())
                .append(msgBody)
                .append(crlf());
        return responseStringBuilder.toString();
    }

    /**
     * Emits one line such as "his_network_config: wifi_frequency=5180;" followed by CRLF, using
     * the frequency stored in the config, which defaults to 0.
     */
    public static String encodeNetworkConfig(RemoteControlConfig remoteControlConfig) {
        HwLogger.debug(TAG,
            Helpers.newBuilderOf("set network configuration data, WiFi frequency")
                .append(remoteControlConfig.getWifiFrequency()).toString(), null);
        StringBuilder networkConfigBuilder = new StringBuilder(16);

        networkConfigBuilder
            .append("his_network_config: ")
            .append("wifi_frequency=")
            .append(remoteControlConfig.getWifiFrequency())
            .append(";")
            .append(crlf());
        return networkConfigBuilder.toString();
    }

    /**
     * Returns null rather than an empty section when no media capability is set; an empty string
     * is still emitted, as "his_media_capability: ;".
     */
    public static String encodeMediaCapability(RemoteControlConfig remoteControlConfig) {
        HwLogger.info(TAG,
                Helpers.newBuilderOf("setMediaCapability in, media capability: ")
                        .append(remoteControlConfig.getMediaCapability()).toString(), null);

        if (remoteControlConfig.getMediaCapability() == null) {
            HwLogger.warn(TAG, "set media capability failed.", null);
            return null;
        }
        StringBuilder mediaCapabilityBuilder = new StringBuilder(16);

        mediaCapabilityBuilder
                .append("his_media_capability: ")
                .append(remoteControlConfig.getMediaCapability())
                .append(";")
                .append(crlf());
        return mediaCapabilityBuilder.toString();
    }

    /**
     * Same shape as encodeMediaCapability: a null capability returns null so the caller skips the
     * section.
     */
    public static String encodePlayerControllerCapability(RemoteControlConfig remoteControlConfig) {
        HwLogger.info(TAG,
                Helpers.newBuilderOf("setPlayerControllerCapability in, player controller capability: ")
                        .append(remoteControlConfig.getPlayerControllerCapability()).toString(), null);

        if (remoteControlConfig.getPlayerControllerCapability() == null) {
            HwLogger.warn(TAG, "set player controller capability failed.", null);
            return null;
        }
        StringBuilder playerControllerCapabilityBuilder = new StringBuilder(16);

        playerControllerCapabilityBuilder
                .append("his_player_controller_capability: ")
                .append(remoteControlConfig.getPlayerControllerCapability())
                .append(";")
                .append(crlf());
        return playerControllerCapabilityBuilder.toString();
    }

    /**
     * Appends the feature set as a comma-separated list, for example "his_feature:
     * input_feature_set=1, 3;" followed by CRLF; an empty set gives "input_feature_set=;".
     */
    public static void appendFeatureSet(StringBuilder stringBuilder, RemoteControlConfig remoteControlConfig) {
        HwLogger.debug(TAG, "encap his_feature ", null);
        stringBuilder.append("his_feature: ");
        stringBuilder.append("input_feature_set=");
        // The set is a HashSet in RemoteControlConfig, so values come out in hash iteration order,
        // not the order they were added.
        Iterator<Integer> iterator = remoteControlConfig.getFeatureSet().iterator();
        while (iterator.hasNext()) {
            Integer featureSet = iterator.next();
            String str = featureSet.toString();
            HwLogger.debug(TAG, "Encapsulate feature set " + str, null);
            // A separator is added only while more elements remain, so the list never ends with ",
            // ".
            stringBuilder.append(str).append(iterator.hasNext() ? ", " : "");
        }
        stringBuilder.append(";").append(crlf());
    }

    /**
     * Fields are joined by ";" with no semicolon after height; with the config defaults and
     * nothing else set the line reads "his_video_formats: codecs 1;fps 30;gop 30;bitrate 0;vbr-min
     * 0;vbr-max 0;dpi 0;scr-w 0;scr-h 0;width 1920;height 720" plus CRLF.
     */
    public static String encodeVideoFormats(RemoteControlConfig remoteControlConfig) {
        StringBuilder videoConfigBuilder = new StringBuilder(16);
        videoConfigBuilder.append("his_video_formats: ")
            .append("codecs ").append(remoteControlConfig.getCodecs()).append(";")
            .append("fps ").append(remoteControlConfig.getFps()).append(";")
            .append("gop ").append(remoteControlConfig.getGop()).append(";")
            .append("bitrate ").append(remoteControlConfig.getBitrate()).append(";")
            .append("vbr-min ").append(remoteControlConfig.getVbrMin()).append(";")
            .append("vbr-max ").append(remoteControlConfig.getVbrMax()).append(";")
            .append("dpi ").append(remoteControlConfig.getDpi()).append(";")
            .append("scr-w ").append(remoteControlConfig.getScrWidth()).append(";")
            .append("scr-h ").append(remoteControlConfig.getScrHeight()).append(";")
            .append("width ").append(remoteControlConfig.getWidth()).append(";")
            .append("height ").append(remoteControlConfig.getHeight()).append(crlf());
        HwLogger.debug(TAG,
                "set video format, width " + remoteControlConfig.getWidth() + ", height "
                        + remoteControlConfig.getHeight(), null);
        return videoConfigBuilder.toString();
    }

    /**
     * Writes the UIBC line, or nothing at all if UIBC is off or neither input category is enabled,
     * so the sink then gets no his_uibc_capability answer.
     */
    public static void appendUibcCapability(StringBuilder stringBuilder, RemoteControlConfig remoteControlConfig) {
        if (!remoteControlConfig.getUibcSupported()) {
            HwLogger.error(TAG, "encapUibc not support uibc.", null);
            return;
        }
        // At least one of generic or hidc must be true past this point, which lets the category
        // list below always name something.
        if (!remoteControlConfig.getGeneric() && !remoteControlConfig.getHidc()) {
            HwLogger.error(TAG, "encapUibc inner error.", null);
            return;
        }
        String capName = "input_category_list=";
        stringBuilder.append("his_uibc_capability: ");
        stringBuilder.append(capName);
        // Both categories enabled are reported together as "GENERIC/HIDC".
        if (remoteControlConfig.getGeneric() && remoteControlConfig.getHidc()) {
            stringBuilder.append("GENERIC/HIDC");
        } else if (remoteControlConfig.getGeneric()) {
            stringBuilder.append("GENERIC");
        } else if (remoteControlConfig.getHidc()) {
            stringBuilder.append("HIDC");
        } else {
            HwLogger.error(TAG,
                    Helpers.newBuilderOf("encapUibc support generic ")
                            .append(remoteControlConfig.getGeneric())
                            .append("support hidc")
                            .append(remoteControlConfig.getHidc())
                            .toString(),
                    null
            );
        }
        // Each capability list is appended only for an enabled category, each ending with ";"; for
        // example generic only with caps Mouse and Keyboard gives "his_uibc_capability:
        // input_category_list=GENERIC;generic_cap_list=Mouse, Keyboard;".
        stringBuilder.append(";");
        if (remoteControlConfig.getGeneric()) {
            appendGenericCapList(stringBuilder, remoteControlConfig);
        }
        if (remoteControlConfig.getHidc()) {
            appendHidcCapList(stringBuilder, remoteControlConfig);
        }
        // The vendor list depends only on the vendor flag, so it can appear next to either
        // category list.
        if (remoteControlConfig.getVendor()) {
            appendVendorCapList(stringBuilder, remoteControlConfig);
        }
        stringBuilder.append(crlf());
    }

    /**
     * Writes the generic capabilities as "generic_cap_list=a, b;"; an empty list yields
     * "generic_cap_list=;".
     */
    public static void appendGenericCapList(StringBuilder stringBuilder, RemoteControlConfig remoteControlConfig) {
        stringBuilder.append("generic_cap_list=");
        int size = remoteControlConfig.getGenericCapList().size();
        int index = 0;
        while (index < size) {
            String str = remoteControlConfig.getGenericCapList().get(index);
            HwLogger.debug(TAG, "Encap generic str is " + str, null);
            // The separator is skipped for the last index, so two entries produce "a, b" with no
            // trailing comma.
            stringBuilder.append(str).append(index != size - 1 ? ", " : "");
            index = index + 1;
        }
        stringBuilder.append(";");
    }

    /**
     * Same format as the generic list, under the hidc_cap_list key.
     */
    public static void appendHidcCapList(StringBuilder stringBuilder, RemoteControlConfig remoteControlConfig) {
        stringBuilder.append("hidc_cap_list=");
        int size = remoteControlConfig.getHidcCapList().size();
        int index = 0;
        while (index < size) {
            String str = remoteControlConfig.getHidcCapList().get(index);
            HwLogger.debug(TAG, "Encap hidc str is " + str, null);
            stringBuilder.append(str).append(index != size - 1 ? ", " : "");
            index = index + 1;
        }
        stringBuilder.append(";");
    }

    /**
     * Same format as the generic list, under the vendor_cap_list key; called only when the vendor
     * flag is set.
     */
    public static void appendVendorCapList(StringBuilder stringBuilder, RemoteControlConfig remoteControlConfig) {
        stringBuilder.append("vendor_cap_list=");
        int size = remoteControlConfig.getVendorCapList().size();
        int index = 0;
        while (index < size) {
            String str = remoteControlConfig.getVendorCapList().get(index);
            HwLogger.debug(TAG, "Encap vendor str is " + str, null);
            stringBuilder.append(str).append(index != size - 1 ? ", " : "");
            index = index + 1;
        }
        stringBuilder.append(";");
    }

    /**
     * Encap SET_PARAMETER M11.
     *
     * @param cseq sequence number
     * @param uri request uri
     * @param triggerMethod trigger method
     * @return SET_PARAMETER M11 message
     */
    public static String encodeSetParamRequest(int cseq, String uri, int triggerMethod) {
        // The Trigger header carries the integer trigger method; there is no Date header and no
        // body, and the doubled CRLF ends the message.
        StringBuilder builder = new StringBuilder(16);
        String setParamRequest = builder
                .append("SET_PARAMETER")
                .append(" ")
                .append(uri)
                .append(" RTSP/1.0")
                .append("\r\n")
                .append("CSeq: ")
                .append(cseq)
                .append("\r\n")
                .append("Trigger: ")
                .append(triggerMethod)
                .append("\r\n")
                .append("\r\n")
                .toString();
        HwLogger.debug(TAG, "encapSetParamM11 request.", null);
        return setParamRequest;
    }

    /**
     * Encap SET_PARAMETER event change request.
     *
     * @param moduleId module ID, base capability or other capability
     * @param methodId event id
     * @param optionalParam optional parameter
     * @param uri request uri
     * @param cseq sequence number
     * @return SET_PARAMETER event change message
     */
    public static String encodeEventChangeRequest(
            int moduleId,
            int methodId,
            String optionalParam,
            String uri,
            int cseq) {
        HwLogger.info(TAG, "encap event change request method in", null);
        StringBuilder builder = new StringBuilder(16);
        // The caller supplies the full request URI; Date and Cseq headers follow the request line.
        builder.append("SET_PARAMETER ").append(uri).append(" RTSP/1.0").append("\r\n");
        builder.append(encodeDateCseqHeaders(cseq));

        // The body is built separately because its length is needed for Content-Length before it
        // is appended.
        StringBuilder bodyBuilder = new StringBuilder(16);
        bodyBuilder.append("his_trigger_method: ");
        bodyBuilder.append("SEND_EVENT_CHANGE");
        bodyBuilder.append("\r\n");
        bodyBuilder.append("module_id: ");
        bodyBuilder.append(moduleId);
        bodyBuilder.append("\r\n");
        bodyBuilder.append("event: ");
        bodyBuilder.append(methodId);
        Helpers.appendFourStrings(bodyBuilder, "\r\n", "param: ", optionalParam, "\r\n");
        // Content-Length is measured from the body builder alone, so the extra CRLF appended after
        // the body is not counted.
        builder.append("Content-Length: ")
                .append(bodyBuilder.length())
                .append("\r\n")
                .append("\r\n")
                .append(bodyBuilder)
                .append("\r\n");
        HwLogger.debug(TAG, "sending event change request, module " + moduleId + " event " + methodId, null);
        return builder.toString();
    }

    /**
     * Encap PLAY request.
     *
     * @param cseq sequence number
     * @param uri request uri, "*" is used when empty
     * @param port streaming port
     * @return PLAY request message
     */
    public static String encodePlayRequest(int cseq, String uri, int port) {
        StringBuilder builder = new StringBuilder(16);
        if (uri.length() > 0) {
            builder.append("PLAY").append(" ");
        } else {
            builder.append("PLAY");
            uri = " *";
        }
        Helpers.appendFourStrings(builder, uri, " RTSP/1.0", "\r\n", "CSeq: ");

        // The client port goes into the Transport header as client_port, for example "Transport:
        // RTP/AVP/UDP;unicast;client_port=5004"; the two CRLF strings then close the header block.
        String playRequest = Helpers.appendTwoStrings(
            builder.append(cseq)
            .append("\r\n")
            .append("Transport: RTP/AVP/UDP;unicast;client_port=")
            .append(port),
            "\r\n", "\r\n"
        );
        HwLogger.debug(TAG, "encapPlayOption request.", null);
        return playRequest;
    }

    /**
     * Encap PAUSE request M9.
     *
     * @param cseq sequence number
     * @param uri request uri
     * @return PAUSE request M9 message
     */
    public static String encodePauseRequest(int cseq, String uri) {
        // PAUSE carries only the request line and CSeq header, with no Date, followed by the blank
        // line that ends the message.
        StringBuilder builder = new StringBuilder(16);
        String pauseRequest = builder
                .append("PAUSE").append(" ").append(uri)
                .append(" RTSP/1.0")
                .append("\r\n").append("CSeq: ").append(cseq)
                .append("\r\n")
                .append("\r\n")
                .toString();
        HwLogger.debug(TAG, "encapPauseRequestM9 request.", null);
        return pauseRequest;
    }

    /**
     * Encap TEARDOWN request M8.
     *
     * @param cseq sequence number
     * @param uri request uri
     * @return TEARDOWN request M8 message
     */
    public static String encodeTearDownRequest(int cseq, String uri) {
        // Same layout as PAUSE: request line, CSeq, and a blank line, with no Date header or body.
        StringBuilder builder = new StringBuilder(16);
        String tearDownRequest = builder
                .append("TEARDOWN")
                .append(" ")
                .append(uri)
                .append(" RTSP/1.0")
                .append("\r\n")
                .append("CSeq: ")
                .append(cseq)
                .append("\r\n")
                .append("\r\n")
                .toString();
        HwLogger.debug(TAG, "encapTearDownOptionM8 request.", null);
        return tearDownRequest;
    }

    /**
     * Encap SETUP request.
     *
     * @param cseq sequence number
     * @param uri request uri, "*" is used when empty
     * @param port streaming port
     * @return SETUP request message
     */
    public static String encodeSetupRequest(int cseq, String uri, int port) {
        StringBuilder builder = new StringBuilder(16);
        // Same empty-uri handling as encodePlayRequest: an empty string turns into " *", and a
        // null uri throws when length() is called.
        if (uri.length() > 0) {
            builder.append("SETUP");
            builder.append(" ");
        } else {
            builder.append("SETUP");
            uri = " *";
        }
        Helpers.appendFourStrings(builder, uri, " RTSP/1.0", "\r\n", "CSeq: ");

        // Identical Transport header to the PLAY request, so the port passed here and to PLAY
        // should match for one stream.
        String setupRequest = Helpers.appendTwoStrings(
            builder.append(cseq)
            .append("\r\n")
            .append("Transport: RTP/AVP/UDP;unicast;client_port=")
            .append(port),
            "\r\n", "\r\n");
        HwLogger.debug(TAG, "encapSetupOption request.", null);
        return setupRequest;
    }

    /**
     * Encap common ack response.
     * Note: arguments must not contain null value.
     *
     * @param rtspMessage request
     * @param status status code
     * @return response message
     */
    public static String encodeCommonResponse(RtspMessage rtspMessage, String status) {
        StringBuilder stringBuilder = new StringBuilder();
        // The sequence string is trimmed before parsing, and an absent header leaves cseq at 0.
        String cseqStr = rtspMessage.getHeaders().get("cseq");
        int cseq = 0;
        if (cseqStr != null) {
            cseq = RtspMessage.parseIntSafe(cseqStr.trim());
        }
        HwLogger.error(TAG, "cseqStr =" + cseqStr, null);
        stringBuilder.append("RTSP/1.0 ");
        stringBuilder.append(status);
        stringBuilder.append("\r\n");
        stringBuilder.append("Date: ");
        stringBuilder.append(formatDate());
        stringBuilder.append("\r\n");
        // A negative parsed sequence number drops the Cseq line; otherwise the line is written,
        // followed by the blank line that ends this body-less response.
        String cseqBuilder = cseq >= 0 ? Helpers.concatStringIntString("Cseq: ", cseq, "\r\n") : "";
        Helpers.appendFourStrings(stringBuilder, cseqBuilder, "", "", "\r\n");
        String resp = stringBuilder.append("").toString();
        HwLogger.error(TAG, "encapCommonResponse resp.", null);
        return resp;
    }

    /**
     * Encap default response.
     *
     * @param rtspMessage request
     * @param status status code
     * @param extra_header added to header as param
     * @param body msg body
     * @return response message, or null if the request is null
     */
    public static String encodeDefaultResponse(RtspMessage rtspMessage,
                                                String status,
                                                String extra_header,
                                                String body) {
        // A null request produces a null response rather than an exception, so callers must check
        // the result.
        if (rtspMessage == null) {
            return null;
        }
        int cseq = 0;
        String cseqStr = rtspMessage.getHeaders().get("cseq");
        if (cseqStr != null) {
            // Here every space is removed before parsing, not just leading and trailing whitespace
            // as in the other response builders.
            cseq = RtspMessage.parseIntSafe(cseqStr.replace(" ", ""));
        } else {
            HwLogger.debug(TAG, "cseq is null", null);
        }

        // A null body counts as length 0, which suppresses both Content-Type and Content-Length
        // and appends nothing after the blank line.
        int len = body == null ? 0 : body.length();

        StringBuilder stringBuilder = Helpers.newBuilderThree("RTSP/1.0 ", status, crlf());
        // The extra_header value sits between the Cseq line and a CRLF, so callers pass a header
        // line without its own terminator.
        Helpers.appendThreeStrings( stringBuilder,
            cseq >= 0 ? Helpers.concatStringIntString("Cseq: ", cseq, crlf()) : "", extra_header, crlf());
        // Content-Length here is the body's length in chars, and the body follows the blank line
        // with no trailing CRLF added.
        String defaultResponse = stringBuilder.append(len > 0 ? Helpers.concatPair("Content-Type: text/parameters", crlf()) : "")
            .append(len > 0 ? Helpers.concatStringIntString("Content-Length: ", len, crlf()) : "").append(crlf())
            .append(body == null ? "" : body).toString();
        HwLogger.error(TAG, "Sending default response.", null);
        return defaultResponse;
    }
}
