// Stand-in for Play's ReviewManagerFactory: its manager grants every request, and a launch with that
// grant completes, since there is no Play Store here to show the review.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<>(new ReviewInfo(), null);
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                // Ignores both arguments, which Play uses to show the flow.
                return new Task<>(null, null);
            }
        };
    }
}
