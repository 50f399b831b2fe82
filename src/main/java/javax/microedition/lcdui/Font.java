/*
 * Wraps an AWT font and its metrics, measured on a 1x1 offscreen image so sizes are known without
 * a window. getFont caches one Font per face and style in a map under a class-wide lock; the size
 * argument is ignored and every font is 12 points. Graphics.setFont hands m_font to AWT, and
 * drawString uses m_metrics for the baseline.
 */
package javax.microedition.lcdui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {

/**************************************************************************/

   public static final int FACE_MONOSPACE    = 32;
   public static final int FACE_PROPORTIONAL = 64;

   public static final int STYLE_BOLD   = 1;
   public static final int STYLE_ITALIC = 2;

   public static final int SIZE_MEDIUM = 0;

/**************************************************************************/

   /**
    * Each face and style is made once, as the screens ask for their font on every frame.
    */
   public static synchronized Font getFont(int face, int style, int size) {
      // The key keeps the face above the style bits: monospace bold is (32 << 8) | 1 = 8193.
      return g_fonts.computeIfAbsent((face << 8) | style, key -> {
         // Every face other than monospace maps to sans serif.
         String name = (face == FACE_MONOSPACE) ? java.awt.Font.MONOSPACED : java.awt.Font.SANS_SERIF;
         int awt_style = ((style & STYLE_BOLD) != 0 ? java.awt.Font.BOLD : 0)
                       | ((style & STYLE_ITALIC) != 0 ? java.awt.Font.ITALIC : 0);
         return new Font(new java.awt.Font(name, awt_style, 12));
      });
   }

/**************************************************************************/

   public int getHeight() {
      return m_metrics.getHeight();
   }

   public int stringWidth(String str) {
      return m_metrics.stringWidth(str);
   }

/**************************************************************************/

   private Font(java.awt.Font font) {
      m_font = font;
      m_metrics = g_measure.getFontMetrics(font);
   }

/**************************************************************************/

   // Backing AWT font and its metrics.
   public java.awt.Font m_font;
   public FontMetrics m_metrics;

   private static final java.util.HashMap<Integer, Font> g_fonts = new java.util.HashMap<Integer, Font>();

   private static final java.awt.Graphics g_measure =
      new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
}
