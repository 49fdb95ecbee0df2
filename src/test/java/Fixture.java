import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;

/** Joins the program's classes as Kegel does for one -p option; tests run in target/work. */
class Fixture
{
  /** Writes option.cfg, removes the autosave files and opens one port without its demo thread. */
  static SerialPortDisplay open(int throwsVA) throws IOException
  {
    prepare(throwsVA);
    Kegel.win = new Kegel();
    return new SerialPortDisplay(false, false, Kegel.win);
  }

  static void prepare(int throwsVA) throws IOException
  {
    Files.writeString(Path.of("option.cfg"), "ThrowsVA=" + throwsVA + "\n");
    for (int i = 0; i < Receiver.nrSkittleAlleys; i++)
      Files.deleteIfExists(Path.of("autosave.sa" + i));
    Files.createDirectories(Path.of("export"));
    Files.createDirectories(Path.of("images"));
    for (String f : new String[] { "odbc.properties", "images/logo.jpg" })
      Files.copy(Path.of(System.getProperty("basedir"), f), Path.of(f), StandardCopyOption.REPLACE_EXISTING);
  }

  /** The showing frame or dialog of that title, or null. */
  static Window showing(String title)
  {
    for (Window w : Window.getWindows())
      if (w.isShowing() && (w instanceof JFrame && ((JFrame) w).getTitle().equals(title)
                            || w instanceof JDialog && ((JDialog) w).getTitle().equals(title)))
        return w;
    return null;
  }

  static SkittleAlley[] alleys(SerialPortDisplay port)
  {
    SkittleAlley[] a = new SkittleAlley[Receiver.nrSkittleAlleys];
    for (int i = 0; i < a.length; i++)
      a[i] = (SkittleAlley) port.receiver.getComponent(i);
    return a;
  }

  /** Clicks a menu item of the main window, as the user does. */
  static void click(String menu, String item)
  {
    JMenuBar bar = Kegel.win.getJMenuBar();
    for (int m = 0; m < bar.getMenuCount(); m++)
    {
      JMenu j = bar.getMenu(m);
      if (j != null && j.getText().equals(menu))
        for (int i = 0; i < j.getItemCount(); i++)
          if (j.getItem(i).getText().equals(item))
          {
            j.getItem(i).doClick();
            return;
          }
    }
    throw new AssertionError("no menu item " + menu + " > " + item);
  }

  /** The alley's tables: 0 header, 1 Volle, 2 Abräumen, 3 and 4 the sums. */
  static JTable table(SkittleAlley alley, int n)
  {
    return (JTable) find(alley, JTable.class).get(n);
  }

  static <T> List<T> find(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(find((Container) child, type));
    }
    return found;
  }

  /** Types a value into a table cell, as the cell editor hands it to the model. */
  static void edit(JTable t, int row, int col, String value)
  {
    t.getModel().setValueAt(value, row, col);
  }

  static String cell(JTable t, int row, int col)
  {
    return String.valueOf(t.getModel().getValueAt(row, col));
  }

  static void fill(Score s, int... pins)
  {
    for (int i = 0; i < pins.length; i++)
    {
      s.actScore[i + 1].calcPins = pins[i];
      s.actScore[i + 1].pins = pins[i];
      s.actScore[i + 1].valid = true;
    }
    s.actThrows = pins.length;
  }

  static void close(SerialPortDisplay port)
  {
    port.closeBBPort();
    Kegel.win.dispose();
  }
}
