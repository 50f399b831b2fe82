/*
 * Full-screen canvas that owns the current screen, switches to whatever screen updateFrame
 * returns, and double-buffers drawing through an off-screen image. It opens a game directly in PC
 * mode with editor level data, and otherwise starts at the sound menu.
 */
package BelteRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScreenCanvas extends Canvas
{
	private Image	m_backbuffer;
	private Screen	m_cur_screen, m_next_screen;

	public ScreenCanvas()
    {
        if ( Res.pc_mode && Res.editor_level_data != null ) {
            m_cur_screen = new GameScreen( "/1", 0 );
        } else {
		    m_cur_screen = new SoundMenuScreen();
        }
        setFullScreenMode( true );
	}

	public void	updateFrame( int fp_secs )
	{
		// switch screen if needed
		if( m_next_screen != null )
		{
			// A returned screen is installed only at the start of the next updateFrame, so the old
			// screen keeps painting and getting keys until then.
			m_cur_screen = m_next_screen;
			m_next_screen = null;
		}

		// update screen
		Screen	scr = m_cur_screen.updateFrame( fp_secs );
		// A screen that returns itself is treated the same as null and stays current.
		if( (scr != null) && (scr != m_cur_screen) )
			m_next_screen = scr;
	}

	public void	paint( Graphics g )
	{
		int	scr_w = getWidth(), scr_h = getHeight();
		// The back buffer is recreated whenever the canvas size changes, for example after
		// full-screen mode changes the drawable area.
		if( (m_backbuffer == null) || (m_backbuffer.getWidth() != scr_w) || (m_backbuffer.getHeight() != scr_h) )
			m_backbuffer = Image.createImage( scr_w, scr_h );

		if( m_cur_screen != null )
			m_cur_screen.render( m_backbuffer.getGraphics(), scr_w, scr_h );

		g.drawImage( m_backbuffer, 0, 0, Graphics.TOP | Graphics.LEFT );
	}

	public void	keyPressed( int key )
	{
		if( m_cur_screen != null )
			m_cur_screen.keyPressed( key, getGameAction( key ) );
	}
}
