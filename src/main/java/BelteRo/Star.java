/*
 * Simulates and draws a soft-body star as six Verlet particles, one center and five tips, held in
 * shape by distance constraints and pushed out of nearby Collidable level objects. reset places
 * the particles and records the rest lengths that update then enforces each step, before fetching
 * overlapping objects into m_hit_objects and resolving collisions per particle. addImpulse,
 * addRotation and bump change particle velocities between updates. completed and kill move the
 * star into one of two final states: update and render both check these flags, shrinking the star
 * toward home or skipping its drawing after death. render projects the particles to screen pixels
 * and fills triangles, eyes and a mouth from them.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Star extends LevelObject
{
	/**
	 * Set once by completed; update then stops the physics and only shrinks the star and emits
	 * particles.
	 */
	public boolean is_at_home;
	/**
	 * Set once by kill; render draws nothing, though update still runs the physics while
	 * is_at_home is false.
	 */
	public boolean is_dead;
	
	//verlet particles forming the star: center plus five tips
	private Verlet m_verlet_center;
	private Verlet m_verlet_top;
	private Verlet m_verlet_topleft;
	private Verlet m_verlet_topright;
	private Verlet m_verlet_bottomleft;
	private Verlet m_verlet_bottomright;	
	/**
	 * Order matters: indices 0 to 4 are the tips going round the star, so i+1 mod 5 is a rim
	 * neighbour and i+2 mod 5 the tip across the star, and index 5 is the center.
	 */
	private Verlet[] m_verlets;
	/**
	 * Rest lengths measured once in reset from tip 0 and reused for all five tips, so they hold
	 * only while the reset shape is symmetric.
	 */
	private int m_dist_to_center;
	private int m_dist_to_extent;
	private int m_dist_split;
	
	//temp storage for the screen position of each particle
	private int[] m_intpos_center;
	/**
	 * Screen-pixel positions rewritten on every render call; renderDebug reads whatever the last
	 * render left here.
	 */
	private int[] m_intpos_top;
	private int[] m_intpos_topleft;
	private int[] m_intpos_topright;
	private int[] m_intpos_bottomleft;
	private int[] m_intpos_bottomright;
	/**
	 * The five middle points sit between each pair of neighbouring tips, pulled toward the center
	 * by getMidPoint.
	 */
	private int[] m_intpos_middle1;
	private int[] m_intpos_middle2;
	private int[] m_intpos_middle3;
	private int[] m_intpos_middle4;
	private int[] m_intpos_middle5;
	
	/**
	 * Reused list of objects whose regions overlap the bounding box, filled by regionFetch each
	 * update.
	 */
	private Vector m_hit_objects;
	
	/**
	 * Countdown of time until the next particle burst, counted in the same units as update's
	 * time_secs.
	 */
	private int m_particle_shine_delay;
	/**
	 * Draw size as a fixed-point fraction: FP.ONE means full size and 0 means render draws
	 * nothing.
	 */
	private int m_draw_scale = FP.ONE;
	
	
	//graphic data
	private static final int [] g_tangent_horiz = { FP.ONE, 0 };
	private static final int [] g_tangent_vert = { 0, FP.ONE };
	
	//friction amount
	private static final int g_friction_amount = FP.toFP(0.95f);
	
	//temp vectors
	private static final int[] g_temp_vec = new int[2];
	/**
	 * Static scratch vectors shared by every Star; each method overwrites them, so no value may be
	 * kept in them across calls.
	 */
	private static final int[] g_temp_vec2 = new int[2];
	
	/**
	 * Distance from center to each tip at reset, and also the half-width of the bounding box.
	 */
	private static final int g_star_size = FP.toFP(1);
	private static final int g_star_center_ball_size = FP.mul(g_star_size, FP.toFP(0.4f));
	/**
	 * Fraction of the way from the center out to a rim midpoint where getMidPoint places its
	 * points.
	 */
	private static final int g_star_mid_scale = FP.toFP(0.5f);
	private static final int g_star_mouth_size = FP.toFP(0.4f);
	
	private static final int g_impulse_force = FP.toFP(0.35f);
	private static final int g_rotation_force = FP.toFP(0.35f);	
	private static final int g_particle_add_time = FP.toFP(0.1f);
	
	//shrink multiplier applied each update once the star is home
	private static final int g_end_shrink_mul = FP.toFP(0.85f);
	
	//base directions relative to center of star
    private static final int[][] g_star_dirs = { 
    	{ 0, -65536 }, { 62328, -20251 }, { 38521, 53019 }, 
    	{ -38521, 53019 }, { -62328, -20251 },
	};
	
	/**
	 * The star's position is the center particle's position, in world fixed-point units.
	 */
	public int getX()
	{
		return m_verlet_center.pos[0];
	}
	
	public int getY()
	{
		return m_verlet_center.pos[1];
	}
	
	
	/**
	 * Allocates all particles and pixel buffers once so later frames create no objects, then lays
	 * the star out at the origin.
	 */
	public Star()
	{
		m_verlet_center = new Verlet();
		m_verlet_top = new Verlet();
		m_verlet_topleft = new Verlet();
		m_verlet_topright = new Verlet();
		m_verlet_bottomleft = new Verlet();
		m_verlet_bottomright = new Verlet();
		m_verlets = new Verlet[] {
			m_verlet_top, m_verlet_topright, m_verlet_bottomright, 
			m_verlet_bottomleft, m_verlet_topleft, m_verlet_center
		};
		
		m_intpos_center = new int[2];
		m_intpos_top = new int[2];
		m_intpos_topleft = new int[2];
		m_intpos_topright = new int[2];
		m_intpos_bottomleft = new int[2];
		m_intpos_bottomright = new int[2];
		m_intpos_middle1 = new int[2];
		m_intpos_middle2 = new int[2];
		m_intpos_middle3 = new int[2];
		m_intpos_middle4 = new int[2];
		m_intpos_middle5 = new int[2];
		
		m_hit_objects = new Vector();
		
		reset(Vec2.create());
	}
	
	public void reset(int[] pos)
	{
		// One scratch vector reused for each tip; resetPos takes its value before the next
		// addScaled overwrites it.
		int[] temp = Vec2.create();
		m_verlet_center.resetPos(pos);
		
		Vec2.addScaled(temp, pos, g_star_dirs[0], g_star_size);
		m_verlet_top.resetPos(temp);
		
		Vec2.addScaled(temp, pos, g_star_dirs[1], g_star_size);
		m_verlet_topright.resetPos(temp);
		
		Vec2.addScaled(temp, pos, g_star_dirs[2], g_star_size);
		m_verlet_bottomright.resetPos(temp);
		
		Vec2.addScaled(temp, pos, g_star_dirs[3], g_star_size);
		m_verlet_bottomleft.resetPos(temp);
		
		Vec2.addScaled(temp, pos, g_star_dirs[4], g_star_size);
		m_verlet_topleft.resetPos(temp);	
		
		// Tip 0 measures all three rest lengths: to the center, to its neighbour tip 1, and across
		// to tip 2.
		m_dist_to_center = Vec2.dist(m_verlets[0].pos, m_verlet_center.pos);
		m_dist_to_extent = Vec2.dist(m_verlets[0].pos, m_verlets[1].pos);
		m_dist_split = Vec2.dist(m_verlets[0].pos, m_verlets[2].pos);
	}
	
	/**
	 * Only the first call of completed or kill has any effect: each returns if either flag is set,
	 * so the sound plays once and the star cannot be both home and dead.
	 */
	public void completed() 
	{
		if (is_at_home || is_dead)
			return;		
		is_at_home = true;
		
		Res.audio.playSound(Res.audio.sound_win);
	}
	
	public void kill()
	{
		if (is_dead || is_at_home)
			return;			
		is_dead = true;
		
		// Spawns 32 debris particles, each at a random point on the line from the center to a
		// random tip.
		for (int i = 0; i < 32; i++)
		{
			int idx = Res.random.nextInt(5);		
			// A random fixed-point fraction below FP.ONE, so each particle lands between the
			// center and the tip, never past it.
			int dist = Res.random.nextInt(FP.ONE);
			Vec2.sub(g_temp_vec, m_verlets[idx].pos, m_verlet_center.pos);
			m_verlet_center.getVelocity(g_temp_vec2);
			// Debris inherits 30 times the center's velocity plus a random jitter on each axis.
			Vec2.scale(g_temp_vec2, FP.toFP(30));
			g_temp_vec2[0] += -131072 + Res.random.nextInt(262144);
			g_temp_vec2[1] += -196608 + Res.random.nextInt(262144);
			
			Vec2.addScaled(g_temp_vec, m_verlet_center.pos, g_temp_vec, dist);			
			level.particles.addParticle(g_temp_vec, g_temp_vec2, 0xffcccc00, 196608);
		}
				
		Res.audio.playSound(Res.audio.sound_die);
	}
	
	/**
	 * Pushes tip idx outward along its center-to-tip direction with a fixed force, and gives the
	 * center the same push so the whole star moves that way instead of just stretching.
	 */
	public void addImpulse(int idx)
	{
		Vec2.sub(g_temp_vec, m_verlets[idx].pos, m_verlet_center.pos);
		Vec2.normalize(g_temp_vec);
		Vec2.scale(g_temp_vec, g_impulse_force);		
		m_verlets[idx].addVelocity(g_temp_vec);				
		
		m_verlet_center.addVelocity(g_temp_vec);				
	}	
	
	/**
	 * Turns a direction key into a spin relative to gravity: only the two directions perpendicular
	 * to level.gravity_dir are accepted, any other returns with no change. For example, with
	 * gravity DOWN, LEFT gives a negative force and RIGHT a positive one. A gravity_dir outside
	 * the four cases keeps inv_force false.
	 */
	public void addRotation(int dir)
	{
		boolean inv_force = false;
		switch (level.gravity_dir)
		{
			case Level.DIR_RIGHT: 
					if (dir == Level.DIR_UP)
						inv_force = false;
					else if (dir == Level.DIR_DOWN)
						inv_force = true;
					else
						return;
					break;
			case Level.DIR_DOWN: 
					if (dir == Level.DIR_LEFT)
						inv_force = true;
					else if (dir == Level.DIR_RIGHT)
						inv_force = false;
					else 
						return;
					break;
			case Level.DIR_LEFT: 
					if (dir == Level.DIR_UP)
						inv_force = true;
					else if (dir == Level.DIR_DOWN)
						inv_force = false;
					else 
						return;
					break;					
			case Level.DIR_UP: 
					if (dir == Level.DIR_LEFT)
						inv_force = false;
					else if (dir == Level.DIR_RIGHT)
						inv_force = true;
					else 
						return;
					break;										
		}
		
		//add a rotation of each particle
		int force = g_rotation_force;
		if (inv_force)
			force = -force;
		// Adds to each tip a velocity perpendicular to its radius, via makeNormal on the
		// center-to-tip direction; the center gets none, so the star spins rather than moves.
		for (int i = 0; i < 5; i++)
		{
			Vec2.sub(g_temp_vec, m_verlets[i].pos, m_verlet_center.pos);
			Vec2.normalize(g_temp_vec);
			Vec2.scale(g_temp_vec, force);		
			Vec2.makeNormal(g_temp_vec);
			m_verlets[i].addVelocity(g_temp_vec);						
		}
	}
	
	/**
	 * The particle that was hit gets the full power and every other one, center included, gets 80
	 * percent, for example 5 becomes 40/10 = 4. The product is taken before the division, so
	 * truncation happens only once.
	 */
	public void bump(Verlet v, int nx, int ny, int power)
	{
		int power_sec = power * 8/10;
		for (int i = 0; i < m_verlets.length; i++)
		{
			Verlet ver = m_verlets[i];
			ver.bump(nx, ny, (ver == v)? power : power_sec);
		}
		
		Res.audio.playSound(Res.audio.sound_bump);
	}	
	
	public void update(int time_secs) 
	{
		// Once home, physics is frozen; the star only shrinks and sparkles, then returns.
		if (is_at_home)
		{
			// Shrinks once per call, not per elapsed time. From FP.ONE it drops below 1000 after
			// about 26 updates, then snaps to 0 so render stops drawing.
			m_draw_scale = FP.mul(m_draw_scale, g_end_shrink_mul);
			if (m_draw_scale < 1000)
				m_draw_scale = 0;
			
			m_particle_shine_delay -= time_secs;
			// A while loop rather than an if, so a long frame emits every missed burst of three
			// particles and the timer ends in the range 0 to g_particle_add_time.
			while (m_particle_shine_delay < 0)
			{
				for (int i = 0; i < 3; i++)
				{	 
					g_temp_vec[0] = -327680 + Res.random.nextInt(655360);
					g_temp_vec[1] = -327680 + Res.random.nextInt(655360);
					level.particles.addParticle(m_verlet_center.pos, g_temp_vec, 0xffffff20, FP.ONE);
				}
				
				m_particle_shine_delay += g_particle_add_time;
			}
			return;
		}
		
		// Verlet integration needs the squared time step to scale the acceleration.
		int time_2 = FP.mul(time_secs, time_secs);
		
		//integrate verlet positions
		for (int i = 0; i < m_verlets.length; i++)
			m_verlets[i].integrate(time_2, level.gravity_vec);		
		
		//apply the physical constraints, we should maybe do this multiple iterations, 
		//or use a derivative function which does this, ie. newton
				
		//basic shape constraints for blob
		for (int i = 0; i < 5; i++)
		{			
			int idx1 = ((i+2) % 5);
			lineConstraint(m_verlets[i], m_verlets[idx1], m_dist_split);
		}
		for (int i = 0; i < 5; i++)
			lineConstraint(m_verlets[i], m_verlet_center, m_dist_to_center);
		for (int i = 0; i < 5; i++)
		{			
			int idx2 = ((i+1) % 5);
			lineConstraint(m_verlets[i], m_verlets[idx2], m_dist_to_extent);
		}			
	
		//fetch objects which intersect with our bounding box
		updateBoundingBox();
		level.regionFetch(bounding_box, m_hit_objects);
		
		//resolve collisions against the fetched objects
		for (int i = 0; i < m_verlets.length; i++)
			borderConstraint(m_verlets[i]);
		borderConstraint(m_verlet_center);
				
		// Rebuilt again because collision resolution may have moved the center, so the box matches
		// the final position for the rest of the frame.
		updateBoundingBox();
		
		// The timer keeps cycling while the star plays, but nothing is emitted, so reaching home
		// starts bursts within one interval.
		if (!is_at_home && !is_dead)
		{
			//do timebased stuff like particles etc.
			m_particle_shine_delay -= time_secs;
			while (m_particle_shine_delay < 0)
			{
				m_particle_shine_delay += g_particle_add_time;
			}
		}
	}
	
	/**
	 * Moves both ends along the line between them by half the length error each. For example, with
	 * req_dist 10 and length 12, delta_len is -1: v1 steps 1 toward v2 and v2 steps 1 toward v1,
	 * giving 10. The shift rounds odd errors toward negative infinity.
	 */
	private void lineConstraint(Verlet v1, Verlet v2, int req_dist)
	{
		Vec2.sub(g_temp_vec, v2.pos, v1.pos);			
		// The value normalize returns is used as the current length before the direction is made
		// unit.
		int delta_len = Vec2.normalize(g_temp_vec);
		// Coincident particles have no direction to push along, so they are left for a later step
		// to separate.
		if (delta_len <= 0)
			return;
		
		delta_len = (req_dist - delta_len)>>1;
		for (int j = 0; j < 2; j++)
		{
			v1.pos[j] -= FP.mul(g_temp_vec[j], delta_len);				
			v2.pos[j] += FP.mul(g_temp_vec[j], delta_len);
		}		
	}
	
	/**
	 * Lets every fetched object that implements Collidable move the particle; objects that do not
	 * are ignored.
	 */
	private void borderConstraint(Verlet v) 
	{ 		
		int amt = m_hit_objects.size();
		for (int i = 0; i < amt; i++)
		{
			LevelObject obj = (LevelObject)m_hit_objects.elementAt(i);
			if (obj instanceof Collidable)
				((Collidable)obj).resolveCollision(v);
		}
	}	
	
	/**
	 * A square of half-width g_star_size around the center particle only; tips stretched beyond
	 * that distance lie outside it.
	 */
	private void updateBoundingBox()
	{
		bounding_box.x1 = bounding_box.x2 = m_verlet_center.pos[0];
		bounding_box.y1 = bounding_box.y2 = m_verlet_center.pos[1];
		bounding_box.x1 -= g_star_size;
		bounding_box.y1 -= g_star_size;
		bounding_box.x2 += g_star_size;
		bounding_box.y2 += g_star_size;
	}
	
	/**
	 * Draws nothing once dead. Otherwise every point is first projected to pixels, then optionally
	 * shrunk toward the projected center, then drawn.
	 */
	public void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y) 
	{		
		if (is_dead)
			return;
		
		//render temp star
		Vec2.getScaledInt(m_intpos_center, m_verlet_center.pos, top_x, top_y, scale_x, scale_y);	
		Vec2.getScaledInt(m_intpos_top, m_verlet_top.pos, top_x, top_y, scale_x, scale_y);
		Vec2.getScaledInt(m_intpos_topleft, m_verlet_topleft.pos, top_x, top_y, scale_x, scale_y);
		Vec2.getScaledInt(m_intpos_topright, m_verlet_topright.pos, top_x, top_y, scale_x, scale_y);
		Vec2.getScaledInt(m_intpos_bottomleft, m_verlet_bottomleft.pos, top_x, top_y, scale_x, scale_y);
		Vec2.getScaledInt(m_intpos_bottomright, m_verlet_bottomright.pos, top_x, top_y, scale_x, scale_y);
		getMidPoint(m_intpos_middle1, m_verlet_topleft, m_verlet_top, 
				g_star_mid_scale, top_x, top_y, scale_x, scale_y);
		getMidPoint(m_intpos_middle2, m_verlet_top, m_verlet_topright, 
				g_star_mid_scale, top_x, top_y, scale_x, scale_y);
		getMidPoint(m_intpos_middle3, m_verlet_topright, m_verlet_bottomright, 
				g_star_mid_scale, top_x, top_y, scale_x, scale_y);
		getMidPoint(m_intpos_middle4, m_verlet_bottomright, m_verlet_bottomleft,
				g_star_mid_scale, top_x, top_y, scale_x, scale_y);
		getMidPoint(m_intpos_middle5, m_verlet_bottomleft, m_verlet_topleft, 
				g_star_mid_scale, top_x, top_y, scale_x, scale_y);

		// FP.ONE means unscaled. Shrinking is done in screen pixels about the projected center.
		if (m_draw_scale != FP.ONE)
		{
			if (m_draw_scale <= 0)
				return;
			
			scaleIntPoint(m_intpos_top, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_topleft, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_topright, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_bottomleft, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_bottomright, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_middle1, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_middle2, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_middle3, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_middle4, m_intpos_center, m_draw_scale);
			scaleIntPoint(m_intpos_middle5, m_intpos_center, m_draw_scale);
		}
		
		// Five tip triangles, each joining a tip to the two middle points beside it.
		g.setColor(0xffffff00);		
		g.fillTriangle(m_intpos_middle5[0], m_intpos_middle5[1], m_intpos_middle1[0], m_intpos_middle1[1], m_intpos_topleft[0], m_intpos_topleft[1]);
		g.fillTriangle(m_intpos_middle1[0], m_intpos_middle1[1], m_intpos_middle2[0], m_intpos_middle2[1], m_intpos_top[0], m_intpos_top[1]);
		g.fillTriangle(m_intpos_middle2[0], m_intpos_middle2[1], m_intpos_middle3[0], m_intpos_middle3[1], m_intpos_topright[0], m_intpos_topright[1]);
		g.fillTriangle(m_intpos_middle3[0], m_intpos_middle3[1], m_intpos_middle4[0], m_intpos_middle4[1], m_intpos_bottomright[0], m_intpos_bottomright[1]);
		g.fillTriangle(m_intpos_middle4[0], m_intpos_middle4[1], m_intpos_middle5[0], m_intpos_middle5[1], m_intpos_bottomleft[0], m_intpos_bottomleft[1]);
		g.setColor(0xffffff00);		
		// These three triangles fan out from middle1 and together fill the inner pentagon of
		// middle points.
		g.fillTriangle(m_intpos_middle1[0], m_intpos_middle1[1], m_intpos_middle2[0], m_intpos_middle2[1], m_intpos_middle3[0], m_intpos_middle3[1]);
		g.fillTriangle(m_intpos_middle1[0], m_intpos_middle1[1], m_intpos_middle3[0], m_intpos_middle3[1], m_intpos_middle4[0], m_intpos_middle4[1]);
		g.fillTriangle(m_intpos_middle1[0], m_intpos_middle1[1], m_intpos_middle4[0], m_intpos_middle4[1], m_intpos_middle5[0], m_intpos_middle5[1]);
		
		g.setColor(0xff333300);
		// Outline from each tip to its two neighbouring middle points, leaving the inner pentagon
		// edges undrawn.
		g.drawLine(m_intpos_top[0], m_intpos_top[1], m_intpos_middle1[0], m_intpos_middle1[1]);
		g.drawLine(m_intpos_top[0], m_intpos_top[1], m_intpos_middle2[0], m_intpos_middle2[1]);
		g.drawLine(m_intpos_topright[0], m_intpos_topright[1], m_intpos_middle2[0], m_intpos_middle2[1]);
		g.drawLine(m_intpos_topright[0], m_intpos_topright[1], m_intpos_middle3[0], m_intpos_middle3[1]);
		g.drawLine(m_intpos_bottomright[0], m_intpos_bottomright[1], m_intpos_middle3[0], m_intpos_middle3[1]);
		g.drawLine(m_intpos_bottomright[0], m_intpos_bottomright[1], m_intpos_middle4[0], m_intpos_middle4[1]);
		g.drawLine(m_intpos_bottomleft[0], m_intpos_bottomleft[1], m_intpos_middle4[0], m_intpos_middle4[1]);
		g.drawLine(m_intpos_bottomleft[0], m_intpos_bottomleft[1], m_intpos_middle5[0], m_intpos_middle5[1]);
		g.drawLine(m_intpos_topleft[0], m_intpos_topleft[1], m_intpos_middle5[0], m_intpos_middle5[1]);
		g.drawLine(m_intpos_topleft[0], m_intpos_topleft[1], m_intpos_middle1[0], m_intpos_middle1[1]);						
				
		// Scaled by the horizontal zoom and by m_draw_scale so the face shrinks with the body.
		int mouth_size = FP.mul(g_star_mouth_size, scale_x);
		if (m_draw_scale != FP.ONE)
			mouth_size = FP.mul(mouth_size, m_draw_scale);
		
		mouth_size = FP.toInt(mouth_size);
		// Halves and quarters are taken before the clamps, so a size of 3 gives 1 and 0, and the
		// clamps raise the 0 to 1 so every arc draws at least a pixel.
		int mouth_size2 = mouth_size/2;
		int mouth_size4 = mouth_size/4;
		
		if (mouth_size <= 0)
			mouth_size = 1;
		if (mouth_size2 <= 0)
			mouth_size2 = 1;
		if (mouth_size4 <= 0)
			mouth_size4 = 1;
		
		g.setColor(0xffffffff);
		// Each eye sits two thirds of the way from the center to a middle point: (c + 2m) / 3.
		int x = (m_intpos_center[0] + m_intpos_middle1[0]*2) / 3;
		int y = (m_intpos_center[1] + m_intpos_middle1[1]*2) / 3;
		g.fillArc(x - mouth_size2, y - mouth_size2, mouth_size, mouth_size, 0, 360);	
		g.setColor(0xff000000);
		g.fillArc(x - mouth_size4, y - mouth_size4, mouth_size2, mouth_size2, 0, 360);
		g.setColor(0xffffffff);
		x = (m_intpos_center[0] + m_intpos_middle2[0]*2) / 3;
		y = (m_intpos_center[1] + m_intpos_middle2[1]*2) / 3;
		g.fillArc(x - mouth_size2, y - mouth_size2, mouth_size, mouth_size, 0, 360);
		g.setColor(0xff000000);
		g.fillArc(x - mouth_size4, y - mouth_size4, mouth_size2, mouth_size2, 0, 360);
		
		g.setColor(0xff222200);		
		// Weighted average of six parts center and one part each of middle1 and middle2, placing
		// the dot a quarter of the way from the center toward their average.
		x = ((m_intpos_center[0]*6 + m_intpos_middle1[0] + m_intpos_middle2[0])/8);
		y = ((m_intpos_center[1]*6 + m_intpos_middle1[1] + m_intpos_middle2[1])/8);		
		g.fillArc(x - mouth_size4, y - mouth_size4, mouth_size2, mouth_size2, 0, 360);				
	}
	
	/**
	 * Returns in dest, as screen pixels, a point on the line from the center to the midpoint of v1
	 * and v2, at fraction scale of that distance. Halving scale turns the sum of the two offsets
	 * into their average, so with g_star_mid_scale of one half the point lies halfway to the rim
	 * midpoint.
	 */
	private void getMidPoint(int [] dest, Verlet v1, Verlet v2, int scale, int top_x, int top_y, int scale_x, int scale_y)
	{
		int[] center = m_verlet_center.pos;
		scale >>= 1;
		dest[0] = center[0] + FP.mul(
				v1.pos[0] - center[0] + (v2.pos[0] - center[0]), scale);
		dest[1] = center[1] + FP.mul(
				v1.pos[1] - center[1] + (v2.pos[1] - center[1]), scale);
		// The projection subtracts the view's top-left corner, then applies the zoom and converts
		// to whole pixels.
		dest[0] = FP.mul(dest[0] - top_x, scale_x);
		dest[1] = FP.mul(dest[1] - top_y, scale_y);
		dest[0] = FP.toInt(dest[0]);
		dest[1] = FP.toInt(dest[1]);
	}
	
	/**
	 * Moves pt toward center by the fixed-point fraction scale, in place; for example, an offset
	 * of 20 pixels at half scale becomes 10.
	 */
	private void scaleIntPoint(int[] pt, int[] center, int scale)
	{
		// The multiply is plain int, so a pixel offset times a scale up to FP.ONE must stay under
		// 32768 pixels.
		pt[0] = center[0] + FP.toInt(scale * (pt[0] - center[0]));
		pt[1] = center[1] + FP.toInt(scale * (pt[1] - center[1]));
	}
	
	@SuppressWarnings("unused")
	private void renderDebug(Graphics g)
	{
		g.setColor(0xff20ef70);
		
		g.drawLine(m_intpos_top[0], m_intpos_top[1], 
				m_intpos_center[0], m_intpos_center[1]);		
		g.drawLine(m_intpos_topleft[0], m_intpos_topleft[1], 
				m_intpos_center[0], m_intpos_center[1]);
		g.drawLine(m_intpos_topright[0], m_intpos_topright[1], 
				m_intpos_center[0], m_intpos_center[1]);
		g.drawLine(m_intpos_bottomleft[0], m_intpos_bottomleft[1], 
				m_intpos_center[0], m_intpos_center[1]);
		g.drawLine(m_intpos_bottomright[0], m_intpos_bottomright[1], 
				m_intpos_center[0], m_intpos_center[1]);
		
		g.setColor(0xff3080ff);
		g.drawLine(m_intpos_top[0], m_intpos_top[1], 
				m_intpos_topright[0], m_intpos_topright[1]);
		g.drawLine(m_intpos_topright[0], m_intpos_topright[1], 
				m_intpos_bottomright[0], m_intpos_bottomright[1]);
		g.drawLine(m_intpos_bottomright[0], m_intpos_bottomright[1], 
				m_intpos_bottomleft[0], m_intpos_bottomleft[1]);
		g.drawLine(m_intpos_bottomleft[0], m_intpos_bottomleft[1], 
				m_intpos_topleft[0], m_intpos_topleft[1]);
		g.drawLine(m_intpos_topleft[0], m_intpos_topleft[1], 
				m_intpos_top[0], m_intpos_top[1]);
		
		g.setColor(0xff3080ff);
		g.drawLine(m_intpos_top[0], m_intpos_top[1], 
				m_intpos_bottomright[0], m_intpos_bottomright[1]);
		g.drawLine(m_intpos_topright[0], m_intpos_topright[1], 
				m_intpos_bottomleft[0], m_intpos_bottomleft[1]);
		g.drawLine(m_intpos_bottomright[0], m_intpos_bottomright[1], 
				m_intpos_topleft[0], m_intpos_topleft[1]);
		g.drawLine(m_intpos_bottomleft[0], m_intpos_bottomleft[1], 
				m_intpos_top[0], m_intpos_top[1]);
		g.drawLine(m_intpos_topleft[0], m_intpos_topleft[1], 
				m_intpos_topright[0], m_intpos_topright[1]);

		
		g.setColor(0xffff0000);
		
		g.fillRect(m_intpos_center[0] - 1, m_intpos_center[1] - 1,
				3, 3);		
		g.fillRect(m_intpos_top[0] - 1, m_intpos_top[1] - 1,
				3, 3);
		g.fillRect(m_intpos_topleft[0] - 1, m_intpos_topleft[1] - 1,
				3, 3);
		g.fillRect(m_intpos_topright[0] - 1, m_intpos_topright[1] - 1,
				3, 3);
		g.fillRect(m_intpos_bottomleft[0] - 1, m_intpos_bottomleft[1] - 1,
				3, 3);
		g.fillRect(m_intpos_bottomright[0] - 1, m_intpos_bottomright[1] - 1,
				3, 3);
		
		g.setColor(0xff8f0000);
		g.fillRect(m_intpos_middle1[0] - 1, m_intpos_middle1[1] - 1, 3, 3);
		g.fillRect(m_intpos_middle2[0] - 1, m_intpos_middle2[1] - 1, 3, 3);
		g.fillRect(m_intpos_middle3[0] - 1, m_intpos_middle3[1] - 1, 3, 3);
		g.fillRect(m_intpos_middle4[0] - 1, m_intpos_middle4[1] - 1, 3, 3);
		g.fillRect(m_intpos_middle5[0] - 1, m_intpos_middle5[1] - 1, 3, 3);				
	}		
	
	/**
	 * Reads the x and then the y coordinate from the stream and lays the star out there; the
	 * values go to reset unchanged, so they must already be in the fixed-point position units.
	 */
	public void load(DataInputStream in)
		throws IOException
	{
		int pos_x = in.readInt();
		int pos_y = in.readInt();		
		reset(Vec2.create(pos_x, pos_y));
		
	}
}
