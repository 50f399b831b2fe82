/*
 * Each Mesh is read once from the stream by its constructor and then drawn by render. render
 * transforms every point into a pixel cache and fills each triangle from three indices into that
 * cache. Points stay interleaved as x, y pairs, so point k sits in slots 2k and 2k+1.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Coloured triangles over a list of points in fixed point. Stored as an int id, a short point
 * count, then x and y ints per point, a short triangle count, then per triangle an int colour and
 * three short point indices.
 */
public class Mesh {
    public int id;
    
    public Mesh(DataInputStream in) throws IOException {
        id = in.readInt();
        m_points = new int[in.readShort() * 2];
        for (int i = 0; i < m_points.length; ++i) {
            m_points[i] = in.readInt();
        }
        int count = in.readShort();
        m_colors = new int[count];
        m_triangles = new int[count * 3];
        for (int i = 0; i < count; ++i) {
            m_colors[i] = in.readInt();
            for (int j = 0; j < 3; ++j) {
                m_triangles[i * 3 + j] = in.readShort();
            }
        }
    }
    
    /**
     * Draws the mesh turned by angle_rad and sized by scale, its origin at (x, y) relative to the
     * view's top-left. cache holds the points in pixels; it is made when null or too small and is
     * returned for the next call.
     */
    public int[] render(Graphics g, int scale, int angle_rad, int x, int y, int scale_x, int scale_y, int[] cache) {
        if (cache == null || cache.length < m_points.length) {
            cache = new int[m_points.length];
        }
        // The scale is folded into sin and cos, so each point needs only one rotation; example:
        // point (1, 0) at a quarter turn with scale 1 lands at (x, y + 1).
        int sin = FP.mul(FP.sin(angle_rad), scale);
        int cos = FP.mul(FP.cos(angle_rad), scale);
        for (int i = 0; i < m_points.length; i += 2) {
            int px = m_points[i];
            int py = m_points[i + 1];
            // x and y are added before the multiplication by scale_x and scale_y, which turns
            // level units into pixels.
            cache[i]     = FP.toInt(FP.mul(x + FP.mul(px, cos) - FP.mul(py, sin), scale_x));
            cache[i + 1] = FP.toInt(FP.mul(y + FP.mul(px, sin) + FP.mul(py, cos), scale_y));
        }
        for (int i = 0; i < m_colors.length; ++i) {
            // Triangle indices must be below the point count, or the cache lookup runs past the
            // array.
            int a = m_triangles[i * 3] * 2;
            int b = m_triangles[i * 3 + 1] * 2;
            int c = m_triangles[i * 3 + 2] * 2;
            g.setColor(m_colors[i]);
            g.fillTriangle(cache[a], cache[a + 1], cache[b], cache[b + 1], cache[c], cache[c + 1]);
        }
        return cache;
    }
    
    private int[] m_points;
    private int[] m_colors;
    private int[] m_triangles;
}
