/*
 * Gson target for the hot-wallpaper reply. Each nested "vertical" entry carries one image address
 * in "img", and any level may be null when absent.
 */
package com.nornenix.ebook.app.ui.wallpaper.bean;

import java.util.List;

/** Reply of the hot-wallpaper feed: {"res": {"vertical": [{"img": ...}]}}. */
public class WallPaperResponse {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {

        private List<VerticalBean> vertical;

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        public static class VerticalBean {

            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
