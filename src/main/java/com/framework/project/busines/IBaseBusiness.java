package com.framework.project.busines;

/**
 * Callbacks a business layer receives for one request; position is the request code that lets one
 * receiver tell several requests apart.
 */
public interface IBaseBusiness {

    /**
     * 设置网络
     */
    void setNetWork();

    /**
     * 操作Message
     *
     * @param message  网络获取到的数据
     * @param position 请求码
     */
    void onBusinessSucc(int position, Object message);

    /**
     * 操作Message
     *
     * @param message  网络获取到的数据
     * @param position 请求码
     */
    void onBusinessSuccResult(int position, Object message);

    /**
     * 存储销毁的网络访问
     *
     * @param handler
     */
    void requestHandler(Object handler);

    /**
     * 操作提示MSg
     *
     * @param position
     * @param message
     */
    void onBusinessMsg(int position, String message);

    /**
     * [Summary]
     * onBusinessFail:访问失败返回失败信息
     *
     * @param position 请求码
     * @param message  message返回信息
     * @return void
     */
    void onBusinessFail(int position, Object message);
}
