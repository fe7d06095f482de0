package app.device.config;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * HashMap get type
 *
 */
public final class SettingsMapType extends TypeReference<HashMap<String, Boolean>>{
}
