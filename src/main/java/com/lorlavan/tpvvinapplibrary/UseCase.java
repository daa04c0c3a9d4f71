package com.lorlavan.tpvvinapplibrary;

import com.lorlavan.tpvvinapplibrary.usecase.UseCaseCallback;

/**
 * A step of the WebView payment that reports its outcome to {@link #useCaseCallback}. Run it
 * through {@link ServiceLocator#execute(UseCase, RequestValues, UseCaseCallback)}.
 */
public abstract class UseCase {

    protected UseCaseCallback useCaseCallback;

    protected abstract void executeUseCase(RequestValues requestValues);

    public interface RequestValues {
    }

    public interface ResponseValue {
    }
}
