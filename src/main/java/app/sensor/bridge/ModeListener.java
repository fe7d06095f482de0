package app.sensor.bridge;

public class ModeListener
{
  /**
   * Subclasses must override this; the base throws NullPointerException.
   */
  public void onModeChanged(int state)
  {
    // no default handling
    throw null;
  }
}
