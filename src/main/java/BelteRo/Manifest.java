/*
 * Reads the level list from the "/mft" resource: an int id and a short count, then for each level
 * two UTF strings and three int medal times in bronze, silver, gold order. A failure while reading
 * leaves entries as an empty array, which the level select treats as having no levels.
 */
package BelteRo;

import java.io.DataInputStream;
import java.io.InputStream;

public class Manifest
{
	public static class Entry
	{
		public int		index;
		public String	name, res_name;
		public int		time_bronze, time_silver, time_gold;
	}

	public int		manifest_id;
	public Entry[]	entries;

	public Manifest()
	{
		try
		{
			InputStream	in = Res.getResourceAsStream( "/mft" );
			DataInputStream	din = new DataInputStream( in );

			manifest_id = din.readInt();
			// readShort is signed, so a count above 32767 reads as negative, the array allocation
			// throws, and control lands in the catch.
			int	amt = din.readShort();
			entries = new Entry[ amt ];
			for( int i = 0; i < amt; i++ )
			{
				Entry	e = new Entry();
				e.index = i;
				e.name = din.readUTF();
				e.res_name = din.readUTF();
				e.time_bronze = din.readInt();
				e.time_silver = din.readInt();
				e.time_gold = din.readInt();
				entries[ i ] = e;
			}

			in.close();
		} catch( Throwable t )
		{
			t.printStackTrace();
			// Drops any partly read entries; manifest_id keeps whatever was read before the
			// failure.
			entries = new Entry[ 0 ];
		}
	}
}
