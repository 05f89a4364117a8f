/*
 * Builds the address strings for the app's backend servers. Fixed constants cover static pages and
 * the separate web, mobile, download and software hosts. Static methods splice product types, user
 * names, ids and page numbers into URL templates, mostly with String.format, sometimes with
 * concatenation or MessageFormat. The methods write no state. A few read the current product or
 * the login state at call time through AppProductManager, UserInfoManager or GlobalApplication, so
 * their output depends on who is signed in. Arguments go in as given, without URL encoding, except
 * the callback in getXtkLoginUrl. RetrofitBuilders and ServiceFactory use WEB_HOST, MOBILE_HOST
 * and DOWNLOAD_HOST as Retrofit base URLs.
 */
package com.tellenix.net.api;

import android.text.TextUtils;

import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.util.EncryptUtil;
import com.tellenix.util.ui.Md5Digester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Locale;

public class ApiUrls {

    /**
     * Prefix for getSoftwareVersionUrl and getApkUrl.
     */
    public static final String SOFTWARE_HOST = "http://software.quizapp.example";

    public static final String JOIN_URL = "http://m.quizapp.example/join.html";
    public static final String CTGZ_URL = "http://www.quizapp.example/other/ctgz.html";
    public static final String SERVICE_URL = "file:///android_asset/service.html";
    public static final String EXCHANGE_URL = "http://www.quizapp.example/exchange/";

    /*
    * 日志上传链接
    * */
    public static String log = "http://www.quizapp.example/applog/logs.do?";

    /**
     * Holds the same host strings as WEB_HOST, MOBILE_HOST, DOWNLOAD_HOST and M_HOST, plus
     * SOFTWARE_HOST last, at indexes 0 to 4.
     */
    public static final String[] HOSTS = {
            "http://www.quizapp.example",
            "http://mobile.quizapp.example",
            "http://download.quizapp.example",
            "http://m.quizapp.example",
            "http://software.quizapp.example"};
    /**
     * WEB_HOST is the base URL passed to RetrofitBuilders.createDefaultBuilder and to most
     * ServiceFactory services.
     */
    public static final String WEB_HOST = "http://www.quizapp.example";
    public static final String MOBILE_HOST = "http://mobile.quizapp.example";
    public static final String DOWNLOAD_HOST = "http://download.quizapp.example";
    public static final String M_HOST = "http://m.quizapp.example";

    public static final String SHOW_PAGE_URL = WEB_HOST + "/showp.htm";
    public static final String UPLOAD_AVATAR_URL = WEB_HOST + "/member/uploadAvatar.do";
    public static final String RESET_ANSWER_URL = WEB_HOST + "/webq/resetans.do";
    /**
     * Ends with "username=", so the caller appends the name. getImgPathUrl builds the same address
     * in one call.
     */
    public static final String IMG_PATH_URL = WEB_HOST + "/member/getImgPath.jspx?username=";
    public static final String PRODUCT_DOWNLOAD_URL = WEB_HOST + "/product/mDownload.html";
    public static final String QUESTIONS_URL = WEB_HOST + "/note/questions.do";
    public static final String ANSWER_ANDROID_URL = WEB_HOST + "/product/answer_android.html";
    public static final String SYNC_ANSWER_URL = WEB_HOST + "/webq/synans.do";

    public static final String LOGIN_URL = MOBILE_HOST + "/mobileUser/login.do";
    public static final String REGISTER_URL = MOBILE_HOST + "/mobileUser/register.do";
    public static final String DELETE_WRONG_URL = MOBILE_HOST + "/mobileUser/deleteMyWrongOption.do";
    public static final String DELETE_FAVORITE_URL = MOBILE_HOST + "/mobileUser/deleteMyFavoriteOption.do";
    public static final String SUBMIT_FAVORITE_URL = MOBILE_HOST + "/mobileUser/submitMyFavoriteOption.do";
    public static final String SUBMIT_ADVICE_URL = MOBILE_HOST + "/mobileUser/submitAdvice.do";

    /*
      当前产品的类型
     */
    public static String getProductType4() {
        // Read fresh on every call, so the result follows any change of the current product.
        // getLiveShareUrl depends on it.
        return AppProductManager.getCurrentProduct().getProductType();
    }

    public static String getQidUrl(final String productType, final String dbVersion, final String chapterId) {
        return String.format("http://qid.quizapp.example/%s/%s/%s_%s", productType, dbVersion, productType, chapterId);
    }

    public static String getNoteChapterGuestUrl(int chapterId, int dbType) {
        // The two literals are joined before formatting. Guest identity is fixed, so chapter 12
        // with dbType 1 gives .../note/charpter/12.do?phoneId=ESGUEST&username=ESGUEST&dbType=1.
        return String.format("http://www.quizapp.example/note/charpter/%d.do" + "?phoneId=ESGUEST&username=ESGUEST&dbType=%d", chapterId, dbType);
    }

    @Deprecated
    public static String getNoteChapterUrl(int chapterId, int dbType) {
        return String.format("http://www.quizapp.example/note/charpter/%d.do" + "?dbType=%d&username=ESGUEST", chapterId, dbType);
    }

    public static String getImgPathUrl(String username) {
        return String.format("http://www.quizapp.example/member/getImgPath.jspx?username=%s", username);
    }

    /**
     * 获取版本信息
     *
     * @param pType: 产品类型
     */
    public static String getVersionXmlUrl(String pType) {
        return String.format("http://download.quizapp.example/%s/appversion.xml", pType);
    }

    /**
     * 获取课程列表
     *
     * @param product     profession
     * @param productType 产品类型
     */
    public static String getXtkPricesUrl(String product, String productType) {
        return String.format("http://www.quizapp.example/xtk/%s/prices.do?productType=%s",
                product,
                productType);
    }

    /**
     * 获取资源包的地址
     *
     * @param pType: 产品类型
     */
    public static String getResourceZipUrl(String pType) {
        return String.format("http://download.quizapp.example/%s/Resource.zip", pType);
    }

    /**
     * 获取课程购买信息
     *
     * @param productType 产品类型
     */
    public static String getCoursewaresUrl(String productType) {
        // The explicit locale has no effect on a %s argument.
        return String.format(Locale.getDefault(), "http://www.quizapp.example/xtk/coursewares.do?productType=%s", productType);
    }

    /**
     * 商户下单
     *
     * @param pt       价格类型
     * @param username 用户名，为空时不带用户参数
     */
    public static String getPricesUrl(String pt, String username) {
        // Builds the format template in two steps so the query part appears only when a user name
        // is given.
        StringBuilder sb = new StringBuilder();
        sb.append("http://www.quizapp.example/xtk/prices/%s.do");
        // For a null or empty username the template keeps a single %s and String.format ignores
        // the extra argument. So pt "A1" gives .../xtk/prices/A1.do, while pt "A1" with user "bob"
        // gives .../xtk/prices/A1.do?username=bob&sdk=cc.
        if (!TextUtils.isEmpty(username)) {
            sb.append("?username=%s&sdk=cc");
        }

        String url = sb.toString();
        return String.format(url, pt, username);
    }

    /**
     * 查询交易
     */
    public static String getPriceOkUrl(String pt, String user) {
        return String.format("http://www.quizapp.example/xtk/prices/%s/ok.do?username=%s", pt, user);
    }

    /**
     * 查询交易信息列表
     */
    public static String getPriceUrl(String pt) {
        // Plain concatenation, so a null pt becomes the text "null".
        return "http://www.quizapp.example/xtk/price.do?productType=" + pt;
    }

    /**
     * 修改用户个人信息
     */
    public static String getModifyInfoUrl() {
        // The trailing '?' leaves the query string for the caller to append.
        return "http://www.quizapp.example/member/modifyInformation.do?";
    }

    /**
     * 获取章节列表
     *
     * @param productType 产品类型
     * @param username    用户的编号
     * @return 请求的url
     */
    public static String getCatalogUrl(int productType, String username) {
        // productType is an int here and is written with %d.
        return String.format("http://www.quizapp.example/catalog/%d.do?username=%s",
                productType, username);
    }

    /**
     * 获取用户做错的题目
     */
    public static String getWrongsUrl(String pt, String username, int count) {
        return String.format("http://www.quizapp.example/testpaper/%s/wrongs.do?username=%s&count=%d",
                pt, username, count);
    }

    /**
     * 用户课程视频地址
     */
    public static String getVideoUrl(int chapterId, String username, int dbType) {
        return String.format("http://www.quizapp.example/vedio/%d.do?username=%s&sdk=cc&dbType=%d", chapterId, username, dbType);
    }

    /**
     * 笔记-题目
     */
    public static String getNoteQuestionUrl(int questionId, String phoneNumber, String username, int dbType) {
        // The phoneNumber argument fills the phoneId query parameter.
        return String.format("http://www.quizapp.example/note/question/%d.do?phoneId=%s&username=%s&dbType=%d",
                questionId, phoneNumber, username, dbType);
    }

    public static String getPraiseUrl(String id) {
        return String.format("http://www.quizapp.example/note/question/%s/praise.do", id);
    }

    public static String getFeedUrl(String product) {
        return String.format("http://www.quizapp.example/qinfomation/feed/%s.do", product);
    }

    public static String getFeedQuestionUrl(String p, int dbType) {

        return String.format("http://www.quizapp.example/feed/question/%s.do?dbType=%d", p, dbType);
    }

    public static final String getSearchUrl(String p, String downloadUserId, int page, String channel, String keyword) {
        // The keyword is inserted raw, so a caller must encode spaces, '&' or non-ASCII text
        // before passing it.
        return String.format("http://www.quizapp.example/qinfomation/%s/search.do?downloadUserId=%s&pageNo=%d&channelId=%s&keyword=%s",
                p, downloadUserId, page, channel, keyword);
    }

    public static String getUserUrl(String profession, String username) {
        return String.format("http://www.quizapp.example/user/%s/%s.do", profession, username);
    }

    public static String getFavoriteListUrl(String username, String me_id, String pt) {
        // me_id is sent as the meId parameter.
        return String.format("http://mobile.quizapp.example/mobileUser/favoriteList.do?username=%s&meId=%s&productType=%s", username, me_id, pt);
    }

    public static String getRemindUrl(String username, String pt) {
        // The product type goes in the path and the user name in the query, the reverse of the
        // parameter order.
        return String.format("http://www.quizapp.example/qinfomation/%s/remind.do?username=%s", pt, username);
    }

    /*
    * 激活码*/
    public static String getActiveUrl() {
        return "http://www.quizapp.example/active/active.jspx";
    }

    public static String getAnswerIndexUrl(String pt) {
        // Returns only a path with no host, so the caller must prefix a host before requesting it.
        return String.format("/answer/index.jspx?productType=%s&open=2", pt);
    }

    public static String getUserInfoUrl(String p) {
        return String.format("http://www.quizapp.example/user/%s.do", p);
    }

    public static String getChannelUrl(String p, String channelId, String username, int pageNo) {
        return String.format("http://www.quizapp.example/qinfomation/%s/channel/%s.do?username=%s&pageNo=%d",
                p, channelId, username, pageNo);
    }

    public static String getContentUrl(String pType, String id) {
        return String.format("http://www.quizapp.example/qinfomation/%s/content/%s.do", pType, id);
    }

    /**
     * 资料库里面的资料
     */
    public static String getTestpaperTypeUrl(String pType, String typeId, String username, int testType) {
        return String.format("http://www.quizapp.example/testpaper/%s/%s.do?username=%s&testType=%d", pType, typeId, username, testType);
    }

    @Deprecated
    public static String getTestpaperPageUrl(String pType, String username, int pageNo) {
        return String.format("http://www.quizapp.example/testpaper/%s.do?username=%s&pageNo=%d", pType, username, pageNo);
    }

    public static String getTestpaperDetailUrl(String type, String testpaperId) {
        return String.format("http://www.quizapp.example/testpaper/%s/%s.do", type, testpaperId);
    }

    public static String getQinfomationUrl(String pt, String username, int pageNo) {
        return String.format("http://www.quizapp.example/qinfomation/%s.do?username=%s&pageNo=%d",
                pt, username, pageNo);
    }

    @Deprecated
    public static String getSoftwareVersionUrl(String content) {
        return SOFTWARE_HOST + "/version" + "/" + content;
    }

    public static final String getWebqUrl(String composeId, String index) {
        // composeId and index are joined with no extension or encoding.
        return "http://www.quizapp.example/webq/" + composeId + "/" + index;
    }

    public static final String getUserNoteUrl(String p) {
        return String.format("http://www.quizapp.example/note/user/%s.do", p);
    }

    @Deprecated
    public static String getApkUrl(String pt) {
        return SOFTWARE_HOST + "/" + pt + ".apk";
    }

    public static final String getBooksIndexUrl(String pType, String bookId) {
        return "http://www.quizapp.example/books/" + pType + "/" + bookId + "/index.html";
    }

    public static final String getProjectPropertiesUrl(String pType) {
        return DOWNLOAD_HOST + "/" + pType + "/projectNew.properties";
    }

    public static final String getTkApkDetailUrl() {
        return DOWNLOAD_HOST + "/ESCOLLECTION/tk_apk_detail.json";
    }

    public static String getLiveShareUrl(String id) {
        // ShareUserName is EncryptUtil.md5 of the login name. A null or empty id drops the &id
        // part, so id "9" appends &id=9 and a null id appends nothing.
        return "http://www.quizapp.example/live/share/" + getProductType4() + ".htm" +
                "?ShareUserName=" + EncryptUtil.md5(UserInfoManager.getInstance().getLoginName()) + (TextUtils.isEmpty(id) ? "" : "&id=" + id);
    }

    /**
     * 根据直播消息中的id来转换为分享的Url
     */
    @Deprecated
    public static String getLiveShareUrlById(String pt, String userName, String id) {
        // pt and userName do not affect the result; only id is passed on.
        return getLiveShareUrl(id);
    }

    public static String getUserProfessionUrl(String username, String profession) {
        return String.format("http://www.quizapp.example/user/%s.do?profession=%s", username, profession);
    }

    public static String getPriceAdUrl(String productType, String username) {
        return String.format("http://www.quizapp.example/xtk/pricead.do?productType=%s&username=%s", productType, username);
    }

    public static String getUserDatasUrl(String name, String me_id, String productTypeObtain) {
        return String.format("http://mobile.quizapp.example/mobileUser/userDatas.do?username=%s&meId=%s&productType=%s", name, me_id, productTypeObtain);
    }

    /**
     * 排行榜
     */
    public static String getRankingUrl(String type) {
        return String.format("http://mobile.quizapp.example/mobileUser/rankingDatas.do?productType=%s", type);
    }

    public static String getTopicAnswerUrl(String username, String charpterId, String productType, TopicMode kstype) {
        // charpterId + "" turns a null id into "null". The value from kstype.getLocalId() must be
        // an integral type for %d, and a null kstype throws here.
        return String.format("http://www.quizapp.example/webq/targetans.jspx?username=%s&productType=%s&charpterId=%s&kstype=%d",
                username, productType, charpterId + "", kstype.getLocalId()
        );
    }

    public static String getTargetAnswerUrl(String username, int charpterId, String productType) {
        // Always asks for kstype=2, unlike getTopicAnswerUrl which takes the mode as an argument.
        return String.format("http://www.quizapp.example/webq/targetans.jspx?username=%s&charpterId=%d&productType=%s&kstype=2",

                username, charpterId, productType
        );
    }

    /**
     * 登录后跳转到callbackUrl的地址，callbackUrl会被编码
     */
    public static String getXtkLoginUrl(String username, String phoneId, String productType, String callbackUrl) {
        // Stays null if encoding throws, and String.format then writes the text "null" into the
        // callbackUrl parameter.
        String encodedCallbackUrl = null;
        try {
            encodedCallbackUrl = URLEncoder.encode(callbackUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.format("http://www.quizapp.example/xtklogin.jspx?username=%s&phoneid=%s&productType=%s&callbackUrl=%s",
                username, phoneId, productType, encodedCallbackUrl);
    }

    @Deprecated
    public static String getTestpaperOverUrl(String p, String username, int pageNo) {
        return String.format("http://www.quizapp.example/testpaper/%s/over.do?username=%s&pageNo=%d",
                p, username, pageNo);
    }

    public static String getWebqShareUrl(String productType, int chapterId, int questionId) {
        String sps = "http://www.quizapp.example/webq/%s/%d.html?questionId=%d&ShareUserName=";
        // The template is chosen before formatting. A logged-in user gets the Md5Digester digest
        // of the login name appended after ShareUserName=, and a guest gets no ShareUserName at
        // all.
        String url = GlobalApplication.getUserInfoManager().isLoggedIn() ?
                sps + new Md5Digester().digest(GlobalApplication.getUserInfoManager().getLoginName()) :
                "http://www.quizapp.example/webq/%s/%d.html?questionId=%d";
        return String.format(url, productType, chapterId, questionId);
    }

    public static String getShareUrl(String productType) {
        return String.format("http://www.quizapp.example/webq/share/%s.html", productType);
    }

    public static String getNoteUserUrl(String p, String phoneId, int dbType, long time) {
        // The long time is written through %s, so it appears as plain decimal digits.
        return String.format("http://www.quizapp.example/note/user/%s.do?phoneId=%s&dbType=%d&time=%s", p, phoneId, dbType, time);
    }

    public static String getUserShareUrl(String productType) {
        // Ends with '?' so the caller can append query parameters.
        return String.format("http://www.quizapp.example/user/%s/sharec.do?", productType);
    }

    public static String getXtkUserUrl(String username, String profession) {
        return String.format("http://www.quizapp.example/xtk/v2/user/%s.do?profession=%s",
                username, profession);
    }

    public static String getUnbindUrl(String username, String phoneId) {
        return String.format("http://www.quizapp.example/user/%s/%s/unbind.do",
                username, phoneId);
    }

    public static String getChapterUrl(String product, String chapterId) {
        // chapterId fills the path and product the productType query, the reverse of the parameter
        // order.
        return String.format("http://www.quizapp.example/chapter/%s.do?productType=%s",
                chapterId, product);

    }

    public static String getShareCourseUrl(String kscode, String productType) {
        // The chapterId parameter is always sent empty.
        return String.format("http://www.quizapp.example/user/%s/sharec.do?chapterId=&productType=%s", kscode, productType);
    }

    public static String getShareUrlOrDefault(String shareurl){
        // A null or empty input falls back to the share page of the default product type, the same
        // address getShareUrl gives for that type.
        if(TextUtils.isEmpty(shareurl))
            shareurl = "http://www.quizapp.example/webq/share/" + AppProductManager.getDefaultProductType() + ".html";
        return shareurl;
    }

    public static String getShareMoneyUrl() {
        // supmd5 is EncryptUtil.md5 of getUsername2(), not of the login name that getLiveShareUrl
        // hashes.
        return MessageFormat.format("http://www.quizapp.example/m/share/money_receive_info.htm?supmd5={0}&productType={1}", EncryptUtil.md5(UserInfoManager.getInstance().getUsername2()), AppProductManager.getDefaultProductType());
    }

    public static String getShareInfoIndexUrl() {
        return "http://www.quizapp.example/m/share/info_index.htm";

    }

    public static String getEdShareUrl() {
        // Reads the product from GlobalApplication.getAppProduct(), not from AppProductManager
        // like getProductType4.
        return "http://www.quizapp.example/testpaper/" + GlobalApplication.getAppProduct().getProductType() + "/edshare.do";
    }

    public static String getAppImageUrl() {
        // The user name is appended raw, without hashing or encoding.
        return "http://www.quizapp.example/doubt/appimage.do?username=" + UserInfoManager.getInstance().getUsername2();
    }

    public static String getJoinUrl() {
        return MessageFormat.format("http://m.quizapp.example/join.html?productType={0}", AppProductManager.getCurrentProduct().getProductType());
    }
}
