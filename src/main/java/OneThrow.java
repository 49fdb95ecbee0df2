//#################################################################
//#              So sieht ein Wurf aus                            #
//#################################################################
class OneThrow {
	  /**
	   * Marks a value that has not been set yet.
	   */
	  public static final int noData = -9999;

    public int pins      = noData; // gefallene Kegel des aktuellen Wurfs
    public int refPins   = noData; // Kegel des Vorwurfs (Referenzkegel)
    public int calcPins  = noData; // Kegel gefallen seit dem Vorwurf
    public int bufferIndex = noData; // Wurf im Ringpuffer

    /**
     * A new throw starts invalid and in need of an update.
     */
    public boolean valid = false;  // Gueltigkeit des Wurfs
    public boolean update = true;  // update noetig
}
