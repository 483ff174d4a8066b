/*
 * Checks the store's remote asset preload. The test waits until every asset in the manifest is
 * stored and current. It then wraps the service routes with counters, preloads again, and expects
 * only the manifest to be fetched. Finally it hands the store bytes that do not match an asset's
 * hash and checks that nothing is written.
 */
package app.core.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.IdWindow;

import engine.GameEngine;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteAssetManagerTest {
    @Test
    public void preloadStoresTheManifestOnceAndRejectsAWrongMd5() throws Exception {
        GameEngine.language = "AR";
        IdWindow id = new IdWindow();
        RemoteAssetManager store = SupercellId.INSTANCE.getSharedServices$supercellId_release().localStore;
        // Both conditions are required: an empty hashes map would also have no outdated assets
        // before the manifest arrives.
        IdWindow.await("all stored", () -> !store.hashes.isEmpty() && store.getOutdatedAssets().isEmpty());
        File cache = CacheDirectory.companion.getCacheDirectory(store.context);
        for (String path : store.hashes.keySet()) {
            assertTrue(path, new File(cache, path).isFile());
        }
        assertTrue(store.localizations.localizationFile("ar").isFile());

        AtomicInteger downloads = new AtomicInteger();
        AtomicInteger manifests = new AtomicInteger();
        // Every route except the config route is wrapped to count requests, splitting manifest
        // fetches from other downloads before passing the request to the original route.
        id.service.routes.replaceAll((path, route) -> path.endsWith("config.json") ? route : (params, exchange) -> {
            (path.endsWith("manifest.json") ? manifests : downloads).incrementAndGet();
            return route.serve(params, exchange);
        });
        id.peer.preload();
        IdWindow.await("manifest read again", () -> manifests.get() == 1);
        // A short wait gives any unwanted download time to arrive before the count is checked.
        Thread.sleep(300);
        assertEquals(0, downloads.get());

        String path = "/Android/" + store.density.dpiName + "/tutorial_1.png";
        File file = new File(cache, path);
        file.delete();
        // These three bytes do not match the manifest hash for the path, so the store must not
        // write the file deleted just above.
        store.storeAsset(new byte[] {1, 2, 3}, path);
        assertFalse(file.exists());
        id.close();
    }
}
