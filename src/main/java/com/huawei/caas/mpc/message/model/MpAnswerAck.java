/*
 * Adds nothing to ReasonAck but a toString that wraps the parent's text in MpAnswerAck{ ... }.
 */
package com.huawei.caas.mpc.message.model;

/**
 * Ack of MpAnswer message
 */
public class MpAnswerAck extends ReasonAck {
    @Override
    public String toString() {
        return new StringBuilder().append("MpAnswerAck{").append(super.toString()).append(" }").toString();
    }
}
