/*
 * Plays levels and objects without a window after TestHost.plain and Res.init, and checks the
 * game's rules end to end: finishing and best times, the goal's lock, death and restart, bumpers,
 * gravity switches, sphere walls, editor data, particles, fixed-point sine and the escape menu.
 * Levels come from LevelBytes built in code or through the level select screen. MenuTest.press and
 * the play helper drive the screens, one thirtieth of a second per frame.
 */
package BelteRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
    /**
     * One frame is a thirtieth of a second, close to what Main's 33 ms loop feeds.
     */
    private static final int FRAME = FP.toFP(1 / 30f);

    @Before
    public void setUp() throws Exception {
        TestHost.plain();
        Res.init();
    }

    /** Runs frames, pressing RIGHT every fifth, until the screen hands on another or time runs out. */
    static Screen play(Screen game, int frames) {
        for (int f = 0; f < frames; ++f) {
            if (f % 5 == 0) {
                // RIGHT goes through the game-action mapping, so each press reaches the star as a
                // rotation.
                game.keyPressed(KeyEvent.VK_RIGHT, new ScreenCanvas().getGameAction(KeyEvent.VK_RIGHT));
            }
            Screen next = game.updateFrame(FRAME);
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void finishingLevelOneRecordsTheTimeAndOpensLevelTwo() {
        Screen select = new LevelSelectScreen(0);
        GameScreen game = (GameScreen) MenuTest.press(select, KeyEvent.VK_ENTER);

        // 600 frames give the star twenty seconds to reach the goal of level one.
        assertTrue(play(game, 30 * 20) instanceof LevelSelectScreen);
        int time = Res.hiscores.getScore(0);
        assertEquals(game.level.play_time, time);
        // The saved best is exactly the run's play time, and it lies within the bronze limit.
        assertTrue(time > 0 && time <= Res.manifest.entries[0].time_bronze);

        Screen again = new LevelSelectScreen(0);
        // RIGHT moves level select to the second entry, which the test confirms through that
        // level's gold time.
        MenuTest.press(again, KeyEvent.VK_RIGHT);
        GameScreen next = (GameScreen) MenuTest.press(again, KeyEvent.VK_ENTER);
        assertEquals(Res.manifest.entries[1].time_gold, next.level.time_gold);
    }

    @Test
    public void goalOpensOnlyOnceEveryCollectibleIsTaken() throws Exception {
        Level level = new Level(new LevelBytes(20, 0, 0, 20, 20).star(5, 5)
            .goal(10, 10, 2, 2).item(1, 0, 2, 10, 2, 2).item(1, 0, 6, 10, 2, 2).bytes());
        Goal goal = (Goal) level.objects[1];
        ItemObject first = (ItemObject) level.objects[2];
        ItemObject second = (ItemObject) level.objects[3];
        Verlet v = new Verlet();

        v.resetPos(Vec2.create(FP.toFP(3), FP.toFP(11)));
        // (3, 11) lies in the first item's box, x 2..4 and y 10..12; the repeated call shows a
        // taken item counts once, so one of the two collectibles is left.
        first.resolveCollision(v);
        first.resolveCollision(v);
        assertEquals(1, level.collectibles_left);

        v.resetPos(Vec2.create(FP.toFP(11), FP.toFP(11)));
        // (11, 11) is inside the goal, but one collectible remains, so the star is not home.
        goal.resolveCollision(v);
        assertFalse(level.star.is_at_home);

        v.resetPos(Vec2.create(FP.toFP(7), FP.toFP(11)));
        second.resolveCollision(v);
        v.resetPos(Vec2.create(FP.toFP(11), FP.toFP(11)));
        goal.resolveCollision(v);
        assertTrue(level.star.is_at_home);
    }

    @Test
    public void killerWallKillsAndTheLevelRestarts() throws Exception {
        Res.editor_level_data = new LevelBytes(20, 0, 0, 20, 20).star(10, 8).goal(0, 0, 1, 1)
            .wall(3, 0, 10, 12, 5, 1).bytes();
        // The editor data set above is what this screen loads.
        GameScreen game = new GameScreen("/1", 0);
        Level first = game.level;

        play(game, 30);
        assertTrue(first.star.is_dead);
        // Death starts the 1.5 s pause, which is 45 frames, so 60 frames are enough for restart to
        // swap in a new Level.
        for (int f = 0; f < 60 && game.level == first; ++f) {
            game.updateFrame(FRAME);
        }
        assertNotSame(first, game.level);
        assertFalse(game.level.star.is_dead);
    }

    @Test
    public void leavingTheLevelKillsTheStar() throws Exception {
        Level level = new Level(new LevelBytes(20, 0, 0, 20, 20).star(10, 15).goal(0, 0, 1, 1).bytes());
        for (int f = 0; f < 30; ++f) {
            level.update(FRAME);
        }
        // Starting at y 15 with nothing below, a second of falling takes the star past the box's
        // bottom at 20.
        assertTrue(level.star.getY() > FP.toFP(20));
        assertTrue(level.star.is_dead);
    }

    @Test
    public void bumperThrowsTheStarBack() throws Exception {
        Level level = new Level(new LevelBytes(20, 0, 0, 20, 20).star(10, 8).goal(0, 0, 1, 1)
            .wall(2, 0.3f, 10, 12, 5, 1).bytes());
        // y grows downward, so lowest is the largest y seen, and rise is the furthest the star
        // then climbs back above it.
        int lowest = Integer.MIN_VALUE, rise = 0;
        for (int f = 0; f < 60; ++f) {
            level.update(FRAME);
            lowest = Math.max(lowest, level.star.getY());
            rise = Math.max(rise, lowest - level.star.getY());
        }
        assertTrue(rise > FP.toFP(1));
        assertFalse(level.star.is_dead);
    }

    @Test
    public void gravitySwitchTurnsGravity() throws Exception {
        Level level = new Level(new LevelBytes(20, 0, 0, 20, 20).star(10, 10).goal(0, 0, 1, 1)
            .item(2, Level.DIR_UP, 9, 9, 2, 2).bytes());
        // The star starts inside the switch's box, so one update turns gravity up and the y
        // component becomes -20 in fixed point.
        level.update(FRAME);
        assertEquals(Level.DIR_UP, level.gravity_dir);
        assertEquals(-FP.toFP(20), level.gravity_vec[1]);
    }

    @Test
    public void sphereHoldsTheStarOnItsSurface() throws Exception {
        Level level = new Level(new LevelBytes(20, 0, 0, 20, 20).star(10, 6).goal(0, 0, 1, 1)
            .sphere(10, 10, 3).bytes());
        WallSphere sphere = (WallSphere) level.objects[2];
        Verlet v = new Verlet();
        v.resetPos(Vec2.create(FP.toFP(12), FP.toFP(10)));
        // Moving old_pos up half a unit gives the point a downward velocity, tangent to the sphere
        // at its side.
        v.old_pos[1] -= FP.toFP(0.5f);

        sphere.resolveCollision(v);
        // Distance 2 is inside radius 3, so the point goes to (13, 10); the tolerance of 64
        // fixed-point units allows for rounding.
        assertEquals(FP.toFP(13), v.pos[0], 64);
        assertEquals(FP.toFP(10), v.pos[1], 64);
        int[] vel = Vec2.create();
        v.getVelocity(vel);
        // Full friction leaves no tangential speed.
        assertEquals(0, vel[1], 64);
    }

    @Test
    public void editorLevelIsTheFirstScreen() throws Exception {
        Res.editor_level_data = new LevelBytes(20, 0, 0, 17, 20).star(5, 5).goal(0, 0, 1, 1).bytes();
        Res.editor_mesh_data = new byte[] { 0, 1, 0, 0, 0, 9, 0, 0, 0, 0 };
        Res.init();

        // The current screen is a private field, so reflection reads it from a new canvas.
        java.lang.reflect.Field current = ScreenCanvas.class.getDeclaredField("m_cur_screen");
        current.setAccessible(true);
        GameScreen game = (GameScreen) current.get(new ScreenCanvas());
        assertEquals(FP.toFP(17), game.level.level_bbox.x2);
        // Finding mesh 9 shows that the editor's mesh bytes were read instead of the resource.
        assertTrue(Res.meshes.find(9) != null);
        // With editor data in use, the manifest has no entries.
        assertEquals(0, Res.manifest.entries.length);
    }

    @Test
    public void particlesReplaceTheOldestAndExpire() {
        ParticleSystem particles = new ParticleSystem(2);
        int[] still = Vec2.create();
        for (int i = 1; i <= 3; ++i) {
            // Each particle lives i + 1 seconds, and every add is followed by half a second. The
            // third add finds no free slot and replaces the first, which is the oldest at 1.0 s.
            particles.addParticle(Vec2.create(FP.toFP(i), FP.toFP(1)), still, 0xff000000 | i, FP.toFP(i + 1));
            particles.update(FP.toFP(0.5f), still);
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        particles.render(new javax.microedition.lcdui.Graphics(img.getGraphics()), 0, 0, FP.toFP(10), FP.toFP(10));
        // At scale 10, particle i sits at pixel (10i, 10) and colour i identifies it, so the first
        // particle is gone while the second and third remain.
        assertEquals(0, img.getRGB(10, 10) & 0xffffff);
        assertEquals(2, img.getRGB(20, 10) & 0xffffff);
        assertEquals(3, img.getRGB(30, 10) & 0xffffff);

        // Two more seconds bring the second particle to age 3.0, its full life, while the third,
        // at 2.5 of 4, lives on.
        particles.update(FP.toFP(2), still);
        img = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        particles.render(new javax.microedition.lcdui.Graphics(img.getGraphics()), 0, 0, FP.toFP(10), FP.toFP(10));
        assertEquals(0, img.getRGB(20, 10) & 0xffffff);
        assertEquals(3, img.getRGB(30, 10) & 0xffffff);
    }

    @Test
    public void sinIsRightInEachQuarter() {
        // The range runs past a full turn on both sides, so it covers every quarter and the wrap.
        for (double a = -3.1; a < 6.3; a += 0.05) {
            assertEquals(Math.sin(a), FP.toFloat(FP.sin(FP.toFP((float) a))), 0.03);
            assertEquals(Math.cos(a), FP.toFloat(FP.cos(FP.toFP((float) a))), 0.03);
        }
    }

    @Test
    public void escapeMenuContinuesRestartsAndLeaves() {
        GameScreen game = (GameScreen) MenuTest.press(new LevelSelectScreen(0), KeyEvent.VK_ENTER);
        Level first = game.level;

        Screen menu = MenuTest.press(game, KeyEvent.VK_ESCAPE);
        assertTrue(menu instanceof GameMenuScreen);
        // Enter on the first item, Continue, returns the same game; its next frame hands on
        // nothing more, and the level is untouched.
        assertSame(game, MenuTest.press(menu, KeyEvent.VK_ENTER));
        assertEquals(null, game.updateFrame(FRAME));
        assertSame(first, game.level);

        menu = MenuTest.press(game, KeyEvent.VK_ESCAPE);
        MenuTest.press(menu, KeyEvent.VK_DOWN);
        // The second item restarts the level: the same screen with a new Level.
        assertSame(game, MenuTest.press(menu, KeyEvent.VK_ENTER));
        assertNotSame(first, game.level);

        menu = MenuTest.press(game, KeyEvent.VK_ESCAPE);
        // UP from the first item wraps to the last, which leads to the main menu.
        MenuTest.press(menu, KeyEvent.VK_UP);
        assertTrue(MenuTest.press(menu, KeyEvent.VK_ENTER) instanceof MainMenuScreen);
    }
}
