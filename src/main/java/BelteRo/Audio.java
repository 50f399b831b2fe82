/*
 * Keeps the players made from the bundled sound files and plays them two ways: playMusic keeps at
 * most one looping track current in m_music, and playSound fires a one-shot clip. Passing null to
 * playMusic stops the music; passing null to playSound does nothing.
 */
package BelteRo;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's music and sounds. Until init() runs, and for a sound that could not be made, playing
 * does nothing.
 */
public class Audio
{
	public Player	music_menu, sound_win, sound_die, sound_bump;
	/**
	 * The track now looping, or null; only playMusic writes it, and it compares against it to
	 * avoid restarting the same track.
	 */
	private Player	m_music;

	public void	init()
	{
		music_menu = Manager.createPlayer( "/menu.wav" );
		sound_win = Manager.createPlayer( "/win.wav" );
		sound_die = Manager.createPlayer( "/die.wav" );
		sound_bump = Manager.createPlayer( "/bump.wav" );
	}

	/**
	 * Loops m, stopping the music that played before; the music already playing goes on.
	 */
	public void	playMusic( Player m )
	{
		if( m == m_music )
			return;
		if( m_music != null )
			m_music.stop();
		m_music = m;
		if( m != null )
		{
			m.setLoopCount( -1 );
			m.start();
		}
	}

	public void	playSound( Player s )
	{
		if( s != null )
			s.start();
	}
}
