/*
 * Reads and writes whole files as text in a given charset, and sums the sizes of a folder tree.
 * Writing goes through openOutputStream, which creates any missing parent folders and then creates
 * or truncates the file. A null text writes an empty file. readText and writeText only forward to
 * the longer-named methods.
 */
package fileio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * File helpers of the SDK's offline cache and stats store.
 */
public final class FileUtils {

    public static String readFileToString(File file, Charset charset) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), charset);
    }

    public static String readText(File file, Charset charset) throws IOException {
        return readFileToString(file, charset);
    }

    public static void writeStringToFile(File file, String text, Charset charset) throws IOException {
        try (FileOutputStream out = openOutputStream(file)) {
            out.write(text == null ? new byte[0] : text.getBytes(charset));
        }
    }

    public static void writeText(File file, String text, Charset charset) throws IOException {
        writeStringToFile(file, text, charset);
    }

    /**
     * Creates the missing parent folders first.
     */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        // A failed mkdirs still passes if the folder exists by the time isDirectory checks, for
        // example because another process made it.
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Directory '" + parent + "' could not be created");
        }
        return new FileOutputStream(file);
    }

    /**
     * Total length of the files below directory, at any depth.
     */
    public static long sizeOfDirectory(File directory) {
        long size = 0;
        File[] files = directory.listFiles();
        // listFiles gives null when directory is not a folder or cannot be read, and that case
        // adds 0.
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? sizeOfDirectory(file) : file.length();
            }
        }
        return size;
    }
}
