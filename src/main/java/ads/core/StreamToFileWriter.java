/*
 * Copies an input stream into a file as an RxJava Single and emits the File when the copy
 * finishes. The copy runs synchronously on the subscribing thread in 8 KB reads and checks for
 * disposal between reads.
 */
package ads.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class StreamToFileWriter implements SingleOnSubscribe<File> {
    public final InputStream stream;
    public final String path;

    public StreamToFileWriter(InputStream inputStream, String filePath) {
        this.path = filePath;
        this.stream = inputStream;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        File file = new File(this.path);
        OutputStream fileOutputStream = null;
        try {
            // FileOutputStream creates the file or truncates an existing one.
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copy until the stream ends or the subscriber is gone
            while (!emitter.isDisposed()) {
                int read = this.stream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            // If the subscriber disposed during the copy, the loop ends early: the partial file is
            // flushed and kept, but nothing is emitted.
            fileOutputStream.flush();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(file);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                e.printStackTrace();
            }
        } finally {
            // Both streams are closed here whatever happened, so the writer owns the input stream
            // it was given. Close failures are ignored.
            try {
                this.stream.close();
            } catch (Exception ignored) {
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
