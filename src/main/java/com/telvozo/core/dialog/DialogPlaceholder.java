/*
 * Declares an empty package-private class with no state or behaviour.
 */
package com.telvozo.core.dialog;

class DialogPlaceholder {
}
