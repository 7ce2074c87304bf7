package wf.air.binaer;

/**
 * The header of a day log: the day as yyyyMMdd.
 */
public class BinHead
{
  protected String datum = "";
  
  public BinHead(String datum)
  {
    this.datum = datum;
  }
  
  public String getDatum()
  {
    return datum;
  }
}
