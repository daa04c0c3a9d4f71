/*
 * Reports a use case's outcome; success and error both carry a value of type T.
 */
package com.lorlavan.tpvvinapplibrary.usecase;

public interface UseCaseCallback<T> {

    void onSuccess(T response);

    void onError(T error);
}
