/*
 * Carries an application-defined command: an int id and a byte payload.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

public class CustomCmd extends BaseCmd {
    public byte[] CustomData;

    public int cmdID;

    public int getCmdID() {
        return cmdID;
    }

    public byte[] getCustomCmdData() {
        return CustomData;
    }

    public void setCmdID(int cmdID) {
        this.cmdID = cmdID;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * getCustomCmdData.
     */
    public void setCustomCmdData(byte[] data) {
        CustomData = data;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("CustomCmd { ");
        // Only the BaseCmd text and cmdID are printed; the payload bytes never appear in the
        // output.
        b.append(super.toString());
        b.append(", cmdID=");
        b.append(getCmdID());
        b.append(" }");
        return b.toString();
    }
}
