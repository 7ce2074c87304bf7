/*
 * Keeps a table of numbered rows read from a semicolon-separated text file, one WFDataHolder per
 * row, with row and column keys as 1-based numbers in string form. loadFromFile creates the file
 * with defaults when needed and reads it. It pads the table to 32 rows, adds row 33 when the file
 * did not supply it, and publishes the instance through FileHolder.MASKESERVICE. The channel
 * getters and setters address fixed columns of the row named by channel, while isReporting and
 * setIsReporting use row 33 with the channel as column key. writeToFile writes the table back in
 * the same layout, and checkForUpdate widens the rows of a narrower file by four fields.
 */
package wf.air;

import de.webutils.TextFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class MaskeService
{
  /**
   * Maps row keys "1", "2", ... to their WFDataHolder; writeIt emits keys 1 to size() only, so
   * rows outside that run are not written.
   */
  protected Hashtable lines = null;
  
  /**
   * Set by loadFromFile to one more than the highest row key, e.g. 34 after rows 1 to 33.
   */
  int summe = 0;
  
  public MaskeService()
  {
     lines = new Hashtable();
     summe = 0;
  }
  
  /**
   * Only the first line decides. StringTokenizer skips empty fields, so ";;" counts as one
   * separator. With fewer than 14 fields the whole file is rewritten with "0;0;0;0;" after every
   * row, so a 10-field row becomes 14 fields; with 14 or more nothing is written. Exceptions are
   * printed and not passed on.
   */
  protected synchronized void checkForUpdate(String path)
  {
     // prüfen, ob die erste Zeile weniger als 14 Werte hat; dann an jede Zeile 4 Nullwerte anhängen
     try
     {
       FileInputStream file = new FileInputStream(path);
      
       BufferedReader read = new BufferedReader(new InputStreamReader(file));
       
       String line = "";
      
       int count = 0;
       
       if ( (line=read.readLine()) != null )
       {
          StringTokenizer tok = new StringTokenizer(line,";");
          
          while (tok.hasMoreElements())
          {
            tok.nextElement();
            count++;
          }
       }
       read.close();
       file.close();
       if ( count < 14 )
       {
          StringBuffer buff = new StringBuffer();
          file = new FileInputStream(path);
          read = new BufferedReader(new InputStreamReader(file));
          while ( (line=read.readLine()) != null )
          {
             // The zeros are appended directly, so this relies on each row already ending in ";"
             // as writeIt produces; otherwise the last field and the first zero would merge into
             // one.
             line+="0;0;0;0;";
             buff.append(line+"\n");
          }
          read.close();
          file.close();
          // FileWriter truncates the file, so the complete new content is collected in buff first
          // and written only afterwards.
          FileWriter filew = new FileWriter(path);
          filew.write(buff.toString());
          filew.close();
       }
     }
     catch ( Exception e )
     {
       e.printStackTrace();
     }
  }
  
  
  
  /**
   * Reads the file into a new instance and publishes it in FileHolder.MASKESERVICE. A missing or
   * empty file is first created with 32 default rows, and a shorter table is filled up to 32 rows.
   * If no line could be read, or reading throws, the last published instance is returned and
   * written back over the file. The result is null if there is none.
   */
  public static synchronized MaskeService loadFromFile(String path)
  {
    // Prüfe, ob die Datei existiert
    File f = new File(path);
    if ( !(f.exists()) )
    {
      new MaskeService().generateInititalFile(path);
    }

    if ( f.exists() )
    {
       // A file that exists with zero length is also filled with defaults; generateInititalFile
       // repeats both checks itself.
       if ( f.length() == 0 ) new MaskeService().generateInititalFile(path);
    }
    
    
    MaskeService result = null;
    
    boolean hasRead = false;
    
    try
    {
      result = new MaskeService();
      FileInputStream file = new FileInputStream(path);
      
      BufferedReader read = new BufferedReader(new InputStreamReader(file));
      
      String line = "";
      
      // Row keys start at 1, so after the loop count is one past the last row read; 32 lines leave
      // count at 33.
      int count = 1;
      
      while ( (line=read.readLine()) != null )
      {
         StringTokenizer tok = new StringTokenizer(line,";");
         
         WFDataHolder h = new WFDataHolder();
         
         // Column keys also start at 1; empty fields are skipped by StringTokenizer, which moves
         // every later field down by one key.
         int mykey = 1;
         while (tok.hasMoreElements())
         {
            String wert = (String)tok.nextElement();
            
            h.setData(""+mykey,wert);
          
            mykey++;
         }
         result.lines.put(""+count,h);
         h=null;
         count++;
         hasRead = true;
      }
      read.close();
      file.close();
      result.summe = count;
      // in diesem Fall müssen die Standardzeilen aufgefüllt werden !!
      if ( count < (32+1) )
      {
        // Adds default rows under keys count to 32: after reading 20 lines count is 21, rows 21 to
        // 32 are added and count ends at 33.
        for ( int i=count;i<32+1;i++ )
        {
            String defaults = "0;0;2000;2000;500;500;2000;2000;2000;2000;0;0;0;0;";
            StringTokenizer tok = new StringTokenizer(defaults, ";");
            WFDataHolder h = new WFDataHolder();
            int mykey = 1;
            while (tok.hasMoreElements())
            {
                String wert = (String) tok.nextElement();
                h.setData(mykey + "", wert);
                mykey++;
            }
            result.lines.put(count + "", h);
            count++;
        }
      }
      result.summe = count;
      // Count is 33 exactly when rows 1 to 32 exist and no row 33 was read; that row is then
      // created with 32 zero fields, giving isReporting and setIsReporting a row to work on.
      if ( count < 34 )
      {
        String defaults = "0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;";
        StringTokenizer tok = new StringTokenizer(defaults, ";");
        WFDataHolder h = new WFDataHolder();
        int mykey = 1;
        while (tok.hasMoreElements())
        {
            String wert = (String) tok.nextElement();
            h.setData(mykey + "", wert);
            mykey++;
        }
        result.lines.put(count + "", h);
        count++;
      }
      
      result.summe = count;
      
      // No row read, as when the initial file could not be written: the defaults above are discarded.
      if ( hasRead == false ) result = null;
      
      if ( result != null )
      {
        // Publishing here gives a later failed load this instance to fall back on.
        FileHolder.MASKESERVICE = result;
        
        return result;
      }
      else
      {
        if ( FileHolder.MASKESERVICE != null )
        {
          result = FileHolder.MASKESERVICE;
          result.writeToFile(path);
        }
      }
    } 
    catch(Exception e)
    {
      e.printStackTrace();
      result=null;
      if ( FileHolder.MASKESERVICE != null )
      {
         result = FileHolder.MASKESERVICE;
         result.writeToFile(path);
      }
    }
    return result;
  }
  
  /**
   * Row 33 holds one field per channel, keyed by the channel string itself; "0" is returned when
   * that row is absent.
   */
  public String isReporting(String channel)
  {
    String result = "0";
    
    WFDataHolder h = (WFDataHolder)lines.get("33");
    if ( h != null )
    {
       result = h.getData(channel);
    }
    
    return result;
  }
  
  /**
   * Expects row 33 to exist, as it does after loadFromFile; the holder is changed in place and put
   * back under the same key.
   */
  public synchronized void setIsReporting(String channel, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get("33");
    h.setData(channel,wert);
    lines.put("33",h);
  }
  

  /**
   * Reads column 11 of the channel's row and returns "" when the channel has no row; the getters
   * below follow the same pattern with columns 12, 13, 14, 1 and 2.
   */
  public String getGesamtLaufzeitOnChange(String channel)
  {
    String result = "";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData("11");
    }
    
    return result;
  }
  
  /**
   * Like the other setters here, expects the channel's row to exist and changes that holder in
   * place.
   */
  public synchronized void setGesamtLaufzeitOnChange(String channel, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    h.setData("11",wert);
    lines.put(channel,h);
  }
  
   public String getGesamtLastzeitOnChange(String channel)
  {
    String result = "";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData("12");
    }
    
    return result;
  }
  
  public synchronized void setGesamtLastzeitOnChange(String channel, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    h.setData("12",wert);
    lines.put(channel,h);
  }
  
  
    public String getGesamtLaufzeitLatest(String channel)
  {
    String result = "";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData("13");
    }
    
    return result;
  }
  
  public synchronized void setGesamtLaufzeitLatest(String channel, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    h.setData("13",wert);
    lines.put(channel,h);
  }
  
   public String getGesamtLastzeitLatest(String channel)
  {
    String result = "";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData("14");
    }
    
    return result;
  }
  
  public synchronized void setGesamtLastzeitLatest(String channel, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    h.setData("14",wert);
    lines.put(channel,h);
  }
  
  
  
  public String getGesamtLaufzeit(String channel)
  {
    String result = "";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData("1");
    }
    
    return result;
  }
  
  public synchronized void setGesamtLaufzeit(String channel, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    h.setData("1",wert);
    lines.put(channel,h);
  }
  
  
  public String getLastLaufzeit(String channel)
  {
    String result = "";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData("2");
    }
    
    return result;
  }
  
  public synchronized void setLastLaufzeit(String channel, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    h.setData("2",wert);
    lines.put(channel, h);
  }
  
  /**
   * Maps what 1 to 4 onto columns 3, 5, 7 and 9; any other what gives key "0", which loadFromFile
   * does not create because its columns start at 1.
   */
  public String getAddWert(String channel, int what)
  {
    String result = "";
    
    String pos = "0";
    if ( what == 1 ) pos="3";
    else if ( what == 2 ) pos="5";
    else if ( what == 3 ) pos="7";
    else if ( what == 4 ) pos="9";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData(pos);
    }
    
    return result;
  }
  
  
  
  public synchronized void setAddWert(String channel, int what, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    String pos = "0";
    if ( what == 1 ) pos="3";
    else if ( what == 2 ) pos="5";
    else if ( what == 3 ) pos="7";
    else if ( what == 4 ) pos="9";
    
    h.setData(pos,wert);
    lines.put(channel, h);
  }
  
  
  
  
  /**
   * Each secondary value sits in the column right after its primary one: what 1 to 4 map to 4, 6,
   * 8 and 10, which in a default row hold 2000, 500, 2000 and 2000.
   */
  public String getAddWertSecondary(String channel, int what)
  {
    String result = "";
    
    String pos = "0";
    if ( what == 1 ) pos="4";
    else if ( what == 2 ) pos="6";
    else if ( what == 3 ) pos="8";
    else if ( what == 4 ) pos="10";
    
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    if ( h != null )
    {
       result = h.getData(pos);
    }
    
    return result;
  }
  
  
  
  public synchronized void setAddWertSecondary(String channel, int what, String wert)
  {
    WFDataHolder h = (WFDataHolder)lines.get(channel);
    String pos = "0";
    if ( what == 1 ) pos="4";
    else if ( what == 2 ) pos="6";
    else if ( what == 3 ) pos="8";
    else if ( what == 4 ) pos="10";
    
    h.setData(pos,wert);
    lines.put(channel, h);
  }
  
  
  
  /**
   * Synchronized on this instance like the setters, so no setter of this object changes lines
   * while they are serialised.
   */
  public synchronized void writeToFile(String path)
  {
       writeIt(path,lines);
  }
  
  public static synchronized void writeIt(String _path, Hashtable _lines)
  {
  
      // A null or empty table writes nothing and leaves the file as it is.
      if ( _lines != null && _lines.size() > 0 )
      {
        StringBuffer buff = new StringBuffer();

        // Rows are written in key order 1 to size(), and a key without a row still yields an empty
        // line. Each field is followed by ";", the layout loadFromFile and checkForUpdate expect.
        for ( int i=1;i<_lines.size()+1;i++ )
        {
            WFDataHolder h = (WFDataHolder)_lines.get(i+""); 
            if ( h != null )
            {
              for (int col = 1; col < h.size() + 1; col++)
              {
                String val = h.getData("" + col);
                buff.append(val + ";");
              }
            }
                buff.append("\n");
        }
        try
        {
           FileOutputStream fos = new FileOutputStream(_path);
           // The writer shares the stream's descriptor so that sync() can force the written bytes
           // to the device; the flush before it is needed to move buffered text into the
           // descriptor first.
           FileWriter file = new FileWriter(fos.getFD());
           file.write(buff.toString());
           file.flush();
           fos.getFD().sync();
           file.close();
           fos.close();
        }
        catch ( Exception e )
        {
          e.printStackTrace();
        }
      }
  }
  
  /**
   * Creates the initial file at a fixed path, only if it is absent or empty.
   */
  public static void main( String[] args )
  {
    try
    {
      MaskeService ms = new MaskeService();
      ms.generateInititalFile("C:/downloads/ms.txt");
    }
    catch ( Exception e)
    {
       e.printStackTrace();
    }
  }
  
  
  /**
   * Does nothing if the file already exists and is not empty. Otherwise writes 32 rows of 14
   * default fields.
   */
  public synchronized void generateInititalFile(String path)
  {
    // Diese Methode soll eine initiale Datei schreiben, mit der das Programm anschließend starten kann
    File f = new File(path);
    if ( !(f.exists() ) || f.length() == 0 )
    {
       StringBuffer buff = new StringBuffer();
       
       // Only rows 1 to 32 are written; loadFromFile then adds row 33 in memory.
       for ( int i=1;i<32+1;i++ )
       {
         buff.append("0;0;2000;2000;500;500;2000;2000;2000;2000;0;0;0;0;\n");
       }
       TextFile tf = new TextFile(path);
       tf.write(buff.toString());
    }
  }





}
