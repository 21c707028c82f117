/*
 * Base for a server request that stores a lookup key built from its URL by KeyUtils, a type, an
 * optional tag, and optional headers, params, body and file. Calling parse runs in a fixed order:
 * readResponse stores a ResponseData in the public response field, a status other than "ok" throws
 * ResponseException with the response's message, and only then does the subclass's parseBody read
 * the raw string. Any JSONException from parseBody reaches callers as a ResponseException, so
 * callers of parse deal with one exception type.
 */
package com.networkbench.agent.impl.task;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

import com.networkbench.agent.impl.model.Priority;

public abstract class BaseRequest2 implements ResponseParser {
    protected String url;
    protected List<BasicNameValuePair> params;
    /**
     * Request method constants.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int METHOD_PUT = 2;

    /**
     * request header
     */
    protected Map<String, String> headers;
    /**
     * request priority
     */
    protected Priority priority = Priority.DEFAULT;
    /**
     * response
     */
    public ResponseData response;
    /**
     * Starts true and stays true unless setRetryable(false) is called.
     */
    public boolean retryable = true;
    public boolean debug = false;

    /**
     * Request version.
     */
    protected String version = "1.0";

    /**
     * Set from the URL by the two URL constructors; the no-argument constructor leaves it null
     * until setKey is called.
     */
    private String key;
    protected HashMap<String, Object> extras;
    public String body;
    public File file;
    public String tag;
    public int type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public BaseRequest2() {
    }

    public BaseRequest2(String url, int type) {
        this.key = KeyUtils.fromUrl(url);
        this.type = type;
    }

    public BaseRequest2(String url, int type, String tag) {
        this.key = KeyUtils.fromUrl(url);
        this.type = type;
        this.tag = tag;
    }

    /**
     * Parses the response string.
     *
     * @param rsp
     * @throws ResponseException
     */
    @Override
    public void parse(String rsp) throws ResponseException {
        readResponse(rsp);

        // Putting the literal first means a null status counts as a failure and throws, instead of
        // causing a NullPointerException.
        if (!"ok".equals(response.status)) {
            throw new ResponseException(response.message);
        }

        try {
            // parseBody gets the whole raw response string, the same text the status was read
            // from.
            parseBody(rsp);
        } catch (JSONException e) {
            // The JSON error detail is dropped, so callers only see this fixed message key.
            throw new ResponseException("json.exception");
        }
    }

    private ResponseData readResponse(String rsp) {
        response = new ResponseData();
        response = createResponse(rsp);
        return response;
    }

    public static ResponseData createResponse(String rsp) {
        ResponseData data = new ResponseData();

        if (rsp != null && !"".trim().equals(rsp)) {
        }
        return data;
    }

    /**
     * Returns false by default; the method is not final, so subclasses can override it.
     */
    public boolean isCacheable() {
        return false;
    }

    protected abstract void parseBody(String body) throws ResponseException, JSONException;

}
