/*
 * Starts payment tasks with a shared Model and records each started task under its function code.
 */
package com.bramelio.plugin.manager.task;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.PaymentTask;
import com.bramelio.plugin.model.impl.Model;
import com.bramelio.plugin.view.BramelioLoading;

import java.util.HashMap;

public final class TaskManager {

    TaskManager() {
    }

    public static TaskManager getInstance() {
        return TaskManagerHolder.instance;
    }

    /**
     * Keyed by funcCode, so a second task for the same code replaces the earlier entry.
     */
    private static HashMap taskMap = new HashMap();

    private Model model = null;

    public final void setModel(Model model) {
        this.model = model;
    }

    public final void executeTask(SERVICE_CODE serviceCode, FUNCODE_CODE funcCode, BramelioLoading mhtLoading, String... params) {
        // Uses whatever model was last set, which is null if setModel was never called.
        PaymentTask task = new PaymentTask(model, serviceCode, funcCode, mhtLoading);
        task.execute(params);
        taskMap.put(funcCode, task);
    }

}
