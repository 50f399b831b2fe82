/*
 * Axis-aligned box with inclusive edges, used by level objects for point and overlap tests.
 */
package BelteRo;

/**
 * An axis-aligned box in fixed point; the edges belong to the box.
 */
public class BoundingBox {
    public int x1, y1, x2, y2;
    
    public BoundingBox() {
    }
    
    /**
     * Example: (2, 10, 2, 2) spans x 2..4 and y 10..12, and contains(4, 12) is true because the
     * edges count.
     */
    public BoundingBox(int x, int y, int w, int h) {
        x1 = x;
        y1 = y;
        x2 = x + w;
        y2 = y + h;
    }
    
    public boolean contains(int x, int y) {
        return x >= x1 && x <= x2 && y >= y1 && y <= y2;
    }
    
    public boolean intersects(BoundingBox box) {
        return box.x1 <= x2 && box.x2 >= x1 && box.y1 <= y2 && box.y2 >= y1;
    }
}
