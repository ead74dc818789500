/*
 * Turns a horizontal drag on PhotoActivity's ImageSwitcher into a move to the previous or next
 * photo. The x where the finger goes down is kept in the activity's touchX, and on release the new
 * x is compared with it. The activity's position then steps by one, and the switcher shows that
 * item's path with a slide animation. At either end of the list a toast is shown instead.
 */
package com.telvozo.cloud.album.activity;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.telvozo.cloud.R;
import com.telvozo.cloud.album.AlbumItem;
import com.telvozo.core.util.ToastUtils;

class SwipeTouchListener implements View.OnTouchListener {
    private final PhotoActivity activity;

    SwipeTouchListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //      获取按下时的X坐标
                activity.touchX = event.getX();

                break;
            case MotionEvent.ACTION_UP:
                //获取离开时的X轴坐标
                float x = event.getX();

                // Dragging right goes back: with touchX 100 and a release at 250, position 2
                // becomes 1, while at position 0 only the first_one toast appears. Equal x values
                // move nothing.
                if (x > activity.touchX) {
                    //      如果当前的索 引大于0 就可以向右滑动
                    if (activity.position > 0) {        //      设置View切换动画
                        activity.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity.getApplication(), R.anim.left_in));
                        activity.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity.getApplication(), R.anim.right_out));
                        activity.position--;
                        Uri pervious = Uri.parse(activity.photoList.get(activity.position).getPath());
                        activity.imageSwitcher.setImageURI(pervious);
                    } else {        //      当前已是第一张图片
                        ToastUtils.showToast(activity.context, R.string.first_one);
                    }

                }
                // Dragging left goes forward, up to the last index, size - 1.
                if (x < activity.touchX) {      //      当前索引小于数组的长度说明可以向左滑动
                    if (activity.position < activity.photoList.size() - 1) {
                        //      设置View切换动画
                        activity.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity.getApplication(), R.anim.right_in));
                        activity.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity.getApplication(), R.anim.left_out));
                        activity.position++;
                        Uri next = Uri.parse(activity.photoList.get(activity.position).getPath());
                        activity.imageSwitcher.setImageURI(next);
                    } else {
                        ToastUtils.showToast(activity.context, R.string.last_slide);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, ACTION_DOWN included, which keeps the later
        // ACTION_UP coming to this listener.
        return true;
    }
}
