/*
 * The host calls startApp and pauseApp. Each start spawns a loop thread that must match m_loop to
 * keep running; pauseApp clears that field and interrupts the thread, so the loop ends at its next
 * check or sleep. Frame updates run while holding the canvas lock, which Canvas also takes for
 * painting and keys.
 */
package BelteRo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: sets up the resources and the screen canvas on its first start, and runs the game
 * loop from each start until the next pause.
 */
public class Main extends MIDlet implements Runnable {
    private ScreenCanvas m_canvas;
    /**
     * volatile, so the loop thread sees pauseApp clear the field or startApp replace it.
     */
    private volatile Thread m_loop;

    protected void startApp() {
        if (m_canvas == null) {
            Res.midlet = this;
            Res.display = Display.getDisplay(this);
            Res.init();
            m_canvas = new ScreenCanvas();
            Res.display.setCurrent(m_canvas);
        }
        m_loop = new Thread(this);
        m_loop.start();
    }

    protected void pauseApp() {
        Thread loop = m_loop;
        m_loop = null;
        // Joining from the loop thread itself would wait forever, so in that case pauseApp only
        // clears the field.
        if (loop != null && loop != Thread.currentThread()) {
            loop.interrupt();
            try {
                loop.join();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Each frame updates the screens with the time since the last frame, at most MAX_FRAME_MS so
     * that a stall does not throw the physics, then draws it.
     */
    public void run() {
        Thread me = Thread.currentThread();
        long last = System.currentTimeMillis();
        while (m_loop == me) {
            long now = System.currentTimeMillis();
            // Example: a 500 ms stall is fed as 100 ms, and a 33 ms frame becomes (33 << FP.SHIFT)
            // / 1000 seconds in fixed point.
            long ms = Math.min(now - last, MAX_FRAME_MS);
            last = now;
            synchronized (m_canvas) {
                m_canvas.updateFrame((int) ((ms << FP.SHIFT) / 1000));
            }
            m_canvas.repaint();
            try {
                // Sleeps for the rest of the 33 ms frame, and always at least 1 ms, so the loop
                // runs near 30 frames a second and still yields when a frame overruns.
                Thread.sleep(Math.max(1, FRAME_MS - (System.currentTimeMillis() - now)));
            }
            catch (InterruptedException e) {
                return;
            }
        }
    }

    private static final long FRAME_MS = 33;
    private static final long MAX_FRAME_MS = 100;
}
