/*
 * Checks that player.cfg holds name and number on alternating lines, and that names are trimmed. A
 * name prefix is matched without regard to case and gives the first match in name order. A miss
 * clears the name. save writes the list sorted by name, and a trailing blank line is tolerated.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class PlayerAdminTest
{
  @Test
  void listIsReadAndSavedInNameOrder() throws Exception
  {
    Files.writeString(Path.of("player.cfg"), "Mayer\n13\n  Maier \n12\n");
    // Loads the options before the lookup flags are set by hand.
    new Option(null);
    Option.CheckName = true;
    Option.CheckNr = true;
    PlayerAdmin p = new PlayerAdmin();
    assertTrue(p.checkName("MA"));
    assertEquals("Maier", p.name);
    assertEquals("12", p.nr);
    assertTrue(p.checkNr("13"));
    assertEquals("Mayer", p.name);
    assertFalse(p.checkName("x"));
    assertEquals("", p.name);

    Files.delete(Path.of("player.cfg"));
    p.save();
    assertEquals("Maier\n12\nMayer\n13\n", Files.readString(Path.of("player.cfg")));

    Files.writeString(Path.of("player.cfg"), "Mayer\n13\n\n");  // a trailing blank line
    assertTrue(new PlayerAdmin().checkNr("13"));
    Files.delete(Path.of("player.cfg"));
  }
}
