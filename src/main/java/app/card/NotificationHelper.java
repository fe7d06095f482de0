/*
 * Wraps a Notification.Builder so callers can chain content text, a large icon and action buttons.
 * create must be used first: it stores the context and prepares the builder that the other methods
 * use, and each of them returns the same helper for chaining.
 */
package app.card;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import app.log2.Logger;

import com.huawei.belnevex.launcher.R;

public class NotificationHelper {
    public static final String TAG = "i";
    public Context context;
    public Notification.Builder builder;

    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationHelper create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context invalid");
        }

        NotificationHelper helper = new NotificationHelper();
        helper.context = context;
        // This two-argument Builder needs API 26 and uses the package name as the channel id, so a
        // channel with that id must exist for the notification to show.
        Notification.Builder builder = new Notification.Builder(context, context.getPackageName());

        // 设置小图标，必填项
        builder.setSmallIcon(com.huawei.belderel.R.mipmap.ic_send_voice);

        builder.setStyle(new Notification.BigTextStyle());
        helper.builder = builder;

        return helper;
    }

    /**
     * Null or empty text is skipped, leaving any earlier content text in place.
     */
    public NotificationHelper setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }
        return this;
    }

    public NotificationHelper setLargeIcon(Bitmap bitmap) {
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        return this;
    }

    public NotificationHelper addAction(String param, String title) {
        // param或title为空时，不添加入口
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(title)) {
            Logger.logError(true, TAG, "action or title invalid");
            return this;
        }

        // The param string becomes the intent action; PendingIntents with request code 0 still
        // differ per button because their actions differ.
        Intent intent = new Intent(param);
        // 仅做系统内部拉起，所以针对本应用的
        intent.setPackage(context.getPackageName());

        PendingIntent broadcastPendingIntent;
        broadcastPendingIntent = PendingIntent.getBroadcast(context,
            0,
            intent,
            0);
        Notification.Action notificationAction = new Notification.Action.Builder(null,
            title,
            broadcastPendingIntent).build();
        builder.addAction(notificationAction);
        return this;
    }
}
