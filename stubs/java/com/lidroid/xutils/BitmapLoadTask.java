/*
 * Part of the xUtils 2 BitmapUtils stand-in: reads the image bytes on a worker thread (disk cache
 * first for URLs), decodes them and posts the bitmap to the main thread.
 */
package com.lidroid.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BitmapLoadTask implements Runnable {
    private final File cacheFile;
    private final View container;
    private final String uri;
    private final Handler mainHandler;

    BitmapLoadTask(File cacheFile, View container, String uri, Handler mainHandler) {
        this.cacheFile = cacheFile;
        this.container = container;
        this.uri = uri;
        this.mainHandler = mainHandler;
    }

    @Override
    public void run() {
        try {
            byte[] data = load();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                mainHandler.post(new BitmapShowTask(container, bitmap));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] load() throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            if (cacheFile.exists()) {
                return read(new FileInputStream(cacheFile));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            byte[] data;
            try {
                data = read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
            save(cacheFile, data);
            return data;
        }
        return read(new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri));
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A cache that cannot be written (no storage) only costs a download next time.
     */
    private static void save(File file, byte[] data) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
