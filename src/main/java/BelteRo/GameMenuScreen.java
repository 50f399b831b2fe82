/*
 * Pause menu that resumes the held GameScreen, restarts it and resumes, or leaves for a new
 * MainMenuScreen. selectItem maps positions in getItems' list to these actions.
 */
package BelteRo;

public class GameMenuScreen extends MenuScreen {
    public GameMenuScreen(GameScreen game) {
        m_game = game;
    }
    
    protected String[] getItems() {
        return new String[] { "Continue", "Restart level", "Main menu" };
    }
    
    /**
     * Indexes follow the order of getItems; other values return null.
     */
    protected Screen selectItem(int idx) {
        switch (idx) {
            case 0:
                return m_game;
            case 1:
                m_game.restart();
                return m_game;
            case 2:
                return new MainMenuScreen();
            default:
                return null;
        }
    }
    
    private GameScreen m_game;
}
