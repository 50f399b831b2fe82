/*
 * Hosts the game's MIDlet inside a Java applet. The first start wires this applet into the
 * RecordStore, Manager and Res layers and registers it for keys, then creates the Main MIDlet once
 * and starts it. Repaints and key events are forwarded to whichever Canvas the MIDlet's display
 * currently shows, but only between a successful start and the next stop.
 */
import BelteRo.Main;
import BelteRo.Res;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class WebApplet extends Applet implements KeyListener {
    private MIDlet midlet;
    private boolean running;

    /**
     * The wiring and MIDlet creation happen once, but doStartApp is called again on every start.
     */
    public void start() {
		if (!m_initialized) {
			m_initialized = true;
			RecordStore.g_cur_applet = this;
			Manager.g_owner_applet = this;
			Res.pc_mode = true;
            addKeyListener(this);
		}

        if (midlet == null) {
            midlet = new Main();
            midlet.g_display.g_canvas = this;
        }
        // If doStartApp throws, the failure is printed and running stays false, so getJ2MECanvas()
        // returns null and no drawing or keys reach the game.
        try {
            midlet.doStartApp();
            running = true;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void stop() {
        try {
            // Pause errors are ignored so that running is cleared regardless.
            midlet.doPauseApp();
        }
        catch (Throwable e) {
        }
        running = false;
    }
    
    /**
     * Left empty: drawing goes through update, which paints the current Canvas without the default
     * clear.
     */
    public void paint(final Graphics scr_g) {
    }

    public void update(Graphics scr_g) {
        Canvas c = getJ2MECanvas();
        if (c != null) {
            c.doPaint(new javax.microedition.lcdui.Graphics(scr_g));
        }
    }
    
    public void keyPressed(KeyEvent e) {
        Canvas c = getJ2MECanvas();
        if (c != null) {
            // doKeyEvent gets 0 for a press and 1 for a release.
            c.doKeyEvent(mapKey(e.getKeyCode()), 0);
        }
    }
    
    public void keyReleased(KeyEvent e) {
        Canvas c = getJ2MECanvas();
        if (c != null) {
            c.doKeyEvent(mapKey(e.getKeyCode()), 1);
        }
    }
    
    public void keyTyped(KeyEvent e) {
    }
    
    private Canvas getJ2MECanvas() {
        if (midlet != null && running) {
            Displayable d = midlet.g_display.g_current;
            if (d != null && d instanceof Canvas) {
                return (Canvas) d;
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * AWT key codes pass through unchanged.
     */
    private int mapKey(int key) {
        return key;
    }
	
	private boolean m_initialized;
}
