/*
 * Shows a full-screen, swipeable gallery of photos handed over in the launching Intent. onCreate
 * copies the "Photos" list and the starting "index" from the extras into urlList. Then initview
 * looks up the views, initData attaches the inner pager adapter, picks the first page and loads
 * the animations, and addListener wires the page and click callbacks. That order matters because
 * each step uses fields set by the one before it. The adapter and the page counter both read the
 * shared urlList, and tapping a photo or pressing Back closes the screen with a fade transition.
 */
package com.galmeza.meiwenti_transport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.entity.PhotoItem;
import com.galmeza.meiwenti_transport.util.ScreenInfo;
import com.galmeza.meiwenti_transport.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描述：展示图片的activity
 */
public class AllPhotosPreviewActivity extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener
{
    public static  final String TAG=AllPhotosPreviewActivity.class.getSimpleName();
    /**
     * Shared by the adapter and the page counter; filled once in onCreate and never replaced, so
     * getCount and the counter text always agree on the size.
     */
    private List<PhotoItem> urlList=new ArrayList<>();
    private ShowViewPagerAdapter2 viewPagerAdapter;
    private View view;
    private Activity activity;
    private ScreenInfo screenInfo;
    /**
     * Zero-based page to open first; a value outside urlList is replaced by page 0 in initData.
     */
    private int currentindex;
    private TextView tv_photoNums;
    private RelativeLayout rl_contentview;
    private HackyViewPager vp_preview;

    private ImageView iv_priview_below;
    private RelativeLayout rl_priview_bottom;
    private TextView tv_priview_sharePhoto,tv_preview_commot,tv_preview_like;

    private Animation operatingAnim;
    private Animation operatingAnim2;
    private Animation exitanimation,inanimation;
    private int likenum=-1,commotnum=-1;
    /**
     * Toggle state for the bottom panel: false means hidden, true means shown; flipped by onClick
     * on each tap of iv_priview_below.
     */
    private boolean isclick=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window flag and the no-title feature are set before setContentView, since
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activty_all_photopreview);
        screenInfo=new ScreenInfo(this);
        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null)
        {
            // The extra must hold a serializable List of PhotoItem, or this unchecked cast fails
            // with ClassCastException; a missing list just leaves urlList empty.
            List<PhotoItem> tmp= (List<PhotoItem>) bundle.getSerializable("Photos");
            if(tmp!=null)
            {
                urlList.addAll(tmp);
            }
            currentindex=bundle.getInt("index",0);
        }
        initview();
        initData();

        addListener();
    }

    private void initview()
    {
        tv_photoNums= (TextView) findViewById(R.id.tv_photoindex);
        rl_contentview= (RelativeLayout) findViewById(R.id.rl_contentview);
        vp_preview= (HackyViewPager) findViewById(R.id.vp_preview_popupwindow);

        rl_priview_bottom= (RelativeLayout) findViewById(R.id.rl_priview_bottom);
        tv_priview_sharePhoto= (TextView) findViewById(R.id.tv_priview_sharePhoto);
        tv_preview_commot= (TextView) findViewById(R.id.tv_preview_commot);
        tv_preview_like= (TextView) findViewById(R.id.tv_preview_like);
        iv_priview_below= (ImageView) findViewById(R.id.iv_priview_below);
    }

    @SuppressLint("NewApi")
    private void initData()
    {

        viewPagerAdapter = new ShowViewPagerAdapter2(this);

        vp_preview.setAdapter(viewPagerAdapter);
        // Guards the requested start page: with 3 photos and index 5 the pager opens page 0 and
        // the counter reads 1/3, while index 1 opens page 1 and reads 2/3.
        if (currentindex >= 0 && currentindex < urlList.size()) {
            vp_preview.setCurrentItem(currentindex);
            tv_photoNums.setText((currentindex + 1) + "/" + urlList.size());
        } else {
            vp_preview.setCurrentItem(0);
            tv_photoNums.setText(1 + "/" + urlList.size());
        }
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.below_turn_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // FillAfter keeps the icon in its end pose after each animation, so the open and close
        // animations in onClick start from where the previous one stopped.
        operatingAnim.setFillAfter(true);
        operatingAnim2 = AnimationUtils.loadAnimation(this, R.anim.below_turnhide_anim);
        operatingAnim2.setInterpolator(lin);
        operatingAnim2.setFillAfter(true);
        inanimation = AnimationUtils.loadAnimation(this, R.anim.timepicker_anim_enter_bottom);
        exitanimation = AnimationUtils.loadAnimation(this, R.anim.timepicker_anim_exit_bottom);
        // The panel and its toggle icon start out GONE; the panel is only made visible in onClick.
        rl_priview_bottom.setVisibility(View.GONE);
        iv_priview_below.setVisibility(View.GONE);
    }

    private void addListener()
    {
        vp_preview.setOnPageChangeListener(this);
        iv_priview_below.setOnClickListener(this);
        inanimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The panel is set to GONE only when the exit animation ends, so it stays on screen while
        // it slides out.
        exitanimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_priview_bottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter is one-based: selecting position 0 of 4 shows 1/4.
        tv_photoNums.setText((position + 1) + "/" + urlList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Each page is a PhotoView built on demand from urlList, and instantiateItem returns that view
     * itself as the page object, which isViewFromObject relies on.
     */
    class ShowViewPagerAdapter2 extends PagerAdapter
    {

        private Activity activity;
        /**
         * Countdown used by getItemPosition after notifyDataSetChanged: how many more page queries
         * still get POSITION_NONE.
         */
        private int mcount;

        public ShowViewPagerAdapter2(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return urlList == null ? 0 : urlList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {

            PhotoView imageView = new PhotoView(activity);
            // -1 by -1 means MATCH_PARENT in both directions, so each photo fills its page.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                      // A single tap anywhere on a photo closes the gallery;
                      // overridePendingTransition right after finish swaps in the fade animations.
                      finish();
                      overridePendingTransition(R.anim.in_from_alpha, R.anim.out_from_alpha);
                }
            });

            PhotoItem photoItem=urlList.get(position);

            // The state picks the source: any non-zero state loads a local file from getPath, and
            // state 0 loads the remote getUrl; Glide fills the PhotoView asynchronously.
            if (photoItem.getState()!=0) {
                File file = new File(photoItem.getPath());
                Glide.with(AllPhotosPreviewActivity.this).load(file)
                        .into(imageView);
            } else {
                Glide.with(AllPhotosPreviewActivity.this).load(photoItem.getUrl())
                        .into(imageView);
            }
            ((ViewPager) container).addView(imageView);
            return imageView;
        }



        @Override
        public void notifyDataSetChanged() {
            // Taking the count here lets getItemPosition report every existing page as changed.
            // With 3 items, the next 3 calls return POSITION_NONE, so ViewPager destroys those
            // pages and rebuilds them from the new urlList; later calls fall back to the default.
            mcount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mcount > 0) {
                mcount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Calling overridePendingTransition after finishing applies the same fade that is used
        // when a photo is tapped.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_alpha,R.anim.out_from_alpha);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_priview_below:
                // The first tap makes the panel visible before starting its enter animation, since
                // an animation on a GONE view shows nothing. The second tap only starts the exit
                // animation and leaves hiding the panel to that animation's listener.
                if (isclick==false)
                {
                    isclick=true;
                    rl_priview_bottom.setVisibility(View.VISIBLE);
                    iv_priview_below.startAnimation(operatingAnim);
                    rl_priview_bottom.startAnimation(inanimation);
                }
                else
                {
                    isclick=false;
                    iv_priview_below.startAnimation(operatingAnim2);
                    rl_priview_bottom.startAnimation(exitanimation);
                }
                break;
        }

    }
}
