package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the shop. The subject list
 * (func.products.ProductSelectActivity), the user's coupons and the order an order page prepares
 * before paying (func.shop.order.OrderActivity), whether a user has bought a product
 * (net.async.VipCheckTask), the book orders (ui.fragment.StuffOrderFragment) and the logistics query
 * (net.api.Logistics, the api.kdniao.cc address) and the friends a user has invited
 * (InviteFriendActivity), from data/shop.json and data/products.json; the lucky-buy events, their stages
 * and winners and a user's entries (ui.activity.LuckyBuyActivity and the lucky-buy pages), from
 * data/luckybuy.json: a stage's winner is the entry holding its lucky code.
 * Payment goes through Alipay, which is not here: a prepared order stays unpaid and buys nothing;
 * only the purchases in shop.json count as bought.
 */
final class ShopApi {

    /** bean.Code values the order page reads. */
    static final int CODE_SUCCESS = 1;
    static final int CODE_NO_USER = 10;
    static final int CODE_REPEAT_SUBMIT = 14;
    static final int CODE_PRICE_NOT_EQUALS = 21;
    /** func.shop.order.OrderType.LuckBuy's type. */
    static final int ORDER_TYPE_LUCK_BUY = 4;

    static final class Category {
        String categoryName;
        List<Map<String, Object>> products;
    }

    static final class BookOrder {
        String username;
        String productType;
        String exchangeName;
        String exchangeImg;
        String exchangeUrl;
        String logisticName;
        String logisticCode;
        String logisticNo;
        String payment;
        String paymentAddr;
        String money;
        int status;
    }

    static final class Logistic {
        String shipperCode;
        String logisticCode;
        int state;
        List<Map<String, String>> traces;
    }

    static final class Data {
        List<Category> categories;
        Map<String, Integer> coupons;
        Map<String, List<String>> purchases;
        List<BookOrder> bookOrders;
        List<Logistic> logistics;
        /** Per inviting user: the accounts invited and the reward each earned (0: not registered yet). */
        Map<String, List<Map<String, Object>>> invites;
    }

    /** A lucky-buy event: its stages in order, the last one running; a drawn stage has its lucky code. */
    static final class LuckyEvent {
        int id;
        String productType;
        String eventName;
        String memo;
        double price;
        int peopleNum;
        int rechargeNum;
        int maxRechargeNum;
        int prizeId;
        List<LuckyStage> stages;
    }

    static final class LuckyStage {
        int stage_no;
        long start_time;
        long end_time;
        String lucky_code;
        List<LuckyPay> pays;
    }

    /** One entry into a stage: who, the code drawn from, when, and the payment it came with (none for the seed entries). */
    static final class LuckyPay {
        String user_name;
        String qcode;
        long timeser;
        String payOrderNo;
    }

    static final class LuckyData {
        List<LuckyEvent> events;
    }

    /** An order as prepared before payment (status 0: unpaid). */
    static final class Order {
        String orderNo;
        String username;
        int type;
        double totalAmount;
        double actualAmount;
        int coupons;
        int status;
    }

    private final Store store;
    private final Data data;
    private final LuckyData lucky;
    final Map<String, Order> orders = new HashMap<>();

    ShopApi(Store store) throws IOException {
        this.store = store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/shop.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = Reply.GSON.fromJson(reader, Data.class);
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/luckybuy.json").toPath()),
                StandardCharsets.UTF_8)) {
            lucky = Reply.GSON.fromJson(reader, LuckyData.class);
        }
    }

    void register(Router router) {
        router.get("/{productType}/product_list.json", this::productList);
        router.post("/mobileUser/getRemainMoney.do", this::remainMoney);
        router.post("/xtk/prepared_order.do", this::prepareOrder);
        router.get("/xtk/prices/{productId}/ok.do", this::bought);
        router.get("/xtk/books.do", this::books);
        router.add("POST", "api.kdniao.cc", "/Ebusiness/EbusinessOrderHandle.aspx", this::logistics);
        router.get("/front/my_share_info.do", this::invites);
        router.get("/mobileUser/{productType}/getCurrentEventList.do", this::luckyEventList);
        router.get("/mobileUser/{eventid}/getCurrentStageInfo.do", this::luckyCurrentStage);
        router.get("/mobileUser/{eventid}/{stageid}/getPriceStageInfo.do", this::luckyStage);
        router.get("/mobileUser/{productType}/getHistoryLucky.do", this::luckyHistory);
        router.get("/mobileUser/{username}/{productType}/getMyOnePriceLog.do", this::luckyLog);
        router.get("/xtk/oneprice/{username}/pay_no_distinct_cnt.do", this::luckyOrderCount);
        router.get("/xtk/oneprice/{username}/max_pay_no/qcodes.do", this::luckyLatestCodes);
        router.post("/alipay/notify.do", this::paid);
    }

    /** List of bean.ProductCategory, each subject named as in products.json. */
    private Reply productList(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category category : data.categories) {
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> entry : category.products) {
                Store.Product product = store.product((String) entry.get("productType"));
                if (product != null) {
                    products.add(Reply.fields("productType", product.productType, "sampleName", product.name,
                            "isHot", entry.get("isHot")));
                }
            }
            list.add(Reply.fields("categoryName", category.categoryName, "products", products));
        }
        return Reply.json(list);
    }

    /** The user's coupons (one is worth one yuan), as a bare number. */
    private Reply remainMoney(Request request) {
        Integer coupons = data.coupons.get(request.text("username"));
        return Reply.text(String.valueOf(coupons == null ? 0 : coupons));
    }

    /**
     * bean.Code: 1 once the order is stored unpaid; 10 unknown user, 14 order number empty or used,
     * 21 when the amounts do not add up (more coupons than the user has, or actual ≠ total − coupons).
     */
    private Reply prepareOrder(Request request) {
        String username = request.text("payName");
        String orderNo = request.text("orderNo");
        if (store.user(username) == null) {
            return Reply.json(Reply.fields("code", CODE_NO_USER));
        }
        if (orderNo.isEmpty() || orders.containsKey(orderNo)) {
            return Reply.json(Reply.fields("code", CODE_REPEAT_SUBMIT));
        }
        Order order = new Order();
        order.orderNo = orderNo;
        order.username = username;
        order.type = Integer.parseInt(request.text("type"));
        order.totalAmount = Double.parseDouble(request.text("totalAmount"));
        order.actualAmount = Double.parseDouble(request.text("actualAmount"));
        order.coupons = Integer.parseInt(request.text("coupons"));
        order.status = Integer.parseInt(request.text("status"));
        Integer owned = data.coupons.get(username);
        if (order.coupons < 0 || order.coupons > (owned == null ? 0 : owned) || order.actualAmount <= 0
                || Math.abs(order.totalAmount - order.coupons - order.actualAmount) > 0.001) {
            return Reply.json(Reply.fields("code", CODE_PRICE_NOT_EQUALS));
        }
        orders.put(orderNo, order);
        return Reply.json(Reply.fields("code", CODE_SUCCESS));
    }

    /** {vip}: whether the user has bought this product. */
    private Reply bought(Request request) {
        List<String> bought = data.purchases.get(request.text("username"));
        return Reply.json(Reply.fields("vip", bought != null && bought.contains(request.text("productId"))));
    }

    /** bean.StuffOrderBean: the user's book orders for the product. */
    private Reply books(Request request) {
        List<BookOrder> list = new ArrayList<>();
        for (BookOrder order : data.bookOrders) {
            if (order.username.equals(request.text("username")) && order.productType.equals(request.text("productType"))) {
                list.add(order);
            }
        }
        return Reply.json(Reply.fields("basepath", "http://www.bookshop.example/", "list", list));
    }

    /** bean.EbusinessOrderHandleBean for RequestData's ShipperCode and LogisticCode. */
    private Reply logistics(Request request) {
        JsonObject query = new JsonParser().parse(request.text("RequestData")).getAsJsonObject();
        String shipperCode = query.get("ShipperCode").getAsString();
        String logisticCode = query.get("LogisticCode").getAsString();
        for (Logistic logistic : data.logistics) {
            if (logistic.shipperCode.equals(shipperCode) && logistic.logisticCode.equals(logisticCode)) {
                return Reply.json(Reply.fields("LogisticCode", logisticCode, "ShipperCode", shipperCode,
                        "Success", true, "State", logistic.state, "Traces", logistic.traces));
            }
        }
        return Reply.json(Reply.fields("LogisticCode", logisticCode, "ShipperCode", shipperCode,
                "Success", false, "Reason", "暂无轨迹信息", "State", 0, "Traces", new ArrayList<>()));
    }

    /** bean.InviteBean: the user's invitees, with the total reward and how many have registered. */
    private Reply invites(Request request) {
        List<Map<String, Object>> details = data.invites.get(request.text("phonenumber"));
        if (details == null) {
            details = new ArrayList<>();
        }
        double total = 0;
        int registered = 0;
        for (Map<String, Object> detail : details) {
            double reward = ((Number) detail.get("subprice")).doubleValue();
            total += reward;
            if (reward > 0) {
                registered++;
            }
        }
        return Reply.json(Reply.fields("data", Reply.fields("details", details,
                "summary", Reply.fields("supprice", total, "subcnt", registered))));
    }

    /** bean.LuckyBean of the subject's first event at its running stage; {} when the subject has none. */
    private Reply luckyEventList(Request request) {
        for (LuckyEvent event : lucky.events) {
            if (event.productType.equals(request.text("productType"))) {
                return Reply.json(luckyBean(event, event.stages.get(event.stages.size() - 1)));
            }
        }
        return Reply.json(Reply.fields());
    }

    private Reply luckyCurrentStage(Request request) {
        LuckyEvent event = luckyEvent(request.text("eventid"));
        return event == null ? Reply.notFound() : Reply.json(luckyBean(event, event.stages.get(event.stages.size() - 1)));
    }

    private Reply luckyStage(Request request) {
        LuckyEvent event = luckyEvent(request.text("eventid"));
        if (event != null) {
            for (LuckyStage stage : event.stages) {
                if (String.valueOf(stage.stage_no).equals(request.text("stageid"))) {
                    return Reply.json(luckyBean(event, stage));
                }
            }
        }
        return Reply.notFound();
    }

    /** bean.LuckUserList: the winner of every drawn stage of the subject's events. */
    private Reply luckyHistory(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (LuckyEvent event : lucky.events) {
            if (!event.productType.equals(request.text("productType"))) continue;
            for (LuckyStage stage : event.stages) {
                LuckyPay win = winningPay(stage);
                if (win != null) {
                    list.add(Reply.fields("event_id", event.id, "stage_no", stage.stage_no, "event_name", event.eventName,
                            "end_time", stage.end_time, "userIconUrl", "", "username", win.user_name,
                            "lucky_code", stage.lucky_code, "getTime", stage.end_time));
                }
            }
        }
        return Reply.json(Reply.fields("list", list));
    }

    /** bean.LuckBuyMyBond: the user's coupons, the stages joined (entries counted) and the stages won. */
    private Reply luckyLog(Request request) {
        String username = request.text("username");
        List<Map<String, Object>> joined = new ArrayList<>();
        List<Map<String, Object>> won = new ArrayList<>();
        for (LuckyEvent event : lucky.events) {
            if (!event.productType.equals(request.text("productType"))) continue;
            int nowStage = event.stages.get(event.stages.size() - 1).stage_no;
            for (LuckyStage stage : event.stages) {
                int count = 0;
                for (LuckyPay pay : stage.pays) {
                    if (username.equals(pay.user_name)) count++;
                }
                if (count == 0) continue;
                joined.add(Reply.fields("event_id", event.id, "stage_no", stage.stage_no, "now_stage", nowStage,
                        "count", count, "memo", event.memo, "event_name", event.eventName));
                LuckyPay win = winningPay(stage);
                if (win != null && username.equals(win.user_name)) {
                    won.add(Reply.fields("event_id", event.id, "stage_no", stage.stage_no, "count", count, "memo", event.memo));
                }
            }
        }
        Integer coupons = data.coupons.get(username);
        return Reply.json(Reply.fields("remainmoney", String.valueOf(coupons == null ? 0 : coupons),
                "allPayList", joined, "myLuckyList", won));
    }

    /**
     * Alipay's notice of a paid trade (out_trade_no, total_amount, body: the app's OrderBody with
     * the product id). A prepared lucky-buy order joins the event's running stage with one new
     * code per unit bought; "success" once recorded, "fail" for an unknown or already paid order.
     */
    private Reply paid(Request request) {
        Order order = orders.get(request.text("out_trade_no"));
        if (order == null || order.status != 0 || !"TRADE_SUCCESS".equals(request.text("trade_status"))) {
            return Reply.text("fail");
        }
        order.status = 1;
        if (order.type == ORDER_TYPE_LUCK_BUY) {
            LuckyEvent event = luckyEvent(new JsonParser().parse(request.text("body")).getAsJsonObject().get("productId").getAsString());
            LuckyStage stage = event.stages.get(event.stages.size() - 1);
            for (int i = 0; i < Math.round(order.totalAmount / event.price); i++) {
                LuckyPay pay = new LuckyPay();
                pay.user_name = order.username;
                pay.qcode = String.valueOf(10000001 + stage.pays.size());
                pay.timeser = System.currentTimeMillis();
                pay.payOrderNo = order.orderNo;
                stage.pays.add(pay);
            }
        }
        return Reply.text("success");
    }

    /** bean.LuckyBuyUserCountBean: how many payments the user has joined lucky buys with (each seed entry is one). */
    private Reply luckyOrderCount(Request request) {
        Set<Object> payments = new HashSet<>();
        for (LuckyEvent event : lucky.events) {
            for (LuckyStage stage : event.stages) {
                for (LuckyPay pay : stage.pays) {
                    if (pay.user_name.equals(request.text("username"))) {
                        payments.add(pay.payOrderNo == null ? pay : pay.payOrderNo);
                    }
                }
            }
        }
        return Reply.json(Reply.fields("orderCnt", payments.size()));
    }

    /** bean.LuckBuyLatestLuckCodes: the codes of the user's latest payment into the event. */
    private Reply luckyLatestCodes(Request request) {
        List<Map<String, Object>> codes = new ArrayList<>();
        LuckyEvent event = luckyEvent(request.text("eventId"));
        LuckyPay latest = null;
        for (LuckyStage stage : event == null ? new ArrayList<LuckyStage>() : event.stages) {
            for (LuckyPay pay : stage.pays) {
                if (pay.payOrderNo != null && pay.user_name.equals(request.text("username"))
                        && (latest == null || pay.timeser >= latest.timeser)) {
                    latest = pay;
                }
            }
        }
        for (LuckyStage stage : latest == null ? new ArrayList<LuckyStage>() : event.stages) {
            for (LuckyPay pay : stage.pays) {
                if (latest.payOrderNo.equals(pay.payOrderNo)) {
                    codes.add(Reply.fields("payOrderNo", pay.payOrderNo, "qcode", pay.qcode, "stageNo", stage.stage_no));
                }
            }
        }
        return Reply.json(Reply.fields("qcodes", codes));
    }

    private LuckyEvent luckyEvent(String id) {
        for (LuckyEvent event : lucky.events) {
            if (String.valueOf(event.id).equals(id)) return event;
        }
        return null;
    }

    /** The entry holding the stage's lucky code; null while the stage is not drawn. */
    private static LuckyPay winningPay(LuckyStage stage) {
        if (stage.lucky_code == null) return null;
        for (LuckyPay pay : stage.pays) {
            if (stage.lucky_code.equals(pay.qcode)) return pay;
        }
        return null;
    }

    private Map<String, Object> luckyBean(LuckyEvent event, LuckyStage stage) {
        List<Map<String, Object>> current = new ArrayList<>();
        for (LuckyEvent other : lucky.events) {
            if (other.productType.equals(event.productType)) {
                current.add(Reply.fields("id", other.id, "eventName", other.eventName));
            }
        }
        LuckyPay win = winningPay(stage);
        return Reply.fields(
                "event", Reply.fields("id", event.id, "eventName", event.eventName, "memo", event.memo, "price", event.price,
                        "peopleNum", event.peopleNum, "nowStage", event.stages.get(event.stages.size() - 1).stage_no,
                        "rechargeNum", event.rechargeNum, "maxRechargeNum", event.maxRechargeNum),
                "stage", Reply.fields("stage_no", stage.stage_no, "start_time", stage.start_time,
                        "lucky_user", win == null ? null : win.user_name, "lucky_code", stage.lucky_code),
                "currentEvent", current,
                "payList", stage.pays,
                "prize", Reply.fields("id", event.prizeId));
    }
}
