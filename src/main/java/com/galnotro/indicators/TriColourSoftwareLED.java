/*
 * Simulates a two-component LED in an AWT window for the LED class. Colour values 0 to 3 are
 * unlit, green, red and yellow. Bit 1 is green and bit 2 is red, so yellow (3) is both components
 * lit, matching how LED combines pulse masks. setLED stores the new value in colourIndex and
 * repaints, and LEDPanel draws a circle in colours[colourIndex]. The window opens when the object
 * is constructed, and closing it exits the process.
 */
package com.galnotro.indicators;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Software simulation of tri-colour LED hardware, drawn in an AWT window.
 */
class TriColourSoftwareLED extends Frame implements LEDHardware {


  public static boolean deviceHasLEDs() {return(true);}
  public String[] getAvailableColours() {
    return(new String[] {"unlit",   // index 0
                         "green",   // index 1
                         "red",     // index 2
                         "yellow"}); // index 3
  }
  public String[] getAvailableComponentColours() {
    // These are the colours at the single-bit indices 1 and 2 of getAvailableColours, the same
    // pair LED would derive from those indices.
    return(new String[] {"green",  // index 1
                         "red"}); // index 2
  }
  public String getDefaultOnColour() {return("green");}
  public String getDefaultOffColour() {return("unlit");}
  public static String[] enumerateLEDs() {
    return(new String[] {"Application"});
  }
  /**
   * The two components of getAvailableComponentColours, green and red.
   */
  public int getComponentCount() {return(2);}
  /**
   * Skips the repaint when the value is unchanged; LED passes the value it last applied as
   * currentValue.
   */
  public void setLED(int currentValue, int newValue) {
    if (currentValue == newValue) {
        return;
    }
    colourIndex = newValue;
    ledPanel.validate();
    ledPanel.repaint();
  }
  public void dispose() {
    setVisible(false) ;
    super.dispose();
  }


  /**
   * Index into LEDPanel.colours, which paint reads directly, so it has to stay between 0 and 3.
   */
  int colourIndex = 0;

  static class LEDPanel extends Panel {
    LEDPanel(TriColourSoftwareLED parentReference) {
      super();
      myParentReference = parentReference; // Remember parent reference
      // Same order as getAvailableColours, so value 3, green plus red, paints yellow.
      colours = new Color[] {Color.black, Color.green, Color.red, Color.yellow};
    }

    public void paint(Graphics g) {
      super.paint(g);
      int x = 100;
      int y = 100;
      g.setColor(Color.blue);
      // A blue oval one pixel larger sits behind the 60-pixel circle, leaving a thin outline at
      // its top and left edges.
      g.fillOval(x-1, y-1, 60+1, 60+1);
      g.setColor(colours[myParentReference.colourIndex]);
      g.fillOval(x, y, 60, 60); // x, y, width, height
    }

    Color[] colours;

    private final TriColourSoftwareLED myParentReference;
  }


  /**
   * Built during field initialisation, before the constructor body adds it to the frame.
   */
  LEDPanel ledPanel = new LEDPanel(TriColourSoftwareLED.this);


  public TriColourSoftwareLED(int ledNumber) {
    setTitle("LED Window " + String.valueOf(ledNumber));
    setSize(300,300);
    // Overrides the size just set and places the 300 by 300 window at (200,200).
    setBounds(200,200,300,300);
    setLayout(new BorderLayout());
    add(ledPanel);
    addWindowListener(new WindowListener() {
      public void windowOpened(WindowEvent e) {}
      public void windowIconified(WindowEvent e) {}
      public void windowDeiconified(WindowEvent e) {}
      public void windowActivated(WindowEvent e) {}
      public void windowDeactivated(WindowEvent e) {}
      // Closing the simulated LED window terminates the JVM.
      public void windowClosing(WindowEvent e) {System.exit(0);}
      public void windowClosed(WindowEvent e) {System.exit(0);}
    });
    setVisible(true);
  }
}
