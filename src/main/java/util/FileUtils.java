package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.util.UUID;

import ads.core.ImageDecoder;

/**
 * Image decoder of the SDK's image requests, and the SDK's small shared helpers.
 */
public final class FileUtils implements ImageDecoder<Drawable> {
    /**
     * The Custom Tabs browser package once looked up.
     */
    public static String customTabsPackage;

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static String randomNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Samples the image down by powers of two while it stays at least the desired size; a size of
     * 0 keeps the full image.
     */
    @Override
    public Drawable decode(Context context, File file, int desiredWidth, int desiredHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        if (desiredWidth > 0 && desiredHeight > 0) {
            while (options.outWidth / (sample * 2) >= desiredWidth && options.outHeight / (sample * 2) >= desiredHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }

    @Override
    public void display(ImageView imageView, Drawable image) {
        imageView.setImageDrawable(image);
    }
}
