/*
 * Gson deserializer that picks the concrete PreviewAction class from a JSON object's type field
 * through the activity, then lets Gson fill that class.
 */
package preview.dispatch;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.huawei.preview.photo.PhotoPreviewDragActivity;

import java.lang.reflect.Type;

import preview.action.PreviewAction;

public class PreviewTypeDeserializer implements JsonDeserializer {

    public final PhotoPreviewDragActivity activity;

    /**
     * 预览类型反序列化
     *
     * @param activity 序列化对象
     */
    public PreviewTypeDeserializer(PhotoPreviewDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object deserialize(JsonElement p, Type t, JsonDeserializationContext c)
        throws JsonParseException {
        // A null element or context fails at once with a JsonParseException.
        if (p == null || c == null) {
            throw new JsonParseException("invalid param");
        }
        // The element must be a JSON object; getAsJsonObject throws IllegalStateException
        // otherwise.
        JsonElement typeElement = p.getAsJsonObject().get("type");
        // A missing type field is passed to getActionClass as the empty string.
        String type = "";
        if (typeElement != null) {
            type = typeElement.getAsString();
        }
        return (PreviewAction) c.deserialize(p, PhotoPreviewDragActivity.getActionClass(activity, type));
    }
}
