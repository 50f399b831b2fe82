/*
 * Wraps an AWT BufferedImage to provide the lcdui Image API. createImage is the only way to build
 * one and makes a blank four-byte ABGR image of the given size; getGraphics returns a Graphics
 * wrapper drawing into it.
 */
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;

public class Image {

/**************************************************************************/

   public static Image createImage(int w, int h) {
      // TYPE_4BYTE_ABGR keeps an alpha channel alongside the colour bytes.
      return new Image(new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR));
   }

/**************************************************************************/   

   public int getWidth() {
      return m_bitmap.getWidth();
   }

/**************************************************************************/   

   public int getHeight() {
      return m_bitmap.getHeight();
   }

/**************************************************************************/   

   public Graphics getGraphics() {
      // Each call creates a new AWT Graphics and a new wrapper over the same bitmap.
      return new Graphics(m_bitmap.getGraphics());
   }   

/**************************************************************************/   

   // Cannot be directly constructed.
   private Image(BufferedImage bmap) {
      // Private, so instances come only from createImage.
      m_bitmap = bmap;
   }

/**************************************************************************/
   
   // Backing AWT image.
   public BufferedImage m_bitmap;

}
