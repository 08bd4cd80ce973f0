/*
 * Holds the shared TaskManager, created when this holder class initializes.
 */
package com.bramelio.plugin.manager.task;

final class TaskManagerHolder {

    static TaskManager instance = new TaskManager();
}
