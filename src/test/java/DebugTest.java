/*
 * Drives the Debug window that appears when a SerialPortDisplay is built with the flags (false,
 * true). It types lane, throw and pins, clicks Send, and checks single bytes of the packet that
 * Debug assembles and the throw field that Debug rewrites.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

class DebugTest
{
  /**
   * Sets all three fields and then clicks, so each call yields exactly one packet, as a user's
   * click would.
   */
  static void send(Debug d, String lane, String wurf, String pins)
  {
    d.tfLane.setText(lane);
    d.tfThrows.setText(wurf);
    d.tfPins.setText(pins);
    d.bSend.doClick();
  }

  @Test
  void sendBuildsTheLanePacket() throws Exception
  {
    Fixture.prepare(5);
    Kegel.win = new Kegel();
    SerialPortDisplay port = new SerialPortDisplay(false, true, Kegel.win);
    Debug d = null;
    // Debug is found among the showing frames because the port constructor opens it without
    // returning it.
    for (Frame f : Frame.getFrames())
      if (f instanceof Debug && f.isShowing())
        d = (Debug) f;
    assertNotNull(d);

    send(d, "1", "1", "3");
    assertEquals(7, d.buffer[13]);
    assertEquals(1, d.buffer[4]);
    assertEquals(1, d.buffer[5]);
    assertEquals("1", d.tfThrows.getText());
    // The last byte must equal the low eight bits of the unsigned sum of all other bytes. For
    // example, a sum of 300 gives (byte) 300 = 44.
    int sum = 0;
    for (int i = 0; i < Receiver.bufferSize - 1; i++)
      sum += d.buffer[i] & 0xff;
    assertEquals((byte) sum, d.buffer[Receiver.bufferSize - 1]);

    send(d, "1", "1", "5");
    assertEquals(7, d.buffer[13]);

    send(d, "1", "9", "9");
    // After the throw 9 is sent, Debug itself rewrites the throw field to "2".
    assertEquals("2", d.tfThrows.getText());
    assertEquals(2, d.buffer[5]);
    assertEquals((byte) 255, d.buffer[14]);
    assertEquals(4, d.buffer[6]);

    send(d, "2", "1", "1");
    assertEquals(2, d.buffer[4]);
    assertEquals(1, d.buffer[13]);
    assertEquals(0, d.buffer[6]);
    d.dispose();
    Fixture.close(port);
  }
}
