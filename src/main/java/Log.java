/*
 * Appends timestamped lines to ks.log in append mode and collapses consecutive identical messages:
 * a repeat only raises a counter, and when a different message arrives, a line saying how often
 * the last one repeated is written before it. All state is static and shared, and open must run
 * first, since append and close do nothing while opened is false. Every line is flushed at once;
 * I/O errors are printed to standard error and otherwise ignored.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Log {
        private static SimpleDateFormat sdf;

        private static BufferedWriter bw;

        private static boolean opened = false;

        private static String oldText = "";

        /**
         * Repeats of oldText not yet written out; a repeat count still pending is lost if close
         * runs before another different message.
         */
        private static int oldCnt = 0;

        public static void append(String text) {
            if (opened) {
                // Appending A, A, A, B writes A, then a line saying it repeated 2 times, then B.
                if (oldText.equals(text))
                    oldCnt++;
                else {
                    if (oldCnt > 0) {
                        try {
		                        bw.write(sdf.format(new Date())+
                                     " | "+"Last message repeated "+oldCnt+
                                     " time(s)!");
                            bw.newLine();
		                        bw.flush();
                        }
	                      catch (IOException ioe) {
		                        System.err.println("Caught IOException: "+
                                               ioe.getMessage());
                        }
                    }

                    oldText = text;
                    // The new message starts with no repeats.
                    oldCnt  = 0;

                	  try {
                		    bw.write(sdf.format(new Date())+" | "+text);
                		    bw.newLine();
                		    bw.flush();
                	  }
                	  catch (IOException ioe) {
                		    System.err.println("Caught IOException: "+ioe.getMessage());
                    }
                }
            }
        }

    	  public static void close() {
    		    if (opened) {
                try {
    			          bw.close();
    		        }
    		        catch (IOException ioe) {
    			          System.err.println("Caught IOException: "+ioe.getMessage());
    		        }
    		    }
    	  }

        public static void open() {
    		    try {
    			      bw = new BufferedWriter(
    				    new OutputStreamWriter(
        				  new BufferedOutputStream(
        				      new FileOutputStream("ks.log", true))));

    			      // Set only once the file is open, so a failed open leaves logging switched
    			      // off.
    			      opened = true;
    		    }
    		    catch (IOException ioe) {
    			      System.err.println("Caught IOException: "+ioe.getMessage());
            }

            // The formatter is created even when opening failed, but it is then never used,
            // because append checks opened first.
            sdf = new SimpleDateFormat ("dd.MM.yyyy  HH:mm:ss");
    	  }
}
