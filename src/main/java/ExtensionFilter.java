import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter für den Dateidialog: Verzeichnisse und die Spielstände NAME.ba1 bis NAME.ba4, die
 * Spiel > Speichern je Bahn schreibt.
 */
public class ExtensionFilter extends FileFilter
{
  public boolean accept(File f)
  {
    if( f.isDirectory() )  return true;
    String name = f.getName();
    for( int i=1; i<=Receiver.nrSkittleAlleys; i++ )
    {
      if( name.endsWith( ".ba" + i ) )  return true;
    }
    return false;
  }

  public String getDescription()
  {
    return "Spielstände (*.ba1 - *.ba" + Receiver.nrSkittleAlleys + ")";
  }
}
