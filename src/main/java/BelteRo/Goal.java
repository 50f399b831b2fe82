/*
 * Marks the level's exit. It draws dim while Level.collectibles_left is above zero and bright once
 * it reaches zero, and resolveCollision calls star.completed() only for a point inside its
 * inclusive box at that time. ItemObject lowers the counter as collectibles are taken.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The goal: its bounding box is the area that takes the star home, once no collectible is left.
 */
public class Goal extends LevelObject implements Collidable {
    public void update(int fp_secs) {
    }
    
    public void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y) {
        // The box corners go from level units to pixels relative to the view's top-left, offset
        // first and then scaled.
        int x1 = FP.toInt(FP.mul(bounding_box.x1 - top_x, scale_x));
        int y1 = FP.toInt(FP.mul(bounding_box.y1 - top_y, scale_y));
        int x2 = FP.toInt(FP.mul(bounding_box.x2 - top_x, scale_x));
        int y2 = FP.toInt(FP.mul(bounding_box.y2 - top_y, scale_y));
        // Dim while collectibles are left.
        g.setColor(level.collectibles_left > 0 ? 0xff305030 : 0xff40e040);
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }
    
    /**
     * The goal has no data beyond its box.
     */
    public void load(DataInputStream in) throws IOException {
    }
    
    public void resolveCollision(Verlet v) {
        if (level.collectibles_left == 0 && bounding_box.contains(v.pos[0], v.pos[1])) {
            level.star.completed();
        }
    }
}
