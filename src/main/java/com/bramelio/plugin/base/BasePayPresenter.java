/*
 * Abstract presenter base holding the request parameters that PaymentStarter fills and reads
 * during validation.
 */
package com.bramelio.plugin.base;

import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.presenter.impl.Presenter;

/**
 * Name: BasePayPresenter<br>
 * Description: 插件抽象基类<br>
 * 持有基本请求参数RequestParams<br>
 */
public abstract class BasePayPresenter implements Presenter {

    public RequestParams requestParams;
}
