package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;

/**
 * Draws a vertical bar that fills a percentage of the available space.
 */
public class VerticalProgressView extends View {
	
	private static final int INACTIVE_ALPHA = 85; //33% opacity
	
	private BarData data;
	private int progress;
	private Paint textPaint;
	private Paint linePaint;
	private float padding;
	private float startY = 0.0f;
	private float barHeight = 0.0f;
	/**
	 * This is 0 at construction and recomputed from progress in onMeasure.
	 */
	private int endY = (int) barHeight;
	
	public VerticalProgressView(Context context) {
		super(context);
		init();
	}

	public VerticalProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        int strokeDp = Utils.calculateDpiPixels(getContext(), 6);
        padding = Utils.calculateDpiPixels(getContext(), 10);

        int roundingDp = Utils.calculateDpiPixels(getContext(), 3); //need to allow a little extra room so that the rounded ends don't cut off
        
        // For example, a 100px height, 10px padding, 6px stroke and 3px rounding leave a 71px bar.
        barHeight = MeasureSpec.getSize(heightMeasureSpec) - (padding * 2 + strokeDp + roundingDp);

        linePaint.setStrokeWidth(strokeDp);
        
        //calculate the start/ending points of the line
        startY = barHeight;
        // endY is where the bar tops out. With a 71px bar, progress 25 gives 71 - 17.75 = 53.25,
        // truncated to 53, then 56 with rounding room.
        endY = (int) ((float)  ( barHeight  - ((float)progress * barHeight)/100.0f ));

        // Progress 0 draws no line, so no rounding room is added.
        if (progress != 0){
        	endY = endY + roundingDp; //lets allow some extra room for the rounded end 
        }
        
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setData(BarData data) {
		this.data = data;
		setValue(data.value);
		setLabelBold(data.isLabelBold());
		// Remeasuring resets startY and recomputes endY, so the grow animation restarts.
		requestLayout();
	}
	
	/**
	 * Sets the bar color; a color of 0 is ignored.
	 */
	public void setStrokeColor(int color){
	    if(color != 0){
	        linePaint.setColor(color);
	    }
		
	}
	
	/**
	 * Alpha is only ever lowered here; passing true later does not raise it back.
	 */
	private void setLabelBold(boolean isLabelBold) {
		//Paint color will be alpha'ed when not bold
		if (!isLabelBold) {
			textPaint.setAlpha(INACTIVE_ALPHA);
			linePaint.setAlpha(INACTIVE_ALPHA);
		}
	}
	
	private void setValue(int value) {
		progress = value;
	}
	
	private void init() {
		textPaint = new Paint();
		textPaint.setColor(ContextCompat.getColor(getContext(), R.color.dailyStatTextColor));
		textPaint.setTypeface(TypefaceHelper.getDefaultSemiBold(getContext()));
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.vertical_progress_view_text_size));
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true); 
		linePaint.setStyle(Paint.Style.STROKE);     
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setColor(ContextCompat.getColor(getContext(), R.color.default_summary_color));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The label is centred under the bar at x = padding, with its baseline two paddings below
		// the bar bottom.
		if(data != null) {
			//draw the label centered beneath the bar
			canvas.drawText(data.label, padding - textPaint.measureText(data.label)/2, barHeight + (padding * 2), textPaint);
		
		
			// Animation here - the bar grows a few pixels each frame until it reaches its end point
			if(startY >= endY && progress != 0) {

				// Each frame draws from the bar bottom up to startY and moves startY 6px higher.
				// Frames repeat until startY passes endY.
				canvas.drawLine(padding, barHeight, padding, startY, linePaint);
				startY -= 6;
				invalidate(); // draw the next frame
			}
			else{
				if (progress != 0) {
					canvas.drawLine(padding, barHeight, padding, endY, linePaint);
				}
			}	
			
		}
		
	}
	
	/**
	 * 
	 * Holds the data needed to display the bar
	 * 
	 */
	public static class BarData {
		
		/**
		 * By default the bar is empty, its paints are faded and it is labelled S.
		 */
		String label = "S"; 
		int value = 0;
		boolean isLabelBold = false;
		
		/**
		 * @return the isLabelBold
		 */
		public boolean isLabelBold() {
			return isLabelBold;
		}
		/**
		 * @param value the isLabelBold
		 */
		public void setLabelBold(boolean value) {
			isLabelBold = value;
		}
		/**
		 *
		 * @param value the label
		 */
		public void setLabel(String value) {
			label = value;
		}
		
		/**
		 * @param value the value to set
		 */
		public void setValue(int value) {
			this.value = value;
		}
		
		
	}
}
