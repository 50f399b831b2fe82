/*
 * Adapts an AudioClip to the Player calls Audio makes: start loops the clip when the count is -1
 * and otherwise plays it once, since any other count, including the default 1, means a single
 * play; stop halts it.
 */
package javax.microedition.media;

import java.applet.AudioClip;

/**
 * Plays an applet AudioClip once, or looped when the loop count is -1.
 */
public class Player
{
    private AudioClip   m_clip;
    private int         m_loop_count = 1;
    
    Player( AudioClip aClip )
    {
        m_clip = aClip;
    } //Player
    
    public void setLoopCount( int aCount )
    {
        m_loop_count = aCount;
    } //setLoopCount
    
    public void start()
    {
        if( m_loop_count == -1 )
            m_clip.loop();
        else
            m_clip.play();
    } //start
    
    public void stop()
    {
        m_clip.stop();
    } //stop
    
} //Player
