/*
 * Shows one native ad at a time in an overlay card on the game activity, with the ad chosen by its
 * position in an underscore-separated ID list sent from script. JavaInitNativeAdClass parses that
 * list and two parallel lists of button offsets and close-button scales into maps keyed by
 * position. It then starts one loader per ID and inflates the hidden card. JavaNativeAdShow sizes
 * the card and its bottom padding for an index and then fills and reveals it, or falls back to the
 * banner and reloads that index if it has no loaded ad. JavaNativeAdHide and the card's buttons
 * hide the card and request a fresh ad for the current index.
 */
package org.cocos2dx.javascript.natives;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyee.wdjnpgc.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.BannerView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.Constants;

/**
 * init registers the one instance in nativeAdView, and the static Java* entry points reach
 * everything through it, so they must not run before init.
 */
public class NativeAdViews extends SDKClass {
    public static final String TAG = "JS NativeAdViews";
    static  NativeAdViews nativeAdView;
    AppActivity appActivity;

    /**
     * Base card height in dp; init converts it to pixels in adHeight, e.g. 110dp at density 2
     * gives 220px.
     */
    private int baseHeight = 110;// 容器基础高度
    private int btnBaseHeight = 110;
    int adHeight = 0;
    private int adOffset = 5;
    /**
     * Indices listed here skip bottom docking and are offset like centred cards; as initialised
     * here it is empty, so hasObject on it returns false.
     */
    private int[] BannerAdIdIndexArray = new int[]{};//banner刷新位置
    /**
     * These maps share one key, the position of an ID in the split list, so index 1 means the
     * second ID in each list.
     */
    private Map<Integer, NativeAd> mmAdFeedList = new HashMap<>();
    private Map<Integer, INativeAdData> mAdList = new HashMap<>();
    private Map<Integer, Boolean> loadSuccessList = new HashMap<>();
    /**
     * Raw offset from the button list, used as the padding height under the card.
     */
    private Map<Integer, Integer> addHeightList = new HashMap<>(); // 底部偏移量
    private Map<Integer, Integer> btnHeightList = new HashMap<>(); // 按钮高度
    /**
     * Scale applied to both axes of the close button for that index.
     */
    private Map<Integer,Float> closeBtnMultpleList = new HashMap<>(); // 区分下关闭按钮放大倍数
    private boolean isNativeAdAtBottom = false;
    /**
     * Set by any hide and cleared by JavaNativeAdShow; ShowAd reveals the card only while it is
     * false, so a hide that lands before rendering finishes keeps the card hidden.
     */
    private boolean isCloseAd = false;
    private View adView = null; // 容器布局
    private LinearLayout padding = null; // 容器底部占位布局

    private float movePosY;
    private int curAdIndex = 0;

    private RelativeLayout mNativeContainerLayout;
    private Map<Integer,Integer> test = new HashMap<>();

    @Override
    public void init(Context context) {
        super.init(context);
        // The context must be an AppActivity, otherwise this cast throws ClassCastException.
        this.appActivity =(AppActivity) context;
        nativeAdView = this;
        adHeight = dp2px(appActivity , baseHeight);
        Log.i(TAG, "init: ");
    }

    /**
     * All three strings are underscore-separated and read by position, so the nth entry of each
     * belongs to the nth ad ID.
     */
    public static void JavaInitNativeAdClass(String idlist,String btnAddHeihgt,String closeBtnMulitple, final boolean isBottom){
        Log.i(TAG, "JavaInitNativeAdClass: ");
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAdView.isNativeAdAtBottom = isBottom;
                nativeAdView.InitNativeAdClass(idlist,btnAddHeihgt,closeBtnMulitple);
            }
        });
    }

    // 显示原生广告
    public static void JavaNativeAdShow(int index, float y){

        // These fields are written on the caller's thread before posting, and the runnable reads
        // curAdIndex when it runs, so a newer show call issued before then decides which index is
        // drawn.
        NativeAdViews view =  NativeAdViews.nativeAdView;
        view.curAdIndex = index;
        view.isCloseAd = false;
        view.movePosY = y;
        view.appActivity.runOnUiThread(new Runnable(){
            public void run(){
                Log.i(TAG, "JavaNativeAdShow: " + view.movePosY + "  "+ index);
                view.UpdateNativeView(view.curAdIndex);
            }
        });
    }
    // 隐藏原生(会触发重新加载流程)
    public static void JavaNativeAdHide(){
        NativeAdViews view =  NativeAdViews.nativeAdView;
        // 隐藏banner
        BannerView.JavaBannerAdHide();
        // Set before posting, so a ShowAd already queued on the UI thread ends without making the
        // card visible.
        view.isCloseAd = true;
        view.appActivity.runOnUiThread(new Runnable(){
            public void run(){
                Log.i(TAG, "JavaNativeAdHide: 隐藏原生");
                nativeAdView.HideAd();
            }
        });
    }
    // 传入广告id列表
    void InitNativeAdClass(String idlist,String btnAddHeihgt,String closeBtnMulitple){
        Log.i(TAG, "InitNativeAdClass: ");
        // The ID list must be parsed first, because the loader loop reads Constants.NativeIdList
        // to decide how many ads to create.
        SetNativeIdList(idlist);
        SetNativeBtnHeightList(btnAddHeihgt);
        SetNativeCloseBtnMultpleList(closeBtnMulitple);
        inintOppoFeedAd();
        creatorAdView();
    }

    void SetNativeIdList(String idlist){
        Constants.NativeIdList = new ArrayList<String>();
        // For example "idA_idB" yields two IDs at positions 0 and 1; an empty string yields one
        // empty ID.
        String[] splitarray = idlist.split("_");
        for (int i =  0, len = splitarray.length; i < len; i++){
            Constants.NativeIdList.add(i,splitarray[i]);
        }
        Log.i(TAG, "JavaSetNativeIdList:  "+ Constants.NativeIdList.size() +"  "+ Constants.NativeIdList.toString());
    }
    // 初始化按钮高度
    void SetNativeBtnHeightList(String btnAddHeihgt){
        String[] splitarray = btnAddHeihgt.split("_");
        for (int i =  0, len = splitarray.length; i < len; i++){
            // Each entry must parse as an int, otherwise NumberFormatException stops the
            // initialisation here.
            int btns = Integer.parseInt(splitarray[i]);
            // For "20_0" at density 2, index 0 gets padding 20 and button height 20+220=240, and
            // index 1 gets padding 0 and height 220.
            int height = btns + dp2px(nativeAdView.appActivity, nativeAdView.btnBaseHeight);
            nativeAdView.addHeightList.put(i,btns); // 底部偏移量
            nativeAdView.btnHeightList.put(i,height); // 按钮总高度
        }
        Log.i(TAG, "JavaSetNativeBtnHeightList:  "+ nativeAdView.btnHeightList.size() +"  "+ nativeAdView.btnHeightList.toString() + "  "+ nativeAdView.addHeightList.toString());
    }
    // 初始化关闭按钮大小放大
    void SetNativeCloseBtnMultpleList(String closeBtnMulitple){
        String[] splitarray = closeBtnMulitple.split("_");
        for (int i =  0, len = splitarray.length; i < len; i++){
            float multiple = Float.parseFloat(splitarray[i]);
            nativeAdView.closeBtnMultpleList.put(i,multiple);
        }
        Log.i(TAG, "JavaSetNativeCloseBtnMultpleList:  "+ nativeAdView.closeBtnMultpleList.size() +"  "+ nativeAdView.closeBtnMultpleList.toString());
    }
    public void inintOppoFeedAd() {
        // 多条原生
        List<String> ids = Constants.NativeIdList;
        for (int i = 0; i < ids.size(); i++) {
            Log.i(TAG, "inintMMFeedAd: 初始化原生广告  ID："+ ids.get(i));

            final int adIndex = i;
            // Each listener captures its own adIndex, so callbacks for one ID only write that ID's
            // entries.
            NativeAd feedAd = new NativeAd(appActivity,  ids.get(i), new INativeAdListener() {
                @Override
                public void onAdSuccess(List<INativeAdData> list) {
                    // Only the first ad of a non-empty result is kept; an empty or null list
                    // leaves the success flag as it was.
                    if (list != null && list.size() > 0) {
                        // 只取一条数据
                        Log.i(TAG, "onAdSuccess: --->>>> " + adIndex);
                        mAdList.put(adIndex,list.get(0));
                        loadSuccessList.put(adIndex,true);
                    }
                }

                @Override
                public void onAdFailed(NativeAdError nativeAdError) {
                    Log.i(TAG, "onAdFailed: " + adIndex + "  "+nativeAdError.toString());
                    // A false flag makes ShowAd show the banner and request this index again.
                    loadSuccessList.put(adIndex,false);
                }

                @Override
                public void onAdError(NativeAdError error, INativeAdData adData) {
                    Log.i(TAG, "onAdError："+adIndex + "  "+error.toString());
                    loadSuccessList.put(adIndex,false);
                }
            });

            mmAdFeedList.put(i, feedAd);
            // 请求广告
            requestAd(i);
        }

        Log.i(TAG, "inintMMFeedAd: 初始化原生广告完成 数量" + mmAdFeedList.size());
    }

    public void  requestAd(int curIndex){
        Log.i(TAG, "requestAd: "+curIndex);
        // The index must already have a loader, otherwise get returns null and loadAd throws.
        mmAdFeedList.get(curIndex).loadAd();
    }
    // 创建布局
    public void creatorAdView(){
            // Even when called on the UI thread this is queued, so the card exists only after the
            // current runnable has finished.
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LayoutInflater inflater = LayoutInflater.from(appActivity);
                    // Inflated with no parent, so the container is added with adHeight as its
                    // height until UpdateNativeView replaces the params.
                    adView = inflater.inflate(R.layout.activity_native_getitem, null);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, adHeight);
                    layoutParams.gravity = Gravity.CENTER;
                    appActivity.addContentView(adView,layoutParams);

                    mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_getitem);
                    // Stays hidden until ShowAd has filled it for a loaded ad.
                    mNativeContainerLayout.setVisibility(View.GONE);

                    // 带偏移量的占位布局布局
                    padding = appActivity.findViewById(R.id.padding_getitem);
                    // The padding view starts at zero height and only gets a height from
                    // SetNativePaddingOffset.
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, 0);
                    padding.setLayoutParams(layoutParams1);
                }
            });
    }
    // 更新布局
    public void  UpdateNativeView(int index){
            // Unboxing throws NullPointerException if the index has no entry, so the index must be
            // within the parsed button list.
            int btnHeight = btnHeightList.get(index);
            if(btnHeight > 0){
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, btnHeight);
                // 底部
                if(isNativeAdAtBottom && !hasObject(BannerAdIdIndexArray,curAdIndex)){
                    layoutParams.gravity = Gravity.BOTTOM;
                }else{
                    layoutParams.gravity = Gravity.CENTER;
                }
                adView.setLayoutParams(layoutParams);
            }
            SetNativePaddingOffset(index);
    }

    public void SetNativePaddingOffset(int index){
        // 更新底部布局
        int addHeight = addHeightList.get(index);
        // A zero or negative offset leaves the padding at whatever height the previous index set.
        if(addHeight > 0){
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, addHeight);
            padding.setLayoutParams(layoutParams1);
        }
        ShowAd();
    }
    public void ShowAd() {
        // 隐藏banner
        BannerView.JavaBannerAdHide();
        // 不展示原生的话加载下一条原生广告
        if (!(loadSuccessList.containsKey(curAdIndex) && loadSuccessList.get(curAdIndex))) {
            Log.i(TAG, "ShowAd: 未加载成功广告  显示官方banner 且重新加载");
            // 显示官方广告
            BannerView.JavaBannerAdShow();
            // 重新加载原生广告
            requestAd(curAdIndex);
            return;
        }

        INativeAdData mINativeAdData = mAdList.get(curAdIndex);
        Log.i(TAG, "showAd -----" + mINativeAdData.getCreativeType() + " " + mINativeAdData.isAdValid() + "  " + (mINativeAdData != null) + " data : " + mINativeAdData.getImgFiles() + " icon: " + mINativeAdData.getIconFiles());
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            // Only these four creative type codes are drawn; any other type leaves the card
            // unchanged and hidden.
            if (mINativeAdData.getCreativeType() == 3 || mINativeAdData.getCreativeType() == 6
                    || mINativeAdData.getCreativeType() == 7 || mINativeAdData.getCreativeType() == 8) {
                // 单图广告，左文右图广告或者组图广告，创意区域【插图】
                FrameLayout contentview = appActivity.findViewById(R.id.content_getitem);
                // Measuring with unspecified specs makes the view compute its size before it is
                // laid out.
                contentview.measure(0, 0);// 计算出实际的宽高，比contentview.getHeight();得到的数值精准

                Log.i(TAG, "ShowAd: isbottom:::  ======  " + isNativeAdAtBottom + "");

                // 按屏幕尺寸换算移动坐标
                float realheight = appActivity.getResources().getDisplayMetrics().widthPixels < 750 ?
                        (1334 / (float) appActivity.getResources().getDisplayMetrics().heightPixels) *
                                movePosY * (750 / (float) appActivity.getResources().getDisplayMetrics().widthPixels)
                        :
                        (2 - 1334 / (float) appActivity.getResources().getDisplayMetrics().heightPixels) * movePosY;
                Log.i(TAG, "移动坐标:" + realheight);

                int btnHeight = btnHeightList.get(curAdIndex);
                int defaultoffset;
                // With adHeight 220, a 240px button gives 220-120=100, and a 200px button gives
                // 110.
                if(btnHeight > adHeight){
                    defaultoffset  = (adHeight - btnHeight/2);
                }else{
                    defaultoffset = adHeight / 2;
                }
                // 显示在底部时不偏移
                if(isNativeAdAtBottom && !hasObject(BannerAdIdIndexArray,curAdIndex)){
                    mNativeContainerLayout.setTranslationY(0);
                }else{
                    // Total vertical shift is the converted y plus that offset plus the fixed
                    // adOffset of 5px.
                    mNativeContainerLayout.setTranslationY(realheight + defaultoffset + adOffset);
                    Log.i(TAG, "ShowAd: 移动后坐标：" + mNativeContainerLayout.getTranslationY()+" ----- " + defaultoffset);

                }
                // The first large image is used when one exists, and the first icon is used
                // otherwise; with neither, the image view keeps its old content.
                if ( mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                    // 显示图片，单图
                    INativeAdFile file = mINativeAdData.getImgFiles().get(0);
                    ImageView imageView = appActivity.findViewById(R.id.img_getitem);
                    Log.i(TAG, "showAd ----- Image " + file.getUrl());
                    showImage(file.getUrl(), imageView);
                } else if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                    // 显示图片，图标广告
                    INativeAdFile file = mINativeAdData.getIconFiles().get(0);
                    ImageView imageView = appActivity.findViewById(R.id.img_getitem);
                    Log.i(TAG, "showAd ----- Icon " + file.getUrl());
                    showImage(file.getUrl(), imageView);
                }
                // 显示文字
                ((TextView)mNativeContainerLayout.findViewById(R.id.title_getitem)).setText((mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : ""));
                ((TextView)mNativeContainerLayout.findViewById(R.id.desc_getitem)).setText((mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : ""));
                // 关闭按钮点击隐藏广告
                mNativeContainerLayout.findViewById(R.id.close_btn_getitem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeAdView.HideAd();
                    }
                });
                // 增大点击范围
                mNativeContainerLayout.findViewById(R.id.click_btn_getitem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mINativeAdData.onAdClick(v);
                        // 隐藏view
                        nativeAdView.HideAd();
                    }
                });
                Button btn = mNativeContainerLayout.findViewById(R.id.click_btn_getitem);
                // The existing layout params are changed in place, giving the button its per-index
                // height and pinning it to the container's bottom.
                btn.getLayoutParams().height = btnHeight;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) btn.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 设置控件在底部
                Button closebtn = mNativeContainerLayout.findViewById(R.id.close_btn_getitem);
                // Unboxing again requires a scale entry for this index.
                closebtn.setScaleX(closeBtnMultpleList.get(curAdIndex));
                closebtn.setScaleY(closeBtnMultpleList.get(curAdIndex));

                // 通知SDK渲染广告点击view
                mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_getitem));

                // 渲染完成显示广告
                if(!isCloseAd){
                    mNativeContainerLayout.setVisibility(View.VISIBLE);
                }
            }
        }


    }
    /**
     * Linear search; an empty array returns false.
     */
    public boolean hasObject(int[] arr,int target){
        for (int i = 0; i < arr.length; i++) {
            if (arr[i]==target)
                return true;
        }
        return false;
    }

    public void HideAd(){
        // The flag is set before the null check, so a hide before the card exists still stops a
        // later ShowAd from revealing it.
        isCloseAd = true;
        if(mNativeContainerLayout == null){
            return;
        }
        mNativeContainerLayout.setVisibility(View.GONE);
        // Until the new load reports back, the old ad data and its success flag stay in place for
        // the next show.
        requestAd(curAdIndex);
    }

    private void showImage(String url, ImageView imageView) {
        Log.i(TAG, "showAd -----showImage " + url + "  " + imageView);
        // Glide loads the image asynchronously, so the card can appear before its picture does.
        Glide.with(appActivity) // 上下文
                .load(url).into(imageView);
    }

    /**
     * Rounds down by the int cast, e.g. 110dp at density 2.75 gives 302px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
