/*
 * Static helpers that configure XPopup builders and show popups: bottom lists for photo source and
 * map choice, a region picker, login and update confirms, an image viewer, a date picker, an
 * address bottom sheet and a certificate dialog. Results go back through the Consumer or listener
 * passed in, not a return value, except createCertificateDialog. Most popups set
 * isDestroyOnDismiss, so one is not reused after it closes.
 */
package com.selbelia.logistics.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopupext.listener.CityPickerListener;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.popup.CityPickerPopup;
import com.lxj.xpopupext.popup.IRegion;
import com.lxj.xpopupext.popup.TimePickerPopup;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.paperlist.InwardOutward;
import com.selbelia.logistics.modules.activity.paperlist.popupwindow.AddressBottomPopupView;
import com.selbelia.logistics.modules.activity.updateaddress.RegionMenu;
import com.selbelia.logistics.widget.CertificateDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogUtil {

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private DialogUtil() {
    }

    /**
     * 拍照 相册dialog
     */
    public static void showPhotoDialog(Context context, Consumer<Integer> function) {
        // Item order fixes the index: the first label reports 0 and the second 1.
        showCommonDialog(context, "相机", "相册", function);
    }

    private static void showCommonDialog(Context context, String item1, String item2, Consumer<Integer> function) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.isDarkTheme(true);
        builder.hasShadowBg(true);
        builder.isViewMode(true);
        builder.hasBlurBg(false);
        builder.hasBlurBg(false);
        builder.isDestroyOnDismiss(true);
        // The title is empty and the list has exactly the two given items. Exceptions thrown by
        // the consumer are caught and printed here, so they do not escape into the popup's click
        // handling.
        builder.asBottomList("", new String[]{item1, item2}
                , (index, text) -> {
                    try {
                        function.accept(index);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }).show();
    }

    public static void showRegionPanel(Context context, List<RegionMenu> regionMenus, RegionClickListener regionClickListener) {
        CityPickerPopup<RegionMenu> cityPickerPopup = new CityPickerPopup<RegionMenu>(context);
        // The picker gets its regions through a lambda that returns the caller's own list object.
        cityPickerPopup.setRegionOption(() -> regionMenus);
        cityPickerPopup.setCityPickerListener(new CityPickerListener<RegionMenu>() {
            @Override
            public void onCityConfirm(RegionMenu province, RegionMenu city, RegionMenu area, View provinceView) {
                // Only a confirmed choice reaches the caller; the listener may be null, and then
                // confirming does nothing further.
                if (regionClickListener != null) {
                    regionClickListener.onCityChange(province, city, area);
                }
            }

            @Override
            public void onCityChange(RegionMenu province, RegionMenu city, RegionMenu area) {

            }
        });
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.isDestroyOnDismiss(true);
        builder.borderRadius(30.0F);
        builder.isDarkTheme(false);
        builder.hasBlurBg(false);
        builder.isViewMode(true);
        builder.asCustom(cityPickerPopup).show();
    }

    public static void showMapsNavigation(Context context, String[] names, Consumer<String> function) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.isDarkTheme(true);
        builder.hasShadowBg(true);
        builder.isViewMode(true);
        builder.hasBlurBg(false);
        builder.isDestroyOnDismiss(true);
        // The clicked index maps back into names, so the consumer receives the label string: for
        // names {"A","B"}, tapping the second item passes "B".
        builder.asBottomList("", names, (index, text) -> {
            try {
                function.accept(names[index]);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }).show();
    }

    public static void showLoginDialog(Context context, Consumer<Integer> loginCallback) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasStatusBar(false);
        builder.isDestroyOnDismiss(true);
        // Neither back press nor an outside touch can close it, and with autoDismiss off the
        // buttons do not close it themselves.
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        builder.isViewMode(true);
        builder.hasBlurBg(false);
        builder.hasShadowBg(true);
        builder.autoDismiss(false);
        builder.asConfirm("提醒", "你已经太长时间没有登录了,请重新登录",
                "", "重新登录", () -> loginCallback.accept(1), () -> {
                    loginCallback.accept(0);
                }, false)
                .show();
    }

    public static void showPreviewImages(Context context, ImageView imageView, RecyclerView.ViewHolder viewHolder, int position, List<String> images) {
        // The builder uses the view holder's context, while the context argument only converts the
        // 10 dp value. The holder's item view must be a direct child of a RecyclerView. Paging is
        // on only when images holds more than one URL.
        ImageViewerPopupView imageViewerPopupView = new XPopup.Builder(viewHolder.itemView.getContext())
                .asImageViewer(imageView, position, images,
                        images != null && images.size() > 1,
                        true,
                        -1,
                        -1,
                        DensityUtil.dp2px(context, 10),
                        true,
                        Color.rgb(32, 36, 46), (popupView, pos) -> {
                            // On paging, the child at pos is cast to ImageView and becomes the
                            // viewer's source view; a child of another view type would throw
                            // ClassCastException.
                            ImageView snapshotView = (ImageView) ((RecyclerView) viewHolder.itemView.getParent()).getChildAt(pos);
                            popupView.updateSrcView(snapshotView);
                        }, new SmartGlideImageLoader(R.mipmap.ic_launcher), null);
        imageViewerPopupView.isShowIndicator(true);
        imageViewerPopupView.show();
    }

    public static void showShare(Context context, IWXAPI wxapi, String path) {
        // Delegates to ShareUtils with the given path; no popup is built here.
        ShareUtils.shredWX(context, wxapi, 0, path);
    }

    public static void showUpdateDialog(Context context, String title, String content, Consumer<Integer> confirmCallback) {
        showUpdateDialog(context, title, content, confirmCallback, null);
    }

    public static void showUpdateDialog(Context context, String title, String content, Consumer<Integer> confirmCallback, Consumer<BasePopupView> dismissCallback) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasStatusBar(false);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(true);
        builder.dismissOnTouchOutside(true);
        builder.isViewMode(true);
        builder.hasBlurBg(false);
        // The dismiss callback runs on every close, whether by button, back press or outside
        // touch, since all of them are allowed here.
        builder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                if (dismissCallback != null) {
                    dismissCallback.accept(popupView);
                }
            }
        });
        builder.hasShadowBg(true);
        builder.asConfirm(title, content,
                "取消", "更新", () -> confirmCallback.accept(1), () -> {
                    confirmCallback.accept(0);
                }, false)
                .show();
    }

    public static void showTimeDialog(Context context, Consumer<Date> dateConsumer) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -1);
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTime(new Date());
        // Picks year, month and day on the solar calendar; the chosen Date reaches dateConsumer
        // only on confirm.
        TimePickerPopup popup = new TimePickerPopup(context)
                .setMode(TimePickerPopup.Mode.YMD)
                .setLunar(false)
                //选择监听
                .setTimePickerListener(new TimePickerListener() {
                    @Override
                    public void onTimeConfirm(Date date, View view) {
                        if (dateConsumer != null) {
                            dateConsumer.accept(date);
                        }
                    }

                    @Override
                    public void onTimeChanged(Date date) {

                    }
                });
        new XPopup.Builder(context).borderRadius(30.0F).asCustom(popup).show();
    }

    public static void showInwardAndOutward(Context context, int typeId, String name, Consumer<InwardOutward> consumer) {
        // The popup view receives the consumer itself and decides when to report an InwardOutward
        // value.
        AddressBottomPopupView addressBottomPopupView = new AddressBottomPopupView(context, typeId, name, consumer);
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasStatusBar(true);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(true);
        builder.isViewMode(false);
        builder.hasBlurBg(false);
        builder.hasShadowBg(true);
        builder.autoDismiss(false);
        builder.enableDrag(false);
        builder.autoOpenSoftInput(true);
        // Caps the height at half the screen: a screen 2400 px tall gives a maxHeight of 1200.
        builder.maxHeight((int) (ScreenUtils.getScreenHeight(context) * 0.5));

        builder
                .borderRadius(30.0F)
                .asCustom(addressBottomPopupView).show();
    }

    public static CertificateDialog createCertificateDialog(Context context, Consumer<Integer> integerConsumer, Consumer<CertificateImage> postconsumer, int type, String text) {
        // Configures the dialog with the type, both consumers and a supplier that returns the
        // fixed text, then returns whatever show gives back.
        return CertificateDialog
                .with(context, type)
                .consumer(integerConsumer)
                .postConsumer(postconsumer)
                .prompt(() -> text)
                .show();
    }

    /**
     * 地址选择的点击事件对象
     */
    public interface RegionClickListener {
        /**
         * Receives the province, city and area of a confirmed pick from showRegionPanel, typed as
         * IRegion.
         */
        void onCityChange(IRegion province, IRegion city, IRegion area);
    }

}
