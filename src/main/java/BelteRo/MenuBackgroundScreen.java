/*
 * Base for menu screens that fills the whole canvas with one dark colour before they draw.
 */
package BelteRo;

import javax.microedition.lcdui.Graphics;

public abstract class MenuBackgroundScreen extends Screen
{
	/**
	 * A plain background for the menus to draw over.
	 */
	public void	render( Graphics g, int w, int h )
	{
		g.setColor( 0xFF102040 );
		g.fillRect( 0, 0, w, h );
	}
}
