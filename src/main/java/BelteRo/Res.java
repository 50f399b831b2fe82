/*
 * Static holder for the services and settings that every screen reads directly. init must run
 * before any screen is built, and its order matters because hiscores is sized from the manifest's
 * id and entry count. getResourceAsStream chooses between the class's own resources and a PC-side
 * loader.
 */
package BelteRo;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Res
{
	public static final boolean	debug_version = false;
	public static final String	version = "1.0";

	public static MIDlet					midlet;
	public static Display					display;
	public static Audio						audio;
	public static Meshes					meshes;
	public static Manifest					manifest;
	public static Hiscores					hiscores;
	public static Random					random;
	public static boolean					pc_mode, pc_can_exit;
	public static DataLoader				pc_loader;
    public static byte[]                    editor_level_data = null;
    public static byte[]                    editor_mesh_data = null;

	public static void	init()
	{
		audio = new Audio();
		meshes = new Meshes();
		manifest = new Manifest();
		hiscores = new Hiscores( manifest.manifest_id, manifest.entries.length );
		random = new Random();
	}

	public static InputStream	getResourceAsStream( String name )
	{

        // While editor level data is set, no stream is returned at all; Manifest then fails on its
        // first read and ends up with no entries.
        if ( editor_level_data != null ) {
            return null;
        }

		if( pc_loader == null )
			return Res.class.getResourceAsStream( name );
		else
			return pc_loader.getResourceAsStream( name );
	}

}
