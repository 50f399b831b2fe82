package javax.microedition.lcdui;

public class Displayable {

/**************************************************************************/

   public int getWidth() {
      // Size is refreshed from the owner's canvas on each call. Until the displayable is shown,
      // the value is 0.
      refreshSize();
      return m_width;
   }   

/**************************************************************************/   
   
   public int getHeight() {
      refreshSize();
      return m_height;         
   }

/**************************************************************************/   
   
   private void refreshSize() {
      // The size is only known once this is shown on a display with a canvas;
      // otherwise the last known size is kept.
      
      if (g_owner == null) return;
      // With no canvas yet, the last known size is kept, and that size is 0 if it was never set.
      if (g_owner.g_canvas == null) return;
      
      m_width  = g_owner.g_canvas.getWidth();
      m_height = g_owner.g_canvas.getHeight();         
   }   
   
/**************************************************************************/   

   public Display g_owner;

/**************************************************************************/   
   
   private int m_width;
   private int m_height;   
}
