// The start: Robolectric stands in for the device. It boots the game through its launcher intent on a
// landscape 800x480 screen, with the stand-in store installed and the stand-in game server listening, lets
// the game loop run, sends one touch, writes target/screen.png and prints what the game did.
// Run it with: mvn -q test -Dtest=Start (it is not one of the tests).
package com.tellerex.chroisen2eng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.EchoServer;
import stubs.StoreService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {

	/** Installs the stand-in store as the device's billing service. */
	public static void installStore() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName store = new ComponentName("com.android.vending", StoreService.class.getName());
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = store.getPackageName();
		info.serviceInfo.name = store.getClassName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store,
				Robolectric.setupService(StoreService.class).onBind(bind));
	}

	/** Starts the game as the launcher does, with its window in focus. */
	public static ActivityController<? extends Chroisen2Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Chroisen2Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Chroisen2Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().windowFocusChanged(true);
	}

	public static EchoServer startServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return new EchoServer(app.getString(R.string.server_host), app.getResources().getInteger(R.integer.server_port));
	}

	public static void run(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		installStore();
		try (EchoServer server = startServer()) {
			Chroisen2Activity game = launch().get();
			run(Duration.ofSeconds(3));
			long now = SystemClock.uptimeMillis();
			game.m_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 300, 0));
			run(Duration.ofSeconds(1));
			View screen = game.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen " + screen.getWidth() + "x" + screen.getHeight() + " written to target/screen.png");
		}
	}
}
