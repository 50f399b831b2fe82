/*
 * Drives the menu screens with key presses as the canvas hands them on and checks which screen
 * comes next, what audio is set up, which items the main menu offers, and how times are turned
 * into text. setUp gives each test a plain TestHost and then calls Res.init, so the screens run
 * against freshly initialised Res state. The audio checks read the host's clip_calls, where every
 * call on an audio clip is noted.
 */
package BelteRo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    private TestHost m_host;

    @Before
    public void setUp() throws Exception {
        m_host = TestHost.plain();
        Res.init();
    }

    /** Presses a key as ScreenCanvas passes it on, then returns the screen that the next frame shows. */
    static Screen press(Screen screen, int key) {
        // The game action comes from ScreenCanvas's own key mapping, so a test presses AWT key
        // codes and the screen sees the same action as in play.
        screen.keyPressed(key, new ScreenCanvas().getGameAction(key));
        // One frame is stepped with a time of 0.03 in fixed point.
        return screen.updateFrame(FP.toFP(0.03f));
    }

    @Test
    public void soundsOnMakesAudioAndPlaysMenuMusic() {
        Screen next = press(new SoundMenuScreen(), KeyEvent.VK_ENTER);

        assertTrue(next instanceof MainMenuScreen);
        assertNotNull(Res.audio.sound_win);
        // Only the menu music was looped; the host notes a clip by its file name alone.
        assertEquals(Arrays.asList("loop menu.wav"), m_host.clip_calls);
    }

    @Test
    public void soundsOffLeavesAudioSilent() {
        Screen menu = new SoundMenuScreen();
        // The first item turns sounds on, so moving down once selects sounds off.
        press(menu, KeyEvent.VK_DOWN);
        Screen next = press(menu, KeyEvent.VK_SPACE);

        assertTrue(next instanceof MainMenuScreen);
        // With sounds off the music clips stay null, and playing a sound causes no clip call.
        assertNull(Res.audio.music_menu);
        Res.audio.playSound(Res.audio.sound_bump);
        assertTrue(m_host.clip_calls.isEmpty());
    }

    @Test
    public void mainMenuOffersQuitOnlyWhereTheHostLetsTheProgramExit() {
        // TestHost.plain() set pc_can_exit to false, so Quit is left out.
        assertArrayEquals(new String[] { "Play", "Credits" }, new MainMenuScreen().getItems());
        Res.pc_can_exit = true;
        assertArrayEquals(new String[] { "Play", "Credits", "Quit" }, new MainMenuScreen().getItems());
    }

    @Test
    public void menuSelectionWrapsRound() {
        Screen menu = new MainMenuScreen();
        // Up from the first item wraps to the last one, which is Credits while Quit is not
        // offered.
        press(menu, KeyEvent.VK_UP);
        assertTrue(press(menu, KeyEvent.VK_ENTER) instanceof CreditsScreen);
    }

    @Test
    public void creditsAndBack() {
        Screen menu = new MainMenuScreen();
        press(menu, KeyEvent.VK_DOWN);
        Screen credits = press(menu, KeyEvent.VK_ENTER);
        assertTrue(credits instanceof CreditsScreen);
        // A key other than Enter leaves the credits showing, and updateFrame returns null.
        assertNull(press(credits, KeyEvent.VK_DOWN));
        assertTrue(press(credits, KeyEvent.VK_ENTER) instanceof MainMenuScreen);
    }

    @Test
    public void levelSelectShowsOnlyOpenedLevels() {
        Screen select = press(new MainMenuScreen(), KeyEvent.VK_ENTER);
        assertTrue(select instanceof LevelSelectScreen);
        // With only the first level opened, Right does not move away from it, so Enter starts
        // level 0, which the test tells apart by its gold time.
        press(select, KeyEvent.VK_RIGHT);
        GameScreen game = (GameScreen) press(select, KeyEvent.VK_ENTER);
        assertEquals(Res.manifest.entries[0].time_gold, game.level.time_gold);

        select = new LevelSelectScreen(0);
        // Down then Enter on this screen leads back to the main menu.
        press(select, KeyEvent.VK_DOWN);
        assertTrue(press(select, KeyEvent.VK_ENTER) instanceof MainMenuScreen);
    }

    @Test
    public void timeToStringRoundsToHundredths() {
        assertEquals("75.50", MiscUtils.timeToString(FP.toFP(75.5f)));
        // Halves round up, 0.125 gives 0.13; for 9.999 the rounding carries into the whole part
        // and gives 10.00.
        assertEquals("0.13", MiscUtils.timeToString(FP.toFP(0.125f)));
        assertEquals("0.05", MiscUtils.timeToString(FP.toFP(0.05f)));
        assertEquals("10.00", MiscUtils.timeToString(FP.toFP(9.999f)));
    }
}
