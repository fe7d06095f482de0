/*
 * Opens the video behind the current pager item in another app: it builds a VIEW intent with a
 * file Uri and a video MIME type and launches it through GeneralUtils.
 */
package app.filechoose.viewer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.common.util.FileUtils;
import app.common.util.GeneralUtils;

import com.huawei.smarthome.local.feedback.ui.filechoose.widget.AlbumViewPager;

import java.io.File;

public class OpenVideoClickListener implements View.OnClickListener {
    public final AlbumViewPager.LoadImageTask holder;
    public final Context context;

    public OpenVideoClickListener(AlbumViewPager.LoadImageTask loadImageTask, Context context) {
        this.holder = loadImageTask;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        String videoPath = AlbumViewPager.LoadImageTask.getItem(this.holder).path;
        // When FileUtils.getSafePath gives an empty result for the item's path, nothing is
        // launched.
        if (!TextUtils.isEmpty(FileUtils.getSafePath(videoPath))) {
            Uri fromFile = Uri.fromFile(new File(videoPath));
            intent.setDataAndType(fromFile, "video/*");
            GeneralUtils.startActivitySafe(AlbumViewPager.TAG, this.context, intent);
        }
    }
}
