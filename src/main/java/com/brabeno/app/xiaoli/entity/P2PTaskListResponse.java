/*
 * Response subtype carrying a list of P2PTask entries, null until setTask is called.
 */
package com.brabeno.app.xiaoli.entity;

import java.util.ArrayList;

public class P2PTaskListResponse extends Response {
    private ArrayList<P2PTask> task;

    public ArrayList<P2PTask> getTask() {
        return task;
    }

    public void setTask(ArrayList<P2PTask> task) {
        this.task = task;
    }
}
