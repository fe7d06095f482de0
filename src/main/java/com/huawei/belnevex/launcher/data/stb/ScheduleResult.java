/*
 * Holds one channel's programme schedule as mapped by fastjson: the channel id, an EPG code, a
 * date string and the list of Program entries.
 */
package com.huawei.belnevex.launcher.data.stb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ScheduleResult
{
    /**
     * Kept as a String here, while ChannelInfo stores its channel id as an int.
     */
    @JSONField(name = "channelId")
    public String channelId = null;
    
    @JSONField(name = "epgCode")
    public String epgCode = null;
    
    @JSONField(name = "date")
    public String date = null;
    
    /**
     * 节目列表
     */
    @JSONField(name = "programs")
    public List<Program> programs = new ArrayList<>(16);
    
    public String getChannelId()
    {
        return channelId;
    }
    
    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }
    
    public String getEpgCode()
    {
        return epgCode;
    }
    
    public void setEpgCode(String epgCode)
    {
        this.epgCode = epgCode;
    }
    
    public String getDate()
    {
        return date;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }
    
    /**
     * Returns the live list, not a copy. It starts empty with capacity 16, and only setPrograms
     * can make it null.
     */
    public List<Program> getPrograms()
    {
        return programs;
    }
    
    public void setPrograms(List<Program> programs)
    {
        this.programs = programs;
    }
}
