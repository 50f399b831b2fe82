/*
 * Declares a single callback that settles a collision against a given Verlet.
 */
package BelteRo;

public interface Collidable {
    public void resolveCollision(Verlet v);
}
