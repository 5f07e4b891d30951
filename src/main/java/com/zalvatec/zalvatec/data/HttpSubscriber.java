package com.zalvatec.zalvatec.data;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvatec.zalvatec.event.MetaHolder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Unwraps an HttpResult for the callers of YataoApiClient. A reply with code 200 goes to
 * onSuccess(data, msg), code 401 (or an HTTP 401 status) to onUnauthorized(msg), any other code
 * to onFailure(msg), and a network or parse error to onException. When built with
 * showMeta = true, the reply's meta (points earned by a publish) is posted on EventBus as a
 * MetaHolder whose message is the given tag ("talk", "thread", "case").
 */
public abstract class HttpSubscriber<T> implements Observer<HttpResult<T>> {

    private boolean showMeta;
    private String tag;

    public HttpSubscriber() {
    }

    /**
     * The context is accepted for the callers that pass their screen; replies are handled the
     * same way as with the no-argument constructor.
     */
    public HttpSubscriber(Context context) {
    }

    public HttpSubscriber(Context context, boolean showMeta, String tag) {
        this.showMeta = showMeta;
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.code == HttpResult.CODE_SUCCESS) {
            if (showMeta && result.meta != null) {
                MetaHolder holder = new MetaHolder();
                holder.meta = result.meta;
                holder.message = tag;
                EventBus.getDefault().post(holder);
            }
            onSuccess(result.data, result.msg);
        } else if (result.code == HttpResult.CODE_UNAUTHORIZED) {
            onUnauthorized(result.msg);
        } else {
            onFailure(result.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == HttpResult.CODE_UNAUTHORIZED) {
            onUnauthorized(errorMessage((HttpException) e));
        } else {
            onException(e);
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * The msg of the envelope the server sent with the HTTP error, or the status line when the
     * body is not one.
     */
    private static String errorMessage(HttpException e) {
        try {
            ResponseBody body = e.response() == null ? null : e.response().errorBody();
            if (body != null) {
                HttpResult<?> result = new Gson().fromJson(body.string(), HttpResult.class);
                if (result != null && result.msg != null) {
                    return result.msg;
                }
            }
        } catch (Exception ignored) {
        }
        return e.getMessage();
    }

    protected abstract void onSuccess(T data, String msg);

    protected void onFailure(String msg) {
    }

    protected void onException(Throwable e) {
    }

    protected void onUnauthorized(String msg) {
    }
}
