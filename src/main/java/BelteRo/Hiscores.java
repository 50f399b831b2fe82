/*
 * Keeps one best time per level in 16.16 fixed point, persisted as a single record in the MIDP
 * record store "starffic". The constructor loads the stored record. It starts every level at -1.0
 * (no score) when loading fails or when the manifest id or level count differ. updateScore keeps
 * the lower time and writes the whole table back through save. load and save share one layout: an
 * int id, a short count, then one int per level.
 */
package BelteRo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Hiscores {
	public Hiscores(int manifest_id, int levels) {
		// load() overwrites the fields before the comparison, so the check compares what was read;
		// after a mismatch the fresh table exists only in memory until the next save.
		if (!load() || m_manifest_id != manifest_id || m_scores.length != levels) {
			m_manifest_id = manifest_id;
			m_scores = new int[levels];
			for (int i = 0; i < m_scores.length; ++i) {
				m_scores[i] = FP.toFP(-1);
			}
		}
	}
	
	public int getScore(int level) {
		if (level < 0 || level >= m_scores.length) {
			return FP.toFP(-1);
		}
		return m_scores[level];
	}
	
	public void updateScore(int level, int score) {
		if (level < 0 || level >= m_scores.length) {
			return;
		}
		
		int old = m_scores[level];
		// Lower is better: the new score replaces the old one when it is smaller or when the slot
		// is still negative (unset).
		if (score < old || old < 0) {
			m_scores[level] = score;
			save();
		}
	}
	
	public boolean save() {
		RecordStore rs = null;
		try {
			// Passing true creates the store on the first save.
			rs = RecordStore.openRecordStore("starffic", true);
		
			RecordEnumeration renum = rs.enumerateRecords(null, null, false);
			int id = -1;
			// Reuses the first record found, so repeated saves overwrite one record rather than
			// append.
			if (renum.hasNextElement()) {
				id = renum.nextRecordId();
			}
			renum.destroy();
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out       = new DataOutputStream(baos);
			out.writeInt(m_manifest_id);
			out.writeShort(m_scores.length);
			for (int i = 0; i < m_scores.length; ++i) {
				out.writeInt(m_scores[i]);
			}
			out.close();
			
			byte[] rdata = baos.toByteArray();
			if (id == -1) {
				rs.addRecord(rdata, 0, rdata.length);
			}
			else {
				rs.setRecord(id, rdata, 0, rdata.length);
			}
			
			return true;
		}
		catch (Throwable t) {
			System.out.println("Hiscore save error:");
			t.printStackTrace();
			return false;
		}
		finally {
			// Close errors are swallowed so they cannot replace the method's result.
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			}
			catch (Throwable err) {
			}
		}
	}
	
	private boolean load() {
		RecordStore rs = null;
		try {
			// Passing false means a missing store throws, and that is caught and reported as a
			// failed load.
			rs = RecordStore.openRecordStore("starffic", false);
			
			RecordEnumeration renum = rs.enumerateRecords(null, null, false);
			if (!renum.hasNextElement()) {
				renum.destroy();
				return false;
			}
			int id = renum.nextRecordId();
			renum.destroy();
			
			byte[] rdata = rs.getRecord(id);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rdata));
			m_manifest_id = in.readInt();
			int amt = in.readShort();
			m_scores = new int[amt];
			for (int i = 0; i < amt; ++i) {
				m_scores[i] = in.readInt();
			}
			in.close();
			
			return true;
		}
		catch (Throwable t) {
			System.out.println("Hiscore load error:");
			t.printStackTrace();
			return false;
		}
		finally {
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			}
			catch (Throwable err) {
			}
		}
	}

	private int m_manifest_id;
	private int[] m_scores;
}
