/*
 * A plain holder for a control reply: an int error code, a text to display and a text to speak,
 * each with a getter and setter.
 */
package com.huawei.belnevex.launcher.data.stb;

/**
 * 控频响应
 *
 */
public class ControlResponse
{
    public int errorCode;
    public String responseText;
    public String ttsText;

    /**
     * Sets nothing itself, so errorCode starts at 0 and both texts start as null.
     */
    public ControlResponse()
    {
        super();
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getResponseText()
    {
        return responseText;
    }

    public void setResponseText(String responseText)
    {
        this.responseText = responseText;
    }

    public String getTtsText()
    {
        return ttsText;
    }

    public void setTtsText(String ttsText)
    {
        this.ttsText = ttsText;
    }
}
