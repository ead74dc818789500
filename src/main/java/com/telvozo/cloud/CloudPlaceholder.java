/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.telvozo.cloud;

public final class CloudPlaceholder {
}
