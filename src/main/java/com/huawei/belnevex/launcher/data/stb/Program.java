/*
 * Describes one programme in a schedule, mapped to JSON by fastjson through @JSONField names that
 * match the field names. Times, ids and the episode number are kept as strings, and nothing here
 * parses or checks them. Each field has a plain getter and setter, and ScheduleResult holds a list
 * of these objects.
 */
package com.huawei.belnevex.launcher.data.stb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class Program
{
    /**
     * Null until it is set or read from JSON, as with every string field here.
     */
    @JSONField(name = "startTime")
    public String startTime = null;
    
    @JSONField(name = "endTime")
    public String endTime = null;
    
    @JSONField(name = "title")
    public String title = null;
    
    @JSONField(name = "programId")
    public String programId = null;
    
    @JSONField(name = "airType")
    public String airType = null;
    
    @JSONField(name = "episodeNumber")
    public String episodeNumber = null;
    
    /**
     * Starts as an empty list with initial capacity 16, so it is never null on a new object, but
     * setRelatedTeams can replace it with null.
     */
    @JSONField(name = "relatedTeams")
    public List<String> relatedTeams = new ArrayList<>(16);
    
    @JSONField(name = "gameId")
    public String gameId = null;
    
    public String getStartTime()
    {
        return startTime;
    }
    
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
    
    public String getEndTime()
    {
        return endTime;
    }
    
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getProgramId()
    {
        return programId;
    }
    
    public void setProgramId(String programId)
    {
        this.programId = programId;
    }
    
    public String getAirType()
    {
        return airType;
    }
    
    public void setAirType(String airType)
    {
        this.airType = airType;
    }
    
    public String getEpisodeNumber()
    {
        return episodeNumber;
    }
    
    public void setEpisodeNumber(String episodeNumber)
    {
        this.episodeNumber = episodeNumber;
    }
    
    /**
     * Returns the stored list itself, so any change the caller makes shows up in this Program.
     */
    public List<String> getRelatedTeams()
    {
        return relatedTeams;
    }
    
    public void setRelatedTeams(List<String> relatedTeams)
    {
        this.relatedTeams = relatedTeams;
    }
    
    public String getGameId()
    {
        return gameId;
    }
    
    public void setGameId(String gameId)
    {
        this.gameId = gameId;
    }
}
