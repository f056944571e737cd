/*
 * Welcome-screen page that inflates the gif layout and shifts its root with a parallax effect
 * while pages scroll. Its button starts the test activity and finishes the host, so the welcome
 * screen is not returned to.
 */
package cn.brilelix.partybuild.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.TestActivity_;

import com.stephentuso.welcome.WelcomePage;
import com.stephentuso.welcome.WelcomeUtils;

public class GifFragment extends Fragment implements WelcomePage.OnChangeListener {


    private ViewGroup rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_gif,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for the scroll callback, which checks it for null because scrolling can be reported
        // before this view exists.
        rootLayout = (ViewGroup) view.findViewById(R.id.layout);

        view.findViewById(R.id.button).setOnClickListener(v -> {
            Intent i =new Intent();
            i.setClass(GifFragment.this.getContext(),TestActivity_.class);
            GifFragment.this.startActivity(i);
            // The host is finished only after the next activity has been started.
            GifFragment.this.getActivity().finish();
        });
    }


    @Override
    public void onWelcomeScreenPageScrolled(int pageIndex, float offset, int offsetPixels) {
        if (rootLayout != null) {
            // Shifts the root by a share of offsetPixels, using the factors 0.3 and 0.2 passed to
            // the helper.
            WelcomeUtils.applyParallaxEffect(rootLayout, true, offsetPixels, 0.3f, 0.2f);
        }
    }

    @Override
    public void onWelcomeScreenPageScrollStateChanged(int pageIndex, int state) {

    }

    @Override
    public void onWelcomeScreenPageSelected(int pageIndex, int selectedPageIndex) {

    }
}
