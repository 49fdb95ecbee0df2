/*
 * Tests start-up of the Kegel program in three ways. The first launches it in-process from an
 * option file and four autosave files, then checks the window, the menu bar and the four alley
 * tables. The second starts it from a cut-short autosave. The third runs the command line in child
 * processes and checks the help, unknown-option and no-port messages. All tests share the working
 * folder's files and the static fields of Kegel.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class StartTest
{
  @Test
  void startOpensFourAlleysReloadedFromTheirAutosaves() throws Exception
  {
    Files.writeString(Path.of("option.cfg"), "ThrowsVA=5\n");
    // Alley i reads autosave.sa{i} as five lines; for i = 2 these are Spieler2, 12, -1, 3, 3,
    // which the loop below expects as the name in column 3, 12 in column 4 and 3 in the second
    // table's first cell.
    for (int i = 0; i < 4; i++)
      Files.writeString(Path.of("autosave.sa" + i), "Spieler" + i + "\n" + (10 + i) + "\n-1\n" + (i + 1) + "\n" + (i + 1) + "\n");

    Kegel.portNum = 0;  // as in a new process; a restart in another test leaves it at 1
    Kegel.main(new String[] { "-p", "1" });
    SerialPortDisplay port = Kegel.portDisp[0];
    port.closeBBPort();

    assertTrue(Kegel.win.isShowing());
    List<String> menus = Fixture.find(Kegel.win.getJMenuBar(), javax.swing.JMenu.class).stream()
                                .map(m -> m.getText()).collect(Collectors.toList());
    // The order matters; the whole menu bar is compared as a list.
    assertEquals(List.of("Spiel", "Bahnwechsel", "Export", "Extras", "Demo", "?"), menus);
    SkittleAlley[] alleys = Fixture.alleys(port);
    for (int i = 0; i < 4; i++)
    {
      assertEquals("Bahn " + (i + 1), Fixture.find(alleys[i], JLabel.class).get(0).getText());
      assertEquals("Spieler" + i, Fixture.cell(Fixture.table(alleys[i], 0), 0, 3));
      assertEquals(String.valueOf(10 + i), Fixture.cell(Fixture.table(alleys[i], 0), 0, 4));
      assertEquals(String.valueOf(i + 1), Fixture.cell(Fixture.table(alleys[i], 1), 0, 0));
    }
    Kegel.win.dispose();
  }

  @Test
  void cutAutosaveStillOpensTheAlleys() throws Exception
  {
    Fixture.prepare(5);
    // Four lines instead of five; reading must still fill the name, not abort the alley.
    Files.writeString(Path.of("autosave.sa0"), "Anna\n7\n-1\n5\n");  // the pins line is missing
    Kegel.win = new Kegel();
    SerialPortDisplay port = new SerialPortDisplay(false, false, Kegel.win);
    assertEquals("Anna", Fixture.cell(Fixture.table(Fixture.alleys(port)[0], 0), 0, 3));
    Fixture.close(port);
  }

  /**
   * Starts a new JVM from the running java.home with target/classes as class path, merging stderr
   * into stdout; output is read fully before waitFor so a full pipe cannot stall the child, and
   * every run must exit with 0.
   */
  static String run(String... args) throws Exception
  {
    // Needs the basedir system property; Path.of throws on a null first part.
    List<String> cmd = new java.util.ArrayList<>(List.of(
        Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", Path.of(System.getProperty("basedir"), "target", "classes").toString(), "Kegel"));
    cmd.addAll(List.of(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    return out;
  }

  @Test
  void usageAndMissingPortEndTheProgram() throws Exception
  {
    assertTrue(run("-h").contains("Usage: Kegel [-h] | [-p ports]"));
    String unknown = run("-x");
    assertTrue(unknown.contains("Unknown option -x") && unknown.contains("Usage: Kegel"));
    // With no arguments no port is found, yet the program still exits with 0.
    assertTrue(run().contains("No serial ports found!"));
  }
}
