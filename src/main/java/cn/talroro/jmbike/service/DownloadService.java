/*
 * Runs on IntentService's single worker thread, so the blocking download does not stall the UI.
 * The installer gets the file through a FileProvider content URI instead of a raw path. A failed
 * download is logged, and the service returns before the install step.
 */
package cn.talroro.jmbike.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import cn.talroro.jmbike.utils.LogUtil;

/**
 * Fetches the new version at the download_url extra into the app's files, then asks the system to
 * install it.
 */
public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The file name is the same each time, so a new download overwrites the previous one.
        File apk = new File(getFilesDir(), "update.apk");
        try (InputStream in = new URL(intent.getStringExtra("download_url")).openStream();
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "download failed: " + e);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".files" and has to match the FileProvider
        // declared for the app.
        install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".files", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service; the read grant lets the
        // installer open the private file.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
