/*
 * Runnable that PaymentTask posts to the main looper; it sets the task's loading text to the first
 * progress string.
 */
package com.bramelio.plugin.core.task;

/**
 * 任务结果等待提示
 */
final class LoadingMessageUpdater implements Runnable {
	final PaymentTask paymentTask;
	private final String[] messages;

	LoadingMessageUpdater(PaymentTask task, String[] messages) {
		this.paymentTask = task;
		this.messages = messages;
	}


	@Override
	public final void run() {
		paymentTask.loading.setLoadingMsg(messages[0]);
	}
	
}
