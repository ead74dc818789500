/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.telvozo.cloud.settings.adapter;

class Placeholder {
}
