package com.welvonix.database;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Singleton for the folder, inside the app's cache dir and named after the app, where the event
 * posters are saved.
 */
public class FileCache {

    private static FileCache instance;

    public File cacheDir;

    private FileCache(Context context, String appName) {
        cacheDir = new File(context.getCacheDir(), appName);
        cacheDir.mkdirs();
    }

    public static synchronized void initInstance(Context context, String appName) {
        if (instance == null) {
            instance = new FileCache(context, appName);
        }
    }

    public static synchronized FileCache getInstance() {
        return instance;
    }

    /**
     * Deletes one cached file, given by its path; a null path has no file to delete.
     */
    public void Clear(String path) {
        if (path != null)
            new File(path).delete();
    }

    /**
     * Copies the whole input into the output; neither is closed.
     */
    public void CopyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
    }
}
