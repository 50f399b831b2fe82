/*
 * Declares a source that opens a named resource as an input stream.
 */
package BelteRo;

import java.io.InputStream;

public interface DataLoader {
	public InputStream getResourceAsStream(String name);
}
