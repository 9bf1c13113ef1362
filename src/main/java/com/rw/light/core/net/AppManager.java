package com.rw.light.core.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rw.light.activitys.BuildConfig;
import com.rw.light.core.net.utils.ProgressDialogUtils;
import com.rw.light.dialog.SweetAlertDialog;
import com.rw.rwblelight.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Version check and update download. The update server's address is the string resource
 * update_server_url; its version file (ApiService.loadAppVersion) is a JSON object with the keys
 * below, and the download address in it may be relative to the server's address.
 */
public class AppManager {

    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_VERSION_NAME = "versionName";
    private static final String KEY_DOWNLOAD_URL = "downloadUrl";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * One client serves both the version check and the download.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Asks the update server for its version file; a version code above this build's offers the
     * update, and confirming it starts downloading.
     *
     * @param userManual true at start (MainActivity.onCreate): nothing shows unless there is a
     *                   newer version. false from the drawer's version item: the user is also told
     *                   when the app is up to date or the server could not be reached.
     */
    public static void loadAppVersion(Activity activity, boolean userManual) {
        // Throws at once, outside the error handler, if the resource is not an http or https URL.
        // Retrofit also requires it to end with a slash.
        HttpUrl serverUrl = HttpUrl.get(activity.getString(R.string.update_server_url));
        new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class)
                .loadAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((HashMap<String, String> version) -> {
                    // A missing or non-numeric versionCode throws here, and RxJava passes that to
                    // the error handler below.
                    int versionCode = Integer.parseInt(version.get(KEY_VERSION_CODE));
                    // Equal codes count as up to date. With a base path of /mobile/, "app.apk"
                    // resolves to /mobile/app.apk and "/app.apk" to /app.apk, while an absolute
                    // URL stays as is. A missing or unresolvable address also ends in the error
                    // handler.
                    if (versionCode > BuildConfig.VERSION_CODE) {
                        // A relative download address is taken from the server's address.
                        String url = serverUrl.resolve(version.get(KEY_DOWNLOAD_URL)).toString();
                        new SweetAlertDialog(activity)
                                .setTitleText(activity.getString(R.string.tip))
                                .setContentText(activity.getString(R.string.version_new, version.get(KEY_VERSION_NAME)))
                                .setCancelText(activity.getString(R.string.cancel))
                                .setConfirmText(activity.getString(R.string.definite))
                                .setConfirmClickListener(new SweetAlertDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        downloading(activity, url);
                                    }
                                })
                                .show();
                    } else if (!userManual) {
                        Toast.makeText(activity, activity.getString(R.string.version_latest), Toast.LENGTH_LONG).show();
                    }
                }, throwable -> {
                    // Reached on a network, HTTP or parse failure, and on any exception thrown in
                    // the success handler.
                    if (!userManual) {
                        Toast.makeText(activity, activity.getString(R.string.version_server_failure), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Downloads the file at url into the app's external cache dir on okhttp's thread, with the
     * progress dialog showing the percentage, then opens the install screen for it.
     */
    public static void downloading(Activity activity, String url) {
        // Not cancelable, so the user cannot close it during the download.
        ProgressDialogUtils.showProgressDialog(activity, activity.getString(R.string.version_downloading));
        // On API 21-23 the installer reads the file by its path, so it must lie on external storage.
        File dir = new File(activity.getExternalCacheDir(), "update");
        // The name is fixed, so each download truncates and overwrites the previous file.
        File apk = new File(dir, "update.apk");
        // Callbacks run on OkHttp's thread, so all UI work goes through runOnUiThread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    ProgressDialogUtils.cancel(activity);
                    Toast.makeText(activity, activity.getString(R.string.version_server_failure), Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closes the body on every path, including the HTTP error below.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status takes the same path as a network failure.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // The result is unchecked. If the directory can't be made, opening the file
                    // throws into the failure path.
                    dir.mkdirs();
                    // This is -1 when the server sends no length.
                    long total = body.contentLength();
                    long current = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            current += count;
                            // The dialog's max stays 100; with an unknown length it shows no steps.
                            if (total > 0) {
                                // Multiplied as long before the cast, since 30,000,000 bytes times
                                // 100 would overflow int. 4,194,304 of 8,388,608 bytes gives 50.
                                int percent = (int) (current * 100 / total);
                                // Posts at most 101 updates instead of one per 8 KiB read.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    // Calls the int overload. At 100 it dismisses and clears the
                                    // dialog, so the later cancel(activity) finds none.
                                    activity.runOnUiThread(() -> ProgressDialogUtils.setProgress(percent));
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // Shows the failure toast and closes the dialog. Returning keeps a partial
                    // file from being installed.
                    onFailure(call, e);
                    return;
                }
                activity.runOnUiThread(() -> {
                    ProgressDialogUtils.cancel(activity);
                    install(activity, apk);
                });
            }
        });
    }

    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 a file URI handed to another app throws, so the installer gets a content
        // URI. The authority must match this app's declared provider, and the flag lets the
        // installer read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".fileprovider", apk);
            intent.setDataAndType(uri, APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), APK_MIME_TYPE);
        }
        activity.startActivity(intent);
    }
}
