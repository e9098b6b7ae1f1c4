/*
 * Draws a 24-row hour scale behind its text. On the left is a shaded label column, and each row
 * gets a dashed mid-row line and a solid bottom line. Each row carries a two-digit hour label,
 * starting at the hour given to setBeginHourString and wrapping after 23. initControl sets the
 * background colour and is rerun by update(). Size changes are forwarded to the registered
 * listener.
 */
package nd.erp.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import nd.erp.android.control.OnSizeChangedListener;
import nd.erp.android.library.R;
import nd.erp.sdk.util.BaseHelper;

public class TMBackgroundView extends TextView {
	
	private Context context = null;
	/**
	 * This is the hour printed in the top row. It is read on each onDraw, and the labels count up
	 * from it modulo 24.
	 */
	private int beginHourString = 0;
	
	
	protected OnSizeChangedListener listener;
	
	public TMBackgroundView(Context context) {
		super(context);
		this.context = context;
		initControl();
	}	
	
	public TMBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initControl();
	}
	
	public TMBackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initControl();
	}	
	
	public void update(){
		initControl();
	}
	
	public void setBeginHourString(int localBeginHourString){
		beginHourString = localBeginHourString;
	}
	
	protected void initControl() {
		setText(super.getText().toString());
		setBackgroundColor(getResources().getColor(R.color.timescale_background));
	}

	@Override  
	protected void onDraw(Canvas canvas) {  
		int viewWidth = getWidth();  
		int viewHeigth = getHeight();  
		int timeWidth = Math.round(getResources().getDimension(R.dimen.timescale_timewidth));
		// For a 960px-tall view, HHeight is 960/48 = 20 (integer division) and averHeight is 40.
		// Row i's dashed line therefore sits at 20 + 40i and its solid bottom line at 40(i+1).
		float HHeight = viewHeigth/48;
		float averHeight = (float)viewHeigth/(float)24;
		//假线
		Paint p = new Paint();  
		p.setColor(getResources().getColor(R.color.timescale_dash));  
		PathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);  
		p.setPathEffect(effect);  
		//实线
		Paint hourPaint =new Paint();
		hourPaint.setStrokeWidth(BaseHelper.dip2px(context, 1));
		hourPaint.setColor(0xFFD2DFEA);
		
		Paint textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		int fontSize = (int)BaseHelper.dip2px(context, 16);
		textPaint.setTextSize(fontSize);
		
		Paint bbPaint = new Paint();
		bbPaint.setStyle(Style.FILL);
		bbPaint.setColor(getResources().getColor(R.color.timescale_timebg));  
		canvas.drawRect(new Rect(0,0,timeWidth,viewHeigth), bbPaint);
		
		Paint linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.timescale_splitline));
		canvas.drawLine(timeWidth,0,timeWidth,getHeight(),linePaint);
		
		
		int _h = beginHourString;
		
		for(int i=0;i<24;i++){
			canvas.drawLine(timeWidth, HHeight+i*averHeight, viewWidth, HHeight+i*averHeight, p); 
			// Labels are zero-padded and offset by (timeWidth - fontSize)/2 to sit inside the
			// column. They are pushed down a third of the font size so they line up with the
			// dashed line.
			canvas.drawText((_h<10?"0":"")+String.valueOf(_h), (timeWidth-fontSize)/2, HHeight+i*averHeight+fontSize/3, textPaint);
			canvas.drawLine(0, averHeight*(i+1), viewWidth, averHeight*(i+1), hourPaint);
			_h++;
			// With a begin hour of 22, the rows read 22, 23, 00, 01 and so on.
			if(_h>23){
				_h=0;
			}
		}	
		
		// The text is drawn after the grid, so it appears on top of it.
		super.onDraw(canvas);
	}	
	
	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		    super.onSizeChanged(w,h,oldw,oldh);
		    if(listener != null)
		    {
		    	listener.OnSizeChanged(w, h, oldw, oldh);
		    }
	 }
	    
	 public void setOnSizeChangedListener(OnSizeChangedListener listener)
	 {
		 // Only one listener is kept, and a later call replaces it.
		 this.listener = listener;
	 }
	
	
	
}
