package com.bramelio.plugin.core.task;

/**
 * 任务结果等待提示
 */
final class LoadingMessageUpdater implements Runnable {
	final PaymentTask paymentTask;
	private final String[] messages;

	LoadingMessageUpdater(PaymentTask task, String[] message) {
		this.paymentTask = task;
		this.messages = message;
	}


	@Override
	public final void run() {
		paymentTask.loading.setLoadingMsg(messages[0]);
	}
	
}
