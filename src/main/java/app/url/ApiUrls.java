/*
 * Builds the server URLs the app calls, as plain strings. Some hosts are fixed literals, some are
 * read from ServerHosts on each call, and some come from AppConfigManager beans or PrefsStore.
 * Several builders also read BookUtils.isMale() or AppInfo on each call, so their results can
 * change from one call to the next. Book files share the layout
 * /BookFiles/Html/{bucket}/{bookId}/..., where the bucket is the numeric id divided by 1000, plus
 * one. Template builders fill {cc}, {channel}, {nameorauthor} and {page} with String.replace, and
 * use built-in templates when the config value is null or empty.
 */
package app.url;

import android.text.TextUtils;

import com.nornenix.ebook.app.bean.NewShareDisBean;
import com.nornenix.ebook.app.bean.SrhConfBean;
import com.nornenix.ebook.app.bean.UserPrivacyBean;
import com.jni.crypt.project.CryptDesManager;

import app.config.AppConfigManager;
import app.core.ServerHosts;
import app.core.BookUtils;
import app.common.AppInfo;
import app.common.PrefsStore;

/**
 * Every member is static, so callers reach it through the class name, and the only field is
 * sdkHosts.
 */
public class ApiUrls {

    /**
     * The getters from here to getDownloadHostUrl return fixed literal hosts and do not go through
     * ServerHosts, so host changes made there do not reach them.
     */
    public static String getImageApiHostUrl() {
        return "https://imgapixs.bookcdn.example";
    }

    public static String getScxsHostUrl() {
        return "https://scxs.bookcdn.example";
    }

    public static String getScmhHostUrl() {
        return "https://scmanhua.bookcdn.example";
    }

    public static String getLbHostUrl() {
        return "https://lb.linkcenter.example";
    }

    /**
     * Unlike its neighbours, this returns a full endpoint path rather than a bare host.
     */
    public static String getFeedbackUrl() {
        return "https://fankui.feedbackhub.example/api/Action";
    }

    public static String getUserAltHostUrl() {
        return "https://user.linkcenter.example";
    }

    public static String getInfoHostUrl() {
        return "https://infosxs.bookcdn.example";
    }

    public static String getUserHostUrl() {
        return "https://userxs.bookcdn.example";
    }

    public static String getInfoManhuaHostUrl() {
        return "https://infosmanhua.bookcdn.example";
    }

    public static String getUserManhuaHostUrl() {
        return "https://usermanhua.bookcdn.example";
    }

    public static String getDownloadHostUrl() {
        return "https://downbakxs.bookcdn.example";
    }

    /**
     * The array has one entry. final fixes only the array reference, so the element can still be
     * reassigned through this public field.
     */
    public static final String[] sdkHosts = new String[]{
            "https://sdk.bookservice.example",
    };

    // The stored host is encrypted and decoded before use
    public static String getAdUrl() {
        // The default is used only when the preference key is absent, and it goes through the same
        // decode call as a stored value.
        String adUrl = PrefsStore.getString("SP_GET_AD_URL_KEY_V9", "https://sdk.adhost.example");
        return CryptDesManager.decode(adUrl);
    }

    /**
     * Builds the download landing page from a host stored in preferences and a path template. The
     * template comes from the share config when that holds a non-empty landing page, and from
     * getDownloadLandingUrl otherwise.
     */
    public static String getYuPoolsUrl(String cc) {
        // The default is an empty host, in which case the result is only a path such as
        // /fxv9/dl.html?cc=...
        String server = PrefsStore.getString("SP_YU_POOLS_HOST_VALUE_KEY", "");

        NewShareDisBean newShareDisBean = AppConfigManager.getInstance().getNewShareDisBean();
        // A null bean and an empty landing_page both end at the fallback return below.
        if (newShareDisBean != null) {
            String url = newShareDisBean.getLanding_page();
            if (!TextUtils.isEmpty(url)) {
                // String.replace swaps every occurrence. The channel gets an _lb suffix, so cc "7"
                // with channel "c" turns cc={cc}&channel={channel} into cc=7&channel=c_lb. A null
                // cc makes replace throw NullPointerException.
                url = url.replace("{cc}", cc).replace("{channel}", AppInfo.getChannel() + "_lb");
                return server + url;
            }
        }
        return ApiUrls.getDownloadLandingUrl(server, cc);
    }

    /**
     * Built-in landing template used by getYuPoolsUrl. For example, server "S", cc "7" and channel
     * "c" give S/fxv9/dl.html?cc=7&channel=c_lb.
     */
    public static String getDownloadLandingUrl(String server, String cc) {
        String url = "/fxv9/dl.html?cc={cc}&channel={channel}";
        url = url.replace("{cc}", cc).replace("{channel}", AppInfo.getChannel() + "_lb");

        return server + url;
    }

    public static String getDecodedAdUrl() {
        // getAdUrl() already decodes the stored value, and getDsbConfUrl decodes its argument
        // again, so the preference value goes through CryptDesManager.decode twice.
        return getDsbConfUrl(getAdUrl());
    }

    public static String getEmptyUrl() {
        return "";
    }

    public static String getEmptyUrlE() {
        return getEmptyUrl();
    }

    public static String getApiHostUrl() {
        return "https://api.bookservice.example";
    }

    public static String getContentHostUrl() {
        return "https://contentxs.bookcdn.example";
    }

    public static String getContentManhuaHostUrl() {
        return "https://contentmanhua.bookcdn.example";
    }

    /**
     * From here on, most builders prefix a host that ServerHosts reports at call time, so they
     * follow whatever host it currently returns.
     */
    public static String getUserShareUrl() {
        return ServerHosts.getShareHost() + "/UserShareAction.aspx";
    }

    public static String getReviewConfUrl() {
        return ServerHosts.getConfigHost() + "/ver9/dsb/reviewconf.html";
    }

    public static String getVersionUrl() {
        return ServerHosts.getConfigHost() + "/ver9/dsb/version.html";
    }

    public static String getSummaryUrl() {
        return ServerHosts.getConfigHost() + "/ver9/base/summary.html";
    }

    public static String getInitConfUrl() {
        return ServerHosts.getConfigHost() + "/ver9/base/initconf2.html";
    }

    public static String getFontListUrl() {
        return ServerHosts.getConfigHost() + "/ver9/base/fontlist_new.html";
    }

    /**
     * The four Bookshelf variants share one path. getBookshelfUrl and getBookshelfUrlY use the
     * comic content host, and the A and X variants use the content host.
     */
    public static String getBookshelfUrl() {
        return ServerHosts.getComicContentHost() + "/Bookshelf.aspx";
    }

    public static String getBookshelfUrlA() {
        return ServerHosts.getContentHost() + "/Bookshelf.aspx";
    }

    public static String getBookshelfUrlY() {
        return ServerHosts.getComicContentHost() + "/Bookshelf.aspx";
    }

    public static String getBookshelfUrlX() {
        return ServerHosts.getContentHost() + "/Bookshelf.aspx";
    }

    public static String getRecommendUrl() {
        // The gender flag is read on every call. A male setting gives ver9/base/mantuijian.html on
        // the home host, and any other setting gives ladytuijian.html.
        String url = ServerHosts.getHomeHost() + "/" + "ver9/base";
        if (BookUtils.isMale()) {
            url += "/mantuijian.html";
        } else {
            url += "/ladytuijian.html";
        }
        return url;
    }

    public static String getRecommendUrlH() {
        // Same gender switch as getRecommendUrl, but on the config host.
        String url = ServerHosts.getConfigHost() + "/" + "ver9/base";
        if (BookUtils.isMale()) {
            url += "/mantuijian.html";
        } else {
            url += "/ladytuijian.html";
        }
        return url;
    }

    public static String getCommonApiUrl(boolean isSD) {
        // isSD picks ServerHosts.getSdApiHost() over getApiHost(). The path is the same either
        // way.
        return (isSD ? ServerHosts.getSdApiHost() : ServerHosts.getApiHost()) + "/api/common.ashx";
    }

    public static String getFollowUrlR(boolean isSD) {
        // The three follow variants R, E and F build the same string for the same isSD value.
        return (isSD ? ServerHosts.getSdApiHost() : ServerHosts.getApiHost()) + "/api/follow.ashx";
    }

    public static String getFollowUrlE(boolean isSD) {
        return (isSD ? ServerHosts.getSdApiHost() : ServerHosts.getApiHost()) + "/api/follow.ashx";
    }

    public static String getFollowUrlF(boolean isSD) {
        return (isSD ? ServerHosts.getSdApiHost() : ServerHosts.getApiHost()) + "/api/follow.ashx";
    }

    public static String getBookApiUrlB() {
        // Each getBookApiUrl variant appends /BookAction.aspx to one of four hosts. B, E, E2, F,
        // G1, G2, P and Z use the content host. G, H, J, L, R, S and T use the comic content host.
        // J0 uses the book action host, and L0 and N use the user host.
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlE() {
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlE2() {
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlF() {
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlG1() {
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlG2() {
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlG() {
        return ServerHosts.getComicContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlH() {
        return ServerHosts.getComicContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlJ() {
        return ServerHosts.getComicContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlJ0() {
        return ServerHosts.getBookActionHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlL() {
        return ServerHosts.getComicContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlL0() {
        return ServerHosts.getUserHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlN() {
        return ServerHosts.getUserHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlP() {
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlR() {
        return ServerHosts.getComicContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlS() {
        return ServerHosts.getComicContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlT() {
        return ServerHosts.getComicContentHost() + "/BookAction.aspx";
    }

    public static String getBookApiUrlZ() {
        return ServerHosts.getContentHost() + "/BookAction.aspx";
    }

    // The host argument is encrypted and decoded here
    public static String getDsbConfUrl(String host) {
        String baseUrl = CryptDesManager.decode(host);
        String url = baseUrl + "/ver9/dsb/sdk/v9_dsb_conf2.html";
        if (!BookUtils.isMale()) {
            url = baseUrl + "/ver9/dsb/sdk/v9_dsb_conf2.html";
        }
        return url;
    }

    public static String getTopListPageUrl(String gender, String rankId, String datetime, String type, int page) {
        // Segments are appended as given, in the order gender, top, type, rankId, datetime, page.
        // For example, ("man", "5", "d", "t", 2) gives /top/man/top/t/5/d/2.html.
        return ServerHosts.getHomeHost() + "/top/" + gender + "/top/" + type + "/" + rankId + "/" + datetime + "/" + page + ".html";
    }

    public static String getTopListPageUrlPublic(String gender, String datetime, String rankId, String type) {
        // This uses the config host and puts datetime before rankId and type, with no page number.
        // The same values ("man", "d", "5", "t") give /top/man/top/d/5/t.html.
        return ServerHosts.getConfigHost() + "/top/" + gender + "/top/" + datetime + "/" + rankId + "/" + type + ".html";
    }

    public static String getPersonalBookListUrl() {
        return ServerHosts.getComicContentHost() + "/UserBookList.aspx?type=personallist";
    }

    public static String getPersonalBookListUrlN() {
        return ServerHosts.getContentHost() + "/UserBookList.aspx?type=personallist";
    }

    public static String getBookListDetailUrl(String id) {
        return ServerHosts.getHomeHost() + "/shudan/detail/" + id + ".html";
    }

    public static String getBookListDetailUrlPublic(String id) {
        return ServerHosts.getConfigHost() + "/shudan/detail/" + id + ".html";
    }

    public static String getBookListCategoryUrl(String original, String period, String pageIndex) {
        // For example, ("a", "week", "3") gives /shudan/a/all/week/3.html on the home host.
        return ServerHosts.getHomeHost() + "/shudan/" + original + "/all/" + period + "/" + pageIndex + ".html";
    }

    public static String getBookListCategoryUrlByGender(boolean isMan, String period, String pageIndex) {
        // The host is read from ServerHosts.getConfigHost(), whatever the local variable is
        // called. isMan picks the man or lady segment.
        String gender = isMan ? "man" : "lady";
        String homeHost = ServerHosts.getConfigHost();
        return homeHost + "/shudan/" + gender + "/all/" + period + "/" + pageIndex + ".html";
    }

    public static String getSearchPageUrl(String condition, int pageIndex) {
        // The search template comes from the search config bean when that bean exists.
        SrhConfBean srhConfBean = AppConfigManager.getInstance().getSrhConfBean();
        String url = null;
        if (srhConfBean != null) {
            url = srhConfBean.getSrh_url();
        }

        // TextUtils.isEmpty covers both a null bean and a blank srh_url. &lx=1 is appended
        // directly, with no ? of its own.
        if (TextUtils.isEmpty(url)) {
            url = getSearchBaseUrl() + "&lx=1";
        }

        // The search text is inserted as given, with no URL encoding. For example, condition "abc"
        // with pageIndex 2 turns key={nameorauthor}&page={page} into key=abc&page=2.
        url = url.replace("{nameorauthor}", condition).replace("{page}", String.valueOf(pageIndex));
        return url;
    }

    public static String getMhSearchPageUrl(String condition, int pageIndex) {
        // Same flow as getSearchPageUrl, but it reads mh_srh_url and falls back to the comic
        // search URL from ServerHosts.
        SrhConfBean srhConfBean = AppConfigManager.getInstance().getSrhConfBean();
        String url = null;
        if (srhConfBean != null) {
            url = srhConfBean.getMh_srh_url();
        }

        if (TextUtils.isEmpty(url)) {
            url = getMhSearchBaseUrl() + "&lx=1";
        }

        url = url.replace("{nameorauthor}", condition).replace("{page}", String.valueOf(pageIndex));
        return url;
    }

    public static String getUserListUrl() {
        return ServerHosts.getComicContentHost() + "/UserListAction.aspx";
    }

    public static String getUserListUrlQ() {
        return ServerHosts.getContentHost() + "/UserListAction.aspx";
    }

    public static String getUserListUrlW() {
        return ServerHosts.getContentHost() + "/UserListAction.aspx";
    }

    public static String getUserListUrlX() {
        return ServerHosts.getContentHost() + "/UserListAction.aspx";
    }

    public static String getUserListUrlXx() {
        return ServerHosts.getComicContentHost() + "/UserListAction.aspx";
    }

    public static String getUserListUrlZ() {
        return ServerHosts.getComicContentHost() + "/UserListAction.aspx";
    }

    public static String getQuickLoginUrl() {
        return ServerHosts.getUserHost() + "/QuickLogin.aspx";
    }

    public static String getRegisterUrl() {
        return ServerHosts.getUserHost() + "/Register.aspx";
    }

    public static String getLogoutUrl() {
        return ServerHosts.getUserHost() + "/Logout.aspx";
    }

    public static String getModifyUserUrl() {
        return ServerHosts.getUserHost() + "/ModifyUser.aspx";
    }

    public static String getUploadBookUrlA() {
        return ServerHosts.getComicContentHost() + "/UploadBook.aspx";
    }

    public static String getUploadBookUrlC() {
        return ServerHosts.getContentHost() + "/UploadBook.aspx";
    }

    public static String getPrivacyUrl() {
        String appName = AppInfo.getAppName();
        String url;
        UserPrivacyBean userPrivacyBean = AppConfigManager.getInstance().getUserPrivacyBean();
        // The four values start as null and are filled only from a non-null privacy bean.
        String company = null, address = null, phone = null, email = null;
        if (userPrivacyBean != null) {
            company = userPrivacyBean.getCompany();
            address = userPrivacyBean.getAddress();
            phone = userPrivacyBean.getPhone();
            email = userPrivacyBean.getEmail();
            // The query values are not URL encoded. "dh" carries getPhone() and "yx" carries
            // getEmail().
            url = ServerHosts.getProtocolHost(false) + "/ver9/base/protocol/privacy_xy.html?appname=" + appName + "&company=" + company + "&dz=" + address +
                    "&dh=" + phone + "&yx=" + email;

        } else {
            // With no privacy config, all four variables are still null, and string concatenation
            // writes each one as the text null in the query.
            url = ServerHosts.getProtocolHost(false) + "/ver9/base/protocol/privacy_xy.html?appname=" + appName + "&company=" + company + "&dz=" + address +
                    "&dh=" + phone + "&yx=" + email;
        }

        return url;
    }

    public static String getUserAgreementUrl() {
        String appName = AppInfo.getAppName();
        String url;
        // Same building as getPrivacyUrl, but for usr_xy.html. Without a bean, company, dz, dh and
        // yx carry the text null.
        UserPrivacyBean userPrivacyBean = AppConfigManager.getInstance().getUserPrivacyBean();
        String company = null, address = null, phone = null, email = null;
        if (userPrivacyBean != null) {
            company = userPrivacyBean.getCompany();
            address = userPrivacyBean.getAddress();
            phone = userPrivacyBean.getPhone();
            email = userPrivacyBean.getEmail();
            url = ServerHosts.getProtocolHost(false) + "/ver9/base/protocol/usr_xy.html?appname=" + appName + "&company=" + company + "&dz=" + address +
                    "&dh=" + phone + "&yx=" + email;
        } else {
            url = ServerHosts.getProtocolHost(false) + "/ver9/base/protocol/usr_xy.html?appname=" + appName + "&company=" + company + "&dz=" + address +
                    "&dh=" + phone + "&yx=" + email;
        }
        return url;
    }

    public static String getNewHotBookUrl() {
        return ServerHosts.getConfigHost() + "/StaticFiles/NewHotBook.html";
    }

    public static String getNewHotBookUrlR() {
        return ServerHosts.getHomeHost() + "/StaticFiles/NewHotBook.html";
    }

    public static String getSouxsSearchUrl() {
        // These literal templates use the same {nameorauthor} and {page} placeholders that
        // getSearchPageUrl fills.
        return "https://souxs.bookservice.example/search.aspx?key={nameorauthor}&page={page}&siteid=app2";
    }

    public static String getSoumhSearchUrl() {
        return "https://soumh.bookservice.example/search.aspx?key={nameorauthor}&page={page}&siteid=manhuaapp2";
    }

    public static String getSearchBaseUrl() {
        return ServerHosts.getSearchUrl();
    }

    public static String getMhSearchBaseUrl() {
        return ServerHosts.getComicSearchUrl();
    }

    public static String getBookInfoHtmlUrl(String bookId) {
        // An empty or null id becomes "1", which lands in bucket 1.
        bookId = TextUtils.isEmpty(bookId) ? "1" : bookId;
        String baseUrl = null;
        // baseUrl is always empty at this check, so the host comes from ServerHosts.getInfoHost().
        // The next line falls back to getInfoManhuaHostUrl() when that is empty too.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ServerHosts.getInfoHost();
        }
        baseUrl = TextUtils.isEmpty(baseUrl) ? getInfoManhuaHostUrl() : baseUrl;

        // The bucket uses integer division. Id "12345" gives 12345/1000+1 = 13, so the path is
        // /BookFiles/Html/13/12345/info.html. A non-numeric id makes parseInt throw
        // NumberFormatException.
        return baseUrl + "/BookFiles/Html/" + (Integer.parseInt(bookId) / 1000 + 1) + "/" + bookId + "/info.html";
    }

    public static String getInfoHtmlUrlV(String bookId) {
        bookId = TextUtils.isEmpty(bookId) ? "1" : bookId;
        // The host is chosen per book through ServerHosts.getBookHost(bookId) rather than the info
        // host.
        String baseUrl = ServerHosts.getBookHost(bookId);
        return baseUrl + "/BookFiles/Html/" + (Integer.parseInt(bookId) / 1000 + 1) + "/" + bookId + "/info.html";
    }

    public static String getIndexHtmlUrl(String bookId) {
        bookId = TextUtils.isEmpty(bookId) ? "1" : bookId;
        String baseUrl = null;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = ServerHosts.getInfoHost();
        }
        baseUrl = TextUtils.isEmpty(baseUrl) ? getInfoManhuaHostUrl() : baseUrl;
        // Same host and bucket rules as getBookInfoHtmlUrl, but the file is index.html.
        return baseUrl + "/BookFiles/Html/" + (Integer.parseInt(bookId) / 1000 + 1) + "/" + (bookId == null ? "1" : bookId) + "/index.html";
    }

    public static String getIndexHtmlUrlO(String bookId) {
        bookId = TextUtils.isEmpty(bookId) ? "1" : bookId;
        // Per-book host as in getInfoHtmlUrlV, with index.html as the file.
        String baseUrl = ServerHosts.getBookHost(bookId);
        return baseUrl + "/BookFiles/Html/" + (Integer.parseInt(bookId) / 1000 + 1) + "/" + (bookId == null ? "1" : bookId) + "/index.html";
    }

    public static String getBookHtmlUrl(String userSelectedHost, String bookId, String fileName) {
        bookId = TextUtils.isEmpty(bookId) ? "1" : bookId;
        String baseUrl = userSelectedHost;
        // An empty user-chosen host falls back to the fixed content host literal.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = getContentHostUrl();
        }

        String url = baseUrl + "/BookFiles/Html/" + (Integer.parseInt(bookId) / 1000 + 1) + "/" + bookId + "/" + fileName;
        // .html is added only when missing. fileName "88" gives .../13/12345/88.html, and
        // "88.html" is left as is.
        return !url.endsWith(".html") ? url + ".html" : url;
    }

    public static String getBookHtmlUrlW(String userSelectedHost, String bookId, String fileName) {
        bookId = TextUtils.isEmpty(bookId) ? "1" : bookId;
        String baseUrl = userSelectedHost;
        if (TextUtils.isEmpty(baseUrl)) {
            // Same as getBookHtmlUrl, except that the fallback host is the fixed manhua content
            // literal.
            baseUrl = getContentManhuaHostUrl();
        }

        String url = baseUrl + "/BookFiles/Html/" + (Integer.parseInt(bookId) / 1000 + 1) + "/" + bookId + "/" + fileName;
        return !url.endsWith(".html") ? url + ".html" : url;
    }

    public static String getReadBgConfUrl() {
        return ServerHosts.getConfigHost() + "/ver9/base/rd_bg_conf.html";
    }

    public static String getAllZipUrl(String bookId) {
        // There is no empty-id guard here, so a null or empty bookId makes parseInt throw
        // NumberFormatException. Id "999" gives bucket 1.
        return ServerHosts.getConfigHost() + "/BookFiles/Html/" + (Integer.parseInt(bookId) / 1000 + 1) + "/" + bookId + "/all.zip";
    }

    public static boolean isQuickLoginUrl(String url) {
        // Exact string equality against the current user host. A URL with an extra query string or
        // a different host does not match, and null returns false.
        return ApiUrls.getQuickLoginUrl().equals(url);
    }

    public static String getBookCategoryUrlP() {
        return ServerHosts.getConfigHost() + "/Categories/BookCategory.html";
    }

    public static String getBookCategoryUrlV() {
        return ServerHosts.getHomeHost() + "/Categories/BookCategory.html";
    }

    public static String getScxsGenderUrl(boolean isMan) {
        // Novel gender pages sit under ver9/base/fq on the config host.
        String url = ServerHosts.getConfigHost() + "/" + "ver9/base" + "/fq";
        if (isMan) {
            url += "/scxs_man.html";
        } else {
            url += "/scxs_lady.html";
        }
        return url;
    }

    public static String getScxsJxUrl() {
        return ServerHosts.getConfigHost() + "/ver9/base/fq/scxs_jx.html";
    }

    public static String getScxsJx2Url() {
        return ServerHosts.getConfigHost() + "/ver9/base/fq/scxs_jx2.html";
    }

    public static String getScmhGenderUrl(boolean isMan) {
        // Manga gender pages sit directly under ver9/base on the home host, with no fq segment.
        String url = ServerHosts.getHomeHost() + "/" + "ver9/base";
        if (isMan) {
            url += "/scmh_man.html";
        } else {
            url += "/scmh_lady.html";
        }
        return url;
    }

    public static String getScmhJxUrl() {
        return ServerHosts.getHomeHost() + "/ver9/base/scmh_jx.html";
    }

    public static String getScmhJx2Url() {
        return ServerHosts.getHomeHost() + "/ver9/base/scmh_jx2.html";
    }

    public static String getScmhPageUrl(String period, String pageIndex, String cid) {
        // For example, ("week", "2", "9") gives /week/2/9.html on the book action host.
        return ServerHosts.getBookActionHost() + "/" + period + "/" + pageIndex + "/" + cid + ".html";
    }

    public static String getNewPublishUrl(boolean isMan) {
        // isMan picks between two fixed StaticFiles pages on the home host.
        String url = ServerHosts.getHomeHost();
        if (isMan) {
            url += "/StaticFiles/ManNewPublish.html";
        } else {
            url += "/StaticFiles/LadyNewPublish.html";
        }
        return url;
    }

    public static String getCopyrightUrl() {
        return ServerHosts.getConfigHost() + "/ver9/base/copyright.html";
    }

    public static String getTxtSitesUrl() {
        return ServerHosts.getHomeHost() + "/ver9/base/txtsites.html";
    }

    public static String getTxtSites2Url() {
        return ServerHosts.getConfigHost() + "/ver9/base/txtsites2.html";
    }

    public static String getDayListUrl(String day, int page) {
        String url = ServerHosts.getHomeHost() + "/day/";
        // The gender segment comes from BookUtils.isMale() and not from a parameter. For example,
        // day "3" and page 2 for a male setting give /day/man/3/2.html.
        if (BookUtils.isMale()) {
            url += "man";
        } else {
            url += "lady";
        }
        url = url + "/" + day + "/" + page + ".html";
        return url;
    }

    public static String getCategoryPageUrl(String period, String pageIndex, String cid) {
        // Same path shape as getCategoryPageUrlR, on the config host rather than the home host.
        return ServerHosts.getConfigHost() + "/Categories/" + period + "/" + pageIndex + "/" + cid + ".html";
    }

    public static String getCategoryPageUrlR(String period, String pageIndex, String cid) {
        return ServerHosts.getHomeHost() + "/Categories/" + period + "/" + pageIndex + "/" + cid + ".html";
    }

    // Dots are stripped from the path segments before appending to the host
    public static String getUrlSourcePageUrl(String type, String url, String name) {
        // The stripping covers type, url and name, and /index.html is added after it. For example,
        // ("a", "x.y", "n.txt") gives /UrlSource/a/xy/ntxt/index.html.
        String as = "/UrlSource/" + type + "/" + url + "/" + name;
        return ServerHosts.getUrlSourceHost() + as.replace(".", "") + "/" + "index.html";
    }
}
