package player;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DebugGraphics;

/** Graphics of an image that records every string drawn on it. */
public class DrawnStrings extends DebugGraphics
{
  public final List<String> strings = new ArrayList<>();

  public DrawnStrings()
  {
    super(new BufferedImage(700, 1000, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  public void drawString(String s, int x, int y)
  {
    strings.add(s);
    super.drawString(s, x, y);
  }
}
