package wf.air;

import java.util.Hashtable;

/**
 * One row of MaskeService: its values keyed by column, "1", "2", ....
 */
public class WFDataHolder
{
  protected Hashtable<String, String> data = new Hashtable<String, String>();
  
  public void setData(String key, String value)
  {
    data.put(key, value);
  }
  
  public String getData(String key)
  {
    return data.get(key);
  }
  
  public int size()
  {
    return data.size();
  }
}
