/*
 * Adds nothing to ReasonAck but a toString that wraps the parent's text in MpAlertingAck{ ... }.
 */
package com.huawei.caas.mpc.message.model;

/**
 * Ack of MpAlerting message
 */
public class MpAlertingAck extends ReasonAck {
    @Override
    public String toString() {
        return new StringBuilder().append("MpAlertingAck{").append(super.toString()).append(" }").toString();
    }
}
