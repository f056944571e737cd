/*
 * Shows every image of one media-store bucket in a swipeable pager, lets the user tick images into
 * a selection, and returns that selection to the hosting activity as a result. Once views are
 * bound, loadData reads the bucket on a background thread into miniPicItem. refreshPager then runs
 * on the UI thread and builds the pager and the horizontal strip of selected thumbnails through
 * setViewPage. The page listener, the checkbox handler and thumbnail clicks all share curPositon
 * and selItems, and setSelect works out which thumbnail matches the page on screen. Confirm puts
 * selItems into the result intent and finishes the activity.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.ImagePagerAdapterImpl;
import cn.brilelix.partybuild.picture.adapter.PhotoPreviewAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.pub.commoninterface.AnimationListenerImpl;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * 图片预览器
 */
@EFragment(R.layout.activity_photo_preview)
public class PhotoPreviewFragment extends BaseFragment implements BaseAdapter.AdapterItemClickListen, ImagePagerAdapterImpl.OnImgClickListener {
    public static final String TAG = PhotoPreviewFragment.class.getSimpleName();
    /**
     * Created in setViewPage only after loading has finished, so it stays null until then.
     */
    private ImagePagerAdapterImpl pagerAdapter;
    /**
     * Adapter for the thumbnail strip over selItems; null until setViewPage runs, which is why
     * setSelect and checkedChange return early without it.
     */
    private PhotoPreviewAdapter mPhotoPreviewAdapter;


    @ViewById
    ViewPager viewPager;
    @ViewById(R.id.bar_root)
    LinearLayout barRoot;
    @ViewById
    TextView count;
    @ViewById
    TextView confirm;
    @ViewById
    ImageView del;
    @ViewById
    LinearLayout bottom;
    @ViewById
    RecyclerView recy;
    @ViewById
    CheckBox checkbox;
    /**
     * Bucket display name that loadData passes as the only selection argument.
     */
    @FragmentArg
    String name;
    /**
     * When true, ticking a new image clears selItems first, and the confirm label leaves out the
     * limit.
     */
    @FragmentArg
    boolean singleSelect;
    /**
     * Maximum selection size; 0 means no cap.
     */
    @FragmentArg
    int limitCount;
    /**
     * Zero-based page to open first; thumbnail clicks overwrite it.
     */
    @FragmentArg
    int index;

    /**
     * Every image in the bucket, newest first by date taken; pager positions index into this list.
     */
    private ArrayList<PicItem> miniPicItem = new ArrayList<>();
    /**
     * Current selection, matched to pages by path only; passed to the thumbnail adapter and
     * returned on confirm.
     */
    private ArrayList<PicItem> selItems;
    /**
     * One-based number of the page on screen, so list lookups use curPositon - 1; page 0 gives 1.
     */
    private int curPositon = 1;

    /**
     * Called with the current selection after a checkbox toggle.
     */
    public interface SelChangeListener {
        void onSelChangeListener(ArrayList<PicItem> mSelItems);
    }
    private SelChangeListener mSelChangeListener;

    /**
     * Casts the host to PhotoFolderSelectActivity to hide its toolbar, so the fragment must be
     * hosted there; loading starts only once views exist.
     */
    @AfterViews
    void setViews() {
        ((PhotoFolderSelectActivity) getActivity()).getToolbar().setVisibility(View.GONE);
        loadData();
    }


    private void setViewPage() {
        // Read straight from the arguments bundle under "selItems" rather than injected like the
        // other arguments.
        selItems = getArguments().getParcelableArrayList("selItems");
        if (selItems == null){
            selItems = new ArrayList<>();
        }
        // An empty selection turns the confirm button into a cancel label; otherwise it shows the
        // count, e.g. 2 selected with limitCount 9 gives "完成(2/9)".
        if(selItems.size() == 0){
            confirm.setText("取消");
            confirm.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorGreen));
        }else{
            confirm.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorLGreen));
            if(!singleSelect && limitCount > 0){
                confirm.setText("完成(" + selItems.size() + "/" + limitCount + ")");
            }else{
                confirm.setText("完成(" + selItems.size() + ")");
            }
        }
        pagerAdapter = new ImagePagerAdapterImpl(miniPicItem, getActivity());
        pagerAdapter.setOnImgClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Set before the listener is added, so onPageSelected does not fire for the first page;
        // refreshPager has already set the counter.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position, e.g. position 3 becomes "4/total".
                curPositon = position + 1;
                count.setText(curPositon + "/" + miniPicItem.size());
                setSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //页面滑动时替换动态图
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    pagerAdapter.refreshImgState();
                }
                super.onPageScrollStateChanged(state);
            }
        });

        //初始化下面的缩小图
        mPhotoPreviewAdapter = new PhotoPreviewAdapter(getActivity(), selItems);
        mPhotoPreviewAdapter.setAdapterItemClickListen(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy.setLayoutManager(manager);
        recy.setAdapter(mPhotoPreviewAdapter);
        // Marks the opening page in the checkbox and the strip.
        setSelect();
    }


    /**
     * Image taps toggle the top bar and the bottom panel. Visibility changes only in
     * onAnimationEnd, so a tap during a running animation still takes the branch chosen by the old
     * state.
     */
    @Override
    public void onClick() {
        if (barRoot.getVisibility() != View.VISIBLE) {

            AnimationUtils animation = new AnimationUtils();
            Animation barAnimation = animation.loadAnimation(getActivity(), R.anim.image_bar_show);
            barAnimation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    barRoot.setVisibility(View.VISIBLE);
                }
            });
            barRoot.startAnimation(barAnimation);

            AnimationUtils aniamtion2 = new AnimationUtils();
            Animation bottomAnimation = aniamtion2.loadAnimation(getActivity(), R.anim.image_bottom_show);
            bottomAnimation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    bottom.setVisibility(View.VISIBLE);
                }
            });
            bottom.startAnimation(bottomAnimation);

        } else {

            AnimationUtils animation = new AnimationUtils();
            Animation barAnimation = animation.loadAnimation(getActivity(), R.anim.image_bar_hide);
            barAnimation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    barRoot.setVisibility(View.GONE);
                }
            });
            barRoot.startAnimation(barAnimation);

            AnimationUtils aniamtion2 = new AnimationUtils();
            Animation bottomAnimation = aniamtion2.loadAnimation(getActivity(), R.anim.image_bottom_hide);
            bottomAnimation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    bottom.setVisibility(View.GONE);
                }
            });
            bottom.startAnimation(bottomAnimation);


        }
    }

    /**
     * Shows the strip only when something is selected, then builds a flag array keyed by selection
     * index that is true where the path equals the current page's. For example, with selected
     * paths [a, b, c] and page b, the array is {0:false, 1:true, 2:false} and the checkbox ends
     * checked. Requires miniPicItem to hold at least curPositon items.
     */
    private void setSelect() {
        if(selItems.size() > 0){
            recy.setVisibility(View.VISIBLE);
        }else{
            recy.setVisibility(View.GONE);
        }
        if(mPhotoPreviewAdapter == null){
            return;
        }
        //判断是否选中
        SparseBooleanArray array = new SparseBooleanArray();
        // Cleared first so it ends checked only if some selected path matches.
        checkbox.setChecked(false);
        for (int i = 0;i < selItems.size();i++){
            if(miniPicItem.get(curPositon - 1).getPath().equals(selItems.get(i).getPath())){
                checkbox.setChecked(true);
                array.append(i,true);
            }else{
                array.append(i,false);
            }
        }
        mPhotoPreviewAdapter.setIsSelected(array);
        mPhotoPreviewAdapter.notifyDataSetChanged();
    }



    /**
     * Runs on the background executor under the id that onDestroy cancels. It asks for path and
     * display name of images whose bucket equals name, sorted by DATE_TAKEN descending. It appends
     * them to miniPicItem, then hands over to refreshPager. A null cursor only shows a toast, so
     * the pager is never built.
     */
    @Background(id = "PhotoPreviewFragment_loadData")
    void loadData() {
        ContentResolver contentResolver = getActivity().getApplicationContext().getContentResolver();
        String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String[] arguments = new String[] {name};
        Cursor query = MediaStore.Images.Media.query(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?", arguments, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (query == null) {
            showToastInUI(getActivity(),"请装入SD卡， 或者图库没有照片");
            return;
        }
        while (query.moveToNext()) {
            PicItem item = new PicItem();
            item.setName(query.getString(query.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
            String imgPath = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
            item.setPath(imgPath);
            miniPicItem.add(item);
        }
        // Closed before the UI step, which only reads the filled list.
        query.close();
        refreshPager();
    }

    @UiThread
    void refreshPager(){
        // Cancelling does not stop a load already running, so it can end after the view is gone.
        if (getView() == null) {
            return;
        }
        // The counter comes from the starting index; index 4 of 20 images shows "5/20".
        curPositon = index + 1;
        count.setText(curPositon + "/" + miniPicItem.size());
        setViewPage();
    }

    @Click
    void back(){
        popBackStack(getActivity());
    }

    /**
     * Toggles the current page in selItems by path. A matching entry is removed. Otherwise
     * single-select mode clears the list, and the item is added if limitCount is 0 or the list is
     * below it. With limitCount 3 and 3 already chosen, the checkbox reverts and a toast appears.
     * The flags, the confirm label and the listener are then refreshed, but the checkbox is left
     * as the click set it.
     */
    @Click(R.id.checkbox)
    void checkedChange(){
        //点击了选择
        PicItem item = miniPicItem.get(curPositon - 1);
        PicItem pivItem = null;
        for (PicItem ick:selItems){
            if(item.getPath().equals(ick.getPath())){
                pivItem = ick;
                break;
            }
        }
        if(pivItem != null){
            selItems.remove(pivItem);
        }else{
            if(singleSelect){
                selItems.clear();
            }
            // Equivalent to limitCount == 0 || size < limitCount; in single-select mode the list
            // was just cleared, so a positive limit always admits the item.
            if(limitCount == 0 || (limitCount != 0 && selItems.size() < limitCount)){
                selItems.add(item);
            }else{
                checkbox.setChecked(false);
                showToastInUI(getActivity(),"最多选择" + limitCount + "张图片!");
            }
        }
        if(selItems.size() > 0){
            recy.setVisibility(View.VISIBLE);
        }else{
            recy.setVisibility(View.GONE);
        }

        if(mPhotoPreviewAdapter == null){
            return;
        }
        //判断是否选中
        SparseBooleanArray array = new SparseBooleanArray();
        for (int i = 0;i < selItems.size();i++){
            if(miniPicItem.get(curPositon - 1).getPath().equals(selItems.get(i).getPath())){
                array.append(i,true);
            }else{
                array.append(i,false);
            }
        }

        if(selItems.size() == 0){
            confirm.setText("取消");
            confirm.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorGreen));
        }else{
            confirm.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorLGreen));
            if(!singleSelect && limitCount > 0){
                confirm.setText("完成(" + selItems.size() + "/" + limitCount + ")");
            }else{
                confirm.setText("完成(" + selItems.size() + ")");
            }
        }

        // Called without a null check, so setSelChangeListener must have been called before the
        // checkbox can be tapped.
        mSelChangeListener.onSelChangeListener(selItems);
        mPhotoPreviewAdapter.setIsSelected(array);
        mPhotoPreviewAdapter.notifyDataSetChanged();
    }


    /**
     * A thumbnail click jumps the pager to the image with the same path. With no match, index
     * keeps its previous value. The counter is set here as well because onPageSelected does not
     * fire when the page does not change. The checkbox is forced on, since every thumbnail is a
     * selected item.
     */
    @Override
    public void onAdapterItemClickListen(Object object) {
        PicItem item = (PicItem)object;
        for(int i =0 ;i < miniPicItem.size();i++){
            if(miniPicItem.get(i).getPath().equals(item.getPath())){
                index = i;
                break;
            }
        }
        viewPager.setCurrentItem(index);
        curPositon = index + 1;
        count.setText(curPositon + "/" + miniPicItem.size());
        checkbox.setChecked(true);
    }


    @Click
    void confirm() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("mSelItems",selItems);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Passing true also interrupts a load that is already running.
        BackgroundExecutor.cancelAll("PhotoPreviewFragment_loadData",true);
        // the pager adapter only exists once loading has finished
        if (pagerAdapter != null) {
            pagerAdapter.recycleAll();
        }
        super.onDestroy();
    }

    public void setSelChangeListener(SelChangeListener selChangeListener) {
        this.mSelChangeListener = selChangeListener;
    }

}
