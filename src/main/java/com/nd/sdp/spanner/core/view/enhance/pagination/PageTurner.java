package com.nd.sdp.spanner.core.view.enhance.pagination;

/**
 * pagination计组
 */
public final class PageTurner {

    private final int basePage;
    private final int pageSize;
    /**
     * Current page. It never drops below basePage, because jump clamps every move.
     */
    private int lastPage;

    /**
     * 生成一个实例，默认初始页码为0
     * @param pageSize 分页大小
     */
    public PageTurner(int pageSize) {
        this(pageSize, 0);
    }

    /**
     * 生成一个实例，强制初始页码
     * @param pageSize 分页大小
     * @param startIndex 初始页码
     */
    public PageTurner(int pageSize, int startIndex) {
        basePage = startIndex;
        lastPage = basePage;
        this.pageSize = pageSize;
    }

    /**
     * 重置到初始化状态
     * @return the PageTurner
     */
    public PageTurner init() {
        jump(origin());
        return this;
    }

    /**
     * 翻阅后一页
     * @return the PageTurner
     */
    public PageTurner next() {
        jump(lastPage + 1);
        return this;
    }

    /**
     * 回看前一页
     * @return the PageTurner
     */
    public PageTurner back() {
        jump(lastPage - 1);
        return this;
    }

    /**
     * 从当前，走向那里
     * @param steps 步长
     * @return the PageTurner
     */
    public PageTurner step(int steps) {
        jump(lastPage + steps);
        return this;
    }

    /**
     * 跳页
     * @param newIndex 到达的页码
     * @return the PageTurner
     */
    public PageTurner jump(int newIndex) {
        // Any target at or below the origin lands on the origin, e.g. base 1: back() from 1 stays
        // at 1.
        if (basePage < newIndex) {
            lastPage = newIndex;
        } else {
            lastPage = basePage;
        }

        return this;
    }

    /**
     * 获取初始化时强制的页码
     * @return 初始化时强制的页码
     */
    public int origin() {
        return basePage;
    }

    /**
     * 获取当前{@link #index()}对应的偏移
     * @return 当前{@link #index()}对应的偏移
     */
    public int offset() {
        // Record offset from the origin, e.g. pageSize 20, base 1, index 3 gives 40. It is never
        // negative.
        return pageSize * (lastPage - basePage);
    }

    /**
     * 获取构建时指定的分页大小
     * @return 构建时指定的分页大小
     */
    public int limit() {
        return pageSize;
    }

    /**
     * 获取分页索引
     * @return 分页索引
     */
    public int index() {
        return lastPage;
    }
}
