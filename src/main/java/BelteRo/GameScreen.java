/*
 * Runs one level per instance. The canvas loop calls updateFrame, which steps the Level and then
 * reads the star's home and dead flags: it saves a best time once, and after a short pause it
 * leaves for level select or reloads the level. keyPressed turns direction keys into rotations and
 * digit keys into pushes. The escape key parks a GameMenuScreen in m_next for the next updateFrame
 * to hand on, and render centres the view on the star.
 */
package BelteRo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Plays one level: updates and draws it, passes keys to the star, records the time once the star
 * is home and restarts the level once it is dead.
 */
public class GameScreen extends Screen {
    public GameScreen(String res_name, int level_idx) {
        m_res_name = res_name;
        m_level_idx = level_idx;
        restart();
    }
    
    /**
     * Loads the same level afresh: the level editor's data when it has handed that in.
     */
    public void restart() {
        // Editor data takes precedence over the resource name and best time, so every restart
        // replays the editor's level.
        if (Res.editor_level_data != null) {
            level = new Level(Res.editor_level_data);
        }
        else {
            level = new Level(m_res_name, Res.hiscores.getScore(m_level_idx));
        }
        // Clearing the timer and the saved flag lets the reloaded level finish or die afresh.
        m_end_time = 0;
        m_score_saved = false;
    }
    
    public Screen updateFrame(int fp_secs) {
        // A screen chosen by a key is handed on once, so a Continue comes back to the game.
        if (m_next != null) {
            Screen next = m_next;
            m_next = null;
            return next;
        }
        
        // The level still steps during the end pause, so the star keeps moving until the screen
        // changes.
        level.update(fp_secs);
        
        if (level.star.is_at_home) {
            if (!m_score_saved) {
                m_score_saved = true;
                Res.hiscores.updateScore(m_level_idx, level.play_time);
            }
            // g_end_pause is 1.5 s, so at 30 frames a second the screen waits 45 frames before
            // level select.
            m_end_time += fp_secs;
            if (m_end_time >= g_end_pause) {
                return new LevelSelectScreen(m_level_idx);
            }
        }
        else if (level.star.is_dead) {
            m_end_time += fp_secs;
            if (m_end_time >= g_end_pause) {
                // restart zeroes m_end_time, so this branch does not fire again on the next frame.
                restart();
            }
        }
        return null;
    }
    
    /**
     * The view is level.screen_width wide across w pixels, with the same scale down, centred on
     * the star and kept inside the level's box.
     */
    public void render(Graphics g, int w, int h) {
        g.setColor(0xff000000);
        g.fillRect(0, 0, w, h);
        
        // Example: w 240 and a screen_width of 20 units give a scale of 12 pixels per unit; h 320
        // then shows about 26.7 units down.
        int scale = FP.div(FP.toFP(w), level.screen_width);
        int vis_w = level.screen_width;
        int vis_h = FP.div(FP.toFP(h), scale);
        BoundingBox box = level.level_bbox;
        // min keeps the right edge inside the box and max keeps the left; when the view is wider
        // than the level, the left edge wins.
        int top_x = Math.max(box.x1, Math.min(level.star.getX() - vis_w / 2, box.x2 - vis_w));
        int top_y = Math.max(box.y1, Math.min(level.star.getY() - vis_h / 2, box.y2 - vis_h));
        
        level.render(g, top_x, top_y, scale, scale, vis_w, vis_h, w, h);
    }
    
    public void keyPressed(int key, int game_key) {
        switch (game_key) {
            case Canvas.RIGHT: level.star.addRotation(Level.DIR_RIGHT); return;
            case Canvas.DOWN:  level.star.addRotation(Level.DIR_DOWN);  return;
            case Canvas.LEFT:  level.star.addRotation(Level.DIR_LEFT);  return;
            case Canvas.UP:    level.star.addRotation(Level.DIR_UP);    return;
        }
        // The digits push toward the tip in that place on a phone keypad.
        switch (key) {
            case Canvas.KEY_NUM1: level.star.addImpulse(4); break;
            case Canvas.KEY_NUM2: level.star.addImpulse(0); break;
            case Canvas.KEY_NUM3: level.star.addImpulse(1); break;
            case Canvas.KEY_NUM7: level.star.addImpulse(3); break;
            case Canvas.KEY_NUM9: level.star.addImpulse(2); break;
            case KEY_ESCAPE: m_next = new GameMenuScreen(this); break;
        }
    }
    
    public Level level;
    
    private String m_res_name;
    private int m_level_idx;
    private int m_end_time;
    private boolean m_score_saved;
    private Screen m_next;
    
    /**
     * Equals the code the AWT host sends for Escape, KeyEvent.VK_ESCAPE, which the menu test
     * presses.
     */
    private static final int KEY_ESCAPE = 27;
    private static final int g_end_pause = FP.toFP(1.5f);
}
