/*
 * Opens ? > Info and ? > Hilfe through the menu and finds each window among the showing ones by
 * its title. Info must show a loaded logo in its second label. Help must be owned by the main
 * window and hold the help text.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class InfoHelpTest
{
  @Test
  void infoOpensItsWindowWithTheLogo() throws Exception
  {
    SerialPortDisplay port = Fixture.open(5);
    Fixture.click("?", "Info");
    JFrame info = (JFrame) Fixture.showing("Info");
    assertNotNull(info);
    // An icon width above 0 shows that images/logo.jpg, copied by Fixture.prepare, was read.
    assertTrue(Fixture.find(info.getContentPane(), JLabel.class).get(1).getIcon().getIconWidth() > 0);
    info.dispose();
    Fixture.close(port);
  }

  @Test
  void helpOpensItsWindowWithTheText() throws Exception
  {
    SerialPortDisplay port = Fixture.open(5);
    Fixture.click("?", "Hilfe");
    JDialog help = (JDialog) Fixture.showing("Hilfe");
    assertNotNull(help);
    assertSame(Kegel.win, help.getOwner());
    String text = Fixture.find(help.getContentPane(), JTextArea.class).get(0).getText();
    assertTrue(text.contains("Nullstellen"));
    assertTrue(text.contains("Turnier: nur Datenbanktabelle"));
    help.dispose();
    Fixture.close(port);
  }
}
