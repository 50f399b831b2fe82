/*
 * Loads its centre, radius and colour and draws a filled circle. resolveCollision moves a star
 * point that falls inside the circle back onto its surface, then applies friction along the
 * surface.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A round wall. A particle inside is pushed out to the surface and loses its velocity along it,
 * as on a WallRectangle.
 */
public class WallSphere extends LevelObject implements Collidable {
    public void update(int fp_secs) {
    }
    
    public void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y) {
        int x = FP.toInt(FP.mul(center[0] - radius - top_x, scale_x));
        int y = FP.toInt(FP.mul(center[1] - radius - top_y, scale_y));
        g.setColor(color);
        g.fillArc(x, y, FP.toInt(FP.mul(2 * radius, scale_x)), FP.toInt(FP.mul(2 * radius, scale_y)), 0, 360);
    }
    
    /**
     * Center x and y, radius and colour, each an int.
     */
    public void load(DataInputStream in) throws IOException {
        int cx = in.readInt();
        int cy = in.readInt();
        center = Vec2.create(cx, cy);
        radius = in.readInt();
        color = in.readInt();
    }
    
    public void resolveCollision(Verlet v) {
        // The box check comes first, so the distance below stays small enough for FP.
        if (!bounding_box.contains(v.pos[0], v.pos[1])) {
            return;
        }
        Vec2.sub(g_temp_vec, v.pos, center);
        // normalize leaves the unit direction in g_temp_vec and returns the distance; a point at
        // the exact centre has no direction and is left alone.
        int dist = Vec2.normalize(g_temp_vec);
        if (dist >= radius || dist <= 0) {
            return;
        }
        // Example: with centre (10, 10) and radius 3, a point at (12, 10) is at distance 2 and is
        // pushed to (13, 10).
        Vec2.addScaled(v.pos, center, g_temp_vec, radius);
        Vec2.makeNormal(g_temp_vec);
        v.applyFriction(g_temp_vec, g_friction_amount);
    }
    
    public int[] center;
    public int radius;
    public int color;
    
    /**
     * An amount of 1.0 takes away all velocity along the surface, so a point on the side loses its
     * vertical speed.
     */
    private static final int g_friction_amount = FP.toFP(1.0F);
    
    /**
     * Static scratch vector shared by all spheres.
     */
    private static int[] g_temp_vec = new int[2];
}
