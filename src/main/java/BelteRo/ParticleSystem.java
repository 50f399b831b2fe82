/*
 * Parallel arrays hold each slot's position, velocity, colour, lifetime and age, and a slot is
 * live while its age is below its life. addParticle fills a slot, update advances the live slots
 * with the gravity vector, and render draws them as 3-pixel squares.
 */
package BelteRo;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived points that fall under gravity. Velocities are in units per second; when every slot
 * is in use, a new particle replaces the oldest.
 */
public class ParticleSystem {
    /**
     * All arrays start at zero, so every slot starts free: an age of 0 is not below a life of 0.
     */
    public ParticleSystem(int max) {
        m_pos = new int[max][2];
        m_vel = new int[max][2];
        m_color = new int[max];
        m_life = new int[max];
        m_age = new int[max];
    }
    
    public void addParticle(int[] pos, int[] vel, int color, int life) {
        // A free slot, or else the one that has lived longest.
        int slot = 0;
        for (int i = 0; i < m_life.length; ++i) {
            if (m_age[i] >= m_life[i]) {
                slot = i;
                break;
            }
            // While no free slot has been found, slot tracks the largest age; if a free slot turns
            // up later in the scan, the loop takes that one instead.
            if (m_age[i] > m_age[slot]) {
                slot = i;
            }
        }
        Vec2.set(m_pos[slot], pos);
        Vec2.set(m_vel[slot], vel);
        m_color[slot] = color;
        m_life[slot] = life;
        m_age[slot] = 0;
    }
    
    public void update(int fp_secs, int[] gravity_vec) {
        for (int i = 0; i < m_life.length; ++i) {
            if (m_age[i] >= m_life[i]) {
                continue;
            }
            // Velocity is updated before position, so the new velocity moves the particle: from
            // rest, with gravity 20 and a 0.5 s step, it gains speed 10 and moves 5.
            Vec2.addScaled(m_vel[i], m_vel[i], gravity_vec, fp_secs);
            Vec2.addScaled(m_pos[i], m_pos[i], m_vel[i], fp_secs);
            m_age[i] += fp_secs;
        }
    }
    
    public void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y) {
        for (int i = 0; i < m_life.length; ++i) {
            if (m_age[i] >= m_life[i]) {
                continue;
            }
            Vec2.getScaledInt(m_pixel, m_pos[i], top_x, top_y, scale_x, scale_y);
            g.setColor(m_color[i]);
            g.fillRect(m_pixel[0] - 1, m_pixel[1] - 1, 3, 3);
        }
    }
    
    private int[][] m_pos;
    private int[][] m_vel;
    private int[] m_color;
    private int[] m_life;
    private int[] m_age;
    private int[] m_pixel = new int[2];
}
