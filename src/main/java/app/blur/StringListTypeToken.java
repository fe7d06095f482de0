package app.blur;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson的List<String>类型令牌.
 */
public final class StringListTypeToken extends TypeToken<List<String>> {}
