/*
 * Edits the personal settings screen and checks each change on screen, in the local user and on
 * the server. mySetting creates an account, opens home on the me page and enters the settings
 * screen, keeping the account's token in the token field. uploaded then runs UploadDataWork and
 * polls the server with that token until the expected user fields appear, and waits for the local
 * upload flag to clear. So each test calls mySetting before uploaded. The other helpers drive the
 * text editor and set values in the region dialog's NumberPickers.
 */
package com.zalmetix.wxchat.fragment.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalmetix.wxchat.Content;
import com.zalmetix.wxchat.R;
import com.zalmetix.wxchat.ScreenTest;
import com.zalmetix.wxchat.activity.HomeActivity;
import com.zalmetix.wxchat.fragment.index.MyEwmFragment;
import com.zalmetix.wxchat.net.Repo;
import com.zalmetix.wxchat.work.UploadDataWork;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** Personal settings: avatar, texts, region, sex, my QR; changes reach the server through UploadDataWork. */
public class MySettingTest extends ScreenTest {

    /**
     * Written by mySetting and read by uploaded; it holds the token of the account the current
     * test made.
     */
    private String token;

    private MySettingFragment mySetting(String nickname) {
        String phone = newPhone();
        token = account(phone, nickname);
        HomeActivity home = home(phone, token);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        // Pager item 2, just selected, is the me page, whose lay1 entry opens the settings screen.
        idle();
        home.findViewById(R.id.lay1).performClick();
        return shown(home, MySettingFragment.class);
    }

    /** Runs the app's UploadDataWork through WorkManager, then waits until the server's user passes the check. */
    private void uploaded(Predicate<JSONObject> check) {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(OneTimeWorkRequest.from(UploadDataWork.class));
        idleUntil("the change on the server", () -> check.test(JSON.parseObject(
                api("/user/getUserInfo", "token", token).getString("data"))));
        // The first stored user row must also have its flag cleared, so the wait covers the local
        // end of the upload as well.
        idleUntil("the upload flag cleared", () -> Content.liteOrm.query(com.zalmetix.wxchat.model.User.class)
                .get(0).is_need_upload == 0);
    }

    @Test
    public void newAvatarIsUploadedShownAndSentToTheServer() throws Exception {
        MySettingFragment setting = mySetting("小周");
        HomeActivity home = (HomeActivity) setting.getActivity();
        click(setting, R.id.avatar);
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        // An 8 by 8 PNG written to the cache dir is given below as both the picked path and the
        // cut path.
        File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", crop);
        LocalMedia media = new LocalMedia();
        media.setPath(crop.getPath());
        media.setCutPath(crop.getPath());
        // PictureSelector packs the chosen media into an intent, which is returned as the
        // gallery's result.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
        // The avatar counts as uploaded only once avatarUrl points at Repo.ImageHost.
        idleUntil("the uploaded avatar", () -> Content.user.avatarUrl.startsWith(Repo.ImageHost));
        String url = Content.user.avatarUrl;
        try (InputStream in = new URL(url).openStream()) {
            // Downloading the URL must return exactly the bytes of the file, so the image is
            // stored unchanged.
            assertArrayEquals(Files.readAllBytes(crop.toPath()), in.readAllBytes());
        }
        uploaded(user -> url.equals(user.getString("avatarUrl")));
    }

    private static MySettingFragment edit(MySettingFragment setting, int row, String shown, String text) {
        click(setting, row);
        MySettingTxtFragment edit = shown(setting.getActivity(), MySettingTxtFragment.class);
        // The editor opens with the current text, which the caller passes as shown.
        assertEquals(shown, text(edit, R.id.txt));
        type(edit, R.id.txt, text);
        click(edit, R.id.confirm);
        // Confirm returns to the settings screen, which is looked up again and returned for the
        // caller's next step.
        return shown(setting.getActivity(), MySettingFragment.class);
    }

    @Test
    public void nicknameSignatureAndHobbyAreSavedShownAndSent() {
        MySettingFragment setting = mySetting("小周");
        assertEquals("未设置", text(setting, R.id.mark));
        click(setting, R.id.ly_hob);
        // Rotating recreates the activity; the text editor must come back for the hobby, titled
        // 设置爱好.
        HomeActivity home = rotate((HomeActivity) setting.getActivity()); // the page comes back, still for the hobby
        assertEquals("设置爱好", text(shown(home, MySettingTxtFragment.class), R.id.title));
        home.onBackPressed();
        setting = shown(home, MySettingFragment.class);
        setting = edit(setting, R.id.ly_nick_name, "小周", "周周");
        // The mark's editor starts empty even though the settings row showed 未设置, so that label
        // exists only on screen.
        setting = edit(setting, R.id.ly_mark, "", "天天向上");
        setting = edit(setting, R.id.ly_hob, "", "爬山");
        assertEquals("周周", text(setting, R.id.nick_name));
        assertEquals("天天向上", text(setting, R.id.mark));
        assertEquals("爬山", text(setting, R.id.hob));
        uploaded(user -> "周周".equals(user.getString("nickname")) && "天天向上".equals(user.getString("user_mark"))
                && "爬山".equals(user.getString("user_hobby")));
        // An empty text is kept as "" and shown empty, not as 未设置.
        setting = edit(setting, R.id.ly_mark, "天天向上", "");
        // The row now shows an empty text rather than 未设置.
        assertEquals("", text(setting, R.id.mark));
        uploaded(user -> "".equals(user.getString("user_mark")));
    }

    private static void scrollTo(NumberPicker picker, int value) throws Exception {
        // setValueInternal is private in NumberPicker, so it is reached by reflection. Its second
        // argument, true, makes the picker notify its value-change listener, as a user's scroll
        // would.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    private static void pickers(View view, List<NumberPicker> found) {
        // Walks depth-first in child order, so pickers are listed as they appear on screen:
        // province column first, then city.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void regionAndSexAreSavedShownAndSent() throws Exception {
        MySettingFragment setting = mySetting("小周");
        click(setting, R.id.ly_diqu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> columns = new java.util.ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), columns);
        // Index 1 of the province column is expected to be 天津市. The city at index 2 is read rather
        // than fixed, so the check holds whatever that column lists.
        scrollTo(columns.get(0), 1);
        scrollTo(columns.get(1), 2);
        assertEquals("天津市", columns.get(0).getDisplayedValues()[1]);
        String city = columns.get(1).getDisplayedValues()[2];
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The region row joins province and city with no separator: 天津市 followed by the chosen
        // city.
        assertEquals("天津市" + city, text(setting, R.id.diqu));
        View male = view(setting, R.id.radio1);
        // The radio is held pressed while clicked, as a real touch would leave it, then released.
        male.setPressed(true);
        male.performClick();
        male.setPressed(false);
        // The server must hold the region and sex 1 after radio1 was chosen.
        uploaded(user -> "天津市".equals(user.getString("province")) && city.equals(user.getString("city"))
                && user.getIntValue("sex") == 1);
    }

    @Test
    public void myQrCodeCarriesMyChatIdAndIsSaved() throws Exception {
        MySettingFragment setting = mySetting("小周");
        click(setting, R.id.ly_my_ewm);
        MyEwmFragment ewm = shown(setting.getActivity(), MyEwmFragment.class);
        assertEquals("小周", text(ewm, R.id.nick_name));
        Bitmap qr = ((BitmapDrawable) ((ImageView) view(ewm, R.id.ic_ewm)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The bitmap's pixels are decoded with ZXing's QR reader, so the check is on what a
        // scanner would read.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("qr://chat?type=2&id=" + Content.user.chat_id, content);
        click(ewm, R.id.save);
        assertTrue(toast().startsWith("保存在"));
        // The toast is 保存在 followed by the path. substring(3) drops those three characters, and
        // the file at that path must not be empty.
        assertTrue(new File(toast().substring(3)).length() > 0);
    }
}
