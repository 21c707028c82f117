package com.lanritia.android.hyt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritia.android.hyt.global.HytApplication;
import com.lanritia.android.hyt.home.activities.TabsOfBottomActivity;
import com.lanritia.android.hyt.login.activities.ChooseShopActivity;
import com.lanritia.android.hyt.login.activities.LoginActivity;
import com.lanritia.stub.server.StubServer;
import com.lanritia.stub.server.StubStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the tests: the stand-in server, waiting for background requests, logging in. */
public final class AppTestSupport {

    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "Abc12345";

    private AppTestSupport() {
    }

    private static StubServer server;

    /**
     * Starts the stand-in server (once, on a free port of this machine), gives it back its seeded
     * data and points the app's host settings at it.
     */
    public static void freshServer() {
        try {
            if (server == null) {
                server = new StubServer().start(0);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        StubStore.reset();
        String url = server.url();
        HytApplication.getInstance().setAddresses(url, url, url, url);
    }

    /** Runs the main looper until {@code done} holds, letting background requests finish. */
    public static void idleUntil(java.util.function.BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper for a while so started requests can come back. */
    public static void idleFor(long ms) {
        idleUntil(() -> false, ms);
    }

    /** Waits for the next activity that {@code from} starts, and returns its intent. */
    public static Intent nextStarted(Activity from) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null, 10000);
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /**
     * In the picture dialog {@code screen} shows, taps 相册 and hands back, as the album does, a new PNG of the size
     * given.
     */
    public static void pickFromAlbum(Activity screen, int width, int height) throws java.io.IOException {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_photoalbum).performClick();
        Intent album = nextStarted(screen);
        java.io.File picked = new java.io.File(screen.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
    }

    /** Waits until {@code from} starts the activity {@code cls}, passing over others it starts; returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent next;
            while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull(cls.getSimpleName() + " not started from " + from.getClass().getSimpleName(), found[0]);
        return found[0];
    }

    /** The page at the address, fetched from the stand-in. */
    public static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A picture address a screen was handed: at the stand-in's host, and an image there. */
    public static void picture(String url) throws java.io.IOException {
        org.junit.Assert.assertTrue(url, url.startsWith(HytApplication.getInstance().getIpAddr() + "/"));
        assertNotNull(url, javax.imageio.ImageIO.read(new java.net.URL(url)));
    }

    /** Builds and shows the activity that the intent names. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        LAUNCHED.add(controller);
        return controller.setup().visible().get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> LAUNCHED = new java.util.ArrayList<>();

    /**
     * Finishes and destroys the screens launched so far, as a user leaving them does, so their timers
     * (which stop once their screen is finishing) don't run on into the next test.
     */
    public static void destroyLaunched() {
        for (org.robolectric.android.controller.ActivityController<?> controller : LAUNCHED) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        LAUNCHED.clear();
    }

    /** The message of the alert dialog shown last, or "". */
    public static String latestDialogMessage() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        CharSequence message = dialog == null ? null : Shadows.shadowOf(dialog).getMessage();
        return message == null ? "" : message.toString();
    }

    /** Waits for the toast with the text and checks it is the one shown last. */
    public static void awaitToast(String text) {
        idleUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Fills row i of a baby list: the name (unless null), then taps its sex and feeding buttons. */
    public static void baby(ListView list, int i, String name, int sexId, int feedingId) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.view.View row = list.getChildAt(i);
        if (name != null) {
            ((EditText) row.findViewById(R.id.babyNameEdt)).setText(name);
        }
        row.findViewById(sexId).performClick();
        row.findViewById(feedingId).performClick();
    }

    /** Taps row i's birthday and takes the date its picker opens on. */
    public static void pickBirthday(ListView list, int i) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(i).findViewById(R.id.babyBirthdayTv).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member's kids in the store as "name gender feedingMode", joined by ", ". */
    public static String kids(com.google.gson.JsonObject member) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : member.getAsJsonArray("kids")) {
            com.google.gson.JsonObject k = e.getAsJsonObject();
            out.add(k.get("name").getAsString() + " " + k.get("gender").getAsString() + " " + k.get("feedingMode").getAsString());
        }
        return String.join(", ", out);
    }

    /** Logs in with the seeded account and chooses the first shop, as a user does; returns the tabs' intent. */
    public static Intent login() {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        Intent next = nextStarted(login);
        assertEquals(ChooseShopActivity.class.getName(), next.getComponent().getClassName());
        ChooseShopActivity choose = launch(ChooseShopActivity.class, next);
        ListView list = choose.findViewById(R.id.listview);
        idleUntil(() -> list.getChildCount() > 0, 10000);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent tabs = nextStarted(choose);
        assertEquals(TabsOfBottomActivity.class.getName(), tabs.getComponent().getClassName());
        return tabs;
    }

    /**
     * The older login (activities.login.loginAndChooseShop): logs in as {@code account} with the seeded
     * password and picks the shop {@code shopCode}, as a user does; returns the shop choice, which starts
     * the next screen.
     */
    public static com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity oldLogin(
            String account, String shopCode) {
        com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity login =
                launch(com.lanritia.android.hyt.activities.login.loginAndChooseShop.LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity choose = launch(
                com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity.class,
                started(login, com.lanritia.android.hyt.activities.login.loginAndChooseShop.ChooseShopActivity.class));
        ListView shops = choose.findViewById(R.id.listview);
        idleUntil(() -> shops.getChildCount() > 0, 10000);
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            if (shopCode.equals(((com.lanritia.android.hyt.global.loginInfoUtil.bean.Shop) shops.getAdapter().getItem(i)).getShopCode())) {
                shops.setSelection(i); // scrolls the row into view
                idleFor(50);
                shops.performItemClick(shops.getChildAt(i - shops.getFirstVisiblePosition()), i, i);
            }
        }
        return choose;
    }

    /** Searches the phone on the home tab and opens the member detail it starts, once the member and the account are shown. */
    public static com.lanritia.android.hyt.member.activities.NewMemberDetailActivity memberDetail(String phone) {
        com.lanritia.android.hyt.home.activities.HomeActivity home = launch(com.lanritia.android.hyt.home.activities.HomeActivity.class, new Intent());
        home.onSearch(phone);
        com.lanritia.android.hyt.member.activities.NewMemberDetailActivity detail = launch(
                com.lanritia.android.hyt.member.activities.NewMemberDetailActivity.class,
                started(home, com.lanritia.android.hyt.member.activities.NewMemberDetailActivity.class));
        android.view.View account = detail.findViewById(R.id.memberInfoLayout);
        idleUntil(account::isShown, 10000);
        return detail;
    }

    /** Logs the account in to chat, as the tabs do, and opens the chat with {@code from}. */
    public static com.lanritia.android.hyt.activities.message.chat.HytChatActivity chatWith(String from) {
        com.lanritia.chatlib.sdklib.controller.HXControllerSDKHelper hx = com.lanritia.chatlib.sdklib.utils.HXControllerHelper.getInstance();
        hx.setHX_UserID(ACCOUNT);
        hx.setHX_UserPwd("hx-pwd");
        hx.hxUserLogin(null);
        return launch(com.lanritia.android.hyt.activities.message.chat.HytChatActivity.class,
                new Intent(HytApplication.getInstance(), com.lanritia.android.hyt.activities.message.chat.HytChatActivity.class)
                        .putExtra(com.lanritia.android.hyt.activities.message.chat.HytChatActivity.MSG_FROM, from));
    }

    /** The older member detail of member {@code id}, as its list page opens it, once it shows the member's name. */
    public static com.lanritia.android.hyt.activities.member.MemberDetailActivity oldMemberDetail(String id) {
        com.lanritia.android.hyt.activities.member.MemberDetailActivity detail = launch(
                com.lanritia.android.hyt.activities.member.MemberDetailActivity.class,
                new Intent(HytApplication.getInstance(), com.lanritia.android.hyt.activities.member.MemberDetailActivity.class)
                        .putExtra(com.lanritia.android.hyt.activities.member.MemberDetailActivity.EXTRA_MEMBER_ID, id));
        idleUntil(() -> ((android.widget.TextView) detail.findViewById(R.id.menberName_textView)).length() > 0, 10000);
        return detail;
    }

    /**
     * Opens the screen, leaves it with back and destroys it, as the system does, and answers whether it can
     * then be garbage-collected (nothing app-wide still holds it).
     */
    public static boolean isLetGoOnceLeftWithBack(Class<? extends Activity> cls, Intent open) {
        org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                Robolectric.buildActivity(cls, open).setup().visible();
        screen.get().onBackPressed();
        java.lang.ref.WeakReference<Activity> left =
                new java.lang.ref.WeakReference<>(screen.pause().stop().destroy().get());
        screen = null;
        for (int i = 0; i < 20 && left.get() != null; i++) {
            System.gc();
            idleFor(50);
        }
        return left.get() == null;
    }

    /** Turns on the file-Uri exposure check, as Android 7 and later do for an app that targets them; Robolectric leaves it out. */
    public static void enableFileUriExposureCheck() throws Exception {
        android.os.StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
    }

    /**
     * Acts as the camera that the screen opened last: writes a 40x30 photo through the address it was handed
     * and answers with no data.
     */
    public static void takePhotoFor(Activity screen) throws Exception {
        Intent camera = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new java.io.FileOutputStream(
                screen.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
