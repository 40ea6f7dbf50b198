package com.orange.rentCar.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.orange.rentCar.widget.MyToast;

import java.io.File;
import java.io.FileOutputStream;

/** Takes or picks a photo and shrinks it to about 480x800 before it is shown and uploaded. */
public class PicsUtil {

    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static PicsUtil instance = new PicsUtil();

    public static PicsUtil getInstance() {
        return instance;
    }

    /** Starts the camera writing to a new file on the SD card; returns its path, "" without a card. */
    public String takePhoto(Activity activity, int requestCode) {
        // Without mounted storage no camera starts and the caller gets "".
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            MyToast.Toast(activity, "SD card 当前不能读写!");
            return "";
        }
        String path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
        return path;
    }

    /** Lets the user pick an image; its Uri comes back in the result's data. */
    public void pickPhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /** Decodes the file subsampled to fit 480x800; null if it can't be read. */
    public Bitmap compressImageFromFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved picture still covers 480x800 on both sides.
        // 3000x4000 gives 4 (750x1000), because halving again would give 375 < 480. An unreadable
        // file stops at 1 and the second decode returns null.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap over the file at path (so the small picture is what gets uploaded). */
    public static void savePicToSdcard(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        try {
            // Overwrites the source file in place.
            FileOutputStream out = new FileOutputStream(path);
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
