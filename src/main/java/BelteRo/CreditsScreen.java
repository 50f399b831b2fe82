package BelteRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CreditsScreen extends MenuBackgroundScreen
{
	private Screen	m_next;
	private String[]	m_lines = { "Credits", "", "A soft-body star", "against the clock", "", "Version " + Res.version, "", "Back" };

	public Screen	updateFrame( int fp_secs )
	{
		return m_next;
	}

	public void	render( Graphics g, int w, int h )
	{
		super.render( g, w, h );

		Font f = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
		g.setFont( f );
		int	y = (h - m_lines.length * f.getHeight()) / 2;
		for( int i = 0; i < m_lines.length; i++ )
		{
			g.setColor( (i == m_lines.length - 1) ? 0xFFFFFFFF : 0xFFafefaf );
			MiscUtils.writeCentered( g, m_lines[i], y, w );
			y += f.getHeight();
		}
	}

	public void	keyPressed( int key, int game_key )
	{
		if( game_key == Canvas.FIRE )
			m_next = new MainMenuScreen();
	}
}
