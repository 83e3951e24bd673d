/*
 * On API 21 and newer, keeps a content view's bottom padding in step with how much of the screen
 * bottom the window can no longer show, as when a soft keyboard opens. init registers a
 * global-layout listener on the activity's decor view. On each layout pass that listener measures
 * the gap and sets or clears the padding. Below API 21 nothing is registered.
 */
package com.velvadex.android.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velvadex.android.R;

import javax.inject.Inject;

public class KeyboardLayoutAdjustment {
	@Inject
	public KeyboardLayoutAdjustment() {
	}
	
	public void init(Activity activity, View contentView) {
		View rootView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 21) {
            ViewTreeObserver.OnGlobalLayoutListener listener = new MyOnGlobalLayoutListener(rootView, contentView);
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(listener);
        }
	}

    private static class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View decorView;
        private View contentView;

        public MyOnGlobalLayoutListener(View decorView, View contentView) {
            this.decorView = decorView;
            this.contentView = contentView;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // r will be populated with the coordinates of the area of the window that is still visible.
            decorView.getWindowVisibleDisplayFrame(r);

            int height = decorView.getContext()
                    .getResources()
                    .getDisplayMetrics().heightPixels;
            // The gap is the screen height minus the visible frame's bottom: with 1920 and 1200 it
            // is 720, and the padding then becomes 720 minus fragment_margin.
            int heightDiff = height - r.bottom;
            if (heightDiff != 0) {
                if (contentView.getPaddingBottom() != heightDiff) {
                    // The margin is subtracted from the gap, and setPadding also sets left, top
                    // and right padding to zero.
                    int margin = (int) decorView.getContext().getResources().getDimension(R.dimen.fragment_margin);
                    contentView.setPadding(0, 0, 0, heightDiff - margin); // Bring up the layout so the bottom fields stay visible.
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    }
}
