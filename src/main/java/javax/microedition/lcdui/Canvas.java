/*
 * The host delivers paint requests and key presses through the synchronized doPaint and
 * doKeyEvent, and repaint paints at once on the calling thread through the same lock. Main's loop
 * also synchronizes on the canvas around updateFrame, so drawing, input and updates take turns.
 * getGameAction turns AWT key codes into the action constants the screens switch on.
 */
package javax.microedition.lcdui;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * A displayable that the game draws itself. Painting and key events from the host, and the game
 * loop's own work done while synchronized on the canvas, never run at the same time.
 */
public abstract class Canvas extends Displayable {

/**************************************************************************/

   public static final int UP    = 1;
   public static final int DOWN  = 6;
   public static final int LEFT  = 2;
   public static final int RIGHT = 5;
   public static final int FIRE  = 8;

   /**
    * The digit codes equal the characters' codes, so AWT's VK_1 to VK_9 arrive with these same
    * values.
    */
   public static final int KEY_NUM1 = 49;
   public static final int KEY_NUM2 = 50;
   public static final int KEY_NUM3 = 51;
   public static final int KEY_NUM7 = 55;
   public static final int KEY_NUM9 = 57;

/**************************************************************************/

   protected abstract void paint(Graphics g);

   protected void keyPressed(int key) {
   }

/**************************************************************************/

   /**
    * Keys arrive as AWT key codes: the arrow keys are the directions, Enter and Space are FIRE.
    */
   public int getGameAction(int key) {
      switch (key) {
         case KeyEvent.VK_UP:    return UP;
         case KeyEvent.VK_DOWN:  return DOWN;
         case KeyEvent.VK_LEFT:  return LEFT;
         case KeyEvent.VK_RIGHT: return RIGHT;
         case KeyEvent.VK_ENTER:
         case KeyEvent.VK_SPACE: return FIRE;
      }
      // Any other key maps to 0, which matches no action, so screens fall back to the raw key
      // code.
      return 0;
   }

   public void setFullScreenMode(boolean mode) {
      // The canvas always fills the host's component.
   }

/**************************************************************************/

   /**
    * Draws the current frame onto the display's component now.
    */
   public void repaint() {
      // Nothing is drawn without an owning display or a component that can give a Graphics, for
      // example before the window is shown.
      Component c = (g_owner == null) ? null : g_owner.g_canvas;
      java.awt.Graphics scr_g = (c == null) ? null : c.getGraphics();
      if (scr_g != null) {
         doPaint(new Graphics(scr_g));
         scr_g.dispose();
      }
   }

/**************************************************************************/

   public synchronized void doPaint(Graphics g) {
      paint(g);
   }

   /**
    * Type 0 is a press; releases are not passed on.
    */
   public synchronized void doKeyEvent(int key, int type) {
      if (type == 0) {
         keyPressed(key);
      }
   }
}
