/*
 * Fetches the image bytes over HttpURLConnection on a new thread per call, reads the image size
 * first and picks a power-of-two sample size. It then decodes, optionally crops to a circle and
 * posts the bitmap to the main thread for the ImageView. Network errors and undecodable data are
 * logged and leave the view unchanged.
 */
package com.ms.sdk.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ms.sdk.base.log.MSLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from a URL into an ImageView, scaled down towards width x height, optionally
 * cropped to a circle. The download runs on a background thread.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    public static void load(final String url, final ImageView imageView, final int width, final int height, final boolean circle) {
        // An empty URL or a missing view returns at once, without starting a thread.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    conn.disconnect();
                    byte[] bytes = out.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass decodes only the bounds into options, filling outWidth and
                    // outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    int sample = 1;
                    // Doubles the sample while halving once more still meets the target. For
                    // example, a 1000x800 image aimed at 200x200 gives sample 2 (500x400), then 4
                    // (250x200), and stops because 125 is below 200, so about 250x200 is decoded.
                    // A width or height of 0 or less leaves the sample at 1.
                    while (width > 0 && height > 0
                            && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                        sample *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    // Unreadable bytes give a null bitmap, which ends the load silently.
                    if (bitmap == null) {
                        return;
                    }
                    final Bitmap result = circle ? toCircle(bitmap) : bitmap;
                    // Android views may only be changed on the main thread, so the result is
                    // posted there.
                    MsThreadUtil.postMainThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(result);
                        }
                    });
                } catch (Exception e) {
                    MSLog.e(TAG, "load: " + url, e);
                }
            }
        }).start();
    }

    private static Bitmap toCircle(Bitmap source) {
        // Uses the shorter side, and the shader is anchored at the origin. A 300x200 source
        // therefore yields a 200x200 circle showing its left 200 columns, with transparent
        // ARGB_8888 corners.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
