package com.nd.pptshell.magicbrush;

import android.view.MotionEvent;

/**
 * Drawing view contract. BrushFacade passes BrushConfig.BRUSH_MODE_* values to setMode and
 * BrushConfig color ids to setLightColor, setLightBgColor and setParticleColor.
 */
public interface IMagicView {

    int getCurPageNo();

    int getLineCount();

    int getPageCount();

    boolean insertPage(int pageNo);

    boolean goPage(int pageNo);

    boolean delPage(int pageNo);

    void use();

    /**
     * queue event
     *
     * @param r
     */
    void queueEvent(Runnable r);

    /**
     * 异步刷新渲染
     */
    void asyncRefresh();

    /**
     * 异步撤销操作
     */
    void asyncUndo();

    /**
     * 异步恢复操作
     */
    void asyncRedo();

    /**
     * 异步清空操作
     */
    void asyncClean();

    /**
     * 刷新渲染
     */
    void refresh();

    /**
     * 撤销操作
     */
    void undo();

    /**
     * 恢复操作
     */
    void redo();

    /**
     * 清空操作
     */
    void clean();

    /**
     * Direct queries of the same flags that arrive through the onCan...ChangeFromRemote
     * notifications.
     */
    boolean canUndo();

    boolean canRedo();

    boolean canClean();

    /**
     * 保存PNG
     *
     * @param path     文件路径
     * @param callback 错误返回接口
     */
    void savePng(String path, IBrushErrorCallback callback);

    /**
     * 保存工程文件
     *
     * @param path     文件路径
     * @param callback 错误返回接口
     */
    void saveProject(String path, IBrushErrorCallback callback);

    /**
     * 打开项目文件
     *
     * @param path     文件路径
     * @param callback 错误返回接口
     */
    void openProject(String path, IBrushErrorCallback callback);


    /**
     * 保存历史操作记录
     *
     * @param path
     * @param callback
     */
    void saveOperateHistory(String path, IBrushErrorCallback callback);

    /**
     * 打开历史操作记录
     *
     * @param path
     * @param callback
     */
    void openOperateHistory(String path, IBrushErrorCallback callback);

    /**
     * 保存某一页的截图
     *
     * @param pageNo 需要保存的页号
     * @param path     文件路径
     * @param quality  保存文件的质量，范围0--100
     */
    void savePageImage(int pageNo, String path, int quality, IBrushErrorCallback callback);

    /**
     * 设置当前背景
     *
     * @param path 文件路径
     */
    void setCurrentBackground(String path, IBrushErrorCallback callback);

    /**
     * 设置画笔模式
     *
     * @param mode
     */
    void setMode(int mode);

    /**
     * The callback receives mode, width, color and undo/redo/clean changes through the methods of
     * IBrushStateCallback.
     */
    void setBrushStateCallback(IBrushStateCallback callback);

    void setBrushErrorCallback(IBrushErrorCallback callback);

    int getMode();

    /**
     * 设置橡皮擦粗细
     *
     * @param width 橡皮擦的粗细，像素值
     */
    void setEraserWidth(int width);

    /**
     * 设置魔法画笔的颜色
     *
     * @param color 画笔的颜色
     */
    void setLightColor(int color);

    /**
     * 设置魔法画笔的背景颜色
     *
     * @param color 画笔的背景颜色
     */
    void setLightBgColor(int color);

    /**
     * 设置魔法画笔的背景光点颜色
     *
     * @param color 画笔的背景光点颜色
     */
    void setParticleColor(int color);

    /**
     * 设置魔法画笔的粗细
     *
     * @param width 画笔的粗细，像素值
     */
    void setLightWidth(int width);

    /**
     * 设置魔法画笔的背景的粗细
     *
     * @param width 背景的粗细，像素值
     */
    void setLightBgWidth(int width);

    /**
     * 设置普通画笔的粗细
     *
     * @param width 画笔的粗细，像素值
     */
    void setStrokeWidth(int width);

    /**
     * 设置普通画笔的颜色
     *
     * @param color 画笔的颜色
     */
    void setStrokeColor(int color);

    /**
     * 设置表情的种类
     *
     * @param sizeType 表情的种类
     */
    void setSmileSize(int sizeType);

    /**
     * 设置是否需要发送网络包的通道
     *
     * @param isOpen true-发送网络包，false-不发送网络包
     */
    void setSendChannelState(boolean isOpen);

    boolean onTouchEvent(MotionEvent event);

    /**
     * Takes an ITouchEvent, separate from the MotionEvent handled by onTouchEvent.
     */
    void setOnTouchEvent(ITouchEvent event);

    /**
     * 设置视图缩放
     *
     * @param height
     */
    void setViewScale(float height);

    float getViewScale();

    /**
     * 设置缩放基准，取值见BrushConfig.BRUSH_VIEW_SCALE_*
     */
    void setViewScaleType(int base);

    /**
     * 缩放
     *
     * @param scaleX 水平缩放
     * @param scaleY 垂直缩放
     */
    void scale(float scaleX, float scaleY);

    /**
     *  旋转
     * @param degrees
     */
    void rotate(float degrees);

    /**
     * 平移
     */
    void translate(float translateX, float translateY);

    void destroy();

    void onPause();
    void onResume();
}
