// Stand-in for Play's ReviewInfo: the grant a review request gives for launching the flow once.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
