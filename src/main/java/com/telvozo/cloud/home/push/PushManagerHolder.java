/*
 * Holds the single PushManager, created when getInstance first loads this class.
 */
package com.telvozo.cloud.home.push;

class PushManagerHolder {
    static final PushManager instance = new PushManager();
}
