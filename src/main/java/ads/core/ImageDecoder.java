/*
 * Two-step image contract: decode a file into a T given a desired width and height, then display
 * that T in an ImageView.
 */
package ads.core;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ImageDecoder<T> {

    T decode(Context context, File file, int desiredWidth, int desiredHeight);

    void display(ImageView imageView, T image);
}
