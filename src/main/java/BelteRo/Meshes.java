/*
 * Builds the mesh table once in the constructor, and find answers id lookups with a linear scan;
 * Res.meshes holds the instance the game uses. On any read failure it prints the error and keeps
 * an empty table, so every find then returns null.
 */
package BelteRo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Every mesh, read from the resource "/meshes", or from Res.editor_mesh_data when the level editor
 * has handed that in. The data is a short count, then each Mesh in its own format.
 */
public class Meshes {
    public Meshes() {
        try {
            InputStream in = (Res.editor_mesh_data != null)
                ? new ByteArrayInputStream(Res.editor_mesh_data)
                : Res.getResourceAsStream("/meshes");
            DataInputStream din = new DataInputStream(in);
            
            m_meshes = new Mesh[din.readShort()];
            for (int i = 0; i < m_meshes.length; ++i) {
                m_meshes[i] = new Mesh(din);
            }
            in.close();
        }
        catch (Throwable t) {
            t.printStackTrace();
            m_meshes = new Mesh[0];
        }
    }
    
    /**
     * The mesh with that id, or null.
     */
    public Mesh find(int id) {
        for (int i = 0; i < m_meshes.length; ++i) {
            // When ids repeat, the first mesh in the data wins.
            if (m_meshes[i].id == id) {
                return m_meshes[i];
            }
        }
        return null;
    }
    
    private Mesh[] m_meshes;
}
