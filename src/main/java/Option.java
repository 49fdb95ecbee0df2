/*
 * Holds the program's settings in static fields that other classes read directly. It loads and
 * saves them as key=value lines in option.cfg and shows a three-tab dialog for changing them. The
 * constructor sets defaults, lets load() override whichever keys the file contains, and only then
 * builds the controls, so they start from the loaded values. Each change made in the dialog
 * updates the matching static field and calls save(), which rewrites the whole file. Changing the
 * throws count also calls restart on the owner, and changing the look and feel repaints the
 * owner's window.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

//############################################################################################

public class Option implements ActionListener, ItemListener
{
	/**
	 * Parent of the dialog and the file chooser, and the window that look and feel changes and
	 * restart calls are applied to.
	 */
	private Kegel			owner;
	JDialog					dialog;
	JFileChooser			fc;
	JComboBox				cbLook;
	JComboBox				cbThrows;
	JCheckBox				cbCheckName;
	JCheckBox				cbCheckNr;
	JButton					bSave;
	JButton					bDB;
	JTextField				tfDB;

	final String			configFile = "option.cfg";

	/**
	 * Static, so each new Option resets these to defaults in its constructor, and every reader
	 * sees the latest value; PlayerAdmin, for example, reads CheckName and CheckNr.
	 */
	static String			DBname;								// Current database
	static String			SaveDir;								// Directory for save file dialog
	static String			LookFeel;							// Look and feel of dialogs
	/**
	 * Must lie between 1 and 25, because the constructor selects cbThrows index ThrowsVA-1 out of
	 * the 25 entries in gameStrings.
	 */
	static int				ThrowsVA;							// Wuerfe Voll/Abr.
	static boolean			CheckName;							// search names in player list or need to enter
	static boolean			CheckNr;								// search numbers in player list or need to enter

	/**
	 * The order must match the index cases in the constructor and in actionPerformed: 0 is Metal,
	 * 1 is Windows, 2 is Motif.
	 */
	String[]					lookStrings =  {	"Java", "Windows", "CDE/Motif"};
	/**
	 * The entry at index i reads i+1, so a selected index converts to a throw count by adding one.
	 */
	String[]					gameStrings =  {	"1", "2", "3", "4",
														"5", "6", "7", "8",
														"9", "10", "11", "12", 
														"13", "14", "15", "16", 
														"17", "18", "19", "20", 
														"21", "22", "23", "24", "25"};


//--------------------------------------------------------------------------------------------

	public Option(Kegel app)
	{
		owner = app;

		// setting default values
		DBname = "default";
		// Defaults are set before load() so that keys missing from the file keep them; a file
		// holding only ThrowsVA=9 leaves SaveDir at ./save.
		SaveDir = "./save";
		LookFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
		ThrowsVA = 25;
		CheckName = false;
		CheckNr = false;
		load();

		// create dialog
		dialog = new JDialog(owner, "Optionen");
		JTabbedPane  tabbedPane = new JTabbedPane();
		JPanel p1, p2, p3;

		// page 1 (ANSICHT)
		JPanel appPanel = new JPanel();
			appPanel.setLayout(new BorderLayout());

			// panel with look and feel
			p1 = new JPanel();
				p1.setLayout(new FlowLayout());
				JLabel lookLabel = new JLabel("Look & Feel");
					p1.add(lookLabel);
				cbLook = new JComboBox(lookStrings);
					// Matches the lowercase package part of the stored class name: the Windows
					// class name contains "windows" and the Motif one contains "motif". Anything
					// else, including the Metal default, selects index 0.
					if (LookFeel.indexOf("windows") >= 0) { cbLook.setSelectedIndex(1); } 
					else if (LookFeel.indexOf("motif") >= 0) { cbLook.setSelectedIndex(2); } 
					else { cbLook.setSelectedIndex(0); }
					// The listener is added after the initial selection so that setting it does
					// not fire actionPerformed, which would save and, for cbThrows, restart the
					// owner.
					cbLook.addActionListener(this);
					p1.add(cbLook);
				appPanel.add(p1, BorderLayout.NORTH);
			// panel with throws voll/abr
			p2 = new JPanel();
				p2.setLayout(new FlowLayout());
				JLabel sumLabel = new JLabel("W\u00fcrfe Voll/Abr.");
					p2.add(sumLabel);
				cbThrows = new JComboBox(gameStrings);
					// ThrowsVA 25 selects index 24, which is the entry "25".
					cbThrows.setSelectedIndex(ThrowsVA-1);
					cbThrows.addActionListener(this);
				p2.add(cbThrows);
				appPanel.add(p2, BorderLayout.CENTER);
			tabbedPane.addTab("Ansicht", null, appPanel, "Einstellungen f\u00fcr Erscheinungbild und Verhalten");

		// page 2 (ALLGEMEIN)
		JPanel genPanel = new JPanel();
			genPanel.setLayout(new BorderLayout());
			// save directory
			p1 = new JPanel();
				p1.setLayout(new FlowLayout());
				JLabel saveLabel = new JLabel("Verzeichnis Speichern:");
					fc = new JFileChooser();
				// Only directories can be chosen, so the file selected in actionPerformed is
				// always a directory path.
				fc.setCurrentDirectory(new File(SaveDir));
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					bSave = new JButton("Einstellen");
					bSave.addActionListener(this);
				p1.add(saveLabel);
				p1.add(bSave);
			// database name
			p2 = new JPanel();
				p2.setLayout(new FlowLayout());
				JLabel dbLabel = new JLabel("Datenbank Name:");
					// The typed text takes effect only when bDB is pressed; the field itself has
					// no listener.
					tfDB = new JTextField(DBname, 10);
					bDB = new JButton("Setzen");
					bDB.addActionListener(this);
				p2.add(dbLabel);
				p2.add(tfDB);
				p2.add(bDB);
			genPanel.add(p1, BorderLayout.NORTH);
			genPanel.add(p2, BorderLayout.CENTER);
			tabbedPane.addTab("Allgemein", null, genPanel, "Allgemeine Parameter");

		// page 3 (EINGABE)
		JPanel inPanel = new JPanel();
			inPanel.setLayout(new BorderLayout());
			// player lookup check boxes
			p1 = new JPanel();
				p1.setLayout(new GridLayout(2,1));
				cbCheckName = new JCheckBox("Spieler Name aus Liste suchen");
					// As with the combo boxes, the state is set before the listener is attached so
					// that no event or save fires during construction.
					cbCheckName.setSelected(CheckName);
					cbCheckName.addItemListener(this);
				cbCheckNr = new JCheckBox("Spieler Nr. aus Liste suchen");
					cbCheckNr.setSelected(CheckNr);
					cbCheckNr.addItemListener(this);
				p1.add(cbCheckName);
				p1.add(cbCheckNr);
			inPanel.add(p1, BorderLayout.NORTH);
			tabbedPane.addTab("Eingabe", null, inPanel, "Parameter f\u00fcr Eingaben");

		// add panels to dialog
		tabbedPane.setSelectedIndex(0);
		dialog.getContentPane().add(tabbedPane);
		dialog.setSize(new Dimension(400, 400));
		dialog.setLocationRelativeTo(app);
	}

	//--------------------------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e)
	{
		Object	source = e.getSource();

		//  Save Directory
		if (source == bSave) {
			// The chooser is pointed at SaveDir again and rescanned so that it opens where the
			// setting now points and shows directories created since it was last used. Cancelling
			// leaves SaveDir unchanged and writes nothing.
			fc.setCurrentDirectory(new File(SaveDir));
			fc.rescanCurrentDirectory();
			int decide = fc.showDialog(owner, "Speichern");
			if (decide == JFileChooser.APPROVE_OPTION) {
				SaveDir = fc.getSelectedFile().getPath();
				save();
			}
		}

		// DB name
		if (source == bDB) {
			// Taken exactly as typed, including an empty string or surrounding spaces; load()
			// trims the value when it is read back.
			DBname = tfDB.getText();
			save();
		}

		// look and feel
		if (source == cbLook) {
			// The class name is saved before it is applied, so it is written to option.cfg even if
			// setLookAndFeel then throws; that exception is only logged.
			switch (cbLook.getSelectedIndex()) {
				case 0:
					LookFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
					break;
				case 1:
					LookFeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
					break;
				case 2:
					LookFeel = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
					break;
			}
			save();
			try {
				UIManager.setLookAndFeel(LookFeel);
				SwingUtilities.updateComponentTreeUI(owner);
				owner.pack();
			}
			catch(Exception ee) {
				Log.append("Exception: " + ee.getMessage());
			}
		}
		
		// wurfe voll/abraeumen
		if (source == cbThrows) {
			// Index 8, the entry "9", gives ThrowsVA 9. The value is saved before restart, so it
			// persists even if restart throws.
			ThrowsVA =  cbThrows.getSelectedIndex()+1;
			save();
			try {
				owner.restart();
			}
			catch(Exception ee) {
				Log.append("Exception: " + ee.getMessage());
			}

		}
	}

		//--------------------------------------------------------------------------------------------

	public void itemStateChanged(ItemEvent e)
	{
		ItemSelectable	source = e.getItemSelectable();
		int				newState = e.getStateChange();

		// check name
		if (source == cbCheckName) {
			// Only SELECTED and DESELECTED change a flag. save() then runs after every event from
			// either box and rewrites all keys.
			if (newState == ItemEvent.DESELECTED) {
				CheckName = false;
			}
			else if (newState == ItemEvent.SELECTED) {
				CheckName = true;
			}
		}

		// check number
		if (source == cbCheckNr) {
			if (newState == ItemEvent.DESELECTED) {
				CheckNr = false;
			}
			else if (newState == ItemEvent.SELECTED) {
				CheckNr = true;
			}
		}

		save();
	}

	//--------------------------------------------------------------------------------------------
 
  	public void load()
	{
		// A relative path, resolved against the working directory. A missing file raises an
		// IOException that is caught below, leaving the defaults in place.
		File ioFile = new File(configFile);
		// the reader is closed also when reading fails
		try (BufferedReader ioReader = new BufferedReader(new InputStreamReader(
				new BufferedInputStream(new FileInputStream(ioFile))))) {

			// read
			String line;
			while((line = ioReader.readLine()) != null) {
				// The key is the text before the first '=', and the value is everything after it,
				// both trimmed. "ThrowsVA = 9" gives key "ThrowsVA" and data "9". A line without
				// '=', such as a blank line, is skipped.
				int posEquals = line.indexOf("=");
				if (posEquals < 0)
					continue;
				String keystr = line.substring(0, posEquals).trim();
				String data = line.substring(posEquals+ 1).trim();
				// map ignores keys it does not know, so unknown lines are skipped without error.
				map(keystr, data);
			}
			ioReader.close();
		}
		catch (IOException e) {
			System.err.println("IOException: " + e);
			Log.append("IOException: " + e);
		}
	}

	//-------------------------------------------------------------------------------------------

	public void map(String keystr, String data)
	{
		// Keys are matched ignoring case, so "dbname=x" also sets DBname. A key repeated later in
		// the file overwrites the earlier value.
		if (keystr.equalsIgnoreCase("DBname")) {
			DBname = data;
		}
		else if (keystr.equalsIgnoreCase("SaveDir")) {
			SaveDir = data;
		}
		else if (keystr.equalsIgnoreCase("Look&Feel")) {
			LookFeel = data;
		}
		else if (keystr.equalsIgnoreCase("ThrowsVA")) {
			// The value must parse as an int in the 1 to 25 range the dialog's combo box uses.
			ThrowsVA = Integer.parseInt(data);
		}
		else if (keystr.equalsIgnoreCase("CheckName")) {
			// Any value other than "true", ignoring case, gives false; "yes" or an empty value
			// both turn the flag off.
			CheckName = false;
			if (data.equalsIgnoreCase("true")) {
				CheckName = true;
			}
		}
		else if (keystr.equalsIgnoreCase("CheckNr")) {
			CheckNr = false;
			if (data.equalsIgnoreCase("true")) {
				CheckNr = true;
			}
		}
	}
	
	//-------------------------------------------------------------------------------------------

  	public void save()
	{
		try {
			File ioFile = new File(configFile);
			// FileOutputStream truncates the existing file, so after a successful write it holds
			// exactly these six lines.
			BufferedOutputStream ioStream= new BufferedOutputStream(new FileOutputStream(ioFile));
			BufferedWriter ioWriter = new BufferedWriter(new OutputStreamWriter(ioStream));

			ioWriter.write("DBname=" + DBname);
			ioWriter.newLine();
			ioWriter.write("SaveDir=" + SaveDir);
			ioWriter.newLine();
			ioWriter.write("Look&Feel=" + LookFeel);
			ioWriter.newLine();
			ioWriter.write("ThrowsVA=" + ThrowsVA);
			ioWriter.newLine();
			// Booleans are written as "true" or "false", the form that map reads back.
			ioWriter.write("CheckName=" + CheckName);
			ioWriter.newLine();
			ioWriter.write("CheckNr=" + CheckNr);
			ioWriter.newLine();
			ioWriter.close();
		}
		catch (IOException e) {
			System.err.println("IOException: " + e.getMessage());
			Log.append("IOException: " + e.getMessage());
		}
	}
			
	//-------------------------------------------------------------------------------------------
	
	public void show()
	{
		// The dialog was created from an owner and a title only, which makes it modeless, so this
		// returns at once. Later calls show the same dialog with its controls as they were last
		// left.
		dialog.setVisible(true);
	}
}

//############################################################################################
