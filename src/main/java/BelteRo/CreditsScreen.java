/*
 * A one-item menu whose Back leads to the main menu, with credit lines drawn above that item.
 */
package BelteRo;

import javax.microedition.lcdui.Graphics;

public class CreditsScreen extends MenuScreen
{
	private String[]	m_lines = { "Credits", "", "A soft-body star", "against the clock", "", "Version " + Res.version };

	protected String[]	getItems()
	{
		return new String[] { "Back" };
	}

	protected Screen	selectItem( int idx )
	{
		return new MainMenuScreen();
	}

	public void	render( Graphics g, int w, int h )
	{
		super.render( g, w, h );

		// The credits stand above the menu's one item.
		int	text_h = g.getFont().getHeight();
		// Uses the font the menu render has just set; with six lines the text starts eight line
		// heights above the middle, so its last line ends two heights above it, clear of the
		// centred item.
		int	y = h / 2 - text_h * (m_lines.length + 2);
		g.setColor( 0xFFafefaf );
		for( int i = 0; i < m_lines.length; i++, y += text_h )
			MiscUtils.writeCentered( g, m_lines[i], y, w );
	}
}
