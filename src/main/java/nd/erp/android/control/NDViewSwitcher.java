/*
 * A ViewSwitcher that plays paired in/out animations for forward and backward moves and tracks an
 * index alongside the view currently shown. initSwitcher must run first: it installs the factory
 * that creates the children and stores the four animation IDs the move methods read.
 */
package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

public class NDViewSwitcher extends ViewSwitcher {
	
	private int index;
	private int[] anims;
	private final Context context;
	private View view;

	public NDViewSwitcher(Context context) {
		super(context);
		this.context = context;
	}
	
	public NDViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public View getView(){
		return view;
	}
	
	public int getIndex(){
		return index;
	}
	
	public void initSwitcher(final ViewFactory factory, int[] anims){
		index = 0;
		this.anims = anims;
		this.setFactory(factory);
		view = this.getCurrentView();
	}

	public void setTouchListener(OnTouchListener listener){
		setOnTouchListener(listener);
	}

	public void showNextScreen(){
		index++;
		this.setInAnimation(AnimationUtils.loadAnimation(context, anims[0]));
		this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[1]));
		this.showNext();
		// The view is refreshed after each switch, so getView returns the child now on screen.
		view = this.getCurrentView();
	}
	
	public void showScreenByIndex(int index){
		// Only a single step is animated whatever the distance, then the index is overwritten with
		// the argument.
		if(index < this.index)
			this.showPreviousScreen();
		else
			this.showNextScreen();
		this.index = index;
	}
	
	public void showPreviousScreen(){
		index--;
		this.setInAnimation(AnimationUtils.loadAnimation(context, anims[2]));
		this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[3]));	
		this.showPrevious();
		view = this.getCurrentView();
	}
}
