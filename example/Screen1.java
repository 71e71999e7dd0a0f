import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.rentenor.facebookads.FacebookAds;

import java.util.Arrays;

import yt.DeepHost.InAppReview.InAppReview;

/**
 * An App Inventor app's screen that uses both extensions: it does the host's part, creating an
 * arrangement and the two components, calling a few of their blocks and printing each event.
 */
public class Screen1 extends Form {
    /**
     * Stands in for an App Inventor arrangement by handing back the screen's own layout, so the
     * banner loaded into it is what fills the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        setContentView(layout);
        AndroidViewComponent arrangement = new AndroidViewComponent() {
            @Override
            public View getView() {
                return layout;
            }
        };
        FacebookAds facebookAds = new FacebookAds(this);
        InAppReview inAppReview = new InAppReview(this);

        // Test mode must be on before the loads, because the test id prefix is applied when each
        // ad is loaded.
        facebookAds.TestMode(true);
        facebookAds.Initialize();
        facebookAds.LoadBannerAd(arrangement, "1234567890_1234567890", facebookAds.StandardBanner());
        facebookAds.LoadInterstitialAd("1234567890_1234567891");
        facebookAds.ShowInterstitialAd();
        inAppReview.RequestReview();
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object[] args) {
        System.out.println(component.getClass().getSimpleName() + "." + eventName + " " + Arrays.toString(args));
        // Every event counts as handled, and printing it is all this screen does.
        return true;
    }
}
