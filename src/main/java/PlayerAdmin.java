/*
 * Keeps a player list that maps names to numbers in a TreeMap sorted by name, read from and
 * written to player.cfg as alternating name and number lines. checkName and checkNr each find the
 * first entry, in name order, whose name or number starts with a typed prefix, ignoring case. The
 * match is left in the public fields name and nr. Each lookup does nothing and returns false
 * unless its flag in Option is set.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.TreeMap;

//############################################################################################

public class PlayerAdmin
{
	/**
	 * Keys are names and values are numbers, both Strings. Natural String order sorts uppercase
	 * before lowercase, so "Zoe" comes before "anna".
	 */
	private TreeMap		tm;
	/**
	 * Set by the last enabled lookup, and emptied at the start of each one, so a failed search
	 * leaves both empty.
	 */
	public	String 		name, nr;

	final String playerFile = "player.cfg";

	//--------------------------------------------------------------------------------------------

  	public PlayerAdmin()
	{
		load();
	}

	//--------------------------------------------------------------------------------------------

  	public boolean checkName(String id)
	{
		boolean found = false;

		if (Option.CheckName) {
			// Walks a copy, removing each visited first key, so tm keeps all its entries. With
			// Andreas and Anna and the id "an", Andreas is returned because 'd' sorts before 'n'.
			// An empty id matches the first name.
			TreeMap tmTemp = new TreeMap(tm);
			name = "";
			nr = "";
			while (tmTemp.size() > 0) {
				String temp = (String)tmTemp.firstKey();	// OK since TreeMap is sorted
				String nrTemp = (String)tmTemp.get(temp);
				if (temp.toLowerCase().startsWith(id.toLowerCase())) {
					found = true;
					name = temp;
					nr   = nrTemp;
					break;
				}
				tmTemp.remove(temp);
			}
		}

		return(found);
	}

	//--------------------------------------------------------------------------------------------

  	public boolean checkNr(String id)
	{
		boolean found = false;

		if (Option.CheckNr) {
			TreeMap tmTemp = new TreeMap(tm);
			name = "";
			nr = "";
			while (tmTemp.size() > 0) {
				String temp   = (String)tmTemp.firstKey();
				String nrTemp = (String)tmTemp.get(temp);
				// Matches on the number prefix but walks in name order, so {Anna=12, Bert=1} with
				// the id "1" returns Anna and 12, not the exact match.
				if (nrTemp.toLowerCase().startsWith(id.toLowerCase())) {
					found = true;
					name = temp;
					nr   = nrTemp;
					break;
				}
				tmTemp.remove(temp);
			}
		}

		return(found);
	}

	//--------------------------------------------------------------------------------------------

  	public void load()
	{
		// start with an empty list so lookups work without a player file
		tm = new TreeMap();
		File ioFile = new File(playerFile);
		// the reader is closed also when reading fails
		try (BufferedReader ioReader = new BufferedReader(new InputStreamReader(
				new BufferedInputStream(new FileInputStream(ioFile))))) {

			// name and number alternate line by line
			String line;
			while((line = ioReader.readLine()) != null) {
				String k = line.trim();
				// Each name is followed by its number; a last line without one, such as a
				// trailing blank line, ends the list. A repeated name keeps the later number.
				String v = ioReader.readLine();
				if (v == null)
					break;
				tm.put(k, v.trim());
			}
			ioReader.close();
		}
		catch (IOException e) {
			System.err.println("IOException: " + e.getMessage());
			Log.append("IOException: " + e.getMessage());
		}
	}

	//--------------------------------------------------------------------------------------------

  	public void save()
	{
		try {
			File ioFile = new File(playerFile);
			BufferedOutputStream ioStream = new BufferedOutputStream(new FileOutputStream(ioFile));
			BufferedWriter ioWriter = new BufferedWriter(new OutputStreamWriter(ioStream));

			String k;
			// Writes in name order, each entry as a name line followed by a number line, the
			// layout load() reads back. It iterates a copy so tm stays intact.
			TreeMap tmTemp = new TreeMap(tm);	// OK since TreeMap is already sorted
			while (tmTemp.size() > 0) {
				k = (String)tmTemp.firstKey();
				String v = (String) tmTemp.get(k);
				ioWriter.write(k);
				ioWriter.newLine();
				ioWriter.write(v);
				ioWriter.newLine();
				tmTemp.remove(k);
			}
			ioWriter.close();
		}
		catch (IOException e) {
			System.err.println("IOException: " + e.getMessage());
			Log.append("IOException: " + e.getMessage());
		}
	}
}

//############################################################################################
