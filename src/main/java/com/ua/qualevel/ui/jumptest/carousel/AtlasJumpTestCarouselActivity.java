package com.ua.qualevel.ui.jumptest.carousel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasSharedPrefUtil;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.jumptest.AtlasRateFatigueActivity;

/**
 * The jump-test introduction carousel, shown to first-time users. With {@link #RUN_JUMP_TEST}
 * set, the jump test follows the carousel and its result goes to this activity's caller.
 */
public class AtlasJumpTestCarouselActivity extends Activity {

    /**
     * Boolean extra: run the jump test after the carousel.
     */
    public static final String RUN_JUMP_TEST = "runJumpTest";

    private static final int[] PAGES = {R.string.atlas_carousel_page_1, R.string.atlas_carousel_page_2,
            R.string.atlas_carousel_page_3};

    private int page;
    private TextView pageText;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_jump_test_carousel);
        pageText = (TextView) findViewById(R.id.atlas_carousel_text);
        nextButton = (Button) findViewById(R.id.atlas_carousel_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page < PAGES.length - 1) {
                    page++;
                    showPage();
                } else {
                    finishCarousel();
                }
            }
        });
        showPage();
    }

    private void showPage() {
        pageText.setText(PAGES[page]);
        boolean last = page == PAGES.length - 1;
        boolean runJumpTest = getIntent().getBooleanExtra(RUN_JUMP_TEST, false);
        nextButton.setText(!last ? R.string.atlas_carousel_next : runJumpTest ? R.string.atlas_carousel_start : R.string.atlas_carousel_done);
    }

    /**
     * The introduction has been seen; the jump test takes over when asked for.
     */
    private void finishCarousel() {
        AtlasSharedPrefUtil.setFirstTimeUser(this, false);
        if (getIntent().getBooleanExtra(RUN_JUMP_TEST, false)) {
            Intent intent = new Intent(this, AtlasRateFatigueActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
        }
        finish();
    }
}
