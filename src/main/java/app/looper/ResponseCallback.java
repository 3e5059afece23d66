/*
 * Receives each business response from NetPoller together with the service that produced it.
 */
package app.looper;

import com.braravel.driver.req.wrap.INetResponse;
import com.braravel.driver.req.wrap.INetService;

public interface ResponseCallback<T extends INetResponse> {
    // 数据回调
    // response: 业务响应
    // requestService: 请求接口
    void onResponse(T response, INetService<T> requestService);
}
