/*
 * Loads a level from a binary stream and owns its objects, the star, the goal, a particle system
 * and a uniform grid that indexes objects by cell for spatial queries. loadLevel reads a header,
 * then every object with its box, then the grid, whose cells list indexes into objects. update
 * advances play time while the star is away from home and steps every object. It then steps the
 * particles under the current gravity vector and kills the star once it leaves the level box.
 * render fetches grid objects under the visible box, adds the star, sorts by draw_index and draws,
 * then overlays the timer, the next medal target and the remaining stars.
 */
package BelteRo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Level {
    /**
     * Any load failure, including truncated data, becomes an Error carrying the cause's text;
     * current_top_score keeps its default of -1.0.
     */
    public Level(byte[] data) {
        try {
            InputStream in = new ByteArrayInputStream(data);
            loadLevel(new DataInputStream(in));
            in.close();
        }
        catch (Throwable t) {
            t.printStackTrace();
            throw new Error("Error loading the level: " + t);
        }
    }
    
    /**
     * Reads through Res; the top score is stored only after the load succeeds.
     */
    public Level(String res_name,int top_score) {
        try {
            InputStream in = Res.getResourceAsStream(res_name);
            loadLevel(new DataInputStream(in));
            in.close();

			current_top_score = top_score;
        }
        catch (Throwable t) {
            t.printStackTrace();
            throw new Error("Error loading the level: " + t);
        }
    }
    
    /**
     * Puts gravity on the one non-zero axis of gravity_vec; an unknown dir updates gravity_dir but
     * leaves the vector unchanged. gravity must already hold the magnitude.
     */
    public void setGravity(int dir) {
        gravity_dir    = dir;
        switch (dir) {
            case DIR_RIGHT:
                gravity_vec[0] = gravity;
                gravity_vec[1] = 0;
                break;
            case DIR_DOWN:
                gravity_vec[0] = 0;
                gravity_vec[1] = gravity;
                break;
            case DIR_LEFT:
                gravity_vec[0] = -gravity;
                gravity_vec[1] = 0;
                break;
            case DIR_UP:
                gravity_vec[0] = 0;
                gravity_vec[1] = -gravity;
                break;
        }
    }
    
    /**
     * Gets all of the level objects that intersect the given bounds.
     * 
     * @param bbox the region to search
     * @param dest_list the vector into which to place the results
     */
    public void regionFetch(BoundingBox bbox, Vector dest_list) {
        dest_list.removeAllElements();
        
        // The result stays empty when the box misses the grid entirely.
        if (!getBoundingBoxRegion(bbox)) {
            return;
        }
        
        // An object spanning several cells is listed in each, so a per-call stamp marks it as
        // visited. When the counter overflows to negative, every stamp is reset and counting
        // restarts at 1, so stale stamps cannot match.
        int cache = ++m_fetch_cache_number;
        if (cache < 0) {
            m_fetch_cache_number = 1;
            cache = 1;
            for (int i = 0; i < objects.length; ++i) {
                objects[i].region_fetch_cache = 0;
            }
        }
        
        for (int y = m_search_y1; y <= m_search_y2; ++y) {
            LevelObject[][] list = m_grid[y];
            for (int x = m_search_x1; x <= m_search_x2; ++x) {
                LevelObject[] objs = list[x];
                for (int i = 0; i < objs.length; ++i) {
                    LevelObject obj = objs[i];
                    if (obj.region_fetch_cache != cache) {
                        obj.region_fetch_cache = cache;
                        // Cells only narrow the search; the exact box test decides membership.
                        if (bbox.intersects(obj.bounding_box)) {
                            dest_list.addElement(obj);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Turns the box into inclusive cell ranges in m_search_*, with the start rounded down and the
     * end rounded up. E.g. with grid origin 0 and slot size 10, x from 15 to 25 gives cells 1
     * through 3.
     */
    private boolean getBoundingBoxRegion(BoundingBox box) {
        m_search_x1 = FP.toInt(FP.div(box.x1 - m_grid_x, m_grid_slot_size));
        m_search_y1 = FP.toInt(FP.div(box.y1 - m_grid_y, m_grid_slot_size));
        m_search_x2 = FP.toCeilInt(FP.div(box.x2 - m_grid_x, m_grid_slot_size));
        m_search_y2 = FP.toCeilInt(FP.div(box.y2 - m_grid_y, m_grid_slot_size));
        
        // The box lies wholly outside the grid on at least one side.
        if (m_search_x1 >= m_grid_w || m_search_y1 >= m_grid_h || m_search_x2 < 0 || m_search_y2 < 0) {
            return false;
        
        }
        // Clamps ranges that overlap the grid partly to valid indexes.
        if (m_search_x1 < 0) {
            m_search_x1 = 0;
        }
        if (m_search_y1 < 0) {
            m_search_y1 = 0;
        }
        if (m_search_x2 >= m_grid_w) {
            m_search_x2 = m_grid_w - 1;
        }
        if (m_search_y2 >= m_grid_h) {
            m_search_y2 = m_grid_h - 1;
        }
        
        if (m_search_x1 > m_search_x2 || m_search_y1 > m_search_y2) {
            return false;
        }
        
        return true;
    }
    
    /**
     * fp_secs is a fixed-point time step; with iters at 1, each object receives the whole step.
     */
    public void update(int fp_secs) {
        int iters     = 1;
        int time_iter = fp_secs / iters;
        
        if(!star.is_at_home){
            play_time += fp_secs;
        }
        
        for (; iters-- > 0;) {
            for (int i = 0; i < objects.length; ++i) {
                objects[i].update(time_iter);
            }
        }
        
        particles.update(fp_secs, gravity_vec);
        
        // kill star if they fall out of bounds
        if (!star.is_at_home && !star.is_dead) {
            if (!level_bbox.contains(star.getX(), star.getY())) {
                star.kill();
            }
        }
    }
    
    /**
     * top_x, top_y, vis_w and vis_h give the visible region in level coordinates and become the
     * fetch box; scr_w places the right-aligned label.
     */
    public void render(Graphics g, int top_x, int top_y, int scale_x, int scale_y, int vis_w, int vis_h, int scr_w, int scr_h) {
        m_screen_box.x1 = top_x;
        m_screen_box.y1 = top_y;
        m_screen_box.x2 = top_x + vis_w;
        m_screen_box.y2 = top_y + vis_h;
        regionFetch(m_screen_box, m_screen_objs);
        // Added after the fetch, so the star is drawn even when no fetched cell lists it.
        m_screen_objs.addElement(star);
        // Sorting by draw_index restores load order, which is the drawing order.
        sort(m_screen_objs);
        
        for (int i = 0, size = m_screen_objs.size(); i < size; ++i) {
            LevelObject obj = (LevelObject) m_screen_objs.elementAt(i);
            obj.render(g, top_x, top_y, scale_x, scale_y);
        }
        particles.render(g, top_x, top_y, scale_x, scale_y);

		Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
		g.setFont(f);
		
		String time_str;
		
		time_str = MiscUtils.timeToString(play_time);
		g.setColor(0xff111111);
		g.fillRect(2, 2, f.stringWidth(time_str) + 2, f.getHeight() + 2);
		g.setColor(0xffffffff);
		g.drawString(time_str, 2, 2, Graphics.TOP | Graphics.LEFT);
		
		// A negative score means none is recorded yet; bronze plus 99.0 falls past every
		// threshold, so the Bronze target is shown.
		int time = current_top_score;
		if(time < 0){
			time = time_bronze + FP.toFP(99);
		}
		
		// Shows the next medal to beat, e.g. a score between gold and silver shows the gold
		// target; a score within gold shows the score itself.
		if(time <= time_gold){
			time_str = "Best: " + MiscUtils.timeToString(time);
		}else if(time <= time_silver){
			time_str = "Gold: " + MiscUtils.timeToString(time_gold);
		}else if(time <= time_bronze){
			time_str = "Silver: " + MiscUtils.timeToString(time_silver);
		}else{
			time_str = "Bronze: " + MiscUtils.timeToString(time_bronze);
		}
		if(time_str != null) {
			int str_w = f.stringWidth(time_str);
			g.setColor(0xff111111);
			g.fillRect(scr_w - str_w - 2, 2, str_w + 2, f.getHeight() + 2);
			g.setColor(0xffffffff);
			g.drawString(time_str, scr_w - str_w - 2, 2, Graphics.TOP | Graphics.LEFT);
		}
		
		// This row sits one font height below the timer and is hidden when no stars remain.
		if (collectibles_left > 0) {
			String str = "Stars: " + collectibles_left;
			int y = f.getHeight() + 2;
			g.setColor(0xff111111);
			g.fillRect(2, y, f.stringWidth(str) + 2, f.getHeight() + 2);
			g.setColor(0xffffffff);
			g.drawString(str, 2, y, Graphics.TOP | Graphics.LEFT);
		}
    }
    
    /**
     * Gravity directions, as accepted by setGravity.
     */
    public static final int DIR_RIGHT = 0;
    public static final int DIR_DOWN  = 1;
    public static final int DIR_LEFT  = 2;
    public static final int DIR_UP    = 3;
    
    // Level data
    public int screen_width;
    public int screen_height;
    public int screen_aspect;
    public BoundingBox level_bbox;
    
    public LevelObject[] objects;
    public Star star;
    public Goal goal;
    public ParticleSystem particles;
	
	public int current_top_score = FP.toFP(-1);
	
	public int play_time;
	
	public int collectibles_left;
    
    public int gravity;
    public int gravity_dir = DIR_DOWN;
    /**
     * Built while gravity is still 0; the setGravity call in loadLevel fills in the real vector.
     */
    public int[] gravity_vec  = Vec2.create(0, gravity);
    
    /**
     * Medal thresholds read from the level; lower times rank higher in render.
     */
    public int time_bronze, time_silver, time_gold;
    
    /**
     * Visit stamp for regionFetch, compared against each object's region_fetch_cache.
     */
    private int m_fetch_cache_number;
    
    /**
     * Comb sort by draw_index: the gap shrinks by 10/13 each pass, 9 and 10 become 11, and passes
     * stop after a gap-1 pass with no swap. E.g. 20 items use gaps 15, 11, 8, 6, 4, 3, 2, 1.
     */
    private static void sort(Vector objs) {
        for (int size = objs.size(), gap = size; true;) {
            boolean swapped = false;
            
            gap = (gap * 10) / 13;
            if (gap == 9 || gap == 10) {
                gap = 11;
            } else if (gap < 1) {
                gap = 1;
            }
            
            for (int i = 0; i < size - gap; ++i) {
                LevelObject o1 = (LevelObject) objs.elementAt(i);
                LevelObject o2 = (LevelObject) objs.elementAt(i + gap);
                if (o1.draw_index > o2.draw_index) {
                    swapped = true;
                    objs.setElementAt(o1, i + gap);
                    objs.setElementAt(o2, i);
                }
            }
            
            if (gap <= 1 && !swapped) {
                break;
            }
        }
    }
    
    
    /**
     * Reused on every render; regionFetch clears m_screen_objs before filling it.
     */
    private BoundingBox m_screen_box = new BoundingBox();
    private Vector      m_screen_objs = new Vector();
    
    /**
     * Stream layout: ints for screen width, height, aspect and gravity; three medal times; the
     * level box; a short object count; per object a type byte, its box and type-specific data; and
     * finally the grid.
     */
    private void loadLevel(DataInputStream in) throws IOException {
        screen_width   = in.readInt();
        screen_height  = in.readInt();
        screen_aspect  = in.readInt();
        gravity        = in.readInt();
        setGravity(DIR_DOWN);
        
        time_bronze = in.readInt();
        time_silver = in.readInt();
        time_gold = in.readInt();
        
        int x = in.readInt();
        int y = in.readInt();
        int w = in.readInt();
        int h = in.readInt();
        level_bbox = new BoundingBox(x, y, w, h);
        
        int level_obj_count = in.readShort();
        objects = new LevelObject[level_obj_count];
        
        for (int i = 0; i < level_obj_count; ++i) {
            // The type is read unsigned, 0 to 255; an unknown code aborts the load.
            int type = (in.readByte() & 0xff);
            LevelObject obj = null;
            
            switch (type) {
                case 0:   obj = new Star(); break;
                case 1:   obj = new Goal(); break;
                
                case 10: obj = new WallRectangle(); break;
                case 11: obj = new WallSphere();    break;
                case 20: obj = new MeshObject();    break;
                
                case 30: obj = new ItemObject();    break;
            }
            
            if (obj == null) {
                throw new Error("Unknown level object: " + type);
            }
            obj.level = this;
            
            // Load order becomes draw order through sort().
            obj.draw_index = i;

            int x1 = in.readInt();
            int y1 = in.readInt();
            int w1 = in.readInt();
            int h1 = in.readInt();
            obj.bounding_box = new BoundingBox(x1, y1, w1, h1);
            
            if (obj instanceof Star) {
                // Exactly one Star and one Goal are required: a duplicate fails here, and a
                // missing one fails after the grid is read.
                if (star != null) {
                    throw new Error("More than one starting position found!");
                }
                star = (Star) obj;
            }
            if (obj instanceof Goal) {
                if (goal != null) {
                    throw new Error("More than one ending position found!");
                }
                goal = (Goal) obj;
            }
            
            // level, draw_index and bounding_box are already set when the object's own load runs.
            obj.load(in);

            objects[i] = obj;
            //increase the count of collectible items in the level
            if (obj instanceof ItemObject && ((ItemObject)obj).getType()==1) {
                collectibles_left++;
            }
        }
        
        m_grid_x    = in.readInt();
        m_grid_y    = in.readInt();
        m_grid_slot_size = in.readInt();
        m_grid_w    = in.readShort();
        m_grid_h    = in.readShort();
        // Indexed [row][column]; each cell stores indexes into objects, which must be read before
        // the grid.
        m_grid      = new LevelObject[m_grid_h][m_grid_w][];
        for (int y1 = 0; y1 < m_grid_h; ++y1) {
            for (int x1 = 0; x1 < m_grid_w; ++x1) {
                LevelObject[] objs = new LevelObject[in.readShort()];
                for (int i = 0; i < objs.length; ++i) {
                    int idx = in.readShort();
                    objs[i] = objects[idx];
                }
                m_grid[y1][x1] = objs;
            }
        }
        
        particles = new ParticleSystem(32);
        
        if (star == null) {
            throw new Error("No starting location found!");
        }
        if (goal == null) {
            throw new Error("No ending location found!");
        }
    }
    
    private int m_grid_x;
    private int m_grid_y;
    private int m_grid_slot_size;
    private int m_grid_w;
    private int m_grid_h;
    private LevelObject[][][] m_grid;
    
    /**
     * Inclusive cell range from the last getBoundingBoxRegion call, consumed by regionFetch.
     */
    private int m_search_x1;
    private int m_search_x2;
    private int m_search_y1;
    private int m_search_y2;
}
