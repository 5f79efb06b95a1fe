package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import stubs.server.LocalServer;

/**
 * The README's start: starts the local server, opens a home screen under Robolectric (property "home":
 * GuDian, BenDi, HuaTu or Wallpaper; "xiezuo" and "newstyle" turn on the classic home's writing mode and new
 * style through the server's configuration), prints the texts it shows and saves it as target/home-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreen {

    @Test
    public void open() throws Exception {
        LocalServer server = LocalServer.start(0);
        for (String key : new String[]{"xiezuo", "newstyle"}) {
            server.config(key, Boolean.getBoolean(key));
        }
        System.setProperty("ebook.server", server.baseUrl());
        String name = System.getProperty("home", "GuDian");
        // The native graphics runtime sets itself up on first use: let that happen here, once on this thread
        // and once on another, before the screen's image loaders decode on theirs. Copying pixels into a buffer
        // sets up its references to the java.nio classes here too, before a loader thread needs them.
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, first);
        Runnable decode = () -> BitmapFactory.decodeByteArray(first.toByteArray(), 0, first.size());
        decode.run();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Thread other = new Thread(decode);
        other.start();
        other.join();
        Class<?> type = Class.forName("com.nornenix.ebook.app.ui." + name.toLowerCase() + "." + name + "MainActivity");
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
