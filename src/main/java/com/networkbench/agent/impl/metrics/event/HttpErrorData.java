/*
 * An HTTP error metric event: it holds the request url, status code and optional message, origin,
 * reason, custom attributes, node name and trace id. The constructor fills the url, status code
 * and timestamp, and the other setters add the remaining details afterwards. The url is also
 * stored as the event's scope name through the base class setter. The timestamp is taken from the
 * wall clock when the object is built, not supplied by the caller.
 */
package com.networkbench.agent.impl.metrics.event;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogManager;
import com.networkbench.agent.impl.metrics.BaseMetricEvent;
import com.networkbench.agent.impl.metrics.MetricType;

import java.util.Map;

public class HttpErrorData extends BaseMetricEvent {

    private static AgentLogger log = LogManager.getLogger();
    private String url;
    private int statusCode;
    private String message;
    private Map<String, Object> attributes;
    private String origin;
    private String reason;

    private String nodeName;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    private String traceId;

    /**
     * The type is fixed to HttpError through the superclass. The scope name is copied from the url
     * once, here.
     */
    public HttpErrorData(String url, int statusCode) {
        super(MetricType.HttpError);
        this.setUrl(url);
        this.setScopeName(url);
        this.setStatusCode(statusCode);
        this.setTimestamp(System.currentTimeMillis());
    }


    /**
     * 设置请求地址
     *
     * @param url 请求地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置请求状态码
     *
     * @param statusCode 请求状态码
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 设置请求状态信息
     *
     * @param message 请求状态信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置请求class
     *
     * @param origin 请求class
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }


    /**
     * 设置自定义参数
     *
     * @param attributes 自定义参数
     */
    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    /**
     * @return 返回请求地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return 返回请求状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return 返回请求状态信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return 返回请求class
     */
    public String getOrigin() {
        return origin;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
