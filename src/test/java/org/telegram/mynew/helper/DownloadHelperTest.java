/*
 * Checks that DownloadHelper.downloadFile leaves the cached copy alone when a download fails and
 * overwrites it when one succeeds. A ConfigServer serving a temporary directory answers the
 * requests. The callback result is joined with the cache file's contents, so each case is a single
 * string comparison.
 */
package org.telegram.mynew.helper;

import static org.junit.Assert.assertEquals;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.mynew.constants.DownloadType;

/** A failed download keeps the cached file, a successful one replaces it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    private ConfigServer server;
    /**
     * Set by the download callback and read right after downloadFile returns, so the callback must
     * have run by then.
     */
    private String result;

    @After
    public void stopServer() {
        server.stop();
    }

    private String download(String path, Path cached) throws Exception {
        DownloadHelper.downloadFile("http://cfg.example/" + path, "list.json", DownloadType.STICKER_LIST,
                (ok, name, type) -> result = ok + " " + name + " " + type);
        return result + " " + new String(Files.readAllBytes(cached));
    }

    @Test
    public void failedDownloadKeepsTheCacheAndSuccessReplacesIt() throws Exception {
        Path root = Files.createTempDirectory("srv");
        // The request host cfg.example maps to a folder of the same name under the server root.
        Files.createDirectories(root.resolve("cfg.example"));
        Files.write(root.resolve("cfg.example/new.json"), "new".getBytes());
        server = new ConfigServer(root.toFile());
        Path cached = new File(DownloadHelper.getCachePath("list.json")).toPath();
        Files.write(cached, "old".getBytes());
        // missing.json does not exist, so the callback reports false and the cache still reads
        // old.
        assertEquals("false list.json STICKER_LIST old", download("missing.json", cached));
        assertEquals("true list.json STICKER_LIST new", download("new.json", cached));
    }
}
