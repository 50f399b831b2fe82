/*
 * A level wall rectangle described by a center, two axis vectors and half-sizes along them, which
 * it reads from a stream, draws as two filled triangles and uses to push Verlet points out of its
 * interior. load must run before update, render or resolveCollision, since it allocates every
 * array those methods read. mode picks the behaviour: 1 skips collision, 2 is a bumper that kicks
 * the point and draws an outline that shrinks in update, 3 calls level.star.kill() instead of
 * pushing out, and other values collide as plain walls.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Level object that stores data about the wall rectangle
 */
public class WallRectangle extends LevelObject implements Collidable {

/**************************************************************************/

   public WallRectangle() {   
   }

/**************************************************************************/

   public void update(int time_secs) {
      // Only bumpers animate: m_bumper shrinks by speed times time and is clamped at g_bumper_min;
      // from 0.4 at speed 2.0 it reaches the 0.1 floor after 0.15 time units.
      if (mode == 2) {
         m_bumper -= FP.mul(g_bumper_speed, time_secs);
         
         if (m_bumper < g_bumper_min) {
            m_bumper = g_bumper_min;         
         }         
      }
   }

/**************************************************************************/   
   
   public void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y) {
      // Render the triangles.
      int x1 = FP.toInt(FP.mul(draw_vtx[0] - top_x, scale_x));
      int y1 = FP.toInt(FP.mul(draw_vtx[1] - top_y, scale_y));
      int x3 = FP.toInt(FP.mul(draw_vtx[4] - top_x, scale_x));
      int y3 = FP.toInt(FP.mul(draw_vtx[5] - top_y, scale_y));  
      
      g.setColor(color);
      
      int x2 = FP.toInt(FP.mul(draw_vtx[2] - top_x, scale_x));
      int y2 = FP.toInt(FP.mul(draw_vtx[3] - top_y, scale_y));      
         
      int x4 = FP.toInt(FP.mul(draw_vtx[6] - top_x, scale_x));
      int y4 = FP.toInt(FP.mul(draw_vtx[7] - top_y, scale_y));          
      
      // The two triangles share the draw_vtx corner 1 to corner 3 diagonal, so the corners must be
      // listed in order around the edge for them to cover the quad.
      g.fillTriangle(x1, y1, x2, y2, x3, y3);
      g.fillTriangle(x1, y1, x3, y3, x4, y4);
      
      // Bumper render
      if (mode == 2) {
         // Half-sizes grown by m_bumper place the outline m_bumper outside the wall on every side,
         // shrinking back as update lowers it.
         int e1 = axis_size[0] + m_bumper;
         int e2 = axis_size[1] + m_bumper;
         int cx = center[0];
         int cy = center[1];
         
         int ax_x = FP.mul(axis_x[0], e1);
         int ax_y = FP.mul(axis_x[1], e1);
         int ay_x = FP.mul(axis_y[0], e2);
         int ay_y = FP.mul(axis_y[1], e2);
         
         // Corners are center ± scaled axis_x ± scaled axis_y, taken in the order (+,+), (-,+),
         // (-,-), (+,-), so consecutive drawLine calls trace the edge rather than crossing it.
         x1 = FP.toInt(FP.mul((cx + ax_x + ay_x) - top_x, scale_x));
         y1 = FP.toInt(FP.mul((cy + ax_y + ay_y) - top_y, scale_y));
         
         x2 = FP.toInt(FP.mul((cx - ax_x + ay_x) - top_x, scale_x));
         y2 = FP.toInt(FP.mul((cy - ax_y + ay_y) - top_y, scale_y));         
         
         x3 = FP.toInt(FP.mul((cx - ax_x - ay_x) - top_x, scale_x));
         y3 = FP.toInt(FP.mul((cy - ax_y - ay_y) - top_y, scale_y));                 
         
         x4 = FP.toInt(FP.mul((cx + ax_x - ay_x) - top_x, scale_x));
         y4 = FP.toInt(FP.mul((cy + ax_y - ay_y) - top_y, scale_y));
         
         g.drawLine(x1, y1, x2, y2);
         g.drawLine(x2, y2, x3, y3);
         g.drawLine(x3, y3, x4, y4);
         g.drawLine(x4, y4, x1, y1);         
      }
   }   

/**************************************************************************/
   
   public void load(DataInputStream in) throws IOException {
      // The read order here is the stream format; reordering these reads breaks existing level
      // data. Values are stored exactly as read.
      int cx = in.readInt();
      int cy = in.readInt();
      center = Vec2.create(cx, cy);         
      
      // mode is stored as a single signed byte, unlike the other int fields.
      mode = in.readByte();
      bump_power = in.readInt();                        
         
      color = in.readInt();
      is_rotated = in.readBoolean();
      
      // Eight ints: x, y pairs for the four drawn corners.
      draw_vtx = new int[8];
      for (int i = 0; i < draw_vtx.length; ++i) {
         draw_vtx[i] = in.readInt();            
      }                  
      
      int axx = in.readInt();
      int axy = in.readInt();
      axis_x = Vec2.create(axx, axy);
      
      int ayx = in.readInt();
      int ayy = in.readInt();
      axis_y = Vec2.create(ayx, ayy);
      
      int sx = in.readInt();
      int sy = in.readInt();
      axis_size = Vec2.create(sx, sy);
   }   

/**************************************************************************/
   
   public void resolveCollision(Verlet v) {
      // Mode 1 walls are drawn but never collide.
      if (mode == 1) return;
            
      // Check bounding box first
      if (!bounding_box.contains(v.pos[0], v.pos[1])) return;
      
      // Get the distance from the center in "axis" form
      Vec2.sub(g_temp_vec, v.pos, center);
      int distx = 0;
      int disty = 0;
      
      for (int i = 0; i < 2; ++i) {
         int[] axis = i == 0 ? axis_x : axis_y;
         
         // Projects the offset from center onto each axis to get the point's coordinate in the
         // rectangle's frame; a coordinate beyond ±size on either axis means outside. A coordinate
         // exactly at ±size still counts as inside.
         int dist = Vec2.dot(g_temp_vec, axis);
         int size = axis_size[i];
         
         if (dist > size || dist < -size) {
            return;
         }
         
         if (i == 0) { distx = dist; }
         else        { disty = dist; }
      }
      
      // Now, push the object out based on the closest axis.
      
      // Several different, redundant branches to fill in the values
      // depending on different axis
      
      int[] normal;
      int[] tangent;
      boolean inv_normal;
      
      // Chooses the axis whose face is nearest, the smaller gap between half-size and |dist|. With
      // sizes (2, 1) and dist (1.5, 0.2) the gaps are 0.5 and 0.8, so the point is pushed along
      // axis_x to +2. Ties go to axis_y.
      if (axis_size[0] - Math.abs(distx) < axis_size[1] - Math.abs(disty)) {
         inv_normal = distx < 0;
         // Moves that coordinate onto the face on the point's own side; the other coordinate is
         // kept, so the point slides straight to the nearest edge.
         distx = inv_normal ? -axis_size[0] : axis_size[0];

         normal = axis_x;
         tangent = axis_y;
      }
      else {
         inv_normal = disty < 0;
         disty = inv_normal ? -axis_size[1] : axis_size[1];    
         
         normal = axis_y;
         tangent = axis_x;         
      }
      
      // Check for bumper
      if (mode == 2) {
         // Flips the normal for the negative face so the bump points away from the wall; bumpers
         // still fall through to the push-out below.
         int mul = inv_normal ? -1 : 1;
         level.star.bump(v, mul * normal[0], mul * normal[1], bump_power);
         m_bumper = g_bumper_max;
      }
      
      // Check for killer
      if (mode == 3) {
         // Killer walls return here without moving the point or applying friction.
         level.star.kill();
         return;
      }
      
      // Physically move the position of the object
      Vec2.addScaled(g_temp_vec, center, axis_x, distx);
      // Rebuilds the world position as center + axis_x*distx + axis_y*disty. Only v.pos changes,
      // not old_pos, so the push also alters the velocity that Verlet derives from pos - old_pos.
      // applyFriction then works along the tangent, the axis parallel to the hit face.
      Vec2.addScaled(v.pos, g_temp_vec, axis_y, disty);
      
      // Friction code handled by the object itself
      v.applyFriction(tangent, g_friction_amount);
   }
   
/**************************************************************************/

   // Center in world coordinates
   public int[] center;

   // The two unit axes and their sizes
   public int[] axis_x;
   /**
    * axis_x and axis_y are taken as the rectangle's two directions; resolveCollision compares dot
    * products against them directly with axis_size.
    */
   public int[] axis_y;
   
   /**
    * Half-extents along axis_x and axis_y respectively, in the units of those dot products.
    */
   public int[] axis_size;   
   
   public boolean is_rotated;
   
   // For drawing purposes, store the drawn vertices
   public int[] draw_vtx;
   /**
    * Passed unchanged to Graphics.setColor for the filled triangles and the bumper outline.
    */
   public int color;   
   
   public int mode;
   /**
    * Amount handed to level.star.bump when a mode 2 wall is hit.
    */
   public int bump_power;
   
   /**
    * Friction amount passed to Verlet.applyFriction on every push-out.
    */
   private static final int g_friction_amount = FP.toFP(1.0F);
   
   /**
    * The bumper outline grows to g_bumper_max on a hit and shrinks at g_bumper_speed per time unit
    * down to g_bumper_min.
    */
   private static final int g_bumper_min = FP.toFP(0.1F);
   private static final int g_bumper_max = FP.toFP(0.4F);
   private static final int g_bumper_speed = FP.toFP(2.0F);   
   
   /**
    * Current outline growth; it starts at 0 and is clamped to g_bumper_min on the first update of
    * a bumper.
    */
   private int m_bumper;
   
   /**
    * Static scratch array shared by every instance, so collisions allocate nothing.
    */
   private static int[] g_temp_vec = new int[2];
   private static int[] g_temp_vec2 = new int[2];   

   
}
