/*
 * Checks that the filter takes folders and .baN names within Receiver.nrSkittleAlleys, and refuses
 * text files, .ba5 and autosave files.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class ExtensionFilterTest
{
  @Test
  void acceptsFoldersAndSavedAlleysOnly()
  {
    ExtensionFilter f = new ExtensionFilter();
    assertTrue(f.accept(new File("spiel.ba2")));
    assertTrue(f.accept(new File(".")));
    assertFalse(f.accept(new File("spiel.txt")));
    assertFalse(f.accept(new File("spiel.ba5")));
    assertFalse(f.accept(new File("autosave.sa0")));
  }
}
