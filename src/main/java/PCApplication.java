/*
 * Desktop entry point. main switches record storage to files and sound to the desktop API and
 * allows quitting from the main menu; showWindow then wraps a WebApplet in an AWT frame. pack
 * sizes the frame to the applet's 240x320 preferred size, and the close handler stops the applet
 * before exiting the JVM.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

import BelteRo.Res;

/**
 * The desktop start: runs WebApplet in a window, with best times kept in a file and sounds taken
 * from the working folder, and lets the main menu quit the program.
 */
public class PCApplication {
    public static void main(String[] args) {
        RecordStore.g_use_file_io = true;
        Manager.g_use_sound_api = true;
        Res.pc_can_exit = true;
        showWindow("Soft-body star");
    }

    /**
     * Shows a WebApplet in a 240x320 window, starts it and gives it the keyboard; closing the
     * window stops the applet and ends the program.
     */
    public static Frame showWindow(String title) {
        final WebApplet applet = new WebApplet();
        final Frame frame = new Frame(title);
        frame.add(applet);
        applet.setPreferredSize(new Dimension(240, 320));
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                System.exit(0);
            }
        });
        frame.setVisible(true);
        applet.start();
        // Focus goes to the applet so that key events reach the game.
        applet.requestFocus();
        return frame;
    }
}
