/*
 * Emulates a record store whose single record is kept under one fixed name, either as a local file
 * or as an applet context stream, as chosen by g_use_file_io. Store names and record ids are
 * ignored, so every record id reads and writes the same bytes. enumerateRecords reports one record
 * when the stored data exists, getRecord reads all of it back, and setRecord or addRecord replace
 * all of it. openRecordStore needs g_cur_applet set first, and the stream route also relies on it
 * in later calls.
 */
package javax.microedition.rms;

import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RecordStore
{
	/**
	 * The same fixed name serves as the file path and as the applet stream key.
	 */
	private static final String STM_NAME = "stariffic.cfg";
    public static Applet        g_cur_applet  = null;
	/**
	 * Read on each call rather than cached, so changing it switches the storage used by later
	 * calls.
	 */
	public static boolean       g_use_file_io = false;
    
    static public RecordStore openRecordStore( String aName
                                             , boolean aDoCreateIfNotFound
                                              )
    {
        // aName and aDoCreateIfNotFound are not used; only the presence of the applet is checked.
        if( g_cur_applet == null )
            throw new Error();
        
        return new RecordStore/*NoParam*/();
    } //openRecordStore
    
    public RecordEnumeration enumerateRecords( Object aFilterUnUsed
                                             , Object aComparatorUnUsed
                                             , boolean aKeepUpdatedMayIgnore
                                              )
    {
	    // The file counts as present if it can be opened; any failure means an empty enumeration.
	    if( g_use_file_io )
	    {
		    boolean hasData = false;
		    try
		    {
			    InputStream fIn = new FileInputStream( STM_NAME );
			    fIn.close();
			
			    hasData = true;
		    } //try
		    catch( Throwable theUnUsed )
		    {
			    //Do not care
		    } //catch
		
		    return new RecordEnumeration( hasData );
	    } //if
	
	    boolean hasData = false;
	    try
	    {
		    // The applet context returns null when no stream is stored under this key.
		    InputStream inp = g_cur_applet.getAppletContext().getStream( STM_NAME );
		
		    if( inp != null )
		    {
			    inp.close();
			    hasData = true;
		    } //if
	    } //try
	    catch( Throwable theUnUsed )
	    {
		    //Do not care
	    } //catch

	    return new RecordEnumeration( hasData );
    } //enumerateRecords

    public void closeRecordStore()
    {
        //Nothing to do
    } //closeRecordStore

     /**
      * aRecordID is ignored and the whole stored content is returned.
      */
     public byte[] getRecord( int aRecordID )
    {
        byte[]  data = null;
	
	    InputStream fRecordIn = null;
	    // The else below pairs with this if, because the try-catch is its whole body; a failed
	    // file open leaves fRecordIn null.
	    if( g_use_file_io )
	    try
	    {
		    fRecordIn = new FileInputStream( STM_NAME );
	    } //try
	    catch( Throwable theUnUsed )
	    {
		    //fRecordIn is still null
	    } //catch
	    else
	        fRecordIn = g_cur_applet.getAppletContext().getStream( STM_NAME );
        
        // A missing store raises an Error instead of returning null.
        if( fRecordIn == null )
	        throw new Error();
        
        try
        {
	        ByteArrayOutputStream   out         = new ByteArrayOutputStream();
	        int                     aChar       = 0;
	        // Copies byte by byte until read returns -1 at end of stream.
	        while( (aChar = fRecordIn.read()) >= 0 )
		        out.write( aChar );
            
            data = out.toByteArray();
        } //try
        catch( Throwable theUnUsed )
        {
            // Read failures become an Error, and the finally block still closes the stream.
            throw new Error();
        } //catch
        finally
        {
            try
            {
                fRecordIn.close();
            } //try
            catch( Throwable theUnUsed )
            {
                //Do not care
            } //catch
        } //finally
        
        return data;
    } //getRecord
    
     public int addRecord( byte[] aData
                         , int anOff
                         , int aLen
                          )
    {
        // Always writes as record 1 and returns 1, so adding replaces whatever was stored before.
        setRecord( 1, aData, anOff, aLen );
        return 1;
    } //addRecord
    
     public void setRecord( int aRecordID
                          , byte[] aData
                          , int anOff
                          , int aLen
                           )
    {
	    if( g_use_file_io )
	    {
		    OutputStream fOut = null;
		    try
		    {
			    // FileOutputStream truncates the file, so only the given slice remains; for anOff
			    // 2 and aLen 3 of a 10-byte array, exactly three bytes are stored.
			    fOut = new FileOutputStream( STM_NAME );
                
			    fOut.write( aData, anOff, aLen );
		    } //try
		    catch( Throwable theError )
		    {
			    // Thrown on after the finally block, so the caller can tell that saving failed.
			    throw new Error( theError );
		    } //catch
		    finally
		    {
			    try
			    {
				    fOut.close();
			    } //try
			    catch( Throwable theUnUsed )
			    {
				    //Do not care
			    } //catch
		    } //finally
		
		    // Returns here so that file mode never falls through to the applet stream.
		    return;
	    } //if
		
	    try
	    {
		    // Stores only the aLen bytes starting at anOff as the applet stream; failures are
		    // thrown on to the caller.
		    g_cur_applet.getAppletContext().setStream( STM_NAME
		                                             , new ByteArrayInputStream( aData, anOff, aLen )
		                                              );
	    } //try
	    catch( Throwable theError )
	    {
		    throw new Error( "Saving applet stream failed", theError );
	    } //catch
    } //setRecord
    
} //RecordStore
