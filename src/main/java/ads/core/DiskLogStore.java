/*
 * Keeps stats log files in one directory and moves them through an upload cycle by renaming them.
 * The store file is store.txt, or <cacheSign>_store.txt when cache is false, and rotateUploadFiles
 * renames every store file into the first free upload_N.txt slot. For an upload, markUploading
 * renames a file to name.tmp and readContent reads that .tmp copy. Afterwards, remove deletes the
 * .tmp copy, or retain renames it back. Every method returns false, null or nothing when dir is
 * null.
 */
package ads.core;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import fileio.FileUtils;

/**
 * 日志存储
 */
public final class DiskLogStore implements StatsManager.LogStore {

    public String dir; // directory
    public String storeFile; // file for store

    /**
     * @param dir 目录
     */
    public DiskLogStore(boolean cache, String cacheSign, String dir) {
        this.dir = dir;
        // With cache=true, every instance in dir shares store.txt; otherwise cacheSign prefixes
        // the name, e.g. cacheSign "a" gives dir/a_store.txt. Both forms end in store.txt, so
        // listStoreFiles returns either one.
        if (cache) {
            this.storeFile = this.dir + File.separator + "store.txt";
        } else {
            this.storeFile = this.dir + File.separator + cacheSign + "_" + "store.txt";
        }
    }

    @Override
    public final boolean remove(String file) {
        if (this.dir == null) return false;
        boolean success;
        String name = this.dir + File.separator + file;
        File from = new File(name + ".tmp");
        // Only the .tmp copy made by markUploading is deleted, since the original name no longer
        // exists after that rename.
        success = from.delete();
        return success;
    }

    @Override
    public final boolean retain(String file) {
        if (this.dir == null) return false;
        boolean success;
        String name = this.dir + File.separator + file;
        File to = new File(name);
        File from = new File(name + ".tmp");
        // Restores the .tmp file under its original name. If that rename fails, the file goes to
        // the next upload slot instead, which can drop the oldest upload file (see
        // nextUploadFile).
        success = from.renameTo(to);
        if (!success) {
            to = nextUploadFile(this.dir);
            success = from.renameTo(to);
            to.getName();
        }
        return success;
    }

    @Override
    public final boolean markUploading(String file) {
        if (this.dir == null) return false;
        boolean success;
        String name = this.dir + File.separator + file;
        File from = new File(name);
        File to = new File(name + ".tmp");
        // Must run before readContent and remove/retain, which all act on name.tmp only.
        success = from.renameTo(to);
        return success;
    }

    @Override
    public final String readContent(String file) {
        if (this.dir == null) return null;
        String name = this.dir + File.separator + file;
        String content = null;
        File reading = new File(name + ".tmp");
        try {
            // On an IO error the trace is printed and null is returned, the same result as for a
            // null dir.
            content = FileUtils.readFileToString(reading, Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    public final void rotateUploadFiles() {
        if (this.dir == null) return;
        try {
            List<File> list = this.listStoreFiles();
            // Each store file gets its own upload slot; dir is checked again on every pass, and
            // files that vanished since listing are skipped.
            for (File from : list) {
                if (this.dir == null) break;
                if (!from.exists()) continue;
                File to = nextUploadFile(this.dir);
                String name = from.getName();
                String toName = to.getName();
                boolean success = from.renameTo(to);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final List<File> listStoreFiles() {
        if (this.dir == null) return new ArrayList<>();
        File dir = new File(this.dir);
        List<File> files = new ArrayList<>();
        if (dir.exists()) {
            File[] listFiles = dir.listFiles();
            for (File one : listFiles) {
                // Suffix match, so both store.txt and any <sign>_store.txt are collected.
                if (one.getName().endsWith("store.txt")) {
                    files.add(one);
                }
            }
        }
        return files;
    }

    /**
     * Returns the first missing file among upload_0.txt to upload_19.txt. When all 20 exist,
     * upload_0 is deleted and upload_1 to upload_19 are each renamed one index down, e.g. upload_5
     * becomes upload_4. Then the freed upload_19.txt is returned. Rename failures are only logged.
     */
    public static File nextUploadFile(String dir) {
        int i, max = 20;
        File file = null;
        for (i = 0; i < max; i++) {
            String name = String.format("%s_%d.txt", "upload", i);
            file = new File(dir + File.separator + name);
            if (!file.exists()) {
                break;
            } else {
                file = null;
            }
        }
        if (file == null) {
            String name = String.format("%s_%d.txt", "upload", 0);
            file = new File(dir + File.separator + name);
            file.delete();
            for (i = 1; i < max; i++) {
                String name2 = String.format("%s_%d.txt", "upload", i);
                file = new File(dir + File.separator + name2);
                String prevName = String.format("%s_%d.txt", "upload", i - 1);
                File ft = new File(dir + File.separator + prevName);
                if (file.exists()) {
                    boolean success = file.renameTo(ft);
                    if (!success) {
                        String msg = "rename: " + name2 + " failed.";
                        Log.e("Stats DiskLog", msg);
                    }
                }
            }
            String name2 = String.format("%s_%d.txt", "upload", max - 1);
            file = new File(dir + File.separator + name2);
        }
        return file;
    }
}
