/*
 * Base gesture lock listener that vibrates for each selected block and leaves the gesture and
 * boundary callbacks empty, so subclasses override only what they need.
 */
package cn.brilelix.partybuild.libs.gesturelock;

import android.content.Context;
import android.os.Vibrator;

import cn.brilelix.partybuild.libs.gesturelock.view.GestureLockViewGroup;

import java.util.List;

public class OnGestureLockViewListenerImpl implements GestureLockViewGroup.OnGestureLockViewListener {
    private Vibrator vibrator;

    public OnGestureLockViewListenerImpl(Context c) {
        vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onBlockSelected(int cId) {
        // Each selected block gives a 200 ms vibration.
        vibrator.vibrate(200);
    }

    @Override
    public void onGestureEvent(List<Integer> matchedVector) {

    }

    @Override
    public void onUnmatchedExceedBoundary() {

    }
}
