/*
 * Startup screen that inflates the welcome layout and places a GifFragment in its welcome_content
 * container.
 */
package cn.brilelix.partybuild.ui.welcome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.brilelix.partybuild.R;

/**
 * 启动界面: 展示欢迎页
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Only on first creation; after recreation the fragment manager restores the fragment by
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.welcome_content, new GifFragment())
                    .commit();
        }
    }
}
