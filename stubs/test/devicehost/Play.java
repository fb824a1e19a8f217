package devicehost;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.velleria.puzztown.PuzzTownActivity;

/**
 * Starts the game under Robolectric on the device stand-in, and plays it with the commands read from standard
 * input, one a line: tap X Y, drag X1 Y1 X2 Y2, pinch X Y FROM TO, key back|menu|NAME, wait SECONDS, look, quit.
 * Screen points are pixels from the top left. The game's log is printed as it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Device device = new Device(PuzzTownActivity.class, System.out);
        device.frame();
        System.out.println("> started, screen " + Device.WIDTH + "x" + Device.HEIGHT
                + "; commands: tap X Y, drag X1 Y1 X2 Y2, pinch X Y FROM TO, key NAME, wait SECONDS, look, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!device.isFinishing() && (line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                case "tap": device.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                case "drag": device.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        Integer.parseInt(w[4])); break;
                case "pinch": device.pinch(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        Integer.parseInt(w[4])); break;
                case "key": device.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase())); break;
                case "wait": device.waitFor(Float.parseFloat(w[1])); break;
                case "look": device.look(); break;
                case "quit": return;
                case "": break;
                default: System.out.println("> unknown command: " + line);
                }
            } catch (RuntimeException ex) {
                if (ex instanceof ArrayIndexOutOfBoundsException || ex instanceof NumberFormatException) {
                    System.out.println("> bad command: " + line);
                } else {
                    throw ex;
                }
            }
        }
        System.out.println(device.isFinishing() ? "> the game has ended" : "> quit");
    }
}
