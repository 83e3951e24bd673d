/*
 * An AbstractEvent carrying a TourChild and a reverseAnimation flag, both final and set only
 * through the constructors.
 */
package com.velvadex.android.event.type;

import com.velvadex.android.activity.login.TourChild;

public class TourFlipEvent extends AbstractEvent {

    private final boolean reverseAnimation;

    private final TourChild tourChild;

    /**
     * Delegates to the two-argument constructor with reverseAnimation set to false, so a caller
     * that passes only a TourChild gets the non-reversed case.
     */
    public TourFlipEvent(TourChild tourChild) {
        this(false, tourChild);
    }

    public TourFlipEvent(boolean reverseAnimation, TourChild tourChild) {
        this.reverseAnimation = reverseAnimation;
        this.tourChild = tourChild;
    }

    @Override
    public String getEventName() {
        return "TourFlipEvent";
    }

    public boolean isReverseAnimation() {
        return reverseAnimation;
    }

    public TourChild getTourChild() {
        return tourChild;
    }

}
