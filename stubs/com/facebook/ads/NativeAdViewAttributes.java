// Stand-in for the ad SDK's NativeAdViewAttributes: the colours a rendered native ad is drawn in.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdViewAttributes {
    private int backgroundColor;
    private int titleTextColor;
    private int descriptionTextColor;
    private int buttonColor;
    private int buttonTextColor;

    public NativeAdViewAttributes(Context context) {
    }

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }

    /**
     * A plain native ad: a title, a description naming the placement and a button, in these
     * colours, at least heightDp high.
     */
    View render(Context context, NativeAdBase ad, int heightDp) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(backgroundColor);
        layout.setMinimumHeight(Math.round(heightDp * context.getResources().getDisplayMetrics().density));
        TextView title = new TextView(context);
        // In this stub the view shows the fixed text "Ad" and the placement id, where the SDK's
        // rendered view shows the ad's own title, body and call to action.
        title.setText("Ad");
        title.setTextColor(titleTextColor);
        TextView description = new TextView(context);
        description.setText(ad.getPlacementId());
        description.setTextColor(descriptionTextColor);
        Button button = new Button(context);
        button.setText("Open");
        button.setBackgroundColor(buttonColor);
        button.setTextColor(buttonTextColor);
        layout.addView(title);
        layout.addView(description);
        layout.addView(button);
        return layout;
    }
}
