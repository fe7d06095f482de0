/*
 * Unchecked exception for failed invocations. The Exception constructor keeps only the cause's
 * text, not the cause itself.
 */
package com.huawei.hmf.orb.exception;

import app.log.Helpers;

public class InvocationException extends RuntimeException {
    public InvocationException(String s) {
        super(s);
    }

    public InvocationException(Exception ex){
        super(Helpers.newBuilderOf ("by ").append(ex.toString()).toString());
    }
}
