/*
 * Contract LED drives: colour names indexed by colour value, default colours, releasing ownership,
 * and setLED(old, new).
 */
package com.galnotro.indicators;

interface LEDHardware {
  public void dispose();
  public int getComponentCount();
  public String[] getAvailableColours();
  public String[] getAvailableComponentColours();
  public String getDefaultOnColour();
  public String getDefaultOffColour();
  public void setLED(int oldColourValue, int newColourValue);
}
