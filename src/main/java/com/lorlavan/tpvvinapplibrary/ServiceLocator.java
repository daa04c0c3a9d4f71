package com.lorlavan.tpvvinapplibrary;

import com.lorlavan.tpvvinapplibrary.usecase.UseCaseCallback;

/**
 * Runs operations and use cases. They run on the calling thread: the network requests they make
 * answer on the main thread.
 */
public final class ServiceLocator {

    private static final ServiceLocator instance = new ServiceLocator();

    public static ServiceLocator getContext() {
        return instance;
    }

    public static ServiceLocator getExecutor() {
        return instance;
    }

    public <Q extends Operation.Request, S extends Operation.Response, E extends Operation.Response> void execute(
            Operation<Q, S, E> operation, Q request, Operation.Callback<S, E> callback) {
        operation.callback = callback;
        operation.execute(request);
    }

    public <T extends UseCase.ResponseValue> void execute(UseCase useCase, UseCase.RequestValues requestValues,
                                                          UseCaseCallback<T> callback) {
        useCase.useCaseCallback = callback;
        useCase.executeUseCase(requestValues);
    }
}
