/*
 * Every item reads a type byte and a direction byte, draws itself inside its box and reacts when a
 * star point lies in that box. A collectible clears itself once and lowers
 * Level.collectibles_left, which Goal watches. A gravity switch stays in place and calls
 * Level.setGravity on every touch.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An item in its bounding box. Type 1 is a collectible, taken at the first touch; type 2 is a
 * gravity switch that turns gravity toward its Level.DIR_* direction.
 */
public class ItemObject extends LevelObject implements Collidable {
    public int getType() {
        return m_type;
    }
    
    public void update(int fp_secs) {
    }
    
    public void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y) {
        if (m_taken) {
            return;
        }
        int x1 = FP.toInt(FP.mul(bounding_box.x1 - top_x, scale_x));
        int y1 = FP.toInt(FP.mul(bounding_box.y1 - top_y, scale_y));
        int x2 = FP.toInt(FP.mul(bounding_box.x2 - top_x, scale_x));
        int y2 = FP.toInt(FP.mul(bounding_box.y2 - top_y, scale_y));
        int cx = (x1 + x2) / 2;
        int cy = (y1 + y2) / 2;
        
        if (m_type == 1) {
            // A diamond.
            g.setColor(0xffffe040);
            // The two triangles are the upper and lower halves of a diamond whose corners touch
            // the box's edge midpoints.
            g.fillTriangle(cx, y1, x2, cy, x1, cy);
            g.fillTriangle(cx, y2, x2, cy, x1, cy);
            return;
        }
        
        // A plate with an arrow toward the new gravity.
        g.setColor(0xff4060c0);
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
        g.setColor(0xffffffff);
        switch (m_dir) {
            // Each arrow's tip sits on the edge in its direction and its base on the opposite
            // edge; DIR_RIGHT runs from the left edge to (x2, cy).
            case Level.DIR_RIGHT: g.fillTriangle(x2, cy, x1, y1, x1, y2); break;
            case Level.DIR_DOWN:  g.fillTriangle(cx, y2, x1, y1, x2, y1); break;
            case Level.DIR_LEFT:  g.fillTriangle(x1, cy, x2, y1, x2, y2); break;
            case Level.DIR_UP:    g.fillTriangle(cx, y1, x1, y2, x2, y2); break;
        }
    }
    
    /**
     * A byte type, then a byte direction (used by type 2).
     */
    public void load(DataInputStream in) throws IOException {
        m_type = in.readByte();
        // The direction byte is read for every type, so each item takes the same two bytes in the
        // stream.
        m_dir = in.readByte();
    }
    
    public void resolveCollision(Verlet v) {
        // A taken collectible is skipped, so touching it twice lowers the count only once.
        if (m_taken || !bounding_box.contains(v.pos[0], v.pos[1])) {
            return;
        }
        if (m_type == 1) {
            m_taken = true;
            level.collectibles_left--;
        }
        else if (m_type == 2) {
            level.setGravity(m_dir);
        }
    }
    
    private int m_type;
    private int m_dir;
    private boolean m_taken;
}
