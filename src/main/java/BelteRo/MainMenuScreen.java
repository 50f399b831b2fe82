/*
 * Main menu that starts the menu music and maps its items to level select (starting at level 0),
 * to the credits, or to ending the MIDlet.
 */
package BelteRo;

public class MainMenuScreen extends MenuScreen
{
	public MainMenuScreen()
	{
		Res.audio.playMusic( Res.audio.music_menu );
	}

	protected String[]	getItems()
	{
		// Quit is left out in PC mode when exiting is not allowed, so index 2 cannot be chosen
		// there.
		if( Res.pc_mode && !Res.pc_can_exit )
			return new String[] { "Play", "Credits" };
		else
			return new String[] { "Play", "Credits", "Quit" };
	}

	protected Screen	selectItem( int idx )
	{
		switch( idx )
		{
			case 0:	return new LevelSelectScreen( 0 );
			case 1:	return new CreditsScreen();
			case 2:	Res.midlet.notifyDestroyed(); break;
		}
		// Also reached after notifyDestroyed, so the menu stays as the current screen.
		return null;
	}
}
