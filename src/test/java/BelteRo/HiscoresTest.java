/*
 * Checks that Hiscores keeps a best time per level across fresh instances through RecordStore,
 * once with the store writing a local file and once through the applet context's in-memory
 * streams. tearDown deletes that file and switches file mode off again, so each test starts with
 * no saved times and with stream storage.
 */
package BelteRo;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

public class HiscoresTest {
    private static final File STORE = new File("stariffic.cfg");

    @After
    public void tearDown() {
        STORE.delete();
        RecordStore.g_use_file_io = false;
    }

    /** A best time is kept through the record store, only a better one replaces it, and another manifest drops them. */
    private static void checkBestTimesKept() {
        // Every call builds a new Hiscores, so the lower time of 12 can only come back on the
        // third read if it was saved and read back.
        new Hiscores(7, 2).updateScore(1, FP.toFP(12));
        new Hiscores(7, 2).updateScore(1, FP.toFP(15));
        assertEquals(FP.toFP(12), new Hiscores(7, 2).getScore(1));
        // A level with no saved time reads as -1.
        assertEquals(FP.toFP(-1), new Hiscores(7, 2).getScore(0));
        assertEquals(FP.toFP(-1), new Hiscores(8, 2).getScore(1));
    }

    @Test
    public void bestTimeKeptInTheLocalFile() throws Exception {
        TestHost.plain();
        RecordStore.g_use_file_io = true;
        checkBestTimesKept();
        assertEquals(true, STORE.exists());
    }

    @Test
    public void bestTimeKeptInTheAppletStream() throws Exception {
        TestHost host = TestHost.plain();
        checkBestTimesKept();
        assertEquals(true, host.streams.containsKey("stariffic.cfg"));
        // Stream mode must write nothing to the working folder.
        assertEquals(false, STORE.exists());
    }
}
