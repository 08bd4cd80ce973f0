/*
 * Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (not served by any registry), with only the
 * members the SDK calls: loads an image from an http(s) URL, or a file off the main
 * thread, keeps downloaded images in a disk cache under the name generator's (file-safe) name,
 * and sets the bitmap on the view on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.cache.FileNameGenerator;

import java.io.File;

public class BitmapUtils {
    private final String diskCachePath;
    private FileNameGenerator fileNameGenerator;

    public BitmapUtils(Context context) {
        this(context, new File(context.getCacheDir(), "xBitmapCache").getAbsolutePath());
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this.diskCachePath = diskCachePath;
    }

    public BitmapUtils configDiskCacheFileNameGenerator(FileNameGenerator generator) {
        this.fileNameGenerator = generator;
        return this;
    }

    /**
     * The cached file of this URI, or null when it is not cached.
     */
    public File getBitmapFileFromDiskCache(String uri) {
        File file = cacheFile(uri);
        return file.exists() ? file : null;
    }

    public void display(View container, String uri) {
        if (uri == null || uri.length() == 0) {
            return;
        }
        // The cache name is made here, on the caller's thread, since generators may touch caller state.
        Thread thread = new Thread(new BitmapLoadTask(cacheFile(uri), container, uri,
                new Handler(Looper.getMainLooper())), "BitmapUtils");
        thread.setDaemon(true);
        thread.start();
    }

    private File cacheFile(String uri) {
        String name = fileNameGenerator != null ? fileNameGenerator.generate(uri) : uri;
        return new File(diskCachePath, String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
