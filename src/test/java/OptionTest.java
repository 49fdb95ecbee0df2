/*
 * Checks that Option reads option.cfg without regard to the case of keys and values. Spaces around
 * "=" are allowed, and blank lines and unknown keys are skipped. Each change made in the dialog is
 * written back to the file at once. Choosing another number of throws restarts the main window.
 * The new window has tables of the new width and reloads the autosaved throws.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class OptionTest
{
  static String cfg() throws Exception
  {
    return Files.readString(Path.of("option.cfg"));
  }

  @Test
  void optionFileIsReadInAnyCaseAndWrittenOnEveryChange() throws Exception
  {
    Files.writeString(Path.of("option.cfg"), "dbname = turnier\nTHROWSVA=7\n\nunbekannt=1\nCheckName=TRUE\nsavedir=/tmp\n");
    Option o = new Option(null);
    assertEquals("turnier", Option.DBname);
    assertEquals(7, Option.ThrowsVA);
    assertTrue(Option.CheckName);
    // CheckNr does not appear in the file and reads false.
    assertFalse(Option.CheckNr);
    assertEquals("/tmp", Option.SaveDir);
    // The combo index is ThrowsVA minus 1, so 7 throws is index 6.
    assertEquals(6, o.cbThrows.getSelectedIndex());

    o.tfDB.setText("liga");
    o.bDB.doClick();
    assertEquals("liga", Option.DBname);
    assertTrue(cfg().contains("DBname=liga\n"));

    o.cbCheckNr.doClick();
    assertTrue(Option.CheckNr);
    assertTrue(cfg().contains("CheckNr=true\n"));
    o.cbCheckName.doClick();
    assertFalse(Option.CheckName);
    assertTrue(cfg().contains("CheckName=false\n"));
  }

  @Test
  void throwsChangeRestartsTheWindowWithTheNewSize() throws Exception
  {
    Kegel.portDisp = new SerialPortDisplay[Receiver.nrSkittleAlleys];
    Kegel.portDisp[0] = Fixture.open(5);
    Kegel.portNum = 1;
    Fixture.fill(Fixture.alleys(Kegel.portDisp[0])[0].getScore(), 6, 5);
    // The throws 6 and 5 are autosaved here so the restarted window can load them again.
    Fixture.alleys(Kegel.portDisp[0])[0].getScore().save();
    Kegel old = Kegel.win;

    Fixture.click("Extras", "Optionen");
    JDialog dialog = (JDialog) Fixture.showing("Optionen");
    // The second combo box of the dialog chooses the throws. Selecting index 6 alone triggers the
    // restart.
    Fixture.find(dialog.getContentPane(), JComboBox.class).get(1).setSelectedIndex(6);

    assertEquals(7, Option.ThrowsVA);
    assertTrue(cfg().contains("ThrowsVA=7\n"));
    assertNotSame(old, Kegel.win);
    assertFalse(old.isDisplayable());
    SerialPortDisplay port = Kegel.portDisp[0];
    // The restart created a new port, which is closed before its tables are read.
    port.closeBBPort();
    SkittleAlley alley = Fixture.alleys(port)[0];
    assertEquals(7, Fixture.table(alley, 1).getColumnCount());
    assertEquals(5, alley.getScore().getPins(2));
    assertEquals("6", Fixture.cell(Fixture.table(alley, 1), 0, 0));
    Kegel.win.dispose();
  }
}
