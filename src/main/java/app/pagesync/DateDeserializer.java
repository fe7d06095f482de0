/*
 * Lets Gson read a Date from a JSON number taken as milliseconds since the epoch; parseArray
 * registers it for every Date field.
 */
package app.pagesync;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 *
 * 自定义日期转换器
 *
 */
public final class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
        throws JsonParseException {
        if (jsonElement == null) {
            throw new IllegalArgumentException("jsonElement is null.");
        }
        // A JSON object or array here throws IllegalStateException, while 1000 or "1000" yields
        // one second after the epoch.
        return new Date(jsonElement.getAsJsonPrimitive().getAsLong());
    }
}
