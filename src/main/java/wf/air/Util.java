package wf.air;

public class Util
{
  /**
   * Maps raw, analog input 1 in 12-bit counts of the 4-20 mA span, linearly: 0 gives min and 4095
   * gives max. No clamping.
   */
  public static float getRealValue(float min, float max, long raw)
  {
    return min + (max - min) * raw / 4095;
  }
}
