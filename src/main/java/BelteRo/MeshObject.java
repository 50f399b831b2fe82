/*
 * A level object that draws a shared mesh at the position, scale and angle read from level data;
 * update does nothing, so it never changes over time.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class MeshObject extends LevelObject
{
	public int		pos_x, pos_y, scale, angle_rad, mesh_id;
	public Mesh		mesh;
	/**
	 * Mesh.render returns this buffer and it is passed back on the next call, so the mesh can
	 * reuse it from frame to frame.
	 */
	private int[]	m_mesh_cache;

	public void	update( int time_secs )
	{
	}

	public void	render( Graphics g, int top_x, int top_y, int scale_x, int scale_y )
	{
		if( mesh != null )
			m_mesh_cache = mesh.render( g, scale, angle_rad, pos_x - top_x, pos_y - top_y, scale_x, scale_y, m_mesh_cache );
	}

	public void	load( DataInputStream in ) throws IOException
	{
		pos_x = in.readInt();
		pos_y = in.readInt();
		scale = in.readInt();
		angle_rad = in.readInt();
		mesh_id = in.readInt();

		// If the lookup yields null, render draws nothing for this object.
		mesh = Res.meshes.find( mesh_id );
	}
}
