// Stand-in for Luban 1.1 (not served by any registry), written for this app: compresses each
// loaded image that the filter accepts to a JPEG in the cache folder, through Bitmap.compress.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {

    private static final int QUALITY = 60;

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private CompressionPredicate filter = path -> true;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    /** The compressed files, in load order; a file the filter refuses or that is no image is returned as it is. */
    public List<File> get() throws IOException {
        List<File> out = new ArrayList<>();
        for (File file : files) {
            out.add(filter.apply(file.getPath()) ? compress(file) : file);
        }
        return out;
    }

    private File compress(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        File target = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return target;
    }
}
