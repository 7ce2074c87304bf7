package wf.air.binaer;

/**
 * One 12-byte record of a day log: time (seconds since midnight), the consumption in m³/min as the
 * bits of a float, and analog input 1 in 12-bit counts of the 4-20 mA span.
 */
public class BinEntry
{
  protected long time = 0;
  
  protected int verbrauch = 0;
  
  protected int ae1 = 0;
  
  public BinEntry(long time, int verbrauch, int ae1)
  {
    this.time = time;
    this.verbrauch = verbrauch;
    this.ae1 = ae1;
  }
  
  public long getTime()
  {
    return time;
  }
  
  /**
   * The consumption's 4 bytes as 8 lowercase hex digits, e.g. "41200000".
   */
  public String getVerbrauch()
  {
    return String.format("%08x", verbrauch);
  }
  
  /**
   * The consumption's float value, e.g. 10.0 for "41200000".
   */
  public double getVerbrauchsZahl()
  {
    return Float.intBitsToFloat(verbrauch);
  }
  
  public int getAE1()
  {
    return ae1;
  }
}
