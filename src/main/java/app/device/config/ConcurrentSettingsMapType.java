package app.device.config;

import com.alibaba.fastjson.TypeReference;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ConcurrentHashMap get type
 *
 */
public final class ConcurrentSettingsMapType  extends TypeReference<ConcurrentHashMap<String, Boolean>> {}
