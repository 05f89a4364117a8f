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
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the shop. The subject list
 * (func.products.ProductSelectActivity), the user's coupons and the order an order page prepares
 * before paying (func.shop.order.OrderActivity), whether a user has bought a product
 * (net.async.VipCheckTask), the book orders (ui.fragment.StuffOrderFragment) and the logistics query
 * (net.api.Logistics, the api.kdniao.cc address) and the friends a user has invited
 * (InviteFriendActivity), from data/shop.json and data/products.json.
 * Payment goes through Alipay, which is not here: a prepared order stays unpaid and buys nothing;
 * only the purchases in shop.json count as bought.
 */
final class ShopApi {

    /** bean.Code values the order page reads. */
    static final int CODE_SUCCESS = 1;
    static final int CODE_NO_USER = 10;
    static final int CODE_REPEAT_SUBMIT = 14;
    static final int CODE_PRICE_NOT_EQUALS = 21;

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
    final Map<String, Order> orders = new HashMap<>();

    ShopApi(Store store) throws IOException {
        this.store = store;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(store.dir, "data/shop.json").toPath()),
                StandardCharsets.UTF_8)) {
            data = Reply.GSON.fromJson(reader, Data.class);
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
}
