/*
 * Builds one CSV text for a calendar year by exporting each day's log file through FileHandler and
 * appending the results under a header line. getCSVContent first computes the year's first and
 * last day at midnight, then walks the days between them. Calling getTheFiles without
 * getStartEndDate leaves lstart and lend at 0, so only the day starting at epoch 0 is read.
 * Nothing here clears buff, so each further getCSVContent call appends a second header and copy.
 */
package wf.averageexport;

import de.webutils.TextFile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Exporter
{
  protected String appdir = "C:/CompressedAirData/onlinecn";
  
  public int year = 2024;
  
  /**
   * One day in milliseconds, 86,400,000.
   */
  protected long MILLIS = (1000*60*60*24);
  
  public Date start = null;
  
  public Date end = null;
  
  public long lstart = 0;
  
  public long lend = 0;
  
  /**
   * Length in seconds of each averaging block handed to FileHandler; 300 gives one row per five
   * minutes.
   */
  public long interval = 300;
  
  public StringBuffer buff = new StringBuffer();
  
  public Exporter(String path, int jahr)
  {
     appdir = path;
     year = jahr;
  }
  
  public Exporter(String path, int jahr, long time)
  {
     appdir = path;
     year = jahr;
     this.interval = time;
  }
  
  public Exporter()
  {
     super();
  }

  public void getStartEndDate()
  {
     // jetzt muss ich einen Kalender bauen
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY,0);
    cal.set(Calendar.MINUTE,0);
    cal.set(Calendar.SECOND,0);
    cal.set(Calendar.MILLISECOND,0);
    
    cal.set(Calendar.YEAR,year);
    cal.set(Calendar.MONTH,Calendar.JANUARY);
    cal.set(Calendar.DATE,1);
    
    start = cal.getTime();
    
    lstart = start.getTime();
    
    
    
    // The calendar keeps the year and midnight set above, so end is the start of 31 December, not
    // its last moment.
    cal.set(Calendar.MONTH,Calendar.DECEMBER);
    int mm = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    cal.set(Calendar.DATE,mm);
    
    end = cal.getTime();
    
     lend = end.getTime();
  }
 
 public void getTheFiles()
 {
    // Schleife, die vom Jahresanfang bis zum Jahresende alle Tagesdateien findet
    
    buff.append("DATUM;ZEIT;VERBRAUCH;DRUCK;\n");
    
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
    // ab Mittag zählen, damit Sommer-/Winterzeitwechsel das Datum nicht verschieben
    for ( long x=lstart+MILLIS/2;x<=lend+MILLIS/2;x+=MILLIS)
    {
        Date d = new Date(x);
        String fn=sf.format(d)+".LOG";
        // A fresh FileHandler per day is needed because its buffer grows across exportFile calls;
        // reusing one would repeat earlier days.
        FileHandler fh = new FileHandler(appdir,this.interval);
        String inhalt = fh.exportFile(fn);
        buff.append(inhalt);
    }
 }
 
  public String getCSVContent()
  {
    String result = "";
    getStartEndDate();
    getTheFiles();

    result=buff.toString();

    return result;
  }
  
  public static void main(String[] args)
	{
       Exporter ex = new Exporter();
       // These print before getCSVContent runs, so they show null and 0; the export then uses year
       // 2024 and the default directory.
       System.out.println(ex.start);
       System.out.println(ex.end);
       System.out.println(ex.lstart);
       System.out.println(ex.lend);
       
       TextFile tf = new TextFile("C:/tmp/sample.csv");
       tf.write(ex.getCSVContent());
    }
  
}
