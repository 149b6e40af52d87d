/*
 * Declares an abstract RecyclerView scroll listener with no members of its own.
 */
package com.calnevan.funnyvideo.view;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
}
