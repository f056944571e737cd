/*
 * Base fragment whose helpers forward navigation, fragment switching, progress dialogs, toasts and
 * exception checks to the host activity passed in, which must be a BaseActivity except where an
 * instanceof check guards the call. The isDestroy flag is cleared in onResume and set in onStop,
 * and loadError reads it so no toast appears while the fragment is stopped. The map-based
 * openActivityForResult copies typed extras into an Intent itself and starts it from this
 * fragment. Small view helpers set visibility, load pictures and set text only when there is
 * something to set.
 */
package cn.brilelix.partybuild.ui.base.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class BaseFragment extends Fragment {
    /**判断当前的Fragment是否销毁掉*/
    protected boolean isDestroy;

    /**打开新的Activity*/
    protected void openActivity(Class<?> classz, FragmentActivity activity){
         ((BaseActivity)activity).openActivity(classz);

    }
    protected void openActivity(Class<?> classz, FragmentActivity activity, Map<String,Object> map){
       ((BaseActivity)activity). openActivity(classz, map);
    }
    protected void openActivity(Class<?> classz, FragmentActivity activity, String key, Object value){
        ((BaseActivity)activity).openActivity(classz,key,value);
    }
    /**
     * Starting from the fragment rather than the activity sends the result to this fragment's
     * onActivityResult; the parameter named resultCode is used as the request code.
     */
    public void openActivityForResult(Class<?> classz,FragmentActivity activity,int resultCode){
        Intent intent=new Intent();
        intent.setClass(activity,classz);
        startActivityForResult(intent,resultCode);
    }
    /**
     * Extras are matched by runtime type in this order, so a String, Long, Integer, Boolean or
     * Float is stored as that type even though each is also Serializable. A null value, or one
     * matching no branch, is skipped without error.
     */
    public void openActivityForResult(Class<?> classz,FragmentActivity activity,int resultCode,Map<String,Object> map){
        Intent intent = new Intent();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                intent.putExtra(entry.getKey(), (String) entry.getValue());
            }else if(entry.getValue() instanceof Long){
                intent.putExtra(entry.getKey(), (Long) entry.getValue());
            }else if(entry.getValue() instanceof Integer){
                intent.putExtra(entry.getKey(), (Integer) entry.getValue());
            }else if(entry.getValue() instanceof Boolean){
                intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
            }else if(entry.getValue() instanceof Float){
                intent.putExtra(entry.getKey(), (Float) entry.getValue());
            }else if(entry.getValue() instanceof Serializable){
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }else if(entry.getValue() instanceof Parcelable){
                intent.putExtra(entry.getKey(), (Parcelable) entry.getValue());
            }else if(entry.getValue() instanceof ArrayList){
                intent.putExtra(entry.getKey(),(ArrayList) entry.getValue());
            }
        }
        intent.setClass(activity,classz);
        startActivityForResult(intent,resultCode);
    }
    protected int showFragment(int contentId,FragmentActivity activity,Fragment fragment,String tag){
       return ((BaseActivity) activity).showFragment(contentId, fragment, tag);
    }
    protected int showFragmentCanBackStack(int contentId,FragmentActivity activity,Fragment fragment,String tag){
        return ((BaseActivity)activity).showFragmentCanBackStack(contentId, fragment, tag);
    }
    protected void popBackStack(FragmentActivity activity){
         ((BaseActivity) activity).popBackStack();
    }


    /**
     * getView() is only non-null between onCreateView and onDestroyView, so call this only while
     * the view exists.
     */
    protected void setBackground(int resId){
        getView().setBackgroundResource(resId);
    }

    /**
     * Does nothing if the host is not a BaseActivity.
     */
    protected void showToastInUI(FragmentActivity activity, Object object){
        if(activity instanceof BaseActivity){
            ((BaseActivity) activity).showToastInUI(object);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared here and set again in onStop, so isDestroy really means "not between onResume
        // and onStop".
        isDestroy = false;
    }

    @Override
    public void onStop() {
        // Set before super.onStop so checks made during the stop already see the fragment as
        // stopped.
        isDestroy = true;
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is null once the fragment is detached, so the dialog is dismissed only
        // while a host exists.
        if (getActivity() != null) {
            dismissProgressDialog(getActivity());
        }
    }


    protected void showProgressDialog(FragmentActivity activity, int hasDataMsgResId, int noDataMsgResId) {
        ((BaseActivity)activity).showProgressDialog(hasDataMsgResId, noDataMsgResId);
    }

    protected void dismissProgressDialog(FragmentActivity activity) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
    }

    protected boolean hasOperOnceTime(FragmentActivity activity) {
        return ((BaseActivity) activity).hasOperOnceTime();
    }

    /**
     * Null views are ignored, and visibility is set only when it changes; BaseFragment_ runs this
     * on the main thread.
     */
    @UiThread
    protected void showView(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }


    @UiThread
    protected void loadError() {
        if (!isDestroy) {
            showToastInUI(getActivity(), R.string.serverdata_error);
        }
    }

    /**
     * 展示图片
     */
    protected void showPic(String imageOrUrl, SimpleDraweeView avatar) {
        // A null value leaves the current image. Anything not starting with "http" (which also
        // covers "https") is treated as a relative path and prefixed with a fixed base address, so
        // "img/a.png" becomes that base plus "img/a.png".
        if (imageOrUrl != null) {
            avatar.setImageURI(Uri.parse(imageOrUrl.startsWith("http") ? imageOrUrl : ("http://partybuild.example/" + imageOrUrl)));
        }
    }

    protected boolean checkException(String exception, FragmentActivity activity) {
        return ((BaseActivity) activity).checkException(exception);
    }

    /**
     * Text that fails StringUtil.isNotNull leaves the view's current text as it is; a null view,
     * or one that is not a TextView, is only logged.
     */
    protected void setTextValueWithCheckNotNull(View view, String text) {

        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            if (StringUtil.isNotNull(text)&&textView!=null) {
                textView.setText(text);
            }
        } else if (view !=null && view instanceof EditText) {
            EditText editText = (EditText) view;
            if (StringUtil.isNotNull(text)&&editText!=null) {
                editText.setText(text);
            }
        }else if(view !=null && view instanceof Button){
            Button button=(Button)view;
            if(StringUtil.isNotNull(text)&&button!=null){
                button.setText(text);
            }
        }else{
            Loger.d("not kown view");
        }
    }
}
