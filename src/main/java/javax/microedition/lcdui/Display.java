/*
 * Implements the lcdui Display API on AWT: each MIDlet holds one Display, returned by getDisplay.
 * setCurrent links the shown Displayable back to its Display, which lets that Displayable read its
 * size from the AWT component in g_canvas.
 */
package javax.microedition.lcdui;

import java.awt.Component;

import javax.microedition.midlet.MIDlet;

public class Display {

/**************************************************************************/

   public static Display getDisplay(MIDlet midlet) {
      // Returns the MIDlet's g_display field rather than creating a Display.
      return midlet.g_display;   
   }

/**************************************************************************/   
   
   public Display(MIDlet owner) {
      g_owner = owner;      
   }

/**************************************************************************/   

   public Displayable getCurrent() { return g_current; }

/**************************************************************************/   
   
   public void setCurrent(Displayable disp) {
      // Reset old.
      if (g_current != null) {
         // Unlinks the previous screen so its size queries stop following this canvas and keep
         // their last size.
         g_current.g_owner = null;
      }
      
      g_current = disp;
      
      // Set new.
      if (disp != null) {
         // Displayable reaches g_canvas through this link when asked for its width and height.
         disp.g_owner = this;
      }   
   }
   
/**************************************************************************/   

   public MIDlet g_owner;

   /**
    * Set directly by callers of setCurrent; null when nothing is shown.
    */
   public Displayable g_current;   
   
   // Data structure for whatever to render.
   public Component g_canvas;   
}
