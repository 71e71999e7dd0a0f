import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example screen under Robolectric, as the App Inventor app would start it on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(Screen1.class).setup();
        // Waits so that work the components start off the main thread, such as the licence check,
        // can print before the test ends.
        Thread.sleep(2000);
    }
}
