/*
 * Wraps a chart response decoded by Gson, with the status under the key result and the chart with
 * its songs under chartInfoEx. Either field is null when its key is missing from the JSON.
 */
package com.huawei.belnevex.launcher.data.entity.music.musicchart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.belnevex.launcher.data.entity.music.Result;

import java.io.Serializable;

public class MusicChart implements Serializable {
    @Expose
    @SerializedName("chartInfoEx")
    public ChartInfoEx mChartInfoEx;
    @Expose
    @SerializedName("result")
    public Result mResult;
    public static final long serialVersionUID = -6323086062674740208L;

    public ChartInfoEx getChartInfoEx() {
        return mChartInfoEx;
    }

    public void setChartInfoEx(ChartInfoEx chartInfoEx) {
        this.mChartInfoEx = chartInfoEx;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    /**
     * Prints the result first, then the nested chart through ChartInfoEx.toString, which in turn
     * prints the full ChartInfo and every song.
     */
    @Override
    public String toString() {
        return "MusicChart{" +
                "result=" + mResult +
                ", chartInfoEx=" + mChartInfoEx +
                '}';
    }
}
