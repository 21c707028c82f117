package com.networkbench.agent.impl.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * This class provides basic asynchronous functionality for executing a custom
 * background task, including progress reporting and cancellation.
 *
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseAsyncTask extends AsyncTask {

    protected ResultListener listener;
    public Context context;

    /**
     * Construct an instance associated with a ResultListener.
     *
     * @param ctx
     * @param listener
     */
    public BaseAsyncTask(Context ctx, ResultListener listener) {
        this.listener = listener;
        this.context = ctx;
    }

    // Leaves listener null, so results and errors from this task are silently discarded.
    public BaseAsyncTask(Context ctx) {
        this.context = ctx;
    }

    /**
     * Deliver the result of the operation to its listener.
     * <p/>
     * <em>Behavior is undefined if result value not of expected type.</em>
     *
     * @param result
     */
    @Override
    protected void onPostExecute(Object result) {
        // The cast throws ClassCastException if doInBackground returns anything other than a
        // BaseRequest2; a null result passes through to the listener.
        deliverResult((BaseRequest2) result);
    }

    /**
     * Deliver the result to the listener unless the task was cancelled.
     *
     * @param result
     */
    protected void deliverResult(BaseRequest2 result) {
        // A cancelled task or one built without a listener drops the result, so the listener never
        // sees results from cancelled work.
        if (isCancelled() || listener == null) return;

        listener.onResult(result);
    }

    /**
     * Pass negative status codes on to the registered ResultListener implementation.
     * <p/>
     * <em>Assumes that consistency of the values passed with the listener
     * implementation is enforced.</em>
     *
     * @param values
     */
    @Override
    protected void onProgressUpdate(Object... values) {
        // Progress values are read positionally: index 0 must be an Integer status code and index
        // 1 a non-null detail; a shorter array or other types throws here on the UI thread.
        int statusCode = (Integer) values[0];
        String detail = values[1].toString();

        // Only negative codes count as errors; zero and positive codes are dropped without
        // reaching the listener.
        if (statusCode < 0 && listener != null)
            listener.onError(statusCode, detail);
    }
}
