/*
 * Static text helpers for the screens: drawing text with a shadow and centred in the current font
 * and colour, and formatting fixed-point times.
 */
package BelteRo;

import javax.microedition.lcdui.Graphics;

public final class MiscUtils
{
	/**
	 * Draws text with its top-left corner at (x, y) in the current colour, over a one-pixel dark
	 * shadow.
	 */
	public static void	writeShadowed( Graphics g, String text, int x, int y )
	{
		int	color = g.getColor();
		g.setColor( 0xFF000000 );
		g.drawString( text, x + 1, y + 1, Graphics.TOP | Graphics.LEFT );
		g.setColor( color );
		g.drawString( text, x, y, Graphics.TOP | Graphics.LEFT );
	}

	public static void	writeCentered( Graphics g, String text, int y, int w )
	{
		// Centring uses the width in the font set on g, so the font must be set before this call.
		writeShadowed( g, text, (w - g.getFont().stringWidth( text )) / 2, y );
	}

	/**
	 * Seconds with two decimals, rounded to the nearest hundredth: FP 75.5 gives "75.50".
	 */
	public static String	timeToString( int fp_secs )
	{
		long	hundredths = ((long)fp_secs * 100 + 0x8000) >> FP.SHIFT;
		long	frac = hundredths % 100;
		// Zero-pads one-digit hundredths: 3.05 s gives 305 and frac 5, so the result is "3.05" and
		// not "3.5".
		return (hundredths / 100) + ((frac < 10) ? ".0" : ".") + frac;
	}

	private MiscUtils()
	{
	}
}
