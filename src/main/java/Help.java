/*
 * Builds the help window once, in the constructor, owned by the main window: a read-only text area
 * holding helpText inside a scroll pane, in a 600 by 400 dialog centred on the owner. show() only
 * makes that dialog visible, so the same window and text are reused on every call.
 */
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//############################################################################################

public class Help
{
	/**
	 * Holds the help window like Option holds its dialog: built once, shown by show().
	 */
	JDialog					dialog;
	JTextArea				text;

	final String			helpText =
		"KegelSoft - Hilfe\n\n" +
		"Men\u00fcs\n" +
		"  Spiel        Speichern (NAME.ba1 bis NAME.ba4), \u00d6ffnen (NAME.baN geht auf Bahn N),\n" +
		"               Drucken (100 Wurf), Drucken (Standard)\n" +
		"  Bahnwechsel  tauscht die Spielst\u00e4nde zweier oder zweimal zweier Bahnen\n" +
		"  Export       1., 2., 3. Runde: Textdatei in export/ und Datenbanktabelle,\n" +
		"               Turnier: nur Datenbanktabelle\n" +
		"  Extras       Optionen: Aussehen, W\u00fcrfe Voll/Abr., Verzeichnis, Datenbank, Eingabe\n" +
		"  Demo         Start und Stop der Demo-W\u00fcrfe auf allen Bahnen\n" +
		"  ?            Info und diese Hilfe\n\n" +
		"Bahnen\n" +
		"  Kopfzeile    Wurf: aktuelle Wurfzahl, Kegel und Gesamt werden berechnet,\n" +
		"               Spieler und Nr. werden eingetragen (auf Wunsch aus der Spielerliste)\n" +
		"  Wurftabellen obere Tabelle Ins Volle, untere Tabelle Abr\u00e4umen;\n" +
		"               0-9 tr\u00e4gt die Kegel ein, \"-\" ist ein Fehlwurf (0),\n" +
		"               ein geleertes Feld l\u00f6scht den Wurf\n" +
		"  Schieberegler w\u00e4hlt die Seite (1 bis 4) der W\u00fcrfe\n" +
		"  Nullstellen  leert die Bahn\n";

	//--------------------------------------------------------------------------------------------

	public Help(Kegel app)
	{
		// Passing app makes the main window the dialog's owner, which InfoHelpTest checks with
		// assertSame.
		dialog = new JDialog(app, "Hilfe");
		text = new JTextArea(helpText);
		text.setEditable(false);
		// A fixed-width font keeps the padded second column of helpText aligned.
		text.setFont(new Font("Monospaced", Font.PLAIN, 12));
		dialog.getContentPane().add(new JScrollPane(text));
		dialog.setSize(new Dimension(600, 400));
		// This follows setSize, because the placement relative to app is computed from the
		// dialog's current size.
		dialog.setLocationRelativeTo(app);
	}

	//--------------------------------------------------------------------------------------------

	public void show()
	{
		// The window is modeless, so this returns at once.
		dialog.setVisible(true);
	}
}

//############################################################################################
