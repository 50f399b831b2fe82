/*
 * First menu, asking about sound: only "ON" initializes audio, and either choice moves to the main
 * menu.
 */
package BelteRo;

public class SoundMenuScreen extends MenuScreen
{
	protected String[]	getItems()
	{
		return new String[] { "Sounds: ON", "Sounds: OFF" };
	}

	protected Screen	selectItem( int idx )
	{
		if( idx == 0 )
			Res.audio.init();
		return new MainMenuScreen();
	}
}
