/*
 * Checks that Log collapses repeated messages into one count line and writes each line as date,
 * time, " | " and text. The second test checks that appending still reaches ks.log after the main
 * window restarts.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class LogTest
{
  @Test
  void repeatedMessagesAreCounted() throws Exception
  {
    Files.deleteIfExists(Path.of("ks.log"));
    Log.open();
    Log.append("A");
    Log.append("A");
    Log.append("A");
    Log.append("B");
    Log.close();
    List<String> lines = Files.readAllLines(Path.of("ks.log"));
    assertEquals(3, lines.size());
    // Each line starts with a two-digit day and month, a four-digit year, two spaces, then hours,
    // minutes and seconds.
    assertTrue(lines.get(0).matches("\\d\\d\\.\\d\\d\\.\\d{4}  \\d\\d:\\d\\d:\\d\\d \\| A"));
    assertTrue(lines.get(1).endsWith(" | Last message repeated 2 time(s)!"));
    assertTrue(lines.get(2).endsWith(" | B"));
  }

  @Test
  void logGoesOnAfterARestart() throws Exception
  {
    Files.deleteIfExists(Path.of("ks.log"));
    Log.open();
    // restart works on Kegel.portDisp and Kegel.portNum, so one open port is put there first.
    Kegel.portDisp = new SerialPortDisplay[Receiver.nrSkittleAlleys];
    Kegel.portDisp[0] = Fixture.open(5);
    Kegel.portNum = 1;
    Kegel.win.restart();
    Log.append("nach dem Neustart");
    Fixture.close(Kegel.portDisp[0]);
    Log.close();
    assertTrue(Files.readString(Path.of("ks.log")).contains(" | nach dem Neustart"));
  }
}
