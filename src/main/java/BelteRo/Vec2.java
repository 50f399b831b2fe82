/*
 * Static helpers that treat an int[2] as an (x, y) pair and either return a scalar or write the
 * result into a caller-supplied array, so callers can reuse arrays instead of allocating per call.
 * Products, square roots, divisions and conversions go through FP, while adds and subtracts work
 * on the raw ints directly. Each output component depends only on the same-index input components,
 * or on locals read first, so dest may be the same array as an input, as Verlet does with
 * addScaled.
 */
package BelteRo;

/**
 * Two-dimensional vector functions. All values are of int
 * type and are fixed-point fractional.
 */
public final class Vec2 {

/**************************************************************************/

   /**
    * Create a vec2 from scratch.
    */
   
   public static final int[] create() { return create(0, 0); }   
   /**
    * Returns a fresh two-element array each call; the no-argument overload gives (0, 0).
    */
   public static final int[] create(int x, int y) {
      return new int[] {x, y};
   }
   
/**************************************************************************/

   /**
    * Set the value of a vector.
    */
   
   public static final void set(int[] vec, int x, int y) {
      vec[0] = x;
      vec[1] = y;   
   }
   
   public static final void set(int[] vec, int[] src) {
      vec[0] = src[0];
      vec[1] = src[1];   
   }
   
/**************************************************************************/
   
   /**
    * Get and convert integer values
    */
   
   public static final void getInt(int[] dest, int[] vec) {
      // Converts each component through FP.toInt into dest, which must hold at least two elements.
      dest[0] = FP.toInt(vec[0]);
      dest[1] = FP.toInt(vec[1]);
   }   
   
   /**
    * Subtracts the view origin (top_x, top_y) before scaling, so the point at the origin maps to
    * (0, 0); WallRectangle.render repeats this same formula inline per vertex.
    */
   public static final void getScaledInt(int[] dest, int[] vec,
      int top_x, int top_y, int scale_x, int scale_y) {
      dest[0] = FP.toInt(FP.mul(vec[0] - top_x, scale_x));
      dest[1] = FP.toInt(FP.mul(vec[1] - top_y, scale_y));      
   }  
   
/**************************************************************************/

   /**
    * Construct a normal
    */
   
   public static final void makeNormal(int[] vec) {
      // Swap and negate
      int x = vec[0];
      int y = vec[1];
      // Swaps the components and negates the new x, a quarter turn: (3, 4) becomes (-4, 3), which
      // has the same length and a zero dot product with the original.
      vec[0] = -y;
      vec[1] =  x;      
   }   
   
/**************************************************************************/

   /**
    * Add a vector with scale factor.
    */
   
   public static final void addScaled(int[] dest, int[] a, int[] b, int b_scale) {
      // dest = a + b * b_scale per component; WallRectangle uses two of these calls to rebuild a
      // world position from its center and axis offsets.
      dest[0] = a[0] + FP.mul(b[0], b_scale);
      dest[1] = a[1] + FP.mul(b[1], b_scale);   
   }      
   
/**************************************************************************/
   
   /**
    * Simple add.
    */
   
   public static final void add(int[] dest, int[] src) {
      // In-place form: dest is both the left operand and the output.
      dest[0] += src[0];
      dest[1] += src[1];   
   }   
   
   public static final void add(int[] dest, int[] a, int[] b) {
      dest[0] = a[0] + b[0];
      dest[1] = a[1] + b[1];   
   }
   
/**************************************************************************/

   /**
    * Subtract.
    */
   
   public static final void sub(int[] dest, int[] src) {
      dest[0] -= src[0];
      dest[1] -= src[1];   
   }
   
   /**
    * dest = a - b; Verlet builds its velocity this way as pos - old_pos.
    */
   public static final void sub(int[] dest, int[] a, int[] b) {
      dest[0] = a[0] - b[0];
      dest[1] = a[1] - b[1];   
   }   
   
/**************************************************************************/

   /**
    * Multiply entire vector by a scalar.
    */
   
   public static final void scale(int[] dest, int mul) {
      // Scales dest in place through FP.mul, with no separate source vector.
      dest[0] = FP.mul(dest[0], mul);
      dest[1] = FP.mul(dest[1], mul);   
   }

/**************************************************************************/

   /**
    * Linearly interpolate between two points.
    */
   
   public static final void lerp(int[] dest, int[] vec1, int[] vec2, int t) {
      // dest = vec1 + t * (vec2 - vec1) per component, so the result moves from vec1 toward vec2
      // as t grows.
      dest[0] = vec1[0] + FP.mul(t, vec2[0] - vec1[0]);
      dest[1] = vec1[1] + FP.mul(t, vec2[1] - vec1[1]);   
   }
   
/**************************************************************************/

   /**
    * Vector operations.
    */
   
   public static final int length(int[] vec) { 
      // Squares each component through FP.mul, sums them and takes FP.sqrt of the sum.
      return FP.sqrt( FP.mul(vec[0], vec[0]) + FP.mul(vec[1], vec[1]) ); 
   }  
   
   public static final int dot(int[] v1, int[] v2) {
      return  FP.mul(v1[0], v2[0]) + FP.mul(v1[1], v2[1]);
   }
   
/**************************************************************************/

   /**
    * Distance between two points.
    */
   
   public static final int dist(int[] v1, int[] v2) {
      // Length of v2 - v1, computed inline so no temporary array is needed.
      int dx = v2[0] - v1[0];
      int dy = v2[1] - v1[1];
      
      return FP.sqrt( FP.mul(dx, dx) + FP.mul(dy, dy) );
   }
   
/**************************************************************************/
   
   /**
    * Normalize the vector to a unit vec. 
    */
   
   public static final int normalize(int[] vec) {
      int len = length(vec);
      // A non-positive length zeroes the vector and returns 0, so FP.div below never receives a
      // zero divisor.
      if (len <= 0) {
         set(vec, 0, 0);
         return 0;
      }
      vec[0] = FP.div(vec[0], len);
      vec[1] = FP.div(vec[1], len);
      
      // Returns the original length, so one call gives both the direction (in vec) and the
      // magnitude.
      return len;   
   }  
   
/**************************************************************************/
   
   /**
    * Debug string
    */
   
   public static String toString(int[] vec) {
      // Formats as "(x, y)" with each component passed through FP.toString.
      return new StringBuffer("(").append(FP.toString(vec[0])).append(", ").append(
         FP.toString(vec[1])).append(")").toString();
   }  

/**************************************************************************/   

   /**
    * Static class: cannot be instantiated.
    */
   
   private Vec2() {
   }   

}
