package com.huawei.belnevex.tvcontrollerclient.entity;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * The commandContent content class.
 */
@Keep
public class CommandContent {
    /**
     * Command
     */
    @JSONField(name = "command")
    public String mCommand;

    /**
     * Type
     */
    @JSONField(name = "type")
    public String mType;

    /**
     * The command value
     */
    @JSONField(name = "value")
    public Map<String, String> mValue;

    /**
     * CommandContent
     */
    public CommandContent() {
        // A no-argument constructor lets the JSON library create the object before it fills the
        // fields. Every field starts as null.
        this(null, null, null);
    }

    /**
     * CommandContent
     *
     * @param command command
     * @param type    type
     * @param value   value
     */
    public CommandContent(String command, String type, Map<String, String> value) {
        mCommand = command;
        mType = type;
        // The caller's map is stored as is, so later changes to that map show up here.
        mValue = value;
    }

    /**
     * CommandContent
     *
     * @param command command
     * @param type    type
     * @param value   value
     */
    public CommandContent(int command, int type, Map<String, String> value) {
        // Numbers are stored as decimal strings under the same JSON keys. For example, command 5
        // and type 2 become "5" and "2".
        this("" + command, "" + type, value);
    }

    /**
     * Get mCommand.
     *
     * @return mCommand
     */
    public String getCommand() {
        return mCommand;
    }

    /**
     * Get mType.
     *
     * @return mType
     */
    public String getType() {
        return mType;
    }

    /**
     * Get mValue.
     *
     * @return mValue
     */
    public Map<String, String> getValue() {
        return mValue;
    }

    /**
     * Set mCommand.
     *
     * @param command command
     */
    public void setCommand(String command) {
        mCommand = command;
    }

    /**
     * Set mType.
     *
     * @param type type
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * Set mValue.
     *
     * @param value value
     */
    public void setValue(Map<String, String> value) {
        mValue = value;
    }
}
