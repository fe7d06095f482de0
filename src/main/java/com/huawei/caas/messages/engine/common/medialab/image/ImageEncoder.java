package com.huawei.caas.messages.engine.common.medialab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Compresses one image: source, output file and size, type, quality and rotation, then encode.
 */
public interface ImageEncoder {
    Bitmap checkBitmap(Context context);

    int encode(Context context);

    int getDefaultQuality(int imageType);

    String getFileSuffix();

    String getOutputFile();

    ImageEncoder setImageType(int type);

    ImageEncoder setOutputFile(String fileName);

    ImageEncoder setOutputSize(int width, int height);

    ImageEncoder setQuality(int quality);

    ImageEncoder setRotation(int degree);

    ImageEncoder setSourceBitmap(Bitmap bitmap);

    ImageEncoder setSourceFile(Uri fileUri);

    ImageEncoder setSourceFile(String fileName);
}
