/*
 * Wraps audio resources in Player objects built on java.applet AudioClip, loading each clip by
 * resource name along one of two routes chosen by the static g_use_sound_api flag. The name-based
 * createPlayer returns null unless g_owner_applet has been set beforehand, and it reports every
 * loading failure by printing it and returning null. The stream-based overload always throws an
 * Error.
 */
package javax.microedition.media;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class Manager
{
    public static Applet g_owner_applet = null;
    public static boolean g_use_sound_api = false;
    
    static public Player createPlayer( InputStream aStream
                                     , String aResourceType
                                      )
    {
        // Always throws, whatever the arguments, so callers can only create players from a
        // resource name.
        throw new Error( "Invalid applet sound creationg function!" );
    }
    
    static public Player createPlayer( String aResourceName )
    {
        // Returns null when no applet is set, even if g_use_sound_api would not need it.
        if( g_owner_applet == null )
            return null;
        
        try
        {
            // Resolves the name against the working directory's file URL; for example
            // "/snd/hit.wav" drops its first character and becomes "snd/hit.wav" under that
            // directory.
            if( g_use_sound_api )
            {
                URL         cur_dir_url     = new File( "./" ).toURL();
                URL         whole_url       = new URL( cur_dir_url
                                                     , aResourceName.substring( 1/*Skip path separator*/ )
                                                      );
                AudioClip   clip            = Applet.newAudioClip( whole_url );
                if( clip == null )
                    throw new Error( "Audio not found: "+ whole_url );
                return new Player( clip );
            }
            
            // Otherwise the name is resolved relative to the applet's document base, again without
            // its first character.
            URL          doc                = g_owner_applet.getDocumentBase();
            AudioClip    clip               = g_owner_applet.getAudioClip
                                                                ( doc
                                                                , aResourceName.substring( 1/*Skip path separator*/ )
                                                                 );
            if( clip == null )
                throw new Error( "Audio not found: "+ aResourceName );
            return new Player( clip );
        } //try
        catch( Throwable theError )
        {
            // Every failure, including the not-found Error thrown above and a name too short to
            // strip, ends here, so callers only ever see a null Player.
            System.out.println( "Error creating audio:" );
            theError.printStackTrace();
        } //catch
        
        return null;
    } //createPlayer

    
} //Manager
