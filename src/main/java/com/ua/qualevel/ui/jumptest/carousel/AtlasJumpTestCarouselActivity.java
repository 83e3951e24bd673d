package com.ua.qualevel.ui.jumptest.carousel;

import android.app.Activity;

/**
 * The jump-test introduction carousel, shown to first-time users. With {@link #RUN_JUMP_TEST}
 * set, the jump test follows the carousel.
 */
public class AtlasJumpTestCarouselActivity extends Activity {

    /**
     * Boolean extra: run the jump test after the carousel.
     */
    public static final String RUN_JUMP_TEST = "runJumpTest";
}
