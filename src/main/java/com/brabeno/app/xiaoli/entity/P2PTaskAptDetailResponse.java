package com.brabeno.app.xiaoli.entity;

/**
 * Accepted-task detail response: result/reason and the task's details.
 */
public class P2PTaskAptDetailResponse extends Response {
    /**
     * Null until set, for example when a reply has no task.
     */
    private TaskDetail task;

    public TaskDetail getTask() {
        return task;
    }

    public void setTask(TaskDetail task) {
        this.task = task;
    }
}
