/*
 * Mutable pixel point for the center of one dot on the canvas.
 */
package com.telvozo.core.ui.yrecyclerview.load;

final class DotPosition {
  public float x;
  public float y;

  public DotPosition(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
