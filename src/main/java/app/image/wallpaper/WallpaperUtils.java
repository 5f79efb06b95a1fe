/*
 * Helpers for wallpaper screens: shareWallpaper resolves an image URL to a local File and shares
 * it through ShareUtils, and parseWallpapers turns a JSONArray into WallpaperDataBean objects with
 * GsonHelper.
 */
package app.image.wallpaper;

import android.app.Activity;

import com.nornenix.ebook.app.ui.wallpaper.bean.WallpaperDataBean;
import com.nornenix.ebook.app.utils.GsonHelper;

import app.common.AppInfo;
import app.util.ShareUtils;
import lib.image.ImageFileUtils;
import lib.json.reflect.TypeReference;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class WallpaperUtils {

    public static void shareWallpaper(Activity activity, String url) {
        File file = null;
        // Any exception here, such as the NullPointerException a null file would cause, is printed
        // and the share is skipped.
        try {
            file = ImageFileUtils.getFile(url);
            ShareUtils.shareFile(activity,
                    file.getAbsolutePath(), AppInfo.getPackageName()+".fileprovider");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<WallpaperDataBean> parseWallpapers(JSONArray jsonArray) {
        List<WallpaperDataBean> wallpapers =null;
        try {
            GsonHelper<List<WallpaperDataBean>> gsonHelper = new GsonHelper<List<WallpaperDataBean>>();
            // The empty anonymous subclass lets getType report the full List<WallpaperDataBean>
            // type, which a class literal cannot carry.
            Type type = new TypeReference<List<WallpaperDataBean>>() {
            }.getType();
            wallpapers = gsonHelper.dataToList(type, jsonArray);
        }catch (Exception e){
            // unparsable data yields null
        }
        return wallpapers;
    }
}
