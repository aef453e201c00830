package com.framework.project.http;

/**
 * Receiver for HttpRequests; each call carries the request code set on the HttpRequests instance.
 */
public interface IHttpRequest {
    /**
     * [Summary]
     * requestHandler: 获取请求返回的Handler
     *
     * @param object 访问返回的对象
     * @return void    返回类型
     */
    public void requestHandler(Object object);

    /**
     * [Summary]
     * startRequest: 开始访问
     *
     * @return void    返回类型
     */
    public void startRequest();

    /**
     * [Summary]
     * accessSucc: 访问返回的成功
     *
     * @param requestCode 访问的请求码
     * @param bundle      访问的数据
     * @return void    返回类型
     */
    public void accessSucc(int requestCode, Object bundle);

    /**
     * [Summary]
     * accessSuccResult: 访问成功返回必要参
     *
     * @param requestCode 请求码
     * @param bundle      抽取的Json数据
     * @return void    返回类型
     */
    public void accessSuccResult(int requestCode, Object bundle);

    /**
     * [Summary]
     * accessFail: 访问失败
     *
     * @param requestCode 请求码
     * @param bundle      返回的数据
     * @return void    返回类型
     */
    public void accessFail(int requestCode, Object bundle);

    /**
     * [Summary]
     * noNetWork: 无网络
     *
     * @return void    返回类型
     */
    public void noNetWork();

    /**
     * [Summary]
     * accessMsg: 更新提示信息
     *
     * @param requestCode 请求码
     * @param message     返回的信息
     * @return void    返回类型
     */
    public void accessMsg(int requestCode, String message);
}
