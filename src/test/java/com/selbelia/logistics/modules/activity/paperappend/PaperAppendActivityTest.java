/*
 * Follows one bill from the profile's upload screen into the add-bill form and back again.
 * Validation is checked through the latest toast after each submit, in the order the form applies
 * its checks: bill type, photo, amount, entrance, exit and billing time. The photo with data comes
 * from bill, which draws a QR code onto a JPEG. The form is expected to read that code and fill in
 * the amount, the type and the toll booth names. pick then chooses an entrance and an exit from
 * the search popup, and the test checks the coordinates and billing date that reach the upload
 * screen's PaperParams.
 */
package com.selbelia.logistics.modules.activity.paperappend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selbelia.logistics.Host;
import com.selbelia.logistics.R;
import com.selbelia.logistics.modules.activity.person.PersonActivity;
import com.selbelia.logistics.paperupload.PaperParams;
import com.selbelia.logistics.paperupload.PaperUploadActivity;
import com.selbelia.logistics.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;

/**
 * H2: one bill added for an order: its checks, an unreadable photo dropped, a toll receipt
 * recognised from the QR code on its photo, entrance and exit picked, back on the upload screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperAppendActivityTest {

    /** A photo of a bill (JPEG) that carries this text as a QR code, as the camera saves it. */
    public static File bill(String code) {
        // System.nanoTime makes a fresh name on every call, placed in the app's external pictures
        // folder.
        File file = new File(Host.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.nanoTime() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The UTF-8 hint is needed because the encoded text holds non-ASCII booth names.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // The 900x400 white canvas places the 300x300 code at (550, 50), so the code spans x
            // 550..849 and y 50..349. That keeps it inside the canvas with 50 px to spare below
            // and at the right.
            Bitmap bitmap = Bitmap.createBitmap(900, 400, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) bitmap.setPixel(550 + x, 50 + y, Color.BLACK);
                }
            }
            // Saved as JPEG, the format the javadoc says the camera saves.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException | WriterException e) {
            // Checked failures are rethrown unchecked, so the tests calling bill need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The user taps the field, the picker searches its text, and the user takes the first tip. */
    private static void pick(Host host, PaperAppendActivity form, int field, String title) {
        // After the field is tapped, the 700 ms run gives the picker time to search. The popup
        // must show the title, its first tip is clicked, and the popup must then be closed.
        form.findViewById(field).performClick();
        host.run(700);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(popup.getWindow().getDecorView(), title));
        ((RecyclerView) popup.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(200);
        assertTrue(!popup.isShowing());
    }

    /**
     * ShadowToast keeps the last toast shown, so the result is this click's message only when the
     * click shows one.
     */
    private static String submit(PaperAppendActivity form) {
        form.findViewById(R.id.bt_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksTheBillThenFillsItFromItsQrCode() {
        // Setup runs before the first activity starts, so the profile opens already signed in.
        Host.prepare();
        Host.grant();
        Host.login("13800138000");
        Host host = new Host();
        // Entering through the profile and the upload screen means a finished form returns to that
        // upload screen, which the end of the test reads.
        host.start(new Intent(Host.app(), PersonActivity.class)).findViewById(R.id.paper_upload).performClick();
        PaperUploadActivity upload = host.until(PaperUploadActivity.class, 3000);
        assertNotNull(upload);
        upload.findViewById(R.id.linear_layout_add_paper).performClick();
        PaperAppendActivity form = host.until(PaperAppendActivity.class, 3000);
        assertNotNull(form);
        host.run(500);
        Spinner spinner = form.findViewById(R.id.spinner);
        // Six bill types are offered; submitting before any is chosen stops at the type check.
        assertEquals(6, spinner.getAdapter().getCount());
        assertEquals("请选择票据类型", submit(form));

        // A camera shot with no file behind it adds a single cell to the grid but records no path.
        // Submit therefore still asks for a bill once a type is set.
        host.addPhoto("相机");
        RecyclerView grid = form.findViewById(R.id.recyclerView);
        assertTrue(host.until(() -> grid.getAdapter().getItemCount() == 1 && form.getPaths().isEmpty(), 3000));
        // Position 4 is chosen only to get past the type check; the QR code later sets the type
        // shown.
        spinner.setSelection(4);
        host.run(200);
        assertEquals("请上传票据", submit(form));

        // The QR text carries a type code, an amount and both booth names, which the form turns
        // into the price, the selected type and the header texts.
        host.addPhoto("相册", bill("{\"typeCode\":\"JY-GSF\",\"money\":35.5,\"speedEntrance\":\"长沙收费站(入口)\",\"speedExit\":\"株洲收费站(出口)\"}"));
        EditText price = form.findViewById(R.id.et_price);
        assertTrue(host.until(() -> "35.5".equals(price.getText().toString()), 3000));
        assertEquals("高速费", spinner.getSelectedItem().toString());
        String texts = Host.texts(form.getWindow().getDecorView());
        // Host.texts lists the visible texts as bracketed items, which is the format these
        // substrings match.
        assertTrue(texts, texts.contains("[高速入口] [长沙收费站(入口)] [高速出口] [株洲收费站(出口)]"));
        // An amount of 0 is refused before any entrance or exit check.
        price.setText("0");
        assertEquals("金额错误", submit(form));
        price.setText("35.5");
        assertEquals("输入高速入口", submit(form));
        pick(host, form, R.id.et_origin, "输入高速入口");
        assertEquals("输入高速出口", submit(form));
        pick(host, form, R.id.et_destination, "输入高速出口");
        assertEquals("请输入开票时间", submit(form));
        form.findViewById(R.id.et_price_time).performClick();
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        form.findViewById(R.id.bt_submit).performClick();

        // A valid submit finishes the form and brings the upload screen back on top.
        assertNotNull(host.until(PaperUploadActivity.class, 3000));
        host.run(200);
        texts = Host.texts(upload.getWindow().getDecorView());
        assertTrue(texts, texts.contains("[种类:高速费] [金额:35.5元] [合计] [￥] [35.5] [提交]"));
        PaperParams bill = upload.getPaperParams().get(0);
        // The coordinates come from the first tip picked for the entrance and for the exit, in
        // entrance, exit, lat, lon order.
        assertEquals("28.23612,113.05435,27.87376,113.18873",
                String.join(",", bill.getEntranceLat(), bill.getEntranceLon(), bill.getExitLat(), bill.getExitLon()));
        // The billing date is expected to equal today formatted by TimeUtils.formatTime and
        // converted back to a timestamp.
        assertEquals(TimeUtils.timeToTimeStamp(TimeUtils.formatTime(new Date())), bill.getBillingDate());
    }
}
