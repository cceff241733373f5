/*
 * Waits until the database update from the served files has finished, then prints the shown
 * chapter and renders the whole window into a PNG. NATIVE graphics mode gives the canvas real
 * drawing, so the bitmap holds the rendered screen.
 */
package drarano.project.bible;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import drarano.project.bible.app.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with the stand-in server, prints the chapter it shows and writes target/screen.png
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTesting {

    @Test
    public void run() throws Exception {
        serve(new File("stubs/data"));
        MainActivity activity = start();
        // the database update has run when the chapter shown after it has asked for the version again
        waitFor(() -> requests("VersionDatabase.txt") == 2);
        System.out.println(bibleText(activity));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream output = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
    }
}
