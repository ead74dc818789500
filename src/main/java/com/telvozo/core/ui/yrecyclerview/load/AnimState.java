/*
 * Commands that LoadingAnimator.changeState applies to each animator it holds.
 */
package com.telvozo.core.ui.yrecyclerview.load;

public enum AnimState
{
  START, END, CANCEL
}
