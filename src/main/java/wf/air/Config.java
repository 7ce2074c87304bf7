package wf.air;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * The device settings of CONFIG.CFG, a properties file: sensor-4ma-master-N and
 * sensor-20ma-master-N give sensor N's values at 4 mA and 20 mA. A missing file or key gives 0.
 */
public class Config
{
  protected Properties werte = new Properties();
  
  public static Config loadFromFile(String path)
  {
    Config result = new Config();
    if ( new File(path).exists() )
    {
      try ( FileInputStream in = new FileInputStream(path) )
      {
        result.werte.load(in);
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }
    return result;
  }
  
  public float getSensorWerte4mAMaster(int sensor)
  {
    return Float.parseFloat(werte.getProperty("sensor-4ma-master-" + sensor, "0"));
  }
  
  public float getSensorWerte20mAMaster(int sensor)
  {
    return Float.parseFloat(werte.getProperty("sensor-20ma-master-" + sensor, "0"));
  }
}
