package com.velsavan.android.monet.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideKeyGenerator;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sun.net.httpserver.HttpServer;
import com.velsavan.android.monet.core.LoadContext;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.core.WorkerManager;
import com.velsavan.android.monet.wrapper.Monet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Monet's Glide worker: a picture loads from its address into a view, and its source leaves Glide's disk cache. */
@RunWith(RobolectricTestRunner.class)
public class GlideWorkerJobsTest {
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
    private HttpServer server;
    private LoadWorker appWorker;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.start();
        // the app's worker, set up by Monet's start, comes back after the test
        Monet.get(RuntimeEnvironment.getApplication());
        appWorker = WorkerManager.getInstance().getLoadWorker();
    }

    @After
    public void tearDown() {
        WorkerManager.getInstance().setLoadWorker(appWorker);
        server.stop(0);
    }

    @Test
    public void aPictureLoadsIntoItsViewAndItsSourceLeavesTheDiskCache() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        GlideWorker worker = new GlideWorker();
        WorkerManager.getInstance().setLoadWorker(worker);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        LoadResult[] result = new LoadResult[1];
        Monet.with(activity).load(url).cacheSource().listener(new LoadListener() {
            @Override
            public void onException(LoadException e) {
                throw new AssertionError(e);
            }

            @Override
            public void onFinish(LoadResult loadResult) {
                result[0] = loadResult;
            }

            @Override
            public void onProgress(long current, long total) {
            }
        }).into(view);

        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("the load finished", result[0]);
        assertTrue(view.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(1, hits.get());

        LoadContext context = new LoadContext(activity);
        assertNotNull(EngineCompat.getDiskCache(activity).get(GlideKeyGenerator.genOriginKey(worker, url)));
        assertTrue(worker.getDiskCache().remove(context, url));
        assertNull(EngineCompat.getDiskCache(activity).get(GlideKeyGenerator.genOriginKey(worker, url)));
    }

    @Test
    public void lookingUpAPicturesSourceFindsItAndKeepsItInTheDiskCache() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlideWorker worker = new GlideWorker();
        String url = "http://127.0.0.1/b.png";
        com.bumptech.glide.load.Key key = GlideKeyGenerator.genOriginKey(worker, url);
        EngineCompat.getDiskCache(activity).put(key, file -> {
            try {
                Files.write(file.toPath(), PNG);
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertEquals(1, worker.getDiskCache().findFiles(new LoadContext(activity), url).size());
        assertNotNull(EngineCompat.getDiskCache(activity).get(key));
    }
}
