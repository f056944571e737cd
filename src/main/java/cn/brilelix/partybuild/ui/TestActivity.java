/*
 * Opens the login screen as soon as it is created and then finishes itself, so pressing back on
 * the login screen does not return here.
 */
package cn.brilelix.partybuild.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.login.LoginActivity_;

import org.androidannotations.annotations.EActivity;

/**
 * 欢迎页之后的过渡界面: 转到登录界面
 */
@EActivity
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openActivity(LoginActivity_.class);
        finish();
    }
}
