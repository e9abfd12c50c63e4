/*
 * Boots the application under Robolectric on a fixed 360x640 dp xhdpi screen with native graphics,
 * then reports what ends up on screen. start reads every option from system properties, in a set
 * order. The account is set before any activity exists. Then the intent is built, its activity is
 * created and resumed, a bottom tab may be chosen, and the shared main looper is run. If that
 * activity started another one, that one is built and run too, and its window is the one printed
 * and drawn. run advances looper time in small steps, and dump walks the view tree recursively.
 */
package com.norrenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ds.http.utils.GsonUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the app under Robolectric as Android would (CoreApp, then the launcher activity or
 * -Dlauncher.activity=<class> with -Dlauncher.extras=key=value,key=value; a value of digits is a long,
 * true/false a boolean, -Dlauncher.link=<url> the intent's VIEW data; a screen it starts is shown), -Dlauncher.tab=<bottom tab title>
 * and -Dlauncher.account=<Account JSON> signed in, runs the main looper for -Dlauncher.seconds (default 3), prints the visible
 * texts and the view tree and writes target/launcher/start.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String account = System.getProperty("launcher.account", "");
        if (!account.isEmpty()) {  // a signed-in account, before the session starts
            AppUserManager.getInstance().setCurrentAccount(GsonUtils.getObject(account, Account.class));
            AppApiManager.getInstance().init(ctx);
        }
        String name = System.getProperty("launcher.activity", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
            // With no activity named, the first launcher activity of the package is used. get(0)
            // throws if the query finds none.
            ResolveInfo ri = ctx.getPackageManager().queryIntentActivities(intent, 0).get(0);
            name = ri.activityInfo.name;
        }
        String link = System.getProperty("launcher.link", "");
        // A link turns the intent into ACTION_VIEW. The launcher category added above stays on it.
        if (!link.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        // An unset property splits into one empty string, which the '=' check then skips.
        for (String kv : System.getProperty("launcher.extras", "").split(",")) {
            if (!kv.contains("=")) continue;
            // Splits at the first '=', so "a=b=c" gives the key "a" and the value "b=c".
            String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
            // "-12" becomes the long -12. A digit string beyond the long range throws
            // NumberFormatException. "True" stays a string, because the boolean match is
            // case-sensitive.
            if (v.matches("-?\\d+")) intent.putExtra(k, Long.parseLong(v));
            else if (v.equals("true") || v.equals("false")) intent.putExtra(k, Boolean.parseBoolean(v));
            else intent.putExtra(k, v);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setClassName makes the intent explicit. setup runs the activity through create, start
        // and resume.
        Activity activity = Robolectric.buildActivity(cls, intent.setClassName(ctx, name)).setup().get();
        BottomNavigationView tabs = activity.findViewById(com.norrenia.core.R.id.main_navigation);
        // If launcher.tab is unset, getProperty returns null and no title matches. If several
        // titles match, the last selection wins.
        for (int i = 0; tabs != null && i < tabs.getMenu().size(); i++) {  // -Dlauncher.tab=<title> selects that tab
            if (tabs.getMenu().getItem(i).getTitle().toString().equals(System.getProperty("launcher.tab"))) {
                tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
            }
        }
        run();
        Activity top = activity;
        // peek leaves the intent queued. Only this first started activity is followed, and only
        // one level deep.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("started next: " + next);
        if (next != null && next.getComponent() != null) {  // the started screen comes to the front
            cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            top = Robolectric.buildActivity(cls, next).setup().get();
            run();
        }
        View decor = top.getWindow().getDecorView();
        dump(decor, "");
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("dialog:");
                dump(d.getWindow().getDecorView(), "  ");
            }
        }
        // createBitmap throws when the decor view has zero width or height.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory. The result of mkdirs is not checked, so a
        // failure only shows when the stream opens.
        File out = new File("target/launcher/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("started " + name + ", screenshot: " + out.getAbsolutePath());
    }

    private static void run() throws InterruptedException {
        // Each tick advances 100 ms of looper time. The default of 3 gives 30 ticks: 3 s of app
        // time and about 0.6 s of real sleep.
        for (long i = 0; i < Long.getLong("launcher.seconds", 3) * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);  // lets the IO threads answer
        }
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Ids whose top byte is 0x7f belong to the application's own resource package and are
        // printed by name. Other ids print nothing.
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 != 0x7f ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        // TextViews print their text in quotes, and WebViews print their current URL.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\""
                : v instanceof WebView ? " " + ((WebView) v).getUrl() : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
