/*
 * Runs as the Application in these Robolectric tests. Each creation starts a new CatalogServer,
 * stores its base URL as server_url, and clears the static state the app's classes keep between
 * tests, all before the app's own onCreate runs. Tests then use the helpers: settle finishes
 * main-looper and AsyncTask work, runServices delivers started service intents, pay records a
 * purchase on the server, and texts reads what a view tree shows. The server field and the
 * services map are static, so they carry over from one test to the next until onCreate replaces or
 * clears them.
 */
package biz.teltaren.librivox;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import biz.teltaren.librivox.audio.LocalAudioService;
import biz.teltaren.librivox.client.LibriVoxCatalog;
import biz.teltaren.librivox.model.ClientIdStore;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.server.CatalogServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric runs it for tests and the start command: the real Application (the free
 * variant the manifest names), first pointed at a fresh server stand-in, with the static state a
 * previous run left cleared.
 */
public class TestApp extends LibriVoxFreeApp {
    /**
     * The server of the current run, whose recorded requests, reviews and users the tests read.
     */
    public static CatalogServer server;

    @Override
    public void onCreate() {
        // A server left from an earlier test is stopped before the new one starts.
        if (server != null) {
            server.stop();
        }
        server = CatalogServer.start();
        // server_url is committed before super.onCreate, so the app reads this run's server
        // address from the start.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("server_url", server.baseUrl()).commit();
        // DbAdapter's shared handle and open count are reset, so the first open in this test finds
        // no database from a previous run.
        setStatic(DbAdapter.class, "db", null);
        setStatic(DbAdapter.class, "openCount", 0);
        // The cached apiService is cleared, so it is built again for this run.
        setStatic(LibriVoxCatalog.class, "apiService", null);
        // The service controllers of earlier tests are dropped, and runServices creates each
        // service anew.
        services.clear();
        // A receiver of an earlier test's screen would hear this test's broadcasts.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        setStatic(LocalAudioService.class, "instance", null);
        // The free variant's shared offers and ad loader belong to one run of the app.
        RetailAdController.books = null;
        RetailAdController.pendingViews = new ArrayList();
        RetailAdController.loading = false;
        setStatic(NativeAdLoader.class, "instance", null);
        // Robolectric creates no content provider at start, as a device does for the manifest's.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The app's own onCreate runs last, once the server and the cleared state are in place.
        super.onCreate();
    }

    /**
     * Writes a static field by reflection, private ones included. A missing field becomes an
     * IllegalStateException, so a renamed field fails the run at once.
     */
    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only VISIBLE views count, and a hidden parent drops its whole subtree; a GONE native ad
        // view, for example, adds nothing.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /**
     * Controllers are keyed by service class name and kept between calls, so a service that is
     * still running receives later starts.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /**
     * Hands the service starts the app asked for to their services, as the system would: one
     * instance per service class, created at its first start, destroyed once it stops itself.
     * Returns the last service started, or null.
     */
    public static Service runServices() {
        Service last = null;
        Intent intent;
        // Pending start intents are taken in order until none is left, including starts that a
        // service makes while handling an earlier one.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            try {
                if (controller == null) {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, controller);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // startCommand gets flags 0 and the number of live services as its start id.
            last = controller.withIntent(intent).startCommand(0, services.size()).get();
            // A service that stopped itself is destroyed and removed, so its next start creates it
            // again.
            if (shadowOf(last).isStoppedBySelf()) {
                services.remove(name).destroy();
            }
        }
        return last;
    }

    /** Runs the main looper until it and the AsyncTask pool have nothing left to do. */
    /** The purchase as the server records it: POST pay with the app's identity headers (a test's own call). */
    public static void pay(String sku) throws IOException {
        // The client id and token from ClientIdStore go into the X-Client-Id and X-Client-Token
        // headers, so the server records the purchase for this app's identity.
        ClientIdStore id = new ClientIdStore(RuntimeEnvironment.getApplication());
        HttpURLConnection pay = (HttpURLConnection) new URL(server.baseUrl() + "/pay?sku=" + sku).openConnection();
        pay.setRequestMethod("POST");
        pay.setRequestProperty("X-Client-Id", String.valueOf(id.getClientId()));
        pay.setRequestProperty("X-Client-Token", String.valueOf(id.getToken()));
        pay.setDoOutput(true);
        pay.getOutputStream().write("{\"payment\":\"test\"}".getBytes("UTF-8"));
        // Any reply other than 200 becomes an IOException naming the sku and the code.
        if (pay.getResponseCode() != 200) throw new IOException("pay " + sku + ": " + pay.getResponseCode());
    }

    public static void settle() {
        // AsyncTask's shared pool is cast so its active count and queue can be read.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The wait gives up after 20 seconds, so a task that never ends cannot hang the test.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Work on one side can post work to the other, so only three idle rounds in a row, 20 ms
        // apart, count as settled; any busy round resets the count to 0.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs whatever the final round left on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
