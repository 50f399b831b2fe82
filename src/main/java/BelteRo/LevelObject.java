/*
 * Abstract base of Goal, ItemObject and WallSphere: Level fills the shared fields before load, and
 * each subclass maps its level-unit geometry to pixels in render from the view's top-left and
 * fixed-point scale.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An object of a level. Level sets level, draw_index and bounding_box before load() reads the
 * object's own data; region_fetch_cache belongs to Level.regionFetch.
 */
public abstract class LevelObject {
    public Level level;
    public int draw_index;
    public BoundingBox bounding_box;
    public int region_fetch_cache;
    
    public abstract void update(int fp_secs);
    
    public abstract void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y);
    
    public abstract void load(DataInputStream in) throws IOException;
}
