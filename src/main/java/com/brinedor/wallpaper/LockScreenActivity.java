/*
 * Shows a full-screen wallpaper pager over the lock screen, with a clock, left and right arrows,
 * an options popup and a drag-down native ad panel. onCreate sets the window flags, inflates and
 * binds views, reads the wallpaper list from the launching intent, wires the listeners and builds
 * the pager, in that order because each step uses views or data that an earlier step set. The
 * current page index decides which arrows, the more link and the clock and ad chrome are visible.
 * The adHidden and canLoadAd flags coordinate the small animated ad teaser with the expandable ad
 * container. A broadcast, the popup entries or the more link end the activity, and onDestroy
 * detaches listeners, drops view references and sends a clear broadcast.
 */
package com.brinedor.wallpaper;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.brinedor.adloadhelper.ads.IAdViewCallBackListener;
import com.brinedor.adloadhelper.ads.NativeAdLoader;
import com.brinedor.adloadhelper.ads.view.NativeAdViewLayout;
import com.brinedor.wallpaper.adapter.WallpaperPagerAdapter;
import com.brinedor.wallpaper.ads.BigAdViewLayout_LockScreen;
import com.brinedor.wallpaper.util.AppFlags;
import com.brinedor.wallpaper.util.DensityUtil;
import com.brinedor.wallpaper.util.LayoutParamsUtil;
import com.brinedor.wallpaper.util.PrefsUtil;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.view.DragAdViewContainer;
import com.brinedor.wallpaper.view.LockscreenScrollLayout;
import com.brinedor.wallpapers.R;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Implements View.OnClickListener only for the full-screen ad container tap; every other click
 * uses its own anonymous listener.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout fullScreenAdContainer;

    // 每次进入的初始位置
    private int startIndex = 0;
    /**
     * Index of the page the pager last reported as selected. It starts at 0, changes only in
     * onPageSelected, and decides arrow, more link and chrome visibility.
     */
    private int currentPosition = 0;
    /**
     * Read by the pager's touch listener; it stays false until onCreate has finished building the
     * pager.
     */
    private boolean touchEnabled = false;
    private int lastPosition = -1;
    private int previousPosition = -1;

    private RelativeLayout animationContainer;
    private TextView dateText;
    private TextView monthText;
    private TextView dayOfWeekText;
    private RelativeLayout adsLayout;
    private RelativeLayout adsImgLayout;
    private ImageView adImage;
    private RelativeLayout lockScreenLayer;
    private RelativeLayout optionLayout;

    private ImageView leftArrow;
    private ImageView rightArrow;

    private RelativeLayout moreLayout;
    private RelativeLayout clockView;
    private ImageView optionImage;
    private boolean pendingFlag = false;

    private LockscreenScrollLayout scrollLayout;
    /**
     * Copied from the intent and saved to preferences under lockScreen_second_lock; nothing else
     * here reads it.
     */
    private boolean isSecondLock = false;

    private RotateAnimation rotateAnimation = null;
    private ValueAnimator bobAnimator = null;
    /**
     * Teaser look picked in bindViews, 0 to 2; -1 means none has been picked, and showAds then
     * restores no image.
     */
    private int adStyle = -1;

    private DragAdViewContainer dragAdContainer;
    /**
     * True until the first tap on the ad area creates a loader; a load error sets it back, so the
     * next tap builds a fresh loader.
     */
    private boolean canLoadAd = true;
    /**
     * Whether hideAds has swapped the teaser for the close icon. showAds and hideAds each act only
     * from the opposite state, so a repeated call changes nothing.
     */
    private boolean adHidden = false;
    private ViewPager viewPager;
    private WallpaperPagerAdapter wallpaperAdapter;
    private ArrayList<Wallpaper> wallpapers;
    private NativeAdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LockScreenActivity", "onCreate");
        /**Flurry*/
        FlurryAgent.logEvent("lockScreen_start");
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("lockScreen_start"));
        }
        // Window type and flags go in before setContentView. bindViews must run before readIntent
        // because readIntent ends in updateArrows, which uses the arrows, more link and clock view
        // bound there. setupPager comes after readIntent because the adapter is built on the
        // wallpapers list.
        setupWindow();
        setContentView(R.layout.activity_lockscreen);
        bindViews();
        readIntent();
        setListeners();
        setupPager();
        // Only now does touch pass through to the pager, once the adapter and start page are in
        // place.
        touchEnabled = true;

        // A broadcast with this action from elsewhere in the app finishes the lock screen; a
        // failed registration is only printed.
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("destroy_screen_lock_activity");
        finishReceiver = new FinishReceiver();
        try {
            registerReceiver(finishReceiver, finishFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntent() {
        Intent it = getIntent();
        // If there is no intent or no list extra, the list stays empty and the pager shows nothing.
        wallpapers = new ArrayList<>();
        if (it != null) {
            // defaultPosition falls back to 1 when absent and is only saved here, not used to pick
            // the starting page.
            int defaultPosition = it.getIntExtra("defaultPosition", 1);
            PrefsUtil.saveDefaultPosition(this, defaultPosition);
            isSecondLock = it.getBooleanExtra("isSecondLock", false);
            ArrayList<Wallpaper> extra = it.getParcelableArrayListExtra("intentWallpaper");
            if (extra != null)
                wallpapers = extra;
            PrefsUtil.putBoolean(this, "lockScreen_second_lock", isSecondLock);
        }
        // Runs while currentPosition is still 0, so the left arrow starts hidden; with an empty
        // list it returns at once.
        updateArrows();
    }

    /**
     * Undoes hideAds. It acts only when the teaser is hidden: it shows the teaser again, puts back
     * the image for the chosen adStyle and restarts whichever animation that style uses. The
     * rotation restarts only once it has ended, the state that cancel in hideAds leaves it in, and
     * the bobbing animator only when it is not running. The style without a given animation leaves
     * that field null, so the checks skip it.
     */
    private void showAds() {
        if (adHidden) {
            adHidden = false;
            adsImgLayout.setVisibility(View.VISIBLE);
            if (adStyle != -1) {
                switch (adStyle) {
                    case 0:
                        adsImgLayout.setBackgroundResource(R.drawable.lockscreen_ads_1);
                        adImage.setImageResource(R.drawable.lockscreen_ads_2);
                        break;
                    case 1:
                        adImage.setImageResource(R.drawable.lockscreen_ads_3);
                        break;
                    case 2:
                        adImage.setImageResource(R.drawable.lockscreen_ads_4);
                        break;
                }
                if (rotateAnimation != null && rotateAnimation.hasEnded()) {
                    adImage.startAnimation(rotateAnimation);
                }

                if (bobAnimator != null && !bobAnimator.isRunning()) {
                    bobAnimator.start();
                }

            }
        }
    }

    /**
     * Runs while the ad panel is expanded. It stops whichever teaser animation exists, switches
     * the image to the close icon and hides the teaser layout; the flag keeps a second call from
     * repeating this.
     */
    private void hideAds() {
        if (!adHidden) {
            if (rotateAnimation != null && rotateAnimation.hasStarted()) {
                rotateAnimation.cancel();
            }

            if (bobAnimator != null && bobAnimator.isRunning()) {
                bobAnimator.cancel();
            }
            adImage.setImageResource(R.drawable.lockscreen_ad_close);
            adsImgLayout.setVisibility(View.GONE);
            adHidden = true;
        }
    }


    private void setListeners() {

        lockScreenLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreenLayer.setVisibility(View.GONE);
            }
        });


        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each arrow steps one page, and at the first or last page the click is ignored,
                // so the index stays within the list.
                if (currentPosition != 0) {
                    viewPager.setCurrentItem(currentPosition - 1);
                }
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition != wallpapers.size() - 1) {
                    viewPager.setCurrentItem(currentPosition + 1);
                }
            }
        });

        // 点击对号弹出的popwindow
        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the option image, not to the tapped layout around it.
                showPopup(optionImage);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**Flurry*/
                FlurryAgent.logEvent("LockScreen_Last_Page_Open");
                if (Fabric.isInitialized()) {
                    Answers.getInstance().logCustom(new CustomEvent("LockScreen_Last_Page_Open"));
                }
                // Starts MainActivity with NEW_TASK, since this may be launched from outside a
                // task, then finishes so the lock screen does not stay beneath it.
                Intent intent = new Intent(LockScreenActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        adsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap, or the first after a load error, builds the ad view, loader
                // and drag container wiring; later taps just toggle the container. If the loader
                // already reports success right after construction, the content is shown at once
                // instead of waiting for onAdLoaded.
                if (canLoadAd) {
                    BigAdViewLayout_LockScreen bigAdView = new BigAdViewLayout_LockScreen(getApplicationContext());
                    bigAdView.setLayoutParams(LayoutParamsUtil.createLayoutParams(LockScreenActivity.this, 300));
                    AdLoadCallback cb = new AdLoadCallback(LockScreenActivity.this);

                    adLoader = new NativeAdLoader(getApplicationContext(), bigAdView, "YOUR_FACEBOOK_PLACEMENT_ID", cb);//这里填写广告ID

                    // The drag container calls onAdReset when it resets, and that brings the
                    // teaser back.
                    dragAdContainer.setAdLoader(adLoader, new AdStateListener() {
                        @Override
                        public void onAdReset() {
                            showAds();
                        }
                    });

                    if (adLoader.getIsLoadSuccessed()) {
                        dragAdContainer.showAdContent();
                        dragAdContainer.refresh();
                    }
                    canLoadAd = false;
                }
                // The toggle runs on every tap, including the first. When the panel ends up
                // expanded the teaser is hidden, and when it collapses the teaser returns.
                dragAdContainer.toggle();
                dragAdContainer.refresh();
                if (dragAdContainer.isExpanded()) {
                    hideAds();
                } else {
                    showAds();
                }

            }
        });


    }

    /**
     * Looks up the views and shows the guide layer when preferences say it is due, recording that
     * it was shown. It then picks a random teaser style and fills in the date.
     */
    private void bindViews() {

        fullScreenAdContainer = findViewById(R.id.fl_fullscreen_ad_container);
        fullScreenAdContainer.setOnClickListener(this);

        viewPager = findViewById(R.id.lockscreen_viewPager);
        adImage = findViewById(R.id.lockscreen_ads);
        adsLayout = findViewById(R.id.lockscreen_ads_layout);
        adsImgLayout = findViewById(R.id.lockscreen_ads_img_layout);
        lockScreenLayer = findViewById(R.id.lockscreen_layer);
        if (PrefsUtil.shouldShowLockScreenGuide(this)) {
            lockScreenLayer.setVisibility(View.VISIBLE);
            PrefsUtil.markLockScreenGuideShown(this);
        } else {
            lockScreenLayer.setVisibility(View.GONE);
        }

        leftArrow = findViewById(R.id.wallpaper_lockscreen_left);
        rightArrow = findViewById(R.id.wallpaper_lockscreen_right);

        optionLayout = findViewById(R.id.iv_option);
        optionImage = findViewById(R.id.iv_option_img);
        moreLayout = findViewById(R.id.lockscreen_more);
        scrollLayout = findViewById(R.id.wallpaper_slide_slider_layout);
        animationContainer = findViewById(R.id.lockscreen_animation_container);
        dragAdContainer = findViewById(R.id.dragDown_container);

        Random random = new Random();
        // nextInt(30) gives 0 to 29, and integer division by 10 maps each block of ten to 0, 1 or
        // 2 with equal odds; for example 17 / 10 is 1, which picks the bobbing style. Styles 0 and
        // 2 rotate and style 1 bobs, so at most one of rotateAnimation and bobAnimator is ever
        // created.
        adStyle = random.nextInt(30) / 10;
        switch (adStyle) {
            case 0:
                adsImgLayout.setBackgroundResource(R.drawable.lockscreen_ads_1);
                adImage.setImageResource(R.drawable.lockscreen_ads_2);
                startRotation(adImage);
                break;
            case 1:
                adImage.setImageResource(R.drawable.lockscreen_ads_3);
                startBobbing(adImage);
                break;
            case 2:
                adImage.setImageResource(R.drawable.lockscreen_ads_4);
                startRotation(adImage);
                break;
            default:
                break;
        }

        updateDate();
    }


    /**
     * Spins the view about its centre from 0 to 3600 degrees, which is ten turns, over 20 seconds
     * at constant speed. That is one turn every 2 seconds, repeating without end. The animation is
     * kept in rotateAnimation so showAds and hideAds can restart or cancel it.
     */
    private void startRotation(View v) {

        rotateAnimation = new RotateAnimation(0, 3600,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(20000);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        v.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
    }

    /**
     * Moves the view between top offsets 0 and 60 pixels in its parent and back, 1.5 seconds each
     * way, without end. Each update calls layout directly with the current value as the top and
     * keeps the view's left, right and height.
     */
    private void startBobbing(final View v) {
        bobAnimator = ValueAnimator.ofInt(0, 60);
        bobAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                v.layout(v.getLeft(), value, v.getRight(), value + v.getHeight());
            }
        });

        bobAnimator.setRepeatMode(ValueAnimator.REVERSE);
        bobAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bobAnimator.setDuration(1500);
        bobAnimator.start();
    }

    /**
     * Also binds the clock views. It shows the day of the month as a number, the month as a short
     * name and the weekday as a full name, the names in the device locale. The values are read
     * once at creation, so the text is not refreshed while the activity stays open.
     */
    private void updateDate() {

        clockView = findViewById(R.id.lockscreen_clock_view);
        dateText = findViewById(R.id.textview_date);
        monthText = findViewById(R.id.textview_month);
        dayOfWeekText = findViewById(R.id.textview_dayofweek);
        Calendar instance = Calendar.getInstance();
        String date = String.valueOf(instance.get(Calendar.DAY_OF_MONTH));
        String month = instance.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
        String day = instance.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        dateText.setText(date);
        monthText.setText(month);
        dayOfWeekText.setText(day);
    }

    /**
     * Makes the window a keyguard dialog shown over the lock screen, asks the system to dismiss
     * the keyguard and hides the status bar.
     */
    public void setupWindow() {
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 弹出popwindow
    private void showPopup(View v) {

        View popView = LayoutInflater.from(getBaseContext()).inflate(R.layout.popup_window, null);

        popView.findViewById(R.id.textview_popwindow_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtil.putBoolean(LockScreenActivity.this, "showLockScreen_new", false);
                finish();
            }
        });

        popView.findViewById(R.id.textview_popwindow_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**Flurry*/
                FlurryAgent.logEvent("LockScreen_Pop_Open");
                if (Fabric.isInitialized()) {
                    Answers.getInstance().logCustom(new CustomEvent("LockScreen_Pop_Open"));
                }
                Intent intent = new Intent(LockScreenActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        PopupWindow popWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_screen_popup_bg));

        // 获取位置在屏幕中的坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, which the
        // x offset needs.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 显示popwindow并设置位置
        popWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - popView.getMeasuredWidth() + v.getWidth() / 2, location[1] + v.getHeight() + DensityUtil.dip2px(this, 2.0F));
    }

    private void setupPager() {

        // The adapter reports through PageVisibilityListener when a page hides or shows the
        // overlay content; showing it again also collapses the ad panel and restores the teaser.
        wallpaperAdapter = new WallpaperPagerAdapter(this, startIndex, wallpapers, new WallpaperCallback() {
        }, new PageVisibilityListener() {
            @Override
            public void onHideContent() {
                animationContainer.setVisibility(View.GONE);
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
            }

            @Override
            public void onShowContent() {
                dragAdContainer.collapse();
                showAds();
                animationContainer.setVisibility(View.VISIBLE);
                if (currentPosition == 0) {
                    leftArrow.setVisibility(View.GONE);
                } else {
                    leftArrow.setVisibility(View.VISIBLE);
                }
                if (currentPosition == wallpapers.size() - 1) {
                    rightArrow.setVisibility(View.GONE);
                } else {
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }
        });
        viewPager.setAdapter(wallpaperAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll while the ad panel is on screen collapses it and restores the teaser,
                // so the panel does not stay open while paging.
                if (dragAdContainer.isShown()) {
                    dragAdContainer.collapse();
                    showAds();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Same guard as updateArrows: with no wallpapers the index is left unchanged.
                if (wallpapers.size() == 0)
                    return;

                currentPosition = position;
                updateArrows();
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While touchEnabled is true this returns false, so every touch falls through to
                // the pager's own handling and swiping works. Setting it to false would consume
                // every touch and stop all paging.
                return !touchEnabled;
            }
        });

        // startIndex is 0 here, so the pager opens on the first page, and one page on each side is
        // kept alive.
        viewPager.setCurrentItem(startIndex);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Sets navigation from currentPosition: there is no left arrow on the first page, and on the
     * last page the more link replaces the right arrow. At position 2 all chrome is hidden;
     * otherwise it is shown. For a list of 3 the last page is position 2, so the more link shows
     * while the clock, arrows and ad area are hidden, because hideChrome leaves moreLayout alone.
     */
    private void updateArrows() {
        if (wallpapers.size() == 0)
            return;

        if (currentPosition == 0) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (currentPosition == wallpapers.size() - 1) {
            rightArrow.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }

        if (currentPosition == 2) {
            hideChrome();
        } else {
            showChrome();
        }
    }

    /**
     * Collapsing the ad panel and calling showAds resets the teaser state, so it is right when
     * showChrome brings the ad area back.
     */
    private void hideChrome() {
        clockView.setVisibility(View.GONE);
        adsLayout.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        animationContainer.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        dragAdContainer.collapse();
        showAds();
    }

    /**
     * Repeats the arrow rule from updateArrows because hideChrome hid both arrows.
     */
    private void showChrome() {
        clockView.setVisibility(View.VISIBLE);
        adsLayout.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.VISIBLE);
        animationContainer.setVisibility(View.VISIBLE);
        if (currentPosition == 0) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
        if (currentPosition == wallpapers.size() - 1) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the analytics session unless the debug flag is set and pauses the adapter. onStart
     * mirrors this, so the pair brackets each period when the activity is visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!AppFlags.isDebug)
            FlurryAgent.onEndSession(this);
        if (wallpaperAdapter != null)
            wallpaperAdapter.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!AppFlags.isDebug)
            FlurryAgent.onStartSession(this);
        if (wallpaperAdapter != null)
            wallpaperAdapter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppFlags.isDebug) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppFlags.isDebug) {

        }
    }

    /**
     * Passing 0 for both animations makes every finish path close with no transition.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    /**
     * Stops the animations, unregisters the finish receiver, detaches the pager, loader and drag
     * container listeners and drops view references. It then broadcasts the clear-wallpaper action
     * before the superclass call.
     */
    @Override
    protected void onDestroy() {
        Log.i("LockScreenActivity", "onDestroy");
        cleanup();

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        if (bobAnimator != null) {
            bobAnimator.removeAllUpdateListeners();
            bobAnimator.cancel();
            bobAnimator = null;
        }

        scrollLayout.release();


        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }

        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.clearOnPageChangeListeners();
            viewPager.setOnTouchListener(null);
            viewPager = null;
        }

        if (adLoader != null) {
            adLoader.setIAdViewCallBackListener(null);
            adLoader = null;
        }

        if (dragAdContainer != null) {
            dragAdContainer.setDragAdViewScrollUpListener(null);
            dragAdContainer.removeAllViews();
            dragAdContainer = null;
        }

        wallpaperAdapter.release();
        wallpaperAdapter = null;

        wallpapers.clear();
        wallpapers = null;

        adImage = null;
        adsLayout.setOnClickListener(null);
        adsLayout.removeAllViews();
        adsLayout = null;

        adsImgLayout.removeAllViews();
        adsImgLayout = null;

        lockScreenLayer.removeAllViews();
        lockScreenLayer.setOnClickListener(null);
        lockScreenLayer = null;

        leftArrow.setOnClickListener(null);
        leftArrow = null;

        rightArrow.setOnClickListener(null);
        rightArrow = null;

        optionLayout.removeAllViews();
        optionLayout.setOnClickListener(null);
        optionLayout = null;

        optionImage = null;

        moreLayout.setOnClickListener(null);
        moreLayout = null;

        scrollLayout = null;

        animationContainer = null;
        dateText = null;
        monthText = null;
        dayOfWeekText = null;

        clockView.removeAllViews();
        clockView = null;

        fullScreenAdContainer.setOnClickListener(null);
        fullScreenAdContainer = null;

        // Tells any receiver of this action in the app that the lock screen is ending.
        Intent wallpaperIntentClear = new Intent("com.brinedor.wallpaper.CLEAR_WALLPAPER");
        sendBroadcast(wallpaperIntentClear);
        super.onDestroy();
    }

    private void cleanup() {
    }

    /**
     * Not calling super keeps the back key from closing the lock screen. The code's own exits are
     * the more link, the two popup entries and the finish broadcast.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Handles only the full-screen ad container; a tap hides it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_fullscreen_ad_container: {
                //hide ad container
                view.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Passed to the adapter, but it declares no methods.
     */
    public interface WallpaperCallback {
    }

    /**
     * Lets the adapter signal when a page hides or shows the overlay. The implementation in
     * setupPager toggles the animation container and the arrows.
     */
    public interface PageVisibilityListener {
        void onHideContent();

        void onShowContent();
    }

    /**
     * Called by the drag container when it resets; this activity's handler calls showAds.
     */
    static public interface AdStateListener {
        void onAdReset();
    }

    /**
     * Logs the same start event as onCreate. The new intent's extras are not read, so the list and
     * position stay as they are.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("LockScreenActivity", "onNewIntent");
        /**Flurry*/
        FlurryAgent.logEvent("lockScreen_start");
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("lockScreen_start"));
        }
    }

    /**
     * Registered in onCreate, then unregistered and cleared in onDestroy.
     */
    private FinishReceiver finishReceiver;

    /**
     * An inner, non-static class, so any broadcast of the registered action can call finish on the
     * enclosing activity.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Static and holding the activity only weakly, so the loader's reference to this callback does
     * not keep a destroyed activity in memory. Once the activity is gone, each callback just logs.
     */
    static class AdLoadCallback implements IAdViewCallBackListener {

        private WeakReference<LockScreenActivity> activityRef;

        public AdLoadCallback(LockScreenActivity activity) {
            activityRef = new WeakReference<LockScreenActivity>(activity);
        }

        @Override
        public void onAdLoaded(NativeAdViewLayout adView) {

            LockScreenActivity activity = activityRef.get();
            if (activity == null) {
                Log.e("LockScreenActivity", "adviewLoad-->>LockScreenActivity==null-->>");
            } else {
                Log.d("LockScreenActivity", "nativeAdViewLayout,adviewLoad-->>");
                // onDestroy sets dragAdContainer to null, so a load that finishes late shows
                // nothing.
                if (activity.dragAdContainer != null) {
                    activity.dragAdContainer.showAdContent();
                }
            }
        }


        @Override
        public void onAdClicked(NativeAdViewLayout adView) {
        }

        @Override
        public void onAdLoadError(NativeAdViewLayout adView) {

            LockScreenActivity activity = activityRef.get();
            if (activity == null) {
                Log.e("LockScreenActivity", "adviewLoad-->>LockScreenActivity==null-->>");
            } else {
                Log.d("LockScreenActivity", "nativeAdViewLayout,adviewLoadError-->>");
                // Setting canLoadAd back to true makes the next tap on the ad area build a new
                // loader.
                activity.canLoadAd = true;
            }

        }
    }


}
