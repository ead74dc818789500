/*
 * Declares an empty package-private class with no members.
 */
package com.telvozo.core.ui.yrecyclerview.view;

class PlaceholderView
{
}
