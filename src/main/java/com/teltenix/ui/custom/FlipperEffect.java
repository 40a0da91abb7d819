package com.teltenix.ui.custom;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Sets a ViewFlipper's in and out animations before its displayed child changes. slideLeft moves
 * on to the next page (the new page comes in from the right), slideRight goes back.
 */
public class FlipperEffect {

    private static final long DURATION = 300;

    public void slideLeft(ViewFlipper flipper) {
        flipper.setInAnimation(slide(1f, 0f));
        flipper.setOutAnimation(slide(0f, -1f));
    }

    public void slideRight(ViewFlipper flipper) {
        flipper.setInAnimation(slide(-1f, 0f));
        flipper.setOutAnimation(slide(0f, 1f));
    }

    /**
     * Horizontal move measured in parent widths, e.g. 1 to 0 slides in from the right edge.
     */
    private Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
