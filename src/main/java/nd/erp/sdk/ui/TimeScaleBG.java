/*
 * Draws a single time-slot background behind its text. It paints the timescale background colour
 * and a dashed line across the middle. It then adds a shaded label column of width
 * timescale_timewidth on the left, with a separator line at its right edge.
 */
package nd.erp.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import nd.erp.android.library.R;

public class TimeScaleBG extends TextView {
	
	public TimeScaleBG(Context context) {
		super(context);
		initControl();
	}

	public TimeScaleBG(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl();
	}

	public TimeScaleBG(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initControl();
	}

	private void initControl() {
		setText(super.getText().toString());
		setBackgroundColor(getResources().getColor(R.color.timescale_background));
	}

	@Override  
	protected void onDraw(Canvas canvas) {  
		int viewWidth = getWidth();  
		int viewHeigth = getHeight();  
		int timeWidth = Math.round(getResources().getDimension(R.dimen.timescale_timewidth));
		//假线
		Paint p = new Paint();  
		p.setColor(getResources().getColor(R.color.timescale_dash));  
		PathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);  
		p.setPathEffect(effect);  
		// The dashed line spans the full width before the column is filled, so the column hides
		// its left part; in a 60px-tall view it runs at y = 30.
		canvas.drawLine(0,viewHeigth/2, viewWidth,viewHeigth/2, p); 
		
		Paint bbPaint = new Paint();
		bbPaint.setStyle(Style.FILL);
		bbPaint.setColor(getResources().getColor(R.color.timescale_timebg));  
		canvas.drawRect(new Rect(0,0,timeWidth,viewHeigth), bbPaint);
		
		Paint linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.timescale_splitline));
		canvas.drawLine(timeWidth,0,timeWidth,getHeight(),linePaint);

		// The text is drawn after the background so it stays visible.
		super.onDraw(canvas);
	}
}
