/*
 * Forwards MIDP drawing calls to a wrapped AWT Graphics and keeps the last ARGB colour and MIDP
 * Font in its own fields for getColor and getFont. Each new wrapper starts with opaque black and
 * the default proportional font.
 */
package javax.microedition.lcdui;

import java.awt.Color;

/**
 * MIDP drawing calls on an AWT Graphics. Colours are 0xAARRGGBB.
 */
public class Graphics {

/**************************************************************************/

   public static final int LEFT = 4;
   public static final int TOP  = 16;

/**************************************************************************/

   public Graphics(java.awt.Graphics g) {
      m_g = g;
   }

/**************************************************************************/

   public void setColor(int argb) {
      m_color = argb;
      // The alpha byte is honoured, so a colour with alpha 0 draws nothing; the colours written in
      // this code carry 0xFF in the top byte.
      m_g.setColor(new Color(argb, true));
   }

   public int getColor() {
      return m_color;
   }

   public void setFont(Font font) {
      m_font = font;
      m_g.setFont(font.m_font);
   }

   public Font getFont() {
      return m_font;
   }

/**************************************************************************/

   public void fillRect(int x, int y, int w, int h) {
      m_g.fillRect(x, y, w, h);
   }

   public void drawLine(int x1, int y1, int x2, int y2) {
      m_g.drawLine(x1, y1, x2, y2);
   }

   public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
      m_g.fillPolygon(new int[] { x1, x2, x3 }, new int[] { y1, y2, y3 }, 3);
   }

   public void fillArc(int x, int y, int w, int h, int start, int arc) {
      m_g.fillArc(x, y, w, h, start, arc);
   }

/**************************************************************************/

   /**
    * Only TOP | LEFT is drawn: (x, y) is the top-left corner of the text.
    */
   public void drawString(String str, int x, int y, int anchor) {
      // AWT draws text from its baseline, so adding the ascent puts the top of the text at y; the
      // anchor argument is ignored.
      m_g.drawString(str, x, y + m_font.m_metrics.getAscent());
   }

   public void drawImage(Image img, int x, int y, int anchor) {
      // The anchor is ignored here too: (x, y) is always the image's top-left.
      m_g.drawImage(img.m_bitmap, x, y, null);
   }

/**************************************************************************/

   private java.awt.Graphics m_g;
   private int m_color = 0xff000000;
   private Font m_font = g_default_font;

   private static final Font g_default_font = Font.getFont(Font.FACE_PROPORTIONAL, 0, Font.SIZE_MEDIUM);
}
