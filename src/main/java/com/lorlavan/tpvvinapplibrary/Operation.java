package com.lorlavan.tpvvinapplibrary;

/**
 * A request to the gateway that reports its outcome to {@link #callback}. Run it through
 * {@link ServiceLocator#execute(Operation, Request, Callback)}.
 */
public abstract class Operation<Q extends Operation.Request, S extends Operation.Response, E extends Operation.Response> {

    protected Callback<S, E> callback;

    public abstract void execute(Request request);

    public interface Request {
    }

    public interface Response {
    }

    public interface Callback<S, E> {

        void onSuccess(S success);

        void onError(E error);
    }
}
