/*
 * Turns AMap navigation callbacks into an on-screen guidance panel and a voice-mode picker, and
 * forwards selected events to a Handler. The constructor looks up all its views from the root
 * view, so every id must exist in that layout, and it wires the four voice buttons to onClick.
 * Location and navigation-info updates are posted as messages and then drawn as speed, next-road
 * and remaining-trip text. Cross callbacks toggle two flags that checkCross uses to hide the info
 * panels while a junction view is up, and most other callbacks only log. The selected voice mode
 * lives in index, which onClick, setVoice and setBackgroundDrawable share.
 */
package com.selbelia.logistics.modules.activity.navigation.controller.callback;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapExitDirectionInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.navigation.controller.LogisticsUtil;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.widget.ColumnIconText;

public class MapAMapNaviListener extends BaseMapCallBack implements AMapNaviListener {
    /**
     * Overlay that receives model-cross image data; when it is null, mode crosses are still
     * tracked but nothing is drawn.
     */
    private CrossOverlay crossOverlay;
    /**
     * True between showCross and hideCross; it also keeps the overlay hidden in doShowModeCross.
     */
    private boolean realCrossShowing;
    /**
     * Set only when a model cross is accepted, or when there is no overlay; cleared by
     * hideModeCross. Together with realCrossShowing it drives checkCross.
     */
    private boolean modeCrossShowing;
    private AMapModelCross mModelViewData = null;
    private FrameLayout layoutNaviInfo;
    private RelativeLayout layoutNaviMiddle;

    private TextView tvNaviInfoDist; // 导航的距离
    private TextView tvNextRoadEnter;   // 下一道路的进入方式
    private TextView tvNextRoadName;    // 下一道路的名称
    private TextView tvSpeed;   // 当前速度
    private TextView tvRoadExit;    // 下一道路的出口

    private TextView tvRemaining;   // “剩余”标签
    private TextView tvRemainDist;
    private TextView tvRemainTime;
    private LinearLayout voice_layout;
    private ColumnIconText voice_jingying;
    private ColumnIconText voice_xiangxi ;
    private ColumnIconText voice_jianjie ;
    private ColumnIconText voice;

    /**
     * Base sizes for unit text and digits; onNaviInfoUpdate enlarges them for the step distance
     * and shrinks them for long remaining-trip strings.
     */
    private static final int mTextSize = 15;
    private static final int mNumSize = 23;
    /**
     * Selected voice mode as an index into items; it starts at 1, so the second entry is
     * highlighted on first display, and it must stay within 0..2.
     */
    private int index = 1;
    /**
     * Voice modes in positions 0, 1 and 2, the same indices onClick passes to setVoice; filled in
     * the constructor before setBackgroundDrawable first runs.
     */
    Item items [] = new Item[3];

    public MapAMapNaviListener(Handler handler, View rootView, CrossOverlay crossOverlay) {
        super(handler, rootView);
        this.crossOverlay = crossOverlay;
        // 位置相关的id
        layoutNaviInfo = findViewById(R.id.layout_navi_info);
        layoutNaviMiddle = findViewById(R.id.layout_navi_middle);
        tvSpeed = findViewById(R.id.tv_navi_speed);
        tvNaviInfoDist = findViewById(R.id.tv_naviinfo_disText);
        tvNextRoadEnter = findViewById(R.id.tv_nextRoad_enter);
        tvNextRoadName = findViewById(R.id.tv_next_road);
        tvRoadExit = findViewById(R.id.tv_nextRoad_exit);

        // 剩余距离 剩余时间信息
        tvRemaining = findViewById(R.id.tv_remaining);
        tvRemainDist = findViewById(R.id.tv_remaining_distance);
        tvRemainTime = findViewById(R.id.tv_remaining_time);
        voice_layout = findViewById(R.id.voice_layout);
        voice_jingying = findViewById(R.id.voice_jingying);
        voice_xiangxi = findViewById(R.id.voice_xiangxi);
        voice_jianjie = findViewById(R.id.voice_jianjie);
        voice = findViewById(R.id.voice);
        // Method references send all four buttons to the same onClick, which dispatches on view
        // id.
        voice_jingying.setOnClickListener(this::onClick);
        voice_xiangxi.setOnClickListener(this::onClick);
        voice_jianjie.setOnClickListener(this::onClick);
        voice.setOnClickListener(this::onClick);
        // Array positions must match the indices used in onClick: 0 for voice_jianjie, 1 for
        // voice_xiangxi, 2 for voice_jingying.
        items[0] = new Item("简洁" , R.mipmap.voice_jianjie_enabled , R.mipmap.voice_jianjie_disabled , voice_jianjie);
        items[1] = new Item("详细" , R.mipmap.voice_xiangxi_enabled , R.mipmap.voice_xiangxi_disabled , voice_xiangxi);
        items[2] = new Item("静音" , R.mipmap.voice_jingyin_enabled , R.mipmap.voice_jingyin_disabled , voice_jingying);
        // Applies the initial index, so the mode buttons and the collapsed voice button agree
        // before any click.
        setBackgroundDrawable();
    }

    /**
     * Restyles every mode button as enabled or disabled according to index, and copies the chosen
     * item's enabled background and title onto the collapsed voice button. With index 1, items[1]
     * gets its enabled background and the other two their disabled ones.
     */
    private void setBackgroundDrawable(){
        for (int i = 0 ; i < items.length ;i++){
            Item item =  items[i];
            item.setEnable(index == i);
            if (index == i){
                voice.setBackgroundResource(item.enabledResId);
                voice.setTitle(item.title);
            }
        }
    }

    /**
     * Pairs a mode's title and its two background resources with the button that displays them.
     */
    class Item{
         String title;
        int enabledResId;
        int disabledResId;
        ColumnIconText columnIconText;

        public Item(String title, int enabledResId, int disabledResId, ColumnIconText columnIconText) {
            this.title = title;
            this.enabledResId = enabledResId;
            this.disabledResId = disabledResId;
            this.columnIconText = columnIconText;
        }

        /**
         * Chooses the background by flag and sets the title every time, so the button text is
         * always the item's title whichever state it ends in.
         */
        private void setEnable(boolean flag){
            if (flag){
                columnIconText.setBackgroundResource(enabledResId);
            }else {
                columnIconText.setBackgroundResource(disabledResId);
            }
            columnIconText.setTitle(title);
        }


    }

    @Override
    public void onInitNaviFailure() {
        Log.d(Code.TAG, "onInitNaviFailure() called");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.d(Code.TAG, "onInitNaviSuccess() called");
    }

    @Override
    public void onStartNavi(int type) {
        Log.d(Code.TAG, "onStartNavi() called");
    }

    @Override
    public void onTrafficStatusUpdate() {
        Log.d(Code.TAG, "onTrafficStatusUpdate() called");
    }

    /**
     * The message is posted before the null check, so the handler may receive a null obj; the
     * speed view is only touched for a non-null location.
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        sendMessage(Code.MSG_LOCATION_CHANGED, aMapNaviLocation);
        if (null == aMapNaviLocation) {
            return;
        }
        // 设置速度
        int curSpeed = (int) aMapNaviLocation.getSpeed();
        if (curSpeed < 0) {
            tvSpeed.setText("--");
        } else {
            tvSpeed.setText(String.valueOf(curSpeed));
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        Log.d(Code.TAG, "onGetNavigationText() called with: type = [" + type + "], text = [" + text + "]");
        LogUtils.getInstance().d(Code.TAG,"type="+type+",text="+text);
    }

    @Override
    public void onGetNavigationText(String text) {
        Log.d(Code.TAG, "onGetNavigationText() called with: text = [" + text + "]");
        LogUtils.getInstance().d(Code.TAG,text);
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.d(Code.TAG, "onEndEmulatorNavi() called");
    }

    @Override
    public void onArriveDestination() {
        Log.d(Code.TAG, "onArriveDestination() called");
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Log.d(Code.TAG, "onCalculateRouteFailure() called with: errorInfo = [" + errorInfo + "]");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.d(Code.TAG, "onReCalculateRouteForYaw() called");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

        Log.d(Code.TAG, "onReCalculateRouteForTrafficJam() called");
    }

    @Override
    public void onArrivedWayPoint(int wayID) {

        Log.d(Code.TAG, "onArrivedWayPoint() called with: wayID = [" + wayID + "]");
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        Log.d(Code.TAG, "onGpsOpenStatus() called with: enabled = [" + enabled + "]");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Posted first, as in onLocationChange, so the handler also receives null updates.
        sendMessage(Code.MSG_NAVI_INFO_UPDATED, naviInfo);

        if (null == naviInfo) {
            return;
        }
        // 下一道路
        int disNum = naviInfo.getCurStepRetainDistance();
        SpannableStringBuilder disString = LogisticsUtil.formatDisFontSize(disNum,
                mNumSize + 17, mTextSize + 10);
        tvNaviInfoDist.setText(disString);

        // Reset to the default wording on every update, so an earlier exit wording does not linger
        // once the exit branch no longer applies.
        tvNextRoadEnter.setText("进入");
        tvNextRoadName.setText(naviInfo.getNextRoadName());
        LogUtils.getInstance().d(Code.TAG ,"进入"+ naviInfo.getNextRoadName());
        // Within 1000 of the step's end, exit information, if present, overrides the road name and
        // fills the exit label; every other path hides the exit view.
        if (disNum <= 1000) {
            AMapExitDirectionInfo info = naviInfo.getExitDirectionInfo();
            if (info != null) {
                String[] dirInfo = info.getDirectionInfo();
                String[] nameInfo = info.getExitNameInfo();
                // Only the first direction and the first exit name are shown; an empty array keeps
                // the plain road name or hides the exit view.
                if (dirInfo.length > 0) {
                    tvNextRoadName.setText(dirInfo[0]);
                }

                if (nameInfo.length > 0) {
                    tvNextRoadEnter.setText("去往");
                    LogUtils.getInstance().d(Code.TAG ,"去往"+ nameInfo[0]);
                    tvRoadExit.setVisibility(View.VISIBLE);
                    tvRoadExit.setText(nameInfo[0]);
                } else {
                    tvRoadExit.setVisibility(View.GONE);
                }
            } else {
                tvRoadExit.setVisibility(View.GONE);
            }

        } else {
            tvRoadExit.setVisibility(View.GONE);
        }
        // 剩余时间，剩余距离
        String remainingTime = LogisticsUtil.formatTime(naviInfo.getPathRetainTime());
        int remainingDis = naviInfo.getPathRetainDistance();
        int sumLen = remainingTime.length() + String.valueOf(remainingDis).length();
        int proportion = 0;
        if (sumLen >= 15) {
            proportion = 4;
        } else if (sumLen > 13) {
            proportion = 2;
        }

        SpannableStringBuilder remainTimeSpan = LogisticsUtil.formatTimeFontSize(remainingTime,
                mNumSize - proportion, mTextSize - proportion);
        SpannableStringBuilder remainDisSpan = LogisticsUtil.formatDisFontSize(remainingDis,
                mNumSize - proportion, mTextSize - proportion);

        // The size span covers the label's two characters (0 to 2) and is in dip because its
        // second argument is true, matching the shrunk text size.
        SpannableStringBuilder spRemaining = new SpannableStringBuilder();
        spRemaining.append("剩余");
        int newTextSize = mTextSize - proportion;
        spRemaining.setSpan(new AbsoluteSizeSpan(newTextSize, true), 0, 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The remaining-trip views are null-checked, unlike the next-road views above.
        if (tvRemaining != null) {
            tvRemaining.setTextSize(newTextSize);
            tvRemaining.setText(spRemaining);
        }
        if (tvRemainDist != null) {
            tvRemainDist.setText(remainDisSpan);
            LogUtils.getInstance().d(Code.TAG ,"剩余距离："+ remainDisSpan);
        }
        if (tvRemainTime != null) {
            tvRemainTime.setText(remainTimeSpan);
        }
        LogUtils.getInstance().d(Code.TAG ,"剩余时间："+ remainTimeSpan);
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infoArray) {
        Log.d(Code.TAG, "updateCameraInfo() called with: infoArray = [" + infoArray + "]");
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCameraInfo, AMapNaviCameraInfo endCameraInfo, int status) {
        Log.d(Code.TAG, "updateIntervalCameraInfo() called with: startCameraInfo = [" + startCameraInfo + "], endCameraInfo = [" + endCameraInfo + "], status = [" + status + "]");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infoArray) {
        Log.d(Code.TAG, "onServiceAreaUpdate() called with: infoArray = [" + infoArray + "]");
    }

    /**
     * Sets the real-cross flag, posts MSG_CHECK_CROSS to the handler, and also hides the info
     * panels at once through checkCross.
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        realCrossShowing = true;
        sendEmptyMessage(Code.MSG_CHECK_CROSS);
        checkCross();
    }

    @Override
    public void hideCross() {
        realCrossShowing = false;
        sendEmptyMessage(Code.MSG_CHECK_CROSS);
        checkCross();
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        // The cross is recorded by doShowModeCross before posting, so modeCrossShowing is already
        // up to date when the message is sent.
        doShowModeCross(aMapModelCross);
        sendEmptyMessage(Code.MSG_CHECK_CROSS);

    }

    @Override
    public void hideModeCross() {
        // Clears the mode flag and only posts MSG_CHECK_CROSS; checkCross is not called here.
        modeCrossShowing = false;
        sendEmptyMessage(Code.MSG_CHECK_CROSS);

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

        Log.d(Code.TAG, "showLaneInfo() called with: laneInfos = [" + laneInfos + "], laneBackgroundInfo = [" + laneBackgroundInfo + "], laneRecommendedInfo = [" + laneRecommendedInfo + "]");

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
        Log.d(Code.TAG, "showLaneInfo() called with: laneInfo = [" + laneInfo + "]");

    }

    @Override
    public void hideLaneInfo() {
        Log.d(Code.TAG, "hideLaneInfo() called");
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        Log.d(Code.TAG, "onCalculateRouteSuccess() called with: routeIds = [" + routeIds + "]");
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
        Log.d(Code.TAG, "notifyParallelRoad() called with: parallelRoadType = [" + parallelRoadType + "]");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
        Log.d(Code.TAG, "OnUpdateTrafficFacility() called with: infos = [" + infos + "]");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        Log.d(Code.TAG, "OnUpdateTrafficFacility() called with: aMapNaviTrafficFacilityInfo = [" + aMapNaviTrafficFacilityInfo + "]");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        Log.d(Code.TAG, "updateAimlessModeStatistics() called with: aimLessModeStat = [" + aimLessModeStat + "]");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        Log.d(Code.TAG, "updateAimlessModeCongestionInfo() called with: aimLessModeCongestionInfo = [" + aimLessModeCongestionInfo + "]");
    }

    @Override
    public void onPlayRing(int type) {
        Log.d(Code.TAG, "onPlayRing() called with: type = [" + type + "]");
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult routeResult) {
        Log.d(Code.TAG, "onCalculateRouteSuccess() called with: routeResult = [" + routeResult + "]");
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult routeResult) {
        Log.d(Code.TAG, "onCalculateRouteFailure() called with: routeResult = [" + routeResult + "]");
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData) {
        Log.d(Code.TAG, "onNaviRouteNotify() called with: notifyData = [" + notifyData + "]");
    }

    @Override
    public void onGpsSignalWeak(boolean b) {
        Log.d(Code.TAG, "onGpsSignalWeak() called with: b = [" + b + "]");
    }
    /**
     * The result of setData decides acceptance. With 0, the overlay is shown unless a real cross
     * is already up, and the cross becomes the current one; any other result hides the overlay and
     * leaves the flags unchanged. Without an overlay, every cross is accepted.
     */
    private void doShowModeCross(AMapModelCross aMapModelCross) {
        Log.d(Code.TAG, "doShowModeCross() called with: cross = [" + aMapModelCross + "]");
        if (crossOverlay != null) {
            int res = crossOverlay.setData(aMapModelCross.getPicBuf1());
            crossOverlay.setVisible(!realCrossShowing && res == 0);
            if (res == 0) {
                mModelViewData = aMapModelCross;
                modeCrossShowing = true;
            }
        } else {
            mModelViewData = aMapModelCross;
            modeCrossShowing = true;
        }
    }

    /**
     * Hides both info panels while either kind of junction view is showing, and shows them again
     * once both flags are false; null panels are skipped.
     */
    private void checkCross() {
        boolean visible = realCrossShowing || modeCrossShowing;
        if (visible) {

            if (layoutNaviInfo != null) {
                layoutNaviInfo.setVisibility(View.GONE);
            }
            if (layoutNaviMiddle != null) {
                layoutNaviMiddle.setVisibility(View.GONE);
            }
        } else {
            if (layoutNaviInfo != null) {
                layoutNaviInfo.setVisibility(View.VISIBLE);
            }
            if (layoutNaviMiddle != null) {
                layoutNaviMiddle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tapping the collapsed voice button opens the mode list and refreshes its highlighting;
     * tapping a mode hands its message code and items index to setVoice. Ids other than these four
     * are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_jianjie:
                setVoice(Code.MSG_VOICE_JIAN_JIE, 0);
                break;
            case R.id.voice_xiangxi:
                setVoice(Code.MSG_VOICE_XIANG_XI, 1);
                break;
            case R.id.voice_jingying:
                setVoice(Code.MSG_VOICE_JING_YING, 2);
                break;
            case R.id.voice:
                voice_layout.setVisibility(View.VISIBLE);
                voice.setVisibility(View.GONE);
                setBackgroundDrawable();
                break;
        }

    }

    /**
     * Posts the mode's code, then stores the index before collapsing the list, so
     * setBackgroundDrawable copies the newly chosen item onto the voice button. The parameter
     * shadows the field, hence this.index.
     */
    private void setVoice(int msgCode,int index){
        sendEmptyMessage(msgCode);
        this.index = index;
        voice_layout.setVisibility(View.GONE);
        voice.setVisibility(View.VISIBLE);
        setBackgroundDrawable();

    }


}
