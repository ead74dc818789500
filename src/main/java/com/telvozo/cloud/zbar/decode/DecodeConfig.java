/*
 * Declares an empty package-private class with no members.
 */
package com.telvozo.cloud.zbar.decode;

class DecodeConfig {
}
