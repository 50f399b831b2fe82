/*
 * Subclasses supply the item labels and the screen each item leads to. Keys move a wrapping
 * highlight, and FIRE stores the chosen screen, which updateFrame returns on every call from then
 * on. render centres the list vertically.
 */
package BelteRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class MenuScreen extends MenuBackgroundScreen
{
	private Screen	m_next;
	private int		m_selected;

	protected abstract String[]	getItems();

	/**
	 * Returns the screen to show next, or null to keep this one.
	 */
	protected abstract Screen	selectItem( int idx );

	//------------------------------------------------------------------------

	public Screen	updateFrame( int fp_secs )
	{
		// The chosen screen is handed on here, not in keyPressed.
		return m_next;
	}

	public void	render( Graphics g, int w, int h )
	{
		super.render( g, w, h );

		Font f = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
		g.setFont( f );
		String[]	items = getItems();
		int	text_h = f.getHeight();
		// Example: three items 15 pixels high on a 320-pixel screen start at y 137.
		int	y = (h - items.length * text_h) / 2;
		for( int i = 0; i < items.length; i++ )
		{
			if( i == m_selected )
				g.setColor( 0xFFFFFFFF );
			else
				g.setColor( 0xFF888888 );
			MiscUtils.writeCentered( g, items[i], y, w );
			y += text_h;
		}
	}

	public void	keyPressed( int key, int game_key )
	{
		int	count = getItems().length;
		if( game_key == Canvas.FIRE )
			m_next = selectItem( m_selected );
		if( game_key == Canvas.UP )
			m_selected = (m_selected + count - 1) % count;
		if( game_key == Canvas.DOWN )
			m_selected = (m_selected + 1) % count;
	}
}
