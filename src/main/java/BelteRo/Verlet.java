package BelteRo;

/**
 * Implements a Verlet class, which effectively stores a velocity
 * and position at two different time steps to save on integration
 * performance.
 */
public class Verlet {

/**************************************************************************/

   /**
    * Construct and internalize the position and velocity of the object.
    */
   
   public void resetPos(int[] new_pos) {
      // Setting both positions to the same point makes the implicit velocity zero.
      Vec2.set(pos, new_pos);
      Vec2.set(old_pos, new_pos);      
   }
   
   public void setVelocity(int[] vel) {
      // Velocity is only stored as pos - old_pos, so setting it rewrites old_pos as pos - vel.
      Vec2.sub(old_pos, pos, vel);
   }
   
   public void addVelocity(int[] vel) {
      // Lowering old_pos by vel raises pos - old_pos by vel.
      Vec2.sub(old_pos, vel);
   }
   
   public void getVelocity(int[] dest_vel) {
      Vec2.sub(dest_vel, pos, old_pos);
   }   
   
/**************************************************************************/
   
   /**
    * Move both the current and old position by the same offset,
    * keeping the velocity unchanged.
    */

   public void movePosRel(int[] delta_vec) {
      Vec2.add(pos, delta_vec);
      Vec2.add(old_pos, delta_vec);
   }
   
/**************************************************************************/   
   
   /**
    * Simple friction on contact surfaces
    */
   
   public void applyFriction(int[] tangent, int amt) {
      // g_temp_vec is a shared static scratch vector, so these calls are not reentrant.
      getVelocity(g_temp_vec);
      // Scales amt by the velocity's component along the tangent. With amt at one and a unit
      // tangent, all sliding velocity is removed.
      amt = FP.mul(amt, Vec2.dot(tangent, g_temp_vec));
      Vec2.addScaled(g_temp_vec, g_temp_vec, tangent, -amt);
      setVelocity(g_temp_vec);
   }
   
/**************************************************************************/
   
   /**
    * Simple bump on the normal.
    */
   
   public void bump(int nx, int ny, int amt) {
      getVelocity(g_temp_vec);
      g_temp_vec[0] += FP.mul(nx, amt);
      g_temp_vec[1] += FP.mul(ny, amt);
      setVelocity(g_temp_vec);      
   }   

/**************************************************************************/

   /**
    * Basic Verlet integration
    */
   
   public void integrate(int time_step_2, int[] accel) {
      for (int i = 0; i < 2; ++i) {
         // The old value must be saved before old_pos is overwritten with the current position.
         int old = old_pos[i]; 
         old_pos[i] = pos[i];
         // Position step x' = 2x - x_old + a * time_step_2. time_step_2 is used directly as the
         // squared time step.
         pos[i] = (pos[i] << 1) - old;
      
         if (accel[i] != 0) {
            pos[i] += FP.mul(accel[i], time_step_2);
         }
      }
   }   

/**************************************************************************/
   
   // Current and previous position, in fixed point
   
   public int [] pos                = Vec2.create();
   public int [] old_pos            = Vec2.create();
   
   private static final int[] g_temp_vec = new int[2];   

}
