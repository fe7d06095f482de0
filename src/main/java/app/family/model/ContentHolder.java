/*
 * Mutable record of a typed name and value, stamped at construction, with optional fastjson
 * payload and device id fields that are set directly.
 */
package app.family.model;

import app.log2.LogFileUtils;

import com.alibaba.fastjson.JSONObject;

public class ContentHolder
{
    public String name;

    public String value;

    public String timestamp;

    public String type;

    public JSONObject payload;

    public String deviceId;

    public ContentHolder(String type, String name, String value) {
    this.name = name;
    this.value = value;
    // The timestamp is taken once here, and this class never refreshes it.
    this.timestamp = LogFileUtils.currentTimestamp();
    this.type = type;
  }
  
  public JSONObject getPayload() {
    return this.payload;
  }
}
