package com.rw.light.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.rw.light.core.net.ApiService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version: the update server (stubs/update-server, served here at the app's address)
 * with a newer version offers the download, which shows progress and then the install prompt; the
 * same version or no server gives a tip from the drawer and nothing at start.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionJobTest {

    /**
     * Holds the version file for the same-version case and is deleted after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Counts every request answered, 404s included.
     */
    private final AtomicInteger served = new AtomicInteger();

    @After
    public void stopServer() {
        // Stop with no delay frees port 8000 for the next test. It is null when a test never
        // starts a server.
        if (server != null) server.stop(0);
    }

    /** Serves the files under root at update_server_url, as a static file server does. */
    private void serve(Path root) throws IOException {
        // The port is fixed, so this throws if another process holds it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/", exchange -> {
            // Strips the leading slash and resolves the rest under root. Example:
            // /mobile/rwlight/android/app_version.txt maps to
            // root/mobile/rwlight/android/app_version.txt.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A missing file or a directory gets 404, and a length of -1 tells the server to send
            // no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        server.start();
    }

    /** The network work runs on real threads and reports through the main looper. */
    private static void await(BooleanSupplier done) {
        // Allows 500 rounds of about 10 ms each, roughly five seconds of real time. The assertion
        // after the loop fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            TestSupport.pause(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The drawer's check shows the tip; the start check, answered before it, showed nothing. */
    private static void assertOnlyDrawerTip(MainActivity main, int tip) {
        TestSupport.menu(main, 7);
        await(() -> ShadowToast.shownToastCount() > 0);
        // Waits on after the first toast so that a late second toast or a dialog from the start
        // check would still show before the counts are taken.
        TestSupport.pause(200);
        TestSupport.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(main.getString(tip), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws IOException {
        MainActivity main = TestSupport.startMain();
        Path root = Paths.get("stubs/update-server");
        serve(root);
        TestSupport.menu(main, 7);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // 2.4.0 comes from the version file in the served folder.
        assertEquals(main.getString(R.string.version_new, "2.4.0"),
                ((TextView) offer.findViewById(R.id.contentTextView)).getText().toString());
        // Clears earlier starts so the install intent found below is the one the download fires.
        shadowOf(main).clearNextStartedActivities();
        offer.findViewById(R.id.confirmButton).performClick();
        // The confirm shows the progress dialog at once, before any download data arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The progress dialog is gone once the install intent fires.
        assertFalse(progress.isShowing());
        File apk = new File(main.getExternalCacheDir(), "update/update.apk");
        // The file saved under the external cache's update folder must match the served APK byte
        // for byte.
        assertArrayEquals(Files.readAllBytes(root.resolve("mobile/rwlight/android/app-release.apk")),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionTipOnlyFromDrawer() throws IOException {
        Path file = temp.getRoot().toPath().resolve("mobile/rwlight/android/app_version.txt");
        Files.createDirectories(file.getParent());
        // The version code equals the app's own, so the server offers nothing newer.
        Files.write(file, ("{\"versionCode\": " + BuildConfig.VERSION_CODE
                + ", \"versionName\": \"2.3.9\", \"downloadUrl\": \"app.apk\"}").getBytes());
        // The server starts before the activity, so the start check reaches it.
        serve(temp.getRoot().toPath());
        MainActivity main = TestSupport.startMain();
        // Waiting for the first request ensures the start check has been answered before the
        // drawer check runs.
        await(() -> served.get() > 0);
        assertOnlyDrawerTip(main, R.string.version_latest);
    }

    @Test
    public void noServerTipOnlyFromDrawer() {
        // With nothing listening on the port, both checks fail to connect, and only the drawer
        // check shows the failure tip.
        assertOnlyDrawerTip(TestSupport.startMain(), R.string.version_server_failure);
    }

    /** The same server API's login posts its form in the body, not in the address. */
    @Test
    public void loginPostsItsForm() throws IOException {
        AtomicReference<String> request = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        // Records the method, the URI and the body of the request as one string, then answers with
        // an empty JSON object of two bytes.
        server.createContext("/", exchange -> {
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        new Retrofit.Builder()
                .baseUrl(RuntimeEnvironment.getApplication().getString(R.string.update_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class)
                .login("anna", "secret")
                .blockingFirst();
        // The URI is just /login, which shows the form fields went in the body.
        assertEquals("POST /login username=anna&password=secret", request.get());
    }
}
