/*
 * Keeps a serializable first-in, first-out list of users that enQueue caps by dropping the oldest
 * entry.
 */
package com.nd.erp.projectpool.utils;

import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;

import java.io.Serializable;
import java.util.LinkedList;

public class MyQuene implements Serializable {
    private LinkedList<UserDTO> list = new LinkedList<>();

    public MyQuene() {
    }

    public LinkedList<UserDTO> getList() {
        return list;
    }

    public void setList(LinkedList<UserDTO> list) {
        // A null argument is ignored, so the list field never becomes null.
        if (list == null) return;
        this.list = list;
    }

    public void clear() {
        list.clear();
    }

    // 判断队列是否为空
    public boolean judgeQueueEmpty() {
        return list.isEmpty();
    }

    // 进队
    public void enQueue(UserDTO elem, int limit) {
        // Append, then drop at most one from the front: with limit 3 and [a, b, c], adding d
        // leaves [b, c, d].
        list.addLast(elem);
        if (getQueueLength() > limit) {
            deQueue();
        }
    }

    // 出队
    public void deQueue() {
        if (!judgeQueueEmpty()) {
            list.removeFirst();
        }
    }

    // 返回队列长度
    public int getQueueLength() {
        return list.size();
    }


    // 查看队头元素
    public UserDTO getQueuePeek() {
        // getFirst throws NoSuchElementException when the queue is empty.
        return list.getFirst();
    }
}
