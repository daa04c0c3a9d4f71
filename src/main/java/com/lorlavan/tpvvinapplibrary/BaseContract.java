package com.lorlavan.tpvvinapplibrary;

/**
 * What both payment screens offer their presenters.
 */
public interface BaseContract {

    void close();

    void hideProgress();
}
