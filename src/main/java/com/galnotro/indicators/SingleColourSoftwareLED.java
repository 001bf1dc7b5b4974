/*
 * Simulates a one-component LED in an AWT window for the LED class. It has two colours: index 0 is
 * unlit and index 1 is red, so a colour value also serves as the red bit. setLED stores the new
 * index in colourIndex and repaints, and LEDPanel draws a circle in colours[colourIndex].
 * Constructing it opens the window, and closing the window exits the whole process.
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
 * Software simulation of single-colour LED hardware, drawn in an AWT window.
 */
class SingleColourSoftwareLED extends Frame implements LEDHardware {


  public static boolean deviceHasLEDs() {return(true);}
  public String[] getAvailableColours() {
    return(new String[] {"unlit",   // index 0
                         "red"});   // index 1
  }
  public String[] getAvailableComponentColours() {
    return(new String[] {"red"});  // index 1
  }
  public String getDefaultOnColour() {return("red");}
  public String getDefaultOffColour() {return("unlit");}
  public static String[] enumerateLEDs() {
    return(new String[] {"Application"});
  }
  public int getComponentCount() {return (1);}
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
   * Index into LEDPanel.colours, which paint reads directly, so it has to stay 0 or 1.
   */
  int colourIndex = 0;

  static class LEDPanel extends Panel {
    LEDPanel(SingleColourSoftwareLED parentReference) {
      super();
      myParentReference = parentReference; // Remember parent reference
      // Same order as getAvailableColours: black draws unlit (0) and red draws red (1).
      colours = new Color[] {Color.black, Color.red};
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
      g.fillOval(x, y, 60, 60);
    }

    Color[] colours;

    private final SingleColourSoftwareLED myParentReference;
  }


  /**
   * Built during field initialisation, before the constructor body adds it to the frame.
   */
  LEDPanel ledPanel = new LEDPanel(SingleColourSoftwareLED.this);


  public SingleColourSoftwareLED(int ledNumber) {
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
