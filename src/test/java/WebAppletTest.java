/*
 * Runs WebApplet as a browser would, with a TestHost round it and getGraphics drawing into a 240
 * by 320 image, and checks what start and stop do. Screens change and frames are drawn off the
 * test thread, so the helpers poll: waitFor reads ScreenCanvas's private m_cur_screen by
 * reflection on the shown canvas until the wanted screen appears or about two seconds pass.
 * pressKey hands one AWT key event to every key listener the applet has registered.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Canvas;

import BelteRo.MainMenuScreen;
import BelteRo.Res;
import BelteRo.ScreenCanvas;
import BelteRo.SoundMenuScreen;
import BelteRo.TestHost;

import org.junit.After;
import org.junit.Test;

public class WebAppletTest {
    private final BufferedImage m_screen = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
    private final WebApplet m_applet = new WebApplet() {
        // The applet's frames are drawn into m_screen, where the test can read their pixels.
        public java.awt.Graphics getGraphics() {
            return m_screen.getGraphics();
        }
    };

    @After
    public void tearDown() {
        m_applet.stop();
    }

    private Object currentScreen() throws Exception {
        java.lang.reflect.Field current = ScreenCanvas.class.getDeclaredField("m_cur_screen");
        current.setAccessible(true);
        // This fails unless the shown displayable is a ScreenCanvas.
        return current.get(Res.display.getCurrent());
    }

    private void pressKey(int code) {
        for (KeyListener l : m_applet.getKeyListeners()) {
            l.keyPressed(new KeyEvent(m_applet, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
        }
    }

    private void waitFor(Class<?> screen) throws Exception {
        // Up to 100 tries 20 ms apart, about two seconds.
        for (int i = 0; i < 100 && !screen.isInstance(currentScreen()); ++i) {
            Thread.sleep(20);
        }
        assertTrue(screen.isInstance(currentScreen()));
    }

    @Test
    public void startShowsTheSoundMenuAndDrawsFrames() throws Exception {
        Res.editor_level_data = null;
        m_applet.setSize(240, 320);
        // Only sets the applet's stub; the static fields that TestHost.plain() sets are not
        // touched here.
        new TestHost(m_applet);
        m_applet.start();

        assertTrue(Res.display.getCurrent() instanceof Canvas);
        waitFor(SoundMenuScreen.class);
        for (int i = 0; i < 100 && m_screen.getRGB(5, 5) == 0; ++i) {
            Thread.sleep(20);
        }
        assertTrue(m_screen.getRGB(5, 5) != 0);
    }

    @Test
    public void stopAndStartResumeTheSameGameWithKeysArrivingOnce() throws Exception {
        Res.editor_level_data = null;
        m_applet.setSize(240, 320);
        TestHost host = new TestHost(m_applet);
        m_applet.start();
        Object midlet = Res.midlet;
        m_applet.stop();
        m_applet.start();

        // The same midlet after stop and start means the game resumed instead of starting over,
        // and one listener means start did not add a second one, so every key arrives once.
        assertSame(midlet, Res.midlet);
        assertEquals(1, m_applet.getKeyListeners().length);
        // On the sound menu Down then Enter chooses sounds off, so no clip may be called.
        pressKey(KeyEvent.VK_DOWN);
        pressKey(KeyEvent.VK_ENTER);
        waitFor(MainMenuScreen.class);
        assertTrue(host.clip_calls.isEmpty());
    }
}
