package app.config.network;

/**
 * Result of a request handed to a presenter: the response, or the error.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable e);
}
