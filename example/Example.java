import com.galnotro.configuration.RegistryKey;
import com.galnotro.indicators.LED;
import com.galnotro.power.BatteryInformation;
import com.galnotro.scanner.Scanner;
import com.galnotro.scanner.ScannerEvent;
import com.galnotro.scanner.ScannerListener;

/**
 * A short application of the library: the registry, the battery, an LED and the scanner.
 * Run it after the build, from the project folder:
 * java -Djava.library.path=target/native -cp target/classes example/Example.java
 */
public class Example {
    /**
     * The key is closed once the value has been written and read back through it.
     */
    public static void main(String[] args) {
        RegistryKey key = new RegistryKey();
        key.create(RegistryKey.CURRENT_USER, "Software\\Example");
        key.setStringValue("Greeting", "Hello from the handheld");
        System.out.println("Registry value: " + key.getStringValue("Greeting"));
        key.close();

        int status = BatteryInformation.getMainBatteryStatus();
        System.out.println("Battery: " + BatteryInformation.convertBatteryStatusToString(status)
                + ", " + BatteryInformation.getMainBatteryPercentageCapacity() + "%");

        LED led = LED.getLEDInstance();
        led.setColour("green");
        System.out.println("LED " + led.getLEDName() + " is " + led.getColour());
        // After dispose the LED takes no more colours: setColour then throws.
        led.dispose();

        ScannerListener listener = new ScannerListener() {
            public void onScannerEvent(ScannerEvent event) {
                System.out.println("Scanner: " + event);
            }
        };
        // Scan events reach registered listeners before scan returns, so the listener can be
        // removed right after it.
        Scanner.registerScannerListener(listener);
        Scanner.scan();
        Scanner.deregisterScannerListener(listener);
    }
}
