/*
 * Each MIDlet builds its own Display when it is constructed. The public doStartApp and doPauseApp
 * give host code outside this package a way to run the protected startApp and pauseApp hooks.
 */
package javax.microedition.midlet;

import javax.microedition.lcdui.Display;

/**
 * Base of a MIDlet run by a host (WebApplet): the host calls doStartApp and doPauseApp, which run
 * the MIDlet's own startApp and pauseApp.
 */
public abstract class MIDlet {

/**************************************************************************/

   protected abstract void startApp();

   protected abstract void pauseApp();

/**************************************************************************/

   public void doStartApp() {
      startApp();
   }

   public void doPauseApp() {
      pauseApp();
   }

/**************************************************************************/

   public void notifyDestroyed() {
      // Ends the whole JVM, window included.
      System.exit(0);
   }

/**************************************************************************/

   // The display made for this MIDlet; Display.getDisplay returns it.
   public Display g_display = new Display(this);
}
