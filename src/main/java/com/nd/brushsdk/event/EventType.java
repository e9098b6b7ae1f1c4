package com.nd.brushsdk.event;

/**
 * 笔画事件类型
 */
public enum EventType {
    //none
    NONE(0),
    //工具事件开始 1000
    TOOL_TYPE_BEGIN(1000),
    /**
     * Tool events occupy 1001–1998, between TOOL_TYPE_BEGIN and TOOL_TYPE_END. The int value, not
     * the ordinal, is what ToolEvent stores, so changing a number changes what every event
     * carries.
     */
    TOOL_SELECTION(1001),//选择
    TOOL_LINE(1002),//笔
    TOOL_STRAIGHT_LINE(1003),//直线
    TOOL_RECT(1004),//矩形
    TOOL_ELLIPSE(1005),//圆椭圆
    TOOL_CIRCLE(1006),//圆
    TOOL_POLYGON(1007),//多边形
    TOOL_POLYLINE(1008),//多边线
    TOOL_ERASER(1009),//橡皮
    TOOL_SVG(1010),//SVG
    TOOL_RESIZE(1011),//resize
    TOOL_CANVAS_MOVE(1012),//移动
    TOOL_CANVAS_ZOOM(1013),//缩放
    TOOL_CANVAS_ROTATE(1014),//旋转
    TOOL_UNDO(1015),//撤销
    TOOL_REDO(1016),//恢复
    /**
     * NONE_1 to NONE_6 hold 1017–1020 and 1023–1024, so parse maps those codes to a constant
     * instead of falling back to NONE.
     */
    NONE_1(1017),
    NONE_2(1018),
    NONE_3(1019),
    NONE_4(1020),
    TOOL_FILL_LINE(1021),//填充
    TOOL_GET_DRAW_DATA(1022), //获取画板数据
    NONE_5(1023),
    NONE_6(1024),
    TOOL_SMILE(1025),//微笑的眼睛
    TOOL_DAZZLING_LINE(1026),// 绚丽线条

    TOOL_CMD_PAGE_ADD(1027),//添加页
    TOOL_CMD_PAGE_DEL(1028),//删除页
    TOOL_CMD_PAGE_GOTO(1029),//设置页码
    TOOL_CMD_PAGE_INFO(1030),//请求当前页信息
    TOOL_SET_BACKGROUND(1031),
    TOOL_SCREEN_SHOT(1032),

    TOOL_GET_PROPERTY(1033),//获取全局属性
    TOOL_SETTING_COLOR_TABLE(1034),//调色板
    TOOL_SETTING_SIZE_TABLE(1035),//设置 画笔大小表

    TOOL_CANVAS_ALIGN_TYPE(1036),

    TOOL_LASER_ICE_SNOW(1037),//冰雪画笔
    TOOL_LASER_RAIN_BOW(1038),//彩虹画笔
    TOOL_LASER_PEACH_BLOSSOM(1039),//桃花画笔

    TOOL_DRAG_RECT(1040),//拖拽框选

    //二维图形阴影
    TOOL_SHAPE_2D_SHADOW(1041),
    //魔法线
    TOOL_MAGIC(1042),

    TOOL_IMAGE(1043),
    TOOL_IMAGE_SYNC(1044),

    TOOL_SET_PARAMS(1045),//设置参数

    /**
     * 1046–1054 and 1063 have no constant, so parse returns NONE for them.
     */
    TOOL_ARC_LINE(1055),//圆弧笔
    TOOL_TEXT(1056),//文字
    TOOL_DRAG_RECT_CLEAR(1057), //清除所有的框选
    TOOL_DELETE_SHAPE(1058), //删除图形
    TOOL_UPDATE_SHAPE(1059), //更新图形
    //页复制
    TOOL_CMD_PAGE_COPY(1060),
    //页移动
    TOOL_CMD_PAGE_MOVE(1061),
    //复制图形
    TOOL_COPY_SHAPE(1062),
    //画布拖拽
    TOOL_CANVAS_DRAG(1064),
    //设置画布参数
    TOOL_SET_CANVAS(1065),
    //工具事件结束 1999
    TOOL_TYPE_END(1999),

    //手势事件开始 2000
    MOTION_TYPE_BEGIN(2000),
    /**
     * Motion events fill 2001–2998.
     */
    MOTION_DOWN(2001),//按下
    MOTION_MOVE(2002),//移动
    MOTION_UP(2003),//抬起
    //手势事件累加 2001~2999
    MOTION_TYPE_END(2999),


    //键盘事件开始 3000
    KEY_EVENT_BEGIN(3000),
    /**
     * Key events fill 3001–3998.
     */
    KEY_CTRL_C(3001),//CTRL + C
    KEY_CTRL_V(3002),//CTRL + V
    KEY_CTRL_X(3003),//CTRL + X
    KEY_CTRL_D(3004),//CTRL + D
    KEY_CTRL_G(3005),//CTRL + G
    KEY_CTRL_U(3006),//CTRL + U
    KEY_CTRL_CLEAR(3007),//CTRL_SHIFT + C
    KEY_CTRL_CLEAR_BASIC(3008),
    KEY_CLEAR_SELECTION(3009),//清除选择
    //键盘事件结束 3999
    KEY_EVENT_END(3999),

    //其他事件 4000
    OTHER_BEGIN(4000),
    /**
     * Selection-press results fill 4001–4998.
     */
    SELECTION_PRESS_NOTHING(4001),//选择事件 -- 空白
    SELECTION_PRESS_ANCHOR(4002),//选择事件 -- 操作锚点
    SELECTION_PRESS_SHAPE(4003),//选择事件 --模型
    OTHER_END(4999),

    //网络消息事件 5000
    NET_EVENT_BEGIN(5000),
    /**
     * Network events fill 5001–5998.
     */
    NET_EVENT_HISTORY_REQUEST(5001),//版本号不匹配，请求历史消息
    NET_EVENT_OFFLINE(5002),//网络--当前机器掉线
    NET_EVENT_HISTORY_BEGIN(5003),//历史消息连续包-开始
    NET_EVENT_HISTORY_END(5004),//历史消息连续包-结束
    NET_EVENT_ONLINE(5005),//网络--重新加入
    NET_EVENT_END(5999),

    //本地事件 6000
    LOCAL_BEGIN(6000),
    /**
     * Local events fill 6001–6998. 6039 has no constant.
     */
    LOCAL_SAVE_FILE(6001),//保存文件
    LOCAL_OPEN_PROJECT(6002),//打开工程
    LOCAL_OPEN_REPLAY(6003),//打开回放
    LOCAL_GET_PAGE_INFO(6004),//获取页信息
    LOCAL_GET_STROKE_COLOR(6005),//获取当前画笔颜色
    LOCAL_GET_STROKE_WIDTH(6006),//获取当前画笔宽度
    LOCAL_GET_FILL_COLOR(6007),//获取当前填充色

    LOCAL_ROOM_CREATE(6008),//创建房间
    LOCAL_ROOM_ENTER(6009),//进入房间
    LOCAL_ROOM_REGISTER(6010),//注册
    LOCAL_ROOM_TOKEN_CREATE(6011),//创建房间
    LOCAL_ROOM_TOKEN_LINK(6012),//连接房间
    LOCAL_ROOM_TOKEN_ENTER(6013),//进入房间

    LOCAL_SHOW_FPS(6014),//显示FPS

    LOCAL_CANVAS_ROTATE(6015),//画板旋转

    LOCAL_MASK_LAYER_UPDATE(6016),//更新蒙板信息

    LOCAL_DRAG_RECT(6017),//更新拖拽框选

    LOCAL_DRAG_RECT_CLEAR(6018),//清除拖拽框选

    LOCAL_SET_SHAPE2D_IN_BG(6019),//设置二维图形为背景

    LOCAL_ARROWS(6020),//箭头

    LOCAL_FOCUS(6021),//焦点
    LOCAL_MAT_MOVE(6022),//画布位移
    LOCAL_MAT_ZOOM(6023),//画板缩放


    LOCAL_MAT_ROTATE(6024),//拖拽旋转

    LOCAL_IMAGE_UPDATE(6025),//更新图片

    LOCAL_SET_INF_SCREEN(6026),//设置无限屏模式
    LOCAL_SCALE_LIMIT(6027),//画板缩放限制


    //本地页面参数 页面是否变化
    LOCAL_IS_PAGE_CHANGE(6028),
    //本地页面参数，大图类型页面是否变化
    LOCAL_IS_PAGE_CHANGE_BIG_IMAGE(6029),
    //本地页面参数，工程页面是否变化
    LOCAL_IS_PROJECT_CHANGE(6030),
    //得到画布是否为空，是否画了
    LOCAL_IS_CANVAS_EMPTY(6031),
    LOCAL_GESTURE_ENABLE(6032),
    LOCAL_STOP_PLATFORM_TEXT_EDIT(6033),

    //设置Motion数据的记录间隔 （最小距离，单位像素）
    LOCAL_MOTION_POINT_MIN_DIST(6034),
    //设置悬浮的橡皮擦
    LOCAL_ENABLE_HOVER_ERASER(6035),


    LOCAL_SAVE_SNAPSHOT(6036),
    LOCAL_OPEN_SNAPSHOT(6037),

    //设置橡皮的图标
    LOCAL_SET_ERASER_ICON(6038),
    LOCAL_SAVE_EVENT_HISTORY(6040),

    //设置是否可以Undo Redo
    LOCAL_ENABLE_UNDO_REDO(6041),
    //二维图形是否都在画板内
    LOCAL_IS_SHAPE_INSIDE_THE_VIEW(6042),
    //框选移动，边缘预留距离
    LOCAL_MOVE_SHAPE_VIEW_PADDING(6043),


    //画板设置背景
    LOCAL_BACKGROUND_IMAGE(6044),

    //设置全局属性
    LOCAL_SET_GLOBAL_PROPERTY(6045),

    LOCAL_END(6999),

    //TEXT
    TEXT_UPDATE(7001),

    //蒙板
    MASK_LAYER_INFO(7100),

    //图片信息
    IMAGE_INFO(7101),

    //不需要切换的 8001~8999
    UNSWITCHED_STATE_BEGIN(8000),
    // 更新二维图形的frame
    UPDATE_SHAPE_FRAME(8001),
    /**
     * Values between UNSWITCHED_STATE_BEGIN and this marker, such as 8001, make up the
     * "unswitched" group.
     */
    UNSWITCHED_STATE_END(8999);

    /**
     * Each value must stay unique. parse returns the first constant in declaration order whose
     * value matches, so a duplicate would hide the later constant.
     */
    EventType(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * find event type
     *
     * @param type type
     * @return event type, or NONE if no type has this value.
     */
    public static EventType parse(int type) {
        // Linear scan over all constants on every call. Unknown values, including 0, yield NONE
        // rather than null.
        EventType arrays[] = EventType.values();
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i].value == type) {
                return arrays[i];
            }
        }
        return EventType.NONE;
    }

    //画布对齐类型
    public enum AlignType {
        ALIGN_TYPE_LEFT_TOP(1),
        ALIGN_TYPE_CENTER(2),
        ALIGN_TYPE_FULL(3),

        /**
         * ALIGN_TYPE_MAX is 10, not one past the last real value (3).
         */
        ALIGN_TYPE_MAX(10),
        ;

        private int value;

        private AlignType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 网络同步类型
     */
    public enum NetSyncType {
        NET_SYNC_ALL(0),//同步所有
        /**
         * These enums, like the ones after them, have no parse method. Only EventType maps an int
         * back to a constant.
         */
        NET_SYNC_NOT_MOTION(1);//除手势数据外的所有

        private int value;

        private NetSyncType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LineType {
        LINE_NORMAL(0),//正常画笔
        LINE_PEN(1),
        LINE_MARKER(2),
        LINE_CRAYON(3),
        LINE_C2H4(4),
        LINE_PEN2(5),
        /**
         * LINE_MAX is one past the last real line type, so valid types are 0–5.
         */
        LINE_MAX(6),

        ;

        private int value;

        private LineType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CanvasDragType {
        /**
         * The values are separate bits and can be ORed together. Translate X and Y plus scale
         * gives 0x00000103.
         */
        CanvasTranslateX(0x00000001),
        CanvasTranslateY(0x00000002),

        CanvasScale(0x00000100),
        CanvasRotate(0x00010000),

        ;

        private int value;

        private CanvasDragType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 橡皮擦 枚举
     */
    public enum EraserType {

        EraserTypeNewLine(0),// 0- 普通
        EraserTypeSegmentLine(1),//1-线段
        EraserTypeDeleteLine(2),//2- 删除整根线

        /**
         * EraserTypeMax is one past the last real type, so valid types are 0–2.
         */
        EraserTypeMax(3),
        ;

        private int value;

        private EraserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum GlobalPropertyType {
        None(0),
        DelayRefreshUrl(1),

        ;

        private int value;

        private GlobalPropertyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * brush 属性的key-value 枚举
     */
    public enum PropertyName {

        /**
         * Grouped by thousands: 1xxx widths, 2xxx colors, 3xxx view scale, 4xxx text styling, 6xxx
         * switches. 1013 and 2010 have no constant.
         */
        STROKE_WIDTH(1001),// 全局 画笔宽度
        LIGHT_WIDTH(1002),// 自定义画笔 放光器 -光线长度
        LIGHT_BG_WIDTH(1003),// 自定义画笔 放光器 -背景圈半径大小
        SMILE_WIDTH(1004),  //自定义画笔 微笑眼珠的大小
        SMILE_GAP_WIDTH(1005),//自定义画笔 微笑之间的空隙大小
        ERASER_WIDTH(1006),//自定义画笔 橡皮的大小
        DAZZLINE_WIDTH(1007),//绚丽线条

        ART_BRUSH_C2H4_WIDTH(1008),
        ART_BRUSH_CRAYON_WIDTH(1009),
        ART_BRUSH_MARKER_WIDTH(1010),
        ART_BRUSH_NORMAL_WIDTH(1011),

        SVG_LINE_WIDTH(1012),

        STRAIGHT_LINE_WIDTH(1014),

        STROKE_COLOR(2001),// 全局 画笔颜色
        LIGHT_COLOR(2002),// 自定义画笔 放光器 -光线颜色
        LIGHT_BG_COLOR(2003),// 自定义画笔 放光器 -背景颜色
        PARTICLE_COLOR(2004),// 自定义画笔 放光器 -粒子颜色
        ART_BRUSH_C2H4_COLOR(2005),//粉笔画笔
        ART_BRUSH_CRAYON_COLOR(2006),//蜡笔画笔
        ART_BRUSH_MARKER_COLOR(2007),//马克笔画笔
        ART_BRUSH_NORMAL_COLOR(2008),//正常画笔
        SVG_LINE_COLOR(2009),

        STRAIGHT_LINE_COLOR(2011),

        VIEW_SCALE_TYPE(3001),        //画板缩放类型
        VIEW_SCALE_VALUE(3002),       //画板缩放值

        SET_FONT_COLOR(4001),        //添加文本的字体颜色
        SET_FONT_BG_COLOR(4002),        //添加文本的字体背景的颜色
        SET_FONT_UNDERLINE_COLOR(4003),        //添加文本的字体底部线条的颜色

        SET_FONT_SIZE(4004),        //添加文本的字体的大小
        SET_FONT_BOLD(4005),        //添加文本的字体是否用粗体
        SET_FONT_ITALIC(4006),        //添加文本的字体是否用斜体
        SET_FONT_UNDERLINE(4007),   //添加文本的字体是否有下划线

        PROPERTY_SHAPE2D_IN_BG_LAYER(6001),//设置后面的图形是否在背景层
        PROPERTY_SHAPE2D_SHADOW(6002),//是否显示图形的阴影
        ART_BRUSH_IS_VIRTUAL_WIDTH(6003),//是否使用虚拟画笔宽度
        BACKGROUND_COLOR(6004),  //背景颜色

        //画布缩放后新画线条的宽度是否也随之缩放
        PROPERTY_CANVAS_SCALE_NEW_LINE_ALSO_SCALE(6005),
        //是否支持框选操作
        PROPERTY_RANGE_SELECTION(6006),
        //框选的时候是否显示外框
        PROPERTY_SHAPE2D_SHOW_CHANGING_BOX(6007),

        PROPERTY_END(9999),

        ;

        private int value;

        private PropertyName(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 更新图形类型
     */
    public enum UpdateShapeType {

        /**
         * FONT_COLOR (2002) sits in the 2xxx color group beside LINE_COLOR, while the other font
         * settings use 3xxx.
         */
        LINE_WIDTH(1001),// 画笔宽度
        LINE_COLOR(2001),// 画笔颜色

        FONT_COLOR(2002),//字体颜色
        FONT_SIZE(3001),//字体尺寸
        FONT_BOLD(3002),//是否粗体
        FONT_ITALIC(3003),//是否斜体
        FONT_UNDERLINE(3004),//是否下划线


        ;

        private int value;

        private UpdateShapeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * brush 图形类型
     */
    public enum BrushShapeType {

        SHAPE_TYPE_BASE(0),// brush
        SHAPE_TYPE_LIEN(1),// line
        SHAPE_TYPE_SHAPE2D(2),//二维图形
        SHAPE_TYPE_SVG(3),
        SHAPE_TYPE_IMAGE(4),
        SHAPE_TYPE_TEXT(5),
        SHAPE_TYPE_RECT(6),//矩形
        SHAPE_TYPE_DRAG(7),// 选择外框

        SHAPE_TYPE_ANCHOR(8),//锚点
        SHAPE_TYPE_MASK_LAYER(9),//蒙板

        //背景图层
        SHAPE_TYPE_BACKGROUND(10),
        SHAPE_TYPE_COMBINATION(11),
        SHAPE_TYPE_ERASER_EFFECT(12);


        private int value;

        private BrushShapeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 图片对齐类型
     */
    public enum ImageAlignType {

        IMAGE_ALIGN_FIT_XY(0),// 充满
        IMAGE_ALIGN_REPEAT(1),// 平铺


        ;

        private int value;

        private ImageAlignType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 截屏类型
     */
    public enum ScreenshotType {
        ScreenshotNone(0),                      // 不截屏
        /**
         * The values are separate bits, so both types together would be 0x00000003.
         */
        Screenshot9Screen(0x00000001),          // 九宫格
        ScreenShotOriginalImage(0x00000002);    // 原始背景图片,不包含笔画数据

        private int value;

        private ScreenshotType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
