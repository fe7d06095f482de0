/*
 * Plain containers for call-quality statistics, with public fields and getters and setters that
 * store values without checks. AudioStats and VideoStats hold the metrics both directions share;
 * LocalAudioStats and LocalVideoStats add sending-side figures, RemoteVideoStats adds
 * receiving-side ones, and RemoteAudioStats adds nothing. Each of the four subclasses overrides
 * toString to give a one-line summary of its values. Fields start at zero, or null for userId,
 * until a setter or direct assignment fills them.
 */
package com.huawei.belnevex.videocallshare.util;

/**
 * VideoInfo
 */
public class VideoInfo {
    /**
     * AudioStats : audio stats info
     */
    public static class AudioStats {
        /**
         * Stored as a float, unlike the other audio metrics, which are ints.
         */
        public float mos;

        public int jitter;

        public int delay;

        public int audioLossRate;

        public float getMos() {
            return mos;
        }

        public int getJitter() {
            return jitter;
        }

        public int getDelay() {
            return delay;
        }

        public int getAudioLossRate() {
            return audioLossRate;
        }

        /**
         * No range check here or in any setter; values such as a negative loss rate or a NaN score
         * are kept as given.
         */
        public void setMos(float mos) {
            this.mos = mos;
        }

        public void setJitter(int jitter) {
            this.jitter = jitter;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setAudioLossRate(int audioLossRate) {
            this.audioLossRate = audioLossRate;
        }
    }

    /**
     * VideoStats: video stats info
     */
    public static class VideoStats {
        /**
         * Held only at this level; none of the subclass toString methods print it, so their log
         * lines do not tell users apart.
         */
        public String userId;
        /**
         * Width and height are separate ints and lead the output of both video subclasses'
         * toString.
         */
        public int width;
        public int height;
        public int jitter;
        public int delay;
        public int videoLossRate;

        public String getUserId() {
            return userId;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getJitter() {
            return jitter;
        }

        public int getDelay() {
            return delay;
        }

        public int getVideoLossRate() {
            return videoLossRate;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setJitter(int jitter) {
            this.jitter = jitter;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setVideoLossRate(int videoLossRate) {
            this.videoLossRate = videoLossRate;
        }
    }

    /**
     * LocalAudioStats: Local audio stats info
     */
    public static class LocalAudioStats extends AudioStats {
        public int encBitRate;

        public int getEncBitRate() {
            return encBitRate;
        }

        public void setEncBitRate(int encBitRate) {
            this.encBitRate = encBitRate;
        }

        @Override
        public String toString() {
            // Inherited values come through the getters while encBitRate is read from the field;
            // both give the stored values since the getters just return the fields.
            return "LocalAudioStats{" + "mos=" + getMos() + ", jitter=" + getJitter() + ", delay=" + getDelay()
                    + ", audioLossRate=" + getAudioLossRate() + ", encBitRate=" + encBitRate + '}';
        }
    }

    /**
     * Remote audio info stats
     */
    public static class RemoteAudioStats extends AudioStats {
        /**
         * With no fields of its own, this override differs from LocalAudioStats only in its label
         * and in leaving out encBitRate.
         */
        @Override
        public String toString() {
            return "RemoteAudioStats{" + "mos=" + getMos() + ", jitter=" + getJitter() + ", delay=" + getDelay()
                    + ", audioLossRate=" + getAudioLossRate() + '}';
        }
    }

    /**
     * Local video stats info
     */
    public static class LocalVideoStats extends VideoStats {
        public int sendFramRate;
        public int sendBitRate;
        /**
         * Kept apart from sendBitRate, and toString prints both.
         */
        public int encBitRate;

        public int getEncBitRate() {
            return encBitRate;
        }

        public int getSendFramRate() {
            return sendFramRate;
        }

        public int getSendBitRate() {
            return sendBitRate;
        }

        public void setEncBitRate(int encBitRate) {
            this.encBitRate = encBitRate;
        }

        public void setSendFramRate(int sendFramRate) {
            this.sendFramRate = sendFramRate;
        }

        public void setSendBitRate(int sendBitRate) {
            this.sendBitRate = sendBitRate;
        }

        @Override
        public String toString() {
            // Width and height come first, then the sending figures, then the shared jitter, delay
            // and loss values, with encBitRate last.
            return "LocalVideoStats{" + "width=" + getWidth() + ", height=" + getHeight() + ", sendFramRate="
                    + sendFramRate + ", sendBitRate=" + sendBitRate + ", jitter=" + getJitter() + ", delay="
                    + getDelay() + ", videoLossRate=" + getVideoLossRate() + ", encBitRate=" + encBitRate + '}';
        }
    }

    /**
     * Remote video Stats
     */
    public static class RemoteVideoStats extends VideoStats {
        /**
         * Receiving-side counterparts of the sending fields in LocalVideoStats; there is no
         * encoder bit rate at this level.
         */
        public int recvFramRate;
        public int recvBitRate;

        public int getRecvFramRate() {
            return recvFramRate;
        }

        public int getRecvBitRate() {
            return recvBitRate;
        }

        public void setRecvFramRate(int recvFramRate) {
            this.recvFramRate = recvFramRate;
        }

        public void setRecvBitRate(int recvBitRate) {
            this.recvBitRate = recvBitRate;
        }

        @Override
        public String toString() {
            return "RemoteVideoStats{" + "width=" + getWidth() + ", height=" + getHeight() + ", recvFramRate="
                    + recvFramRate + ", recvBitRate=" + recvBitRate + ", jitter=" + getJitter() + ", delay="
                    + getDelay() + ", videoLossRate=" + getVideoLossRate() + '}';
        }
    }
}
