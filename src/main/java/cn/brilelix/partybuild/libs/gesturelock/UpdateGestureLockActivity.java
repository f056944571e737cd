package cn.brilelix.partybuild.libs.gesturelock;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;

import org.androidannotations.annotations.EActivity;

/**
 * The layout is set by the generated UpdateGestureLockActivity_ subclass, so start that class, not
 * this one.
 */
@EActivity(R.layout.activity_gesture_lock)
public class UpdateGestureLockActivity extends BaseActivity {
}
