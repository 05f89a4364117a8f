package server;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): accounts. Login and
 * registration (net.UserLoginTask, net.UserRegisterTask), the user record, profile change and
 * avatar upload (UserInfoActivity, ui.widget.UserIcon), password change (ModifyPasswordActivity), device unbinding (LabActivity), question-bank
 * VIP activation codes (net.async.RegisterVipAsyncTask) and the device report of the sync batch
 * (net.sync.SubmitUserDeviceInfoTask2).
 */
final class AccountApi {

    /** Login replies: plain-text codes read by net.UserLoginTask. */
    static final String LOGIN_OK = "27847";
    static final String LOGIN_OK_TOPIC_VIP = "7847";
    static final String LOGIN_NO_SUCH_USER = "6687";
    static final String LOGIN_OTHER_DEVICE = "4294";
    static final String LOGIN_TRIAL_INVALID = "1234";

    private final Store store;
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<Map<String, String>> deviceReports = new ArrayList<>();

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("/mobileUser/login.do", this::login);
        router.post("/mobileUser/register.do", this::registerUser);
        router.get("/xtk/v2/user/{username}.do", this::userInfo);
        router.get("/xtk/v3/user/{username}.do", this::contacts);
        router.post("/member/modifyInformation.do", this::modifyInformation);
        router.post("/member/uploadAvatar.do", this::uploadAvatar);
        router.post("/member/modifyPassword.do", this::modifyPassword);
        router.get("/member/avatar/{file}", this::avatar);
        router.get("/user/{username}/{password}/unbind.do", this::unbind);
        router.post("/active/active.jspx", this::activate);
        router.post("/user/{username}.do", this::deviceReport);
    }

    static boolean isTrialAccount(String username) {
        return username.matches("^2016[0-9]{4}$");
    }

    /**
     * The app has no code of its own for a wrong password: a trial account gets 1234 (its "name or
     * password wrong / expired" code), any other account 6687 (no such name/password pair).
     */
    private Reply login(Request request) {
        Store.User user = store.user(request.text("username"));
        String meId = request.text("meId");
        if (user != null && isTrialAccount(user.username)) {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            boolean expired = user.trialUntil == null || today.compareTo(user.trialUntil) > 0;
            if (expired || !user.password.equals(request.text("password"))) {
                return Reply.text(LOGIN_TRIAL_INVALID);
            }
        }
        if (user == null || !user.password.equals(request.text("password"))) {
            return Reply.text(LOGIN_NO_SUCH_USER);
        }
        if (user.device == null || user.device.isEmpty()) {
            user.device = meId;
        } else if (!user.device.equals(meId)) {
            return Reply.text(LOGIN_OTHER_DEVICE);
        }
        return Reply.text(user.topicVip.contains(request.text("productType")) ? LOGIN_OK_TOPIC_VIP : LOGIN_OK);
    }

    /** 200 stored, 34684 name taken, 8425 missing name or password (net.UserRegisterTask). */
    private Reply registerUser(Request request) {
        String username = request.text("username");
        String password = request.text("password");
        if (username.isEmpty() || password.isEmpty()) {
            return Reply.text("8425");
        }
        if (store.user(username) != null) {
            return Reply.text("34684");
        }
        Store.User user = new Store.User();
        long id = 0;
        for (Store.User other : store.users) {
            id = Math.max(id, other.id);
        }
        user.id = id + 1;
        user.username = username;
        user.password = password;
        user.name = username;
        user.phone = username;
        user.device = request.text("meId");
        user.channel = request.text("d_channel");
        store.users.add(user);
        return Reply.text("200");
    }

    /** global.UserInfo's fields; code 1, or 10 for an unknown name (bean.Code). */
    private Reply userInfo(Request request) {
        Store.User user = store.user(request.text("username"));
        if (user == null) {
            return Reply.json(Reply.fields("code", 10));
        }
        return Reply.json(Reply.fields(
                "code", 1,
                "id", user.id,
                "username", user.username,
                "name", user.name,
                "tmDevice", user.device,
                "qq", user.qq,
                "key", user.key,
                "info", user.info,
                "img", user.img,
                "gender", user.gender,
                "VIPLevel", user.topicVip.contains(request.text("profession")) ? "9" : "0",
                "dedicated", user.dedicated,
                "integral", user.integral,
                "phone", user.phone));
    }

    /** code 1 changed, 19 nickname held by another user, 10 unknown user. */
    private Reply modifyInformation(Request request) {
        Store.User user = store.user(request.text("username"));
        if (user == null) {
            return Reply.json(Reply.fields("code", 10));
        }
        String name = request.text("name");
        for (Store.User other : store.users) {
            if (other != user && name.equals(other.name)) {
                return Reply.json(Reply.fields("code", 19));
            }
        }
        user.name = name;
        user.gender = Integer.parseInt(request.text("gender"));
        return Reply.json(Reply.fields("code", 1));
    }

    /** code 1 changed (kept for the run), 11 old password wrong, 10 unknown user. */
    private Reply modifyPassword(Request request) {
        Store.User user = store.user(request.text("username"));
        if (user == null) {
            return Reply.json(Reply.fields("code", 10));
        }
        if (!user.password.equals(request.text("oldPassword"))) {
            return Reply.json(Reply.fields("code", 11));
        }
        user.password = request.text("newPassword");
        return Reply.json(Reply.fields("code", 1));
    }

    /** Stores the picture (base64 in imageStr) and answers the address it is served at. */
    private Reply uploadAvatar(Request request) {
        Store.User user = store.user(request.text("username"));
        if (user == null) {
            return Reply.json(Reply.fields("code", 10));
        }
        byte[] image = Base64.getMimeDecoder().decode(request.text("imageStr"));
        if (image.length == 0) {
            return Reply.json(Reply.fields("code", 598));
        }
        String file = user.id + "-" + (avatars.size() + 1) + ".jpg";
        avatars.put(file, image);
        user.img = "https://www.upload.example/member/avatar/" + file;
        return Reply.json(Reply.fields("url", user.img));
    }

    private Reply avatar(Request request) {
        byte[] image = avatars.get(request.text("file"));
        return image == null ? Reply.notFound() : Reply.bytes("image/jpeg", image);
    }

    /**
     * Frees the account's device binding. The second segment is checked as the password, as
     * LabActivity sends it. code 1 done, 10 unknown user, 11 wrong password, 12 no unbinds left.
     */
    private Reply unbind(Request request) {
        Store.User user = store.user(request.text("username"));
        int code;
        if (user == null) {
            code = 10;
        } else if (!user.password.equals(request.text("password"))) {
            code = 11;
        } else if (user.unbindsLeft <= 0) {
            code = 12;
        } else {
            user.unbindsLeft--;
            user.device = null;
            code = 1;
        }
        return Reply.json(Reply.fields("code", code));
    }

    /**
     * A question-bank VIP activation code (sent as productId): {success:1}, or {error:2} not a
     * code, {error:5} another product's code or an unknown user, {error:6} already used.
     */
    private Reply activate(Request request) {
        Store.User user = store.user(request.text("userName"));
        String productType = request.text("productType");
        Store.ActivationCode found = null;
        for (Store.ActivationCode code : store.codes) {
            if (code.code.equalsIgnoreCase(request.text("productId").trim())) {
                found = code;
            }
        }
        if (found == null) {
            return Reply.json(Reply.fields("error", 2));
        }
        if (found.usedBy != null) {
            return Reply.json(Reply.fields("error", 6));
        }
        if (user == null || !found.productType.equals(productType)) {
            return Reply.json(Reply.fields("error", 5));
        }
        found.usedBy = user.username;
        if (!user.topicVip.contains(productType)) {
            user.topicVip.add(productType);
        }
        return Reply.json(Reply.fields("success", 1));
    }

    /** Phone model, system and push channel of a logged-in user. */
    private Reply deviceReport(Request request) {
        if (store.user(request.text("username")) == null) {
            return Reply.json(Reply.fields("code", 10));
        }
        deviceReports.add(new HashMap<>(request.form));
        return Reply.json(Reply.fields("code", 1));
    }

    /**
     * bean.UserLocationBean for the contact dialog: the product's service QQ and phone, and the
     * local agent's phone for the district in "address" (none when there is no agent there).
     */
    private Reply contacts(Request request) {
        Store.Product product = store.product(request.text("profession"));
        if (product == null) {
            return Reply.notFound();
        }
        String address = request.text("address");
        return Reply.json(Reply.fields(
                "agentQq", product.agentQq,
                "serverPhone", product.serverPhone,
                "agentTel", product.agentTels.get(address)));
    }
}
