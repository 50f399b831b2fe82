/*
 * Objects are written into an in-memory buffer as star, goal, wall, sphere and item are called,
 * and each call adds one to the object count. bytes() then writes a header of fixed-point values
 * and the count, appends the buffered objects, and ends with a grid of one cell that lists the
 * index of every object but the star. The builder methods return this so calls chain, and bytes()
 * can be called at any point to get the objects written so far.
 */
package BelteRo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a small level in Level's format, sizes in level units. Every object but the star goes
 * into one grid cell that covers the whole level.
 */
public class LevelBytes {
    private final ByteArrayOutputStream m_objects = new ByteArrayOutputStream();
    private final DataOutputStream m_out = new DataOutputStream(m_objects);
    private final float m_x, m_y, m_w, m_h, m_gravity;
    /**
     * m_star holds the star's object index, or -1 while no star is added; bytes() leaves that
     * index out of the grid cell.
     */
    private int m_count, m_star = -1;

    public LevelBytes(float gravity, float x, float y, float w, float h) {
        m_gravity = gravity;
        m_x = x;
        m_y = y;
        m_w = w;
        m_h = h;
    }

    public LevelBytes star(float x, float y) throws IOException {
        // The count before object() adds one is the star's zero-based index, so a star added first
        // has index 0.
        m_star = m_count;
        // The star's box is 2 by 2 round its center, so a star at (5, 5) covers (4, 4) to (6, 6).
        object(0, x - 1, y - 1, 2, 2);
        fp(x, y);
        return this;
    }

    public LevelBytes goal(float x, float y, float w, float h) throws IOException {
        object(1, x, y, w, h);
        return this;
    }

    /** An unturned wall rectangle round its center, with half-sizes hw and hh. */
    public LevelBytes wall(int mode, float power, float cx, float cy, float hw, float hh) throws IOException {
        object(10, cx - hw, cy - hh, 2 * hw, 2 * hh);
        fp(cx, cy);
        m_out.writeByte(mode);
        fp(power);
        m_out.writeInt(0xff808080);
        m_out.writeBoolean(false);
        // Corners in the order (+hw, +hh), (-hw, +hh), (-hw, -hh), (+hw, -hh) from the center.
        fp(cx + hw, cy + hh, cx - hw, cy + hh, cx - hw, cy - hh, cx + hw, cy - hh);
        fp(1, 0, 0, 1, hw, hh);
        return this;
    }

    public LevelBytes sphere(float cx, float cy, float r) throws IOException {
        object(11, cx - r, cy - r, 2 * r, 2 * r);
        fp(cx, cy, r);
        m_out.writeInt(0xff70a070);
        return this;
    }

    public LevelBytes item(int type, int dir, float x, float y, float w, float h) throws IOException {
        object(30, x, y, w, h);
        m_out.writeByte(type);
        m_out.writeByte(dir);
        return this;
    }

    public byte[] bytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Eleven fixed-point ints: seven fixed values with the gravity fourth, then the level's x,
        // y, w and h.
        for (float v : new float[] { 16, 21, 0.75f, m_gravity, 30, 20, 10, m_x, m_y, m_w, m_h }) {
            out.writeInt(FP.toFP(v));
        }
        out.writeShort(m_count);
        out.write(m_objects.toByteArray());
        out.writeInt(FP.toFP(m_x));
        out.writeInt(FP.toFP(m_y));
        // The grid starts at the level's corner and its cell size is the longer side, so one cell
        // covers the whole level; for w 40 and h 30 the size is 40.
        out.writeInt(FP.toFP(Math.max(m_w, m_h)));
        out.writeShort(1);
        out.writeShort(1);
        // Number of indices in the cell: with a star and three other objects the count is 4 and 3
        // indices follow.
        out.writeShort(m_count - (m_star < 0 ? 0 : 1));
        for (int i = 0; i < m_count; ++i) {
            if (i != m_star) {
                out.writeShort(i);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Every object starts with its type byte and its bounding box x, y, w, h; the count goes up
     * here, so callers only add the type-specific fields.
     */
    private void object(int type, float x, float y, float w, float h) throws IOException {
        ++m_count;
        m_out.writeByte(type);
        fp(x, y, w, h);
    }

    /**
     * Each value becomes a 4-byte big-endian int through FP.toFP.
     */
    private void fp(float... values) throws IOException {
        for (float v : values) {
            m_out.writeInt(FP.toFP(v));
        }
    }
}
