/*
 * Implements the Android drawing board by handing calls to one OldBrushApiProxy created for this
 * view. Apart from the four lifecycle overrides, each method passes its arguments unchanged to
 * that proxy and returns its result. The constructor builds the BrushView base with a listener
 * wrapper and then binds that wrapper to the same proxy. Calls therefore go from the view to the
 * proxy, and events reach the proxy through the wrapper.
 */
package com.nd.brushsdk;

import android.content.Context;

/**
 * [Description]
 * 神笔画Andriod API
 * [How to use]
 * 这里是神笔画在Android上实现类，其它Android平台的程序可以用此类来创建一个画板，然后调成自己的参数，接点信道直接用就可以了。
 */
public class MagicBrushView extends BrushView implements IMagicView{

	/**
	 * Created in a field initializer with this as its argument. Such initializers run after the
	 * BrushView super constructor returns but before the constructor body, so this field is still
	 * null while BrushView's constructor runs.
	 */
	private OldBrushApiProxy mAPiProxy = new OldBrushApiProxy(this);
	
	/**
	 * Builds BrushView with the given id, vector flag, virtual width and height, and lifecycle
	 * callback. Then it binds the listener wrapper to the proxy, so the wrapper holds a proxy only
	 * from that point on.
	 */
	public MagicBrushView(Context context,int id, boolean isVector, float virtualWidth, float virtualHeight,IBrushLifeCallback onCreateCallback) {
		// The wrapper goes in unbound because Java forbids referring to mAPiProxy inside the
		// super() call. The cast on the next line needs getBrushEventListener to return this same
		// wrapper, or it throws ClassCastException.
		super(context,id,isVector,virtualWidth,virtualHeight,new OldBrushApiProxy.BrushEventListenerWrap(),onCreateCallback);
		((OldBrushApiProxy.BrushEventListenerWrap)getBrushEventListener()).bind(mAPiProxy);
	}

	/**
	 * No checks on index, color or size happen here; the boolean is the proxy's own answer, as
	 * with every other forwarding method.
	 */
	@Override
	public boolean registerColor(int index,int color){
		return mAPiProxy.registerColor(index,color);
	}

	@Override
	public boolean registerSize(int index,int size){
		return mAPiProxy.registerSize(index,size);
	}
	
	
	@Override
	public  void use(){
		mAPiProxy.use();
	}

	@Override
	public void setMode(int mode){
		mAPiProxy.setMode(mode);
	}
	
	@Override
	public int getMode(){
		return mAPiProxy.getMode();
	}


	@Override
	public void setStrokeWidth(int width){
		mAPiProxy.setStrokeWidth(width);
	}

	@Override
	public void setStrokeColor(int color){
		mAPiProxy.setStrokeColor(color);
	}

	@Override
	public void setLightWidth(int width){
		mAPiProxy.setLightWidth(width);
	}

	@Override
	public void setLightColor(int color){
		mAPiProxy.setLightColor(color);
	}

	
	@Override
	public void setLightBgWidth(int width){
		mAPiProxy.setLightBgWidth(width);
	}

	@Override
	public void setLightBgColor(int color){
		mAPiProxy.setLightBgColor(color);
	}



	@Override
	public void setParticleColor(int color){
		mAPiProxy.setParticleColor(color);
	}

	@Override
	public void setSmileSize(int value){
		mAPiProxy.setSmileSize(value);
	}

	@Override
	public void setEraserWidth(int width){
		mAPiProxy.setEraserWidth(width);
	}

	/**
	 * Scale type, current scale and the min and max bounds are all set and read through the proxy.
	 * getViewScale and the bound getters report the proxy's values, not fields of this class.
	 */
	@Override
	public void setViewScaleType(int scaleType){
		mAPiProxy.setViewScaleType(scaleType);
	}

	@Override
	public void setViewScale(float f){
		mAPiProxy.setViewScale(f);
	}
	
	@Override
	public float getViewScale(){
		return mAPiProxy.getViewScale();
	}

	

	@Override
	public void setViewMinScale(float minScale){
		mAPiProxy.setViewMinScale(minScale);
	}
	
	@Override
	public float getViewMinScale(){
		return mAPiProxy.getViewMinScale();
	}

	@Override
	public void setViewMaxScale(float maxScale){
		mAPiProxy.setViewMaxScale(maxScale);
	}
	
	@Override
	public float getViewMaxScale(){
		return mAPiProxy.getViewMaxScale();
	}
	
	
	@Override
	public void undo(){
		mAPiProxy.undo();
	}

	@Override
	public void asyncUndo(){
		mAPiProxy.asyncUndo();
	}

	@Override
	public void redo(){
		mAPiProxy.redo();
	}

	@Override
	public void asyncRedo(){
		mAPiProxy.asyncRedo();
	}

	@Override
	public void clean(){
		mAPiProxy.clean();
	}

	@Override
	public void asyncClean(){
		mAPiProxy.asyncClean();
	}
	
	@Override
	public boolean canUndo(){
		return mAPiProxy.canUndo();
	}

	@Override
	public boolean canRedo(){
		return mAPiProxy.canRedo();
	}

	@Override
	public boolean canClean(){
		return mAPiProxy.canClean();
	}


	@Override
	public void refresh(){
		mAPiProxy.refresh();
	}

	@Override
	public void asyncRefresh(){
		mAPiProxy.asyncRefresh();
	}
	
	
	@Override
	public int getLineCount(){
		return mAPiProxy.getLineCount();
	}

	/**
	 * Page numbers are forwarded with no range check. Success of insertPage, delPage and goPage is
	 * reported only through the proxy's boolean.
	 */
	@Override
	public int getCurPageNo(){
		return mAPiProxy.getCurPageNo();
	}

	@Override
	public int getPageCount(){
		return mAPiProxy.getPageCount();
	}

	@Override
	public boolean insertPage(int pageNo){
		return mAPiProxy.insertPage(pageNo);
	}
	
	@Override
	public boolean delPage(int pageNo){
		return mAPiProxy.delPage(pageNo);
	}

	@Override
	public boolean goPage(int pageNo) {
		return mAPiProxy.goPage(pageNo);
	}

	/**
	 * onPause, onResume, onStop and onStart call only BrushView; the proxy is not told of these
	 * lifecycle steps here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	/**
	 * Runnables go to the proxy's queueEvent instead of being queued by this view itself.
	 */
	@Override
	public void queueEvent(Runnable r){
		mAPiProxy.queueEvent(r);
	}
	
	@Override
	public void rotate(float fdegree){
		mAPiProxy.rotate(fdegree);
	}
	
	@Override
	public void translate(float fx, float fy){
		mAPiProxy.translate(fx,fy);
	}
	
	@Override
	public void scale(float fx, float fy){
		mAPiProxy.scale(fx,fy);
	}

	@Override
	public void setSendChannelState(boolean value){
		mAPiProxy.setSendChannelState(value);
	}

	@Override
	public void setOnTouchEvent(ITouchEvent listener) {
		mAPiProxy.setOnTouchEvent(listener);
	}
	

	@Override
	public  void setBrushStateCallback(IBrushStateCallback callback){
		mAPiProxy.setBrushStateCallback(callback);
	}
	

	@Override
	public  void setBrushErrorCallback(IBrushErrorCallback callback){
		mAPiProxy.setBrushErrorCallback(callback);
	}

	/**
	 * Each file operation takes its own IBrushErrorCallback, which is passed on apart from the one
	 * set through setBrushErrorCallback.
	 */
	@Override
	public void savePng(String pngPath,IBrushErrorCallback cb){
		mAPiProxy.savePng(pngPath,cb);
	}

	@Override
	public void saveOperateHistory(String path,IBrushErrorCallback cb){
		mAPiProxy.saveOperateHistory(path,cb);
	}

	@Override
	public void openOperateHistory(String path,IBrushErrorCallback cb){
		mAPiProxy.openOperateHistory(path,cb);
	}

	@Override
	public void saveProject(String path,IBrushErrorCallback cb){
		mAPiProxy.saveProject(path,cb);
	}

	@Override
	public void openProject(String path,IBrushErrorCallback cb){
		mAPiProxy.openProject(path,cb);
	}

	@Override
	public void savePageImage(int index,String path,int channelType,boolean flag,IBrushErrorCallback cb){
		mAPiProxy.savePageImage(index,path,channelType,flag,cb);
	}

	@Override
	public void setCurrentBackground(String path,IBrushErrorCallback cb) {
		mAPiProxy.setCurrentBackground(path,cb);
	}

	@Override
	public void setArtBrushConfig(int key, int value){
		mAPiProxy.setArtBrushConfig(key, value);
	}

	@Override
	public int getArtBrushConfig(int key){
		return mAPiProxy.getArtBrushConfig(key);
	}
	
	@Override
	public void setEnableTouchScale(boolean val){
		mAPiProxy.setEnableTouchScale(val);
	}
	
	@Override
	public boolean getEnableTouchScale(){
		return mAPiProxy.getEnableTouchScale();
	}

	@Override
	public void setTouchScaleListener(IMagicView.TouchScaleListener listener){
		mAPiProxy.setTouchScaleListener(listener);
	}

	/**
	 * The ret array and gradient arguments reach the proxy as given, and its int result is
	 * returned unchanged.
	 */
	@Override
	public int pickingColor(int[] ret,int gradientColor1,int gradientColor2,int gradientWidth,int gradientHeight){
		 return mAPiProxy.pickingColor(ret, gradientColor1,gradientColor2,gradientWidth,gradientHeight);
	}
	

	/**
	 * The returned int comes straight from the proxy; removeSVG and setSvgVisible forward their
	 * svgId to it in the same way.
	 */
	@Override
	public int addSVG(int posX, int posY, int bgBoxWidth, int bgBoxHeight, String jsonPath){
		return mAPiProxy.addSVG(posX, posY, bgBoxWidth, bgBoxHeight, jsonPath);
	}

	@Override
	public void removeSVG(int svgId){
		mAPiProxy.removeSVG(svgId);
	}

	@Override
	public void setSvgVisible(int svgId, boolean visible){
		mAPiProxy.setSvgVisible(svgId, visible);
	}
}
