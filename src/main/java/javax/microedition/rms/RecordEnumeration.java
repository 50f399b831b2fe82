package javax.microedition.rms;

/**
 * Holds at most one record, which always has id 1.
 */
public class RecordEnumeration
{
    private boolean m_has_data;
    
    public RecordEnumeration( boolean aDoesContainData )
    {
        m_has_data = aDoesContainData;
    } //RecordEnumeration
    
    public void destroy()
    {
        //Nothing to do
    } //destroy
    
    public boolean hasNextElement()
    {
        return m_has_data;
    } //hasNextElement
    
    public int nextRecordId()
    {
        if( !m_has_data )
            throw new Error();
        
        // Hands out id 1 once, after which the enumeration is empty.
        m_has_data = false;
        return (1/*Same value for all the cases*/);
    } //nextRecordId
    
} //RecordEnumeration
