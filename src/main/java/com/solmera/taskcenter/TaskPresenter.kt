package com.solmera.taskcenter

/**
 * Loads the welfare tab's task list.
 */
interface TaskPresenter {
    fun loadTasks()
}
