package com.pribevia.refreshlayout.api;

/**
 * Handle a header or footer gets in RefreshInternal.onInitialized for the layout it belongs to.
 * Nothing in the app uses it, so it has no members.
 */
public interface RefreshKernel {
}
