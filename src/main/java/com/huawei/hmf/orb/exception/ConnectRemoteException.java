/*
 * Checked exception for failures to connect to a remote service. A Status value names the kind of
 * failure, and the one-argument constructor leaves the message null.
 */
package com.huawei.hmf.orb.exception;

/**
 *连接异常的错误信息类
 */

public class ConnectRemoteException extends Exception {

    //创建mStatus为错误信息存取信息
    public Status mStatus;

    public enum Status {
        NotFoundService,
        UnableBindService,
        RejectBindService,
        UnknownConnector,
        NotFoundRepository;
        private Status() {
        }
    }

    public Status getStatus() {
        return this.mStatus;
    }

    public ConnectRemoteException(Status status) {
        // The cast selects Exception(String), because a bare null would be ambiguous between the
        // String and Throwable overloads.
        super((String) null);
        this.mStatus = status;
    }




    public ConnectRemoteException(Status mStatus, String msg) {
        super(msg);
        this.mStatus = mStatus;
    }
}
