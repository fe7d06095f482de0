/*
 * Holds seven independent capability flags for a customized profile card: audio, video, sending,
 * receiving, group and multi-terminal messages, and multi-party calls. Each flag is a primitive
 * boolean, so an unset flag reads as false, the same as an explicit "not supported". Getters
 * follow the isSupportX pattern and setters follow setSupportX.
 */
package com.huawei.caas.voipmgr.common;

/**
 * 集团、SOHO名片定制信息
 */
public class CloudProfileEntity {
    public boolean supportAudio;

    public boolean supportVideo;

    public boolean supportSendMessage;

    public boolean supportRecvMessage;

    public boolean supportGroupMessage;

    public boolean supportMultiTerminalMessage;

    /**
     * Nothing here ties this flag to supportAudio or supportVideo, so each can be set without the
     * others.
     */
    public boolean supportMultiPartyCall;

    public boolean isSupportAudio() {
        return supportAudio;
    }

    public boolean isSupportGroupMessage() {
        return supportGroupMessage;
    }

    public boolean isSupportMultiPartyCall() {
        return supportMultiPartyCall;
    }

    public boolean isSupportMultiTerminalMessage() {
        return supportMultiTerminalMessage;
    }

    public boolean isSupportRecvMessage() {
        return supportRecvMessage;
    }

    public boolean isSupportSendMessage() {
        return supportSendMessage;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public void setSupportAudio(boolean supportAudio) {
        this.supportAudio = supportAudio;
    }

    public void setSupportGroupMessage(boolean supportGroupMessage) {
        this.supportGroupMessage = supportGroupMessage;
    }

    public void setSupportMultiPartyCall(boolean supportMultiPartyCall) {
        this.supportMultiPartyCall = supportMultiPartyCall;
    }

    public void setSupportMultiTerminalMessage(boolean supportMultiTerminalMessage) {
        this.supportMultiTerminalMessage = supportMultiTerminalMessage;
    }

    public void setSupportRecvMessage(boolean supportRecvMessage) {
        this.supportRecvMessage = supportRecvMessage;
    }

    public void setSupportSendMessage(boolean supportSendMessage) {
        this.supportSendMessage = supportSendMessage;
    }

    public void setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
    }

    @Override
    public String toString() {
        // Prints all seven flags in the order the fields are declared.
        return "CloudProfileEntity{"
            + "supportAudio = " + supportAudio
            + ", supportVideo = " + supportVideo
            + ", supportSendMessage = " + supportSendMessage
            + ", supportRecvMessage = " + supportRecvMessage
            + ", supportGroupMessage = " + supportGroupMessage
            + ", supportMultiTerminalMessage = " + supportMultiTerminalMessage
            + ", supportMultiPartyCall = " + supportMultiPartyCall
            + '}';
    }
}
