/*
 * Shows one unlocked level at a time, with its name, its medal target times and the player's best
 * time. Left and right step between levels, and up, down and fire choose Play or Back. The
 * constructor starts the menu music and stores the start level. keyPressed only records the chosen
 * screen in m_next, and updateFrame returns it on the next frame. Levels unlock in order, so left
 * and right move only from 0 up to the level that getLastOpenLevel computes when the screen is
 * built.
 */
package BelteRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class LevelSelectScreen extends MenuBackgroundScreen
{
	private Screen	m_next;
	private String[]	m_items = { "Play", "Back" };
	/**
	 * The field initializer computes m_last_open_level, so the unlock range stays fixed while this
	 * screen exists; a newly earned medal widens it only when a new LevelSelectScreen is created.
	 */
	private int		m_sel_level, m_menu_sel, m_last_open_level = getLastOpenLevel();

	public LevelSelectScreen( int start_level )
	{
		Res.audio.playMusic( Res.audio.music_menu );
		m_sel_level = start_level;
	}

	//------------------------------------------------------------------------

	public Screen	updateFrame( int fp_secs )
	{
		// With no manifest entries there is nothing to show, so every frame falls back to the main
		// menu.
		if( Res.manifest.entries.length == 0 )
			return new MainMenuScreen();

		if( m_next != null )
			return m_next;
		return null;
	}

	public void	render( Graphics g, int w, int h )
	{
		super.render( g, w, h );

		Font f = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
		g.setFont( f );
		int		text_h = f.getHeight(), entry_count = Res.manifest.entries.length;
		// Guards against a start level past the entries; for example, start_level 5 with 3 entries
		// draws only the background.
		if( m_sel_level >= entry_count )
			return;
		Manifest.Entry	entry = Res.manifest.entries[ m_sel_level ];

		int	y = 5;
		g.setColor( 0xFFafafaf );
		MiscUtils.writeShadowed( g, "#" + (m_sel_level + 1) + " / " + (m_last_open_level + 1) + "  (total: " + entry_count + ")", 5, y );
		y += text_h;

		int	cur_score = Res.hiscores.getScore( m_sel_level );
		String	cur_score_str = (cur_score < 0) ? "none":MiscUtils.timeToString( cur_score );
		// A missing score is replaced by 9999 seconds in fixed point, so every medal test below
		// fails and all three lines get the dim colour.
		if( cur_score < 0 )
			cur_score = FP.toFP( 9999 );
		g.setColor( 0xFFafefaf );
		MiscUtils.writeCentered( g, entry.name, y, w );
		y += text_h * 2;

		int	col_yes = 0xFFffffa0, col_no = 0xFFafaf70;
		// A medal line is bright when the best time is at or under its target; for example, best
		// 40 with bronze 60, silver 45 and gold 30 lights bronze and silver but not gold.
		g.setColor( (cur_score <= entry.time_bronze) ? col_yes : col_no );
		MiscUtils.writeCentered( g, "Bronze: " + MiscUtils.timeToString( entry.time_bronze ), y, w );
		y += text_h;
		g.setColor( (cur_score <= entry.time_silver) ? col_yes : col_no );
		MiscUtils.writeCentered( g, "Silver: " + MiscUtils.timeToString( entry.time_silver ), y, w );
		y += text_h;
		g.setColor( (cur_score <= entry.time_gold) ? col_yes : col_no );
		MiscUtils.writeCentered( g, "Gold: " + MiscUtils.timeToString( entry.time_gold ), y, w );
		y += text_h * 2;

		g.setColor( 0xFFa0a0ff );
		MiscUtils.writeCentered( g, "Current: " + cur_score_str, y, w );
		y += text_h;
		y += text_h;

		// The arrows appear only when more than one level can be reached.
		if( m_last_open_level > 0 )
		{
			// Half a line below the Play item's y puts the arrows between the Play and Back lines.
			int	side_text_y = y + (text_h / 2);
			g.setColor( 0xFFFFFFFF );
			MiscUtils.writeCentered( g, "<<             >>", side_text_y, w );
		}

		for( int i = 0; i < m_items.length; i++ )
		{
			if( i == m_menu_sel )
				g.setColor( 0xFFFFFFFF );
			else
				g.setColor( 0xFF888888 );
			MiscUtils.writeCentered( g, m_items[i], y, w );
			y += text_h;
		}
	}

	public void	keyPressed( int key, int game_key )
	{
		if( game_key == Canvas.FIRE )
		{
			switch( m_menu_sel )
			{
				// The level index is used both to pick the resource name and as the level number
				// passed to GameScreen.
				case 0:	m_next = new GameScreen( Res.manifest.entries[ m_sel_level ].res_name, m_sel_level ); break;
				case 1:	m_next = new MainMenuScreen(); break;

			}
			return;
		}

		if( game_key == Canvas.UP )
		{
			// Up and down wrap around the item list.
			m_menu_sel--;
			if( m_menu_sel < 0 )
				m_menu_sel = m_items.length - 1;
		}
		if( game_key == Canvas.DOWN )
		{
			m_menu_sel++;
			if( m_menu_sel >= m_items.length )
				m_menu_sel = 0;
		}

		if( game_key == Canvas.LEFT )
		{
			// Left from level 0 wraps to the last open level and right past it wraps to 0, so a
			// locked level can never be selected.
			m_sel_level--;
			if( m_sel_level < 0 )
				m_sel_level = m_last_open_level;
		}

		if( game_key == Canvas.RIGHT )
		{
			m_sel_level++;
			if( m_sel_level > m_last_open_level )
				m_sel_level = 0;
		}
	}

	//------------------------------------------------------------------------

	private int	getLastOpenLevel()
	{
		if( Res.manifest.entries.length <= 0 )
			return 0;

		// Returns the first level that has no score or is slower than its bronze time; for
		// example, with bronze met on levels 0 and 1 and level 2 unscored, it returns 2. If every
		// level has bronze, it returns the last level.
		for( int i = 0; i < Res.manifest.entries.length; i++ )
		{
			int	bronze_time = Res.manifest.entries[ i ].time_bronze;
			int	cur_time = Res.hiscores.getScore( i );
			if( (cur_time < 0) || (cur_time > bronze_time) )
				return i;
		}
		return Res.manifest.entries.length - 1;
	}
}
