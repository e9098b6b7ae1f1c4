/*
 * A clickable, focusable, centred horizontal layout that shows an image followed by a text label,
 * so the pair acts as one compound button. The two-argument constructor reads the icon and
 * text-shadow attributes from the NDButton styleable and then builds the children. The
 * one-argument constructor builds them with the field defaults: no icon and a zero-radius shadow.
 * The public setters forward directly to the ImageView or TextView that initControl creates.
 */
package nd.erp.android.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nd.erp.android.library.R;

public class NDButton extends LinearLayout {

	private ImageView icon;
	private TextView txt;
	
	private float gap = 0f;
	private int iconResID = -1;
	
	private int textColor = Color.WHITE;
	private int textSize = 15;
	private String text = "";
	
	private int shadowColor = Color.WHITE;
    private float shadowDx = 0f;
    private float shadowDy = 0f;
    private float shadowRadius = 0f;
	
	public NDButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The attributes must be read before initControl, because initControl uses iconResID and
		// the shadow fields when it builds the children.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NDButton);
		
		iconResID = a.getResourceId(R.styleable.NDButton_erp_icon, -1);
		shadowColor = a.getColor(R.styleable.NDButton_erp_shadowColor, Color.WHITE);
		shadowDx = a.getDimension(R.styleable.NDButton_erp_shadowDx, 0f);
		shadowDy = a.getDimension(R.styleable.NDButton_erp_shadowDy, 0f);
		shadowRadius = a.getDimension(R.styleable.NDButton_erp_shadowRadius, 0);
		
		a.recycle();
		
		initControl();
	}
	
	public NDButton(Context context) {
		super(context);
		initControl();
	}
	
	private void initControl(){
		setClickable(true);
		setFocusable(true);
		setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams params = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		icon = new ImageView(getContext());
		icon.setLayoutParams(params);
		// -1 is the "no icon" default passed to getResourceId. The ImageView is still added, so
		// the label is always the second child.
		if (iconResID != -1) {
			icon.setImageResource(iconResID);
		}
		addView(icon);
		
		params = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		txt = new TextView(getContext());
		txt.setLayoutParams(params);
		// With the defaults (radius 0, offsets 0) this call draws no visible shadow.
		txt.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		addView(txt);
	}
	
	public void setIconLayoutParams(LayoutParams params){
		icon.setLayoutParams(params);
	}
	
	public void setTextLayoutParams(LayoutParams params){
		txt.setLayoutParams(params);
	}
	
	public void setTextShadowLayer(float r, float dx, float dy, int color){
		txt.setShadowLayer(r, dx, dy, color);
	}
	
	public void setTextColor(int color){
		txt.setTextColor(color);
	}
	
	public void setTextColor(ColorStateList list){
		txt.setTextColor(list);
	}
	
	public void setTextSize(float n){
		txt.setTextSize(n);
	}
	
	public void setIconResID(int id){
		iconResID = id;
		icon.setImageResource(id);
	}
	
	public void setText(String text){
		txt.setText(text);
	}
	
	/**
	 * The gap becomes the label's left padding, truncated to whole pixels (7.9 gives 7). The other
	 * three paddings are reset to 0.
	 */
	public void setGap(float gap){
		txt.setPadding((int)gap, 0, 0, 0);
	}
}
