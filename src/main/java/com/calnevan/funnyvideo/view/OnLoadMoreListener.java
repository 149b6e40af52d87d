/*
 * A one-method callback type, called with no arguments to ask for more items.
 */
package com.calnevan.funnyvideo.view;

public interface OnLoadMoreListener {
    void onLoadMore();
}
