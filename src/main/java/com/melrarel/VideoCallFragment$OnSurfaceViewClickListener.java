/*
 * Callback interface for a tap on the video surface, taking no arguments.
 */
package com.melrarel;

/**
   *定义SurfaceView视图点击监听器接口
   */
  public interface VideoCallFragment$OnSurfaceViewClickListener {
	  void onSurfaceViewClick();
  }
