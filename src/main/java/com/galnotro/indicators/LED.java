package com.galnotro.indicators;

import com.galnotro.util.Timer;
import com.galnotro.util.TimerListener;

import java.util.Enumeration;
import java.util.Vector;

/**
 * LED control class.
 */
public class LED implements TimerListener {

    /**
     * Minimum instantaneous duration for use in pattern duration and pulse duration parameters.
     */
    public static final long MIN_DURATION = 100;


    /**
     * Minimum combined duration for use in a pattern (duration1 + duration2).
     */
    public static final long MIN_COMBINED_DURATION = 500;


    /**
     * Class used to define a blinking LED pattern.
     */
    public static class Pattern implements Cloneable {
        /**
         * First pattern colour.
         */
        public String colour1;

        /**
         * Duration of first pattern colour in milliseconds.
         */
        public long duration1Milliseconds;

        /**
         * Second pattern colour.
         */
        public String colour2;

        /**
         * Duration of second pattern colour in milliseconds.
         */
        public long duration2Milliseconds;

        /**
         * How many times to repeat the pattern.
         */
        public int repeatCount;

        /**
         * Delay, in milliseconds, between repeats.
         */
        public long delayMilliseconds;

        /**
         * Field-by-field copy; the colour Strings are shared, which is harmless because String is
         * immutable.
         */
        public Object clone() {
            Pattern pattern = new Pattern();
            pattern.colour1 = colour1;
            pattern.duration1Milliseconds = duration1Milliseconds;
            pattern.colour2 = colour2;
            pattern.duration2Milliseconds = duration2Milliseconds;
            pattern.repeatCount = repeatCount;
            pattern.delayMilliseconds = delayMilliseconds;
            return pattern;
        }
    }


    static {
        // Unlike the display classes, a load failure here is not caught, so LED cannot be
        // initialized without the library.
        System.loadLibrary("PtxSdkCommon");
        ledInstances = new Vector();
    }


    /**
     * Indicates whether LEDs are available on the device.
     *
     * @return true if the device has LEDs.
     */
    public static boolean deviceHasLEDs() {
        // Always queries the native RealLED; the software LED classes are never consulted here.
        return (RealLED.deviceHasLEDs());
    }


    /**
     * Returns an array of names of all the LEDs present on the device.
     *
     * @return the LED names.
     */
    public static String[] enumerateLEDs() {
        return (RealLED.enumerateLEDs());
    }


    /**
     * Obtains an instance of the LED class corresponding to the first available LED on the device.
     *
     * @return the first available LED on the device.
     *
     * @throws RuntimeException if no LEDs are available on the device.
     */
    public static LED getLEDInstance() throws RuntimeException {
        if (!deviceHasLEDs()) {
            throw (new RuntimeException("This operation is not supported by this device."));
        }
        // The first instance is created lazily. Names that fail to open are skipped, and the loop
        // stops at the first one that succeeds.
        if (ledInstances.size() == 0) {
            String[] names = enumerateLEDs();
            // Make sure we can create an LED instance by requesting one
            for (int index = 0; index < names.length; ++index) {
                try {
                    // On success this call adds the instance to ledInstances, which the size check
                    // below depends on.
                    getLEDInstance(names[index]);
                    break;
                } catch (RuntimeException re) {
                }
            }
            if (ledInstances.size() == 0) {
                throw (new RuntimeException("There are no LEDs available on this device."));
            }
        }
        // Returns the oldest open instance, which is not always the first name in enumerateLEDs()
        // once that LED has been disposed.
        return ((LED)ledInstances.elementAt(0));
    }


    /**
     * Obtains an instance of the LED class corresponding to the specified LED.
     *
     * @param ledName name of the LED to obtain an instance of.
     *         The name must be returned by the LED.enumerateLEDs method.
     * @return the specified LED.
     *
     * @throws RuntimeException if the specified LED does not exist or could not be opened.
     */
    public static synchronized LED getLEDInstance(String ledName) throws RuntimeException {
        // Instances are cached per name, so asking twice for the same name returns the same object
        // and the same hardware ownership; the class lock makes the look-up and the creation one
        // step, so two threads asking at once get the same instance too.
        if (!deviceHasLEDs()) {
            throw (new RuntimeException("This operation is not supported by this device."));
        }
        // Search for details in the existing open instances
        for (int index = 0; index < ledInstances.size(); ++index) {
            LED led = (LED)(ledInstances.elementAt(index));
            // getLEDName() throws once an instance is disposed; dispose() takes it out of the list
            // before marking it disposed, so this scan only meets live instances.
            if (led.getLEDName().equals(ledName)) {
                return (led); // found in list of existing open instances
            }
        }
        // Not found so let's see if the requested instance exists & create it
        boolean requestedLEDExists = false;
        String[] names = enumerateLEDs();
        for (int index = 0; index < names.length; ++index) {
            if (names[index].equals(ledName)) {
                requestedLEDExists = true;
                break;
            }
        }
        if (requestedLEDExists) {
            // The constructor looks the name up again and takes hardware ownership; if it throws,
            // nothing is added to the cache.
            LED led = new LED(ledName);
            ledInstances.addElement(led);
            return (led);
        } else {
            throw (new RuntimeException ("Unknown LED specified (" + ledName + ")."));
        }
    }


    /**
     * Releases resources associated with this LED.<br>
     * Stops any pending pulses, turns the LED off and releases the hardware.
     *
     * Any further use of this LED instance will throw a RuntimeException.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public void dispose() throws RuntimeException {
        // This check is not synchronized, so two concurrent dispose calls can both get past it.
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        synchronized (this) {
            Enumeration enumeration = pulseInformation.elements();
            while (enumeration.hasMoreElements()) {
                PulseControl pulseControl = (PulseControl)(enumeration.nextElement());
                // Stops every pending pulse timer. The sleep below then lets their callbacks
                // finish before the list is cleared.
                pulseControl.timer.dispose();
            }
            try {
                // Give time for pulse timers to have a chance to kill off any pending timer callbacks
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            pulseInformation.removeAllElements();
        }
        // Must run before isDisposed is set, because setColour rejects a disposed LED.
        setColour("off"); // Force LED off
        timer.dispose();
        synchronized(ledInstances) {
            ledInstances.removeElement(this);
        }
        // Hardware ownership is released last, after the LED has been forced off.
        myHardware.dispose();
        isDisposed = true;
    }


    /**
     * Obtains the name of this LED.
     *
     * @return the name of this LED.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public String getLEDName() throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        return (myLedName);
    }

    /**
     * Obtains the names of the colours this LED supports.
     * Any of these, or "on" or "off", may be passed to setColour.
     *
     * @return names of the available colours, indexed by colour value.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public String[] getAvailableColours() throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        // Cached after the first call; the constructor has already filled it, so this branch
        // normally does not run.
        if (availableColours == null) {
            availableColours = myHardware.getAvailableColours();
        }
        return(availableColours);
    }

    /**
     * Obtains the number of coloured components this LED supports.
     *
     * @return Number of primary colours supported.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public int getComponentColoursCount () throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        return(myHardware.getComponentCount());
    }

    /**
     * Obtains the names of the component colours this LED supports,
     * which can be combined to form the other available colours.
     *
     * @return name(s) of the coloured component(s) that can be individually on or off.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public String[] getAvailableComponentColours() throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        if (availableComponentColours == null) {
            availableComponentColours = myHardware.getAvailableComponentColours();
            // An empty array from the hardware is not trusted; the components are then derived
            // from the colour table below.
            if (availableComponentColours.length >= 1) {
                return(availableComponentColours);
            }
        } else {
            if (availableComponentColours.length >= 1) {
                return(availableComponentColours);
            }
        }
        // Derive the components from the colours at single-bit indices
        String[] colours = getAvailableColours();
        // Counts the powers of two below the colour count. Example: with 4 colours, bits 1 and 2
        // qualify, giving 2 components.
        int bit = 1;
        int count = 0;
        int availableColourCount = colours.length;
        while (bit < availableColourCount) {
            bit <<= 1;
            count++;
        }
        String[] componentColours = new String[count];
        bit = 1;
        count = 0;
        while (bit < availableColourCount) {
            // Colours at single-bit indices are taken as the components. Example: {unlit, green,
            // red, yellow} yields {green, red}.
            componentColours[count] = colours[bit];
            bit <<= 1;
            count++;
        }
        return(componentColours);
    }

    /**
     * Obtains the LED colour normally associated with "on".
     *
     * @return the on colour used for this LED.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public String getDefaultOnColour() throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        return (myHardware.getDefaultOnColour());
    }


    /**
     * Obtains the LED colour normally associated with "off".
     *
     * @return the off colour used for this LED.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public String getDefaultOffColour() throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        return (myHardware.getDefaultOffColour());
    }


    /**
     * Define a blinking pattern to use for the indicator.
     * Both durations are raised to at least MIN_DURATION, and if their sum is less than
     * MIN_COMBINED_DURATION the second duration is lengthened to make up the difference.
     * A repeat count below 1 is treated as 1.
     * <br><br>
     * If the colours in the pattern (colour1 and colour2) are the same then the pattern duration
     * and repeat count parameters are ignored and the LED is turned on
     * with the colour specified by pattern.colour1.
     * <br><br>
     * If pattern.duration1Milliseconds is zero,
     * the LED will be turned on continuously with the colour specified in pattern.colour2.
     * <br><br>
     * If pattern.duration2Milliseconds is zero,
     * the LED will be turned on continuously with the colour specified in pattern.colour1.
     *
     * @param pattern The Pattern specifying the blinking behaviour.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     * @throws RuntimeException if Invalid pattern colour is specified.
     */
    public void setPattern(Pattern pattern) throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        // A null colour in either slot falls through to the exception at the end of the method.
        if ((pattern.colour1 != null) && (pattern.colour2 != null)) {
            // Works on a copy, so the caller's Pattern is never modified and later changes to it
            // have no effect.
            Pattern adjustedPattern = (Pattern)pattern.clone();
            adjustedPattern.colour1 = resolveColour(adjustedPattern.colour1);
            adjustedPattern.colour2 = resolveColour(adjustedPattern.colour2);
            // Colours are compared after resolving, so "on" and the default on colour count as the
            // same.
            if (adjustedPattern.colour1.equals(adjustedPattern.colour2)) {
                setColour(adjustedPattern.colour1);
                return;
            } else {
                if (adjustedPattern.duration1Milliseconds == 0) {
                    setColour(adjustedPattern.colour2);
                    return;
                }
                if (adjustedPattern.duration2Milliseconds == 0) {
                    setColour(adjustedPattern.colour1);
                    return;
                }
                if (adjustedPattern.duration1Milliseconds < MIN_DURATION) {
                    adjustedPattern.duration1Milliseconds = MIN_DURATION;
                }
                if (adjustedPattern.duration2Milliseconds < MIN_DURATION) {
                    adjustedPattern.duration2Milliseconds = MIN_DURATION;
                }
                // Example: 100 and 100 become 100 and 400, so the sum reaches
                // MIN_COMBINED_DURATION (500).
                if ((adjustedPattern.duration1Milliseconds + adjustedPattern.duration2Milliseconds) < MIN_COMBINED_DURATION) {
                    adjustedPattern.duration2Milliseconds = MIN_COMBINED_DURATION - adjustedPattern.duration1Milliseconds;
                }
                if (adjustedPattern.repeatCount < 1) {
                    adjustedPattern.repeatCount = 1;
                }
                synchronized(this) {
                    activePattern = adjustedPattern;
                    cyclePart1 = true;
                    // The first pass is counted here, so repeatCount 1 means one pass before the
                    // delay.
                    repeatsRemaining = activePattern.repeatCount - 1;
                    patternColour = activePattern.colour1;
                    // The timer is started before the hardware update, so colour1 is shown for the
                    // whole first phase.
                    timer.startOneShotTimer(activePattern.duration1Milliseconds); // Start pattern
                    updateHardware();
                }
                return;
            }
        }
        throw (new RuntimeException ("Invalid pattern colour specified."));
    }


    /**
     * Gets the currently active blinking pattern.
     *
     * @return the currently active pattern.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public Pattern getPattern() throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        // activePattern is never null because the field initializer creates it, so this is safe
        // even before any pattern has been set.
        return ((Pattern)activePattern.clone());
    }


    /**
     * Set a solid colour for the indicator, cancelling any active pattern.
     *
     * @param colour Either "on", "off"
     *         or one of the specific strings returned by getAvailableColours.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     * @throws RuntimeException if colour parameter was not a String containing a valid colour specifier.
     */
    public void setColour(String colour) throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        if (colour == null) {
            throw (new RuntimeException ("Invalid colour specified."));
        } else {
            synchronized(this) {
                Pattern pattern = activePattern;
                // Modifies activePattern in place, so a copy returned earlier by getPattern is not
                // affected. An INFINITE_DURATION first phase with the timer cancelled holds the
                // colour steadily.
                pattern.colour1 = resolveColour(colour);
                pattern.duration1Milliseconds = INFINITE_DURATION;
                pattern.colour2 = getDefaultOffColour();
                pattern.duration2Milliseconds = 0;
                pattern.repeatCount = 0;
                pattern.delayMilliseconds = 0;
                patternColour = pattern.colour1;
                // Cancels only the pattern timer; pulse timers keep running and still override the
                // colour in updateHardware.
                timer.cancelTimer();
                updateHardware();
            }
        }
    }


    /**
     * Gets the colour the LED currently shows.
     *
     * @return the currently active colour.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public String getColour() throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        return (currentColour);
    }


    /**
     * Pulses a given colour on for an approximate time.
     *
     * @param colour the colour to pulse: "on", "off" or one of the strings returned by getAvailableColours.
     * @param durationMilliseconds the duration, in milliseconds, of the pulse.
     *         Values below MIN_DURATION are rounded up.
     *         If the durationMilliseconds parameter is zero or negative, the request is ignored.
     * @param independentComponents if true, the pulsed colour components are combined with the
     *         current colour; if false, the pulse colour replaces the current colour until the pulse expires.
     * @param restartTimer when independentComponents is true and a pending pulse already covers
     *         any of the pulsed components, specifies whether that pulse's timer is restarted.
     *
     * @throws RuntimeException if may no longer be used (its dispose method was called)
     */
    public void pulse(String colour, long durationMilliseconds, boolean independentComponents, boolean restartTimer) throws RuntimeException {
        if (isDisposed) {
            throw (new RuntimeException(DISPOSED_MESSAGE));
        }
        // Zero and negative durations return before the colour is checked, so a null colour is
        // accepted in that case.
        if (durationMilliseconds < 1) {
            // By definition, a pulse of zero duration has no effect.
            return;
        }
        if (durationMilliseconds < MIN_DURATION) {
            durationMilliseconds = MIN_DURATION;
        }
        if (colour == null) {
            throw (new RuntimeException ("Invalid pulse colour specified."));
        } else {
            PulseControl pulseControl;
            // Relies on the colour table being indexed by component bits. Example: yellow is index
            // 3, covering green (1) and red (2).
            int colourComponents = valueOfColour(resolveColour(colour)); // Colour value doubles as component bit mask
            synchronized(this) {
                if (independentComponents) {
                    // If pulsed component(s) are already pulsing, optionally restart that timer and stop here
                    Enumeration enumeration = pulseInformation.elements();
                    while (enumeration.hasMoreElements()) {
                        pulseControl = (PulseControl)(enumeration.nextElement());
                        // A pulse that shares any component with a pending pulse is absorbed by
                        // it, even when the components only partly overlap.
                        if ((pulseControl.colourMask & colourComponents) != 0) {
                            if (restartTimer) {
                                pulseControl.timer.startOneShotTimer(durationMilliseconds);
                            }
                            return;
                        }
                    }
                }
                // Creating a new pulse request
                pulseControl = new PulseControl();
                pulseControl.colourMask = colourComponents;
                pulseControl.independentComponents = independentComponents;
                TimerListener timerListener;
                timerListener = new TimerListener() {
                    public void onTimerElapsed(Object sender) {
                        PulseControl pulseControl = (PulseControl)sender;
                        // Takes the LED lock, as updateHardware requires, so an expiring pulse
                        // waits for the pattern timer and setColour and they wait for it.
                        synchronized(LED.this) {
                            pulseInformation.removeElement(pulseControl);
                            pulseControl.timer.dispose();
                            updateHardware();
                        }
                    }
                };
                pulseControl.timer = new Timer(timerListener, pulseControl);
                pulseControl.timer.startOneShotTimer(durationMilliseconds);
                pulseInformation.addElement(pulseControl);
                // The yield happens while the LED lock is held, so the pattern timer callback
                // still cannot enter its synchronized block.
                Thread.yield(); // Give blink timer chance to run
                updateHardware();
            }
        }
    }


    private class PulseControl {
        public int colourMask; // Colour components to pulse
        public boolean independentComponents; // Indicates if component colours are to pulse independently
        public Timer timer; // Pulse timer
    }


    private LED(String ledName) throws RuntimeException {
        myLedName = ledName;
        String[] names = enumerateLEDs();
        // names.length serves as a "not found" sentinel, because valid indices stop at length
        // minus one.
        int ledNumber = names.length; // Start with impossible number
        for (int index = 0; index < names.length; ++index) {
            if (ledName.equals(names[index])) {
                ledNumber = index;
                break;
            }
        }
        if (ledNumber == names.length) {
            throw (new RuntimeException("LED '" + ledName + "' not found."));
        } else {
            myHardware = new RealLED(ledNumber);
            timer = new Timer(this, this);
            availableColours = myHardware.getAvailableColours();
            // Calculate colour opposite the default "off" colour to ensure we force hardware update on first use.
            currentColourValue = ((availableColours.length - 1) & ~(valueOfColour(getDefaultOffColour())));
            currentColour = availableColours[currentColourValue];
            setColour(getDefaultOffColour()); // Force hardware update
        }
    }


    /**
     * The index in the colour table is the colour value, and it also serves as the component bit
     * mask.
     */
    private int valueOfColour(String colourString) throws RuntimeException {
        for (int index = 0; index < availableColours.length; ++index) {
            if (colourString.equals(availableColours[index])) {
                return(index);
            }
        }
        throw (new RuntimeException("Colour " + colourString + " is not available."));
    }


    private String resolveColour(String colour) throws RuntimeException {
        if (colour.equals("off")) {
            return (getDefaultOffColour());
        } else if (colour.equals("on")) {
            return (getDefaultOnColour());
        } else {
            // Returns the table's own String, so a later equals() comparison matches the exact
            // entry.
            return (availableColours[valueOfColour(colour)]);
        }
    }


    /**
     * The caller must hold the LED lock. Pulses are applied in the order they were added, and a
     * non-independent pulse replaces everything before it.
     */
    private void updateHardware() throws RuntimeException {
        int colours = valueOfColour(patternColour);
        Enumeration enumeration = pulseInformation.elements();
        while (enumeration.hasMoreElements()) {
            PulseControl pulseControl = (PulseControl)(enumeration.nextElement());
            if (pulseControl.independentComponents) {
                // This is the same as colours | colourMask, so an independent pulse only ever
                // turns components on.
                colours = ((colours & ~pulseControl.colourMask) | pulseControl.colourMask);
            } else {
                colours = pulseControl.colourMask;
            }
        }
        // Passes the previous value so the hardware can skip a write when nothing changed.
        myHardware.setLED(currentColourValue, colours);
        currentColour = availableColours[colours];
        currentColourValue = colours;
    }


    /**
     * Runs the pattern as a state machine: phase 1, phase 2, and after the last repeat an optional
     * delay before the cycle starts again.
     */
    public void onTimerElapsed(Object sender) {
        synchronized(this) {
            if (cyclePart1) {
                cyclePart1 = false;
                patternColour = activePattern.colour2;
                timer.startOneShotTimer(activePattern.duration2Milliseconds);
                try {
                    updateHardware();
                } catch (Exception e) {
                } // Ignore hardware update failures
                Thread.yield(); // Give blink timer chance to run
            } else {
                repeatsRemaining--;
                if (repeatsRemaining < 0) {
                    // Resetting to repeatCount rather than repeatCount minus one gives one more
                    // pass in each later cycle than in the first.
                    repeatsRemaining = activePattern.repeatCount;
                    if (activePattern.delayMilliseconds == 0) {
                        // With no delay, calling itself again immediately starts phase 1, because
                        // cyclePart1 is already false and the count was just reset.
                        onTimerElapsed(sender);
                    } else {
                        timer.startOneShotTimer(activePattern.delayMilliseconds);
                    }
                } else {
                    cyclePart1 = true;
                    patternColour = activePattern.colour1;
                    timer.startOneShotTimer(activePattern.duration1Milliseconds);
                    try {
                        updateHardware();
                    } catch (Exception e) {
                    } // Ignore hardware update failures
                }
            }
        }
        Thread.yield(); // Give blink timer chance to run
    }


    private String myLedName = "";

    private LEDHardware myHardware = null;

    private String[] availableColours = null;

    private String[] availableComponentColours = null;

    private Pattern activePattern = new Pattern();

    private String patternColour = null;

    private String currentColour = null;

    private int currentColourValue = 0;

    private boolean cyclePart1 = false;

    private int repeatsRemaining = 0;

    private Vector pulseInformation = new Vector();

    private Timer timer = null;

    private boolean isDisposed = false;

    private static Vector ledInstances;

    private static final long INFINITE_DURATION = Long.MAX_VALUE;

    private static final String DISPOSED_MESSAGE = "This LED may no longer be used (its dispose method was called).";
}
