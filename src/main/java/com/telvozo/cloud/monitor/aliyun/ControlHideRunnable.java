/*
 * Runs on the UI thread and asks the task's activity to hide its controls.
 */
package com.telvozo.cloud.monitor.aliyun;

class ControlHideRunnable implements Runnable {
  final ControlHideTask task;

  ControlHideRunnable(ControlHideTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.hideControls();
  }
}
