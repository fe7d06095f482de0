/*
 * Immutable set of timeouts in ms, a ping interval and a retry count, made through Builder.
 * newBuilder copies every value back into a builder, so one field can change while the original
 * stays intact.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

/**
 * Timeouts (ms) and retries of a client or of one request.
 */
public class ClientConfiguration {
    public final int connectTimeout;

    public final int readTimeout;

    public final int writeTimeout;

    public final int pingInterval;

    public final int retryTimeOnConnectionFailure;

    public final int callTimeout;

    private ClientConfiguration(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.pingInterval = builder.pingInterval;
        this.retryTimeOnConnectionFailure = builder.retryTimeOnConnectionFailure;
        this.callTimeout = builder.callTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public int getRetryTimeOnConnectionFailure() {
        return retryTimeOnConnectionFailure;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public Builder newBuilder() {
        return new Builder().connectTimeout(connectTimeout).readTimeout(readTimeout).writeTimeout(writeTimeout)
            .pingInterval(pingInterval).retryTimeOnConnectionFailure(retryTimeOnConnectionFailure)
            .callTimeout(callTimeout);
    }

    public static final class Builder {
        /**
         * The connect, read and write timeouts each default to 10000 ms, that is 10 s.
         */
        public int connectTimeout = 10000;

        public int readTimeout = 10000;

        public int writeTimeout = 10000;

        /**
         * pingInterval and callTimeout default to 0.
         */
        public int pingInterval;

        /**
         * Defaults to 1 retry. BuildInSubmit makes retries + 1 attempts, so there are two in
         * total.
         */
        public int retryTimeOnConnectionFailure = 1;

        public int callTimeout;

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder pingInterval(int pingInterval) {
            this.pingInterval = pingInterval;
            return this;
        }

        /**
         * Values are not range-checked. With a negative count, BuildInSubmit still makes the first
         * attempt, but an IOException from it is rethrown at once because attempt 0 is already at
         * or above the count.
         */
        public Builder retryTimeOnConnectionFailure(int retryTimeOnConnectionFailure) {
            this.retryTimeOnConnectionFailure = retryTimeOnConnectionFailure;
            return this;
        }

        public Builder callTimeout(int callTimeout) {
            this.callTimeout = callTimeout;
            return this;
        }

        /**
         * Each build makes a new instance, so later builder changes do not affect it.
         */
        public ClientConfiguration build() {
            return new ClientConfiguration(this);
        }
    }
}
