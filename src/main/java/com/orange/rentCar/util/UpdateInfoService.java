/*
 * Downloads a URL on a background thread into the app's external files directory and posts each
 * chunk's progress to a dialog through a main-looper handler. When the copy ends, a second posted
 * runnable closes the dialog. If every byte was copied, that runnable hands the file to the
 * package installer. Otherwise it shows a failure toast and starts UpdateWebActivity with the same
 * URL. The worker thread does only I/O, and every dialog or activity call goes through the
 * handler, so the dialog must be one created on the main thread.
 */
package com.orange.rentCar.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.orange.rentCar.activity.UpdateWebActivity;
import com.orange.rentCar.widget.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Downloads the new version's package, showing the progress, and hands it to the package installer; if it can't be downloaded, opens its address in UpdateWebActivity. */
public class UpdateInfoService {

    private Context context;
    /**
     * Bound to the main looper, so runnables posted from the download thread run on the UI thread,
     * where dialogs and activity starts must happen.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateInfoService(Context context) {
        this.context = context;
    }

    public void downLoadFile(final String url, final ProgressDialog pBar) {
        new Thread() {
            @Override
            public void run() {
                // The file is named after whatever follows the last '/', e.g. .../files/app.apk
                // gives app.apk; with no '/' lastIndexOf is -1 and the whole string is used.
                File file = new File(context.getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
                boolean ok = false;
                try {
                    URLConnection conn = new URL(url).openConnection();
                    // -1 when the response carries no length; the progress update below then falls
                    // back to the bytes read so far.
                    final int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n, count = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        count += n;
                        // A fresh final copy per chunk, since the posted runnable may run after
                        // count has moved on; each read chunk posts one update.
                        final int done = count;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // With an unknown length the bar is always full, e.g. after 8192
                                // bytes max and progress are both 8192; with a 20000-byte length
                                // it reads 8192 of 20000.
                                pBar.setMax(length > 0 ? length : done);
                                pBar.setProgress(done);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ok turns true only after the whole copy finished, so any exception on the way
                // selects the fallback branch below.
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pBar.dismiss();
                        if (!success) {
                            MyToast.Toast(context, "下载失败");
                            context.startActivity(new Intent(context, UpdateWebActivity.class).putExtra("url", url));
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // Needed because context may not be an Activity, and starting an activity
                        // from a non-Activity context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        }.start();
    }
}
