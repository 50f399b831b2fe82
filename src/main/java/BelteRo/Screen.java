/*
 * Base type for each screen: updateFrame returns the next screen or null to stay, render draws at
 * the given size, and key handling is optional.
 */
package BelteRo;

import javax.microedition.lcdui.Graphics;

public abstract class Screen
{
	public abstract Screen	updateFrame( int fp_secs );
	public abstract void	render( Graphics g, int w, int h );

	public void	keyPressed( int key, int game_key )
	{
	}
}
