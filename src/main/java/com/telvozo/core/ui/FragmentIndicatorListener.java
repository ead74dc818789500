package com.telvozo.core.ui;

/**
 * Listener of a FragmentIndicator's tabs; FragmentIndicator only checks that one is set.
 */
public interface FragmentIndicatorListener {
}
