/*
 * Starts the desktop entry point and checks that it keeps best times in a file in the working
 * folder and that the main menu offers Quit. tearDown stops any WebApplet held in an open frame,
 * disposes every frame, deletes the file and resets the static flags main changed, so later tests
 * start from the plain state.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;

import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

import BelteRo.FP;
import BelteRo.MainMenuScreen;
import BelteRo.MenuScreen;
import BelteRo.Res;

import org.junit.After;
import org.junit.Test;

public class PCApplicationTest {
    private static final File STORE = new File("stariffic.cfg");

    @After
    public void tearDown() {
        for (Frame frame : Frame.getFrames()) {
            // Only a frame's first child is checked for the applet.
            if (frame.getComponentCount() > 0 && frame.getComponent(0) instanceof WebApplet) {
                ((Applet) frame.getComponent(0)).stop();
            }
            frame.dispose();
        }
        STORE.delete();
        RecordStore.g_use_file_io = false;
        Manager.g_use_sound_api = false;
        Res.pc_can_exit = false;
    }

    @Test
    public void keepsBestTimesInTheWorkingFolderAndOffersQuit() throws Exception {
        // Deleting the file first proves that this run creates it.
        STORE.delete();
        PCApplication.main(new String[0]);

        Res.hiscores.updateScore(0, FP.toFP(5));
        assertTrue(STORE.exists());
        // getItems is looked up on MenuScreen and made accessible by reflection, because this test
        // lives outside package BelteRo.
        Method items = MenuScreen.class.getDeclaredMethod("getItems");
        items.setAccessible(true);
        assertArrayEquals(new String[] { "Play", "Credits", "Quit" }, (String[]) items.invoke(new MainMenuScreen()));
    }
}
