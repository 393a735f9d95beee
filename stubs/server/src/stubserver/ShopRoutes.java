// Stand-in for the app's backend: shop, goods, cart, addresses, coupons, orders, payments and journals.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.notFound;
import static stubserver.Db.*;

final class ShopRoutes {
    private final BackendServer s;
    private final Db db;

    private ShopRoutes(BackendServer s) {
        this.s = s;
        this.db = s.db;
        // seeded orders hold only ids and numbers; prices, names and totals come from the catalogue
        for (JsonObject o : db.t("orders")) {
            if (!o.has("goods_price")) price(o, db.byId("coupons", l(o, "coupon_id")));
            if (!o.has("order_sn")) o.addProperty("order_sn", "BV2024" + String.format("%06d", l(o, "id")));
        }
    }

    static void register(BackendServer s) {
        new ShopRoutes(s).routes();
    }

    private void routes() {
        s.on("GET", "getShopData", r -> {
            JsonObject banners = db.cfg.getAsJsonObject("banners");
            List<JsonObject> shops = new ArrayList<>(), recommend = new ArrayList<>(), hot = new ArrayList<>(), group = new ArrayList<>();
            for (JsonObject v : db.t("vendors")) {
                if (b(v, "recommend")) shops.add(obj("id", l(v, "id"), "name", s(v, "name"), "comment", s(v, "comment"), "logo", s(v, "logo")));
            }
            for (JsonObject g : db.t("goods")) {
                if (b(g, "recommend")) recommend.add(db.goodsItem(g));
                if (b(g, "is_hot")) hot.add(db.goodsItem(g));
                if (g.has("group")) {
                    JsonObject item = db.goodsItem(g);
                    item.addProperty("successGroupNum", successGroups(l(g, "id")));
                    group.add(item);
                }
            }
            return obj("banner", obj("banner1", banners.get("shop1"), "banner2", banners.get("shop2")),
                    "list", obj("recommendShopList", shops, "recommendGoodsList", recommend, "hotGoodsList", hot, "groupGoods", group));
        });
        s.on("GET", "catalog/index", r -> obj("data", idNames(db.t("categories"))));
        s.on("GET", "brand/queryAll", r -> idNames(db.t("brands")));
        s.on("GET", "goods/vendor/all", r -> idNames(db.t("vendors")));
        s.on("GET", "goods/list", r -> {
            String keyword = r.s("keyword");
            List<JsonObject> rows = db.where("goods", g -> (keyword.isEmpty() || contains(s(g, "name") + s(g, "keywords") + s(g, "goods_brief"), keyword))
                    && (!r.has("categoryId") || l(g, "category_id") == r.l("categoryId", 0))
                    && (!r.has("brandId") || l(g, "brand_id") == r.l("brandId", 0))
                    && (!r.has("vendorId") || l(g, "vendorId") == r.l("vendorId", 0))
                    && (!"1".equals(r.s("isHot")) || b(g, "is_hot"))
                    && (!"1".equals(r.s("isNew")) || b(g, "is_new"))
                    && (!"1".equals(r.s("isPostage")) || d(g, "expressFee") == 0));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject g : rows) items.add(db.goodsItem(g));
            Comparator<JsonObject> order = "price".equals(r.s("sortName"))
                    ? Comparator.comparingDouble(o -> d(o, "retail_price")) : Comparator.comparingLong(o -> -l(o, "sell_volume"));
            if ("price".equals(r.s("sortName")) && "-1".equals(r.s("sort"))) order = order.reversed();
            items.sort(order);
            if (!keyword.isEmpty()) db.recordKeyword(r.myId(), 1001, keyword);
            return page(items, r);
        });
        s.on("GET", "goods/detail", r -> goodsDetail(r));
        s.on("GET", "goods/comments/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newest(db.where("goodsComments", c -> l(c, "goods_id") == r.l("goodsId", 0)))) out.add(goodsComment(c));
            return page(out, r);
        });
        s.on("POST", "public/goods/addCollect", r -> {
            JsonObject g = goods(r.l("goodsId", 0));
            JsonObject row = db.collection(r.myId(), 1001, l(g, "id"));
            if ("-1".equals(r.s("status"))) {
                if (row != null) db.t("collections").remove(row);
            } else if (row == null) {
                db.insert("collections", obj("userId", r.myId(), "menuId", 1001, "targetId", l(g, "id"), "createTime", now()));
            }
            return obj("userHasCollect", db.collection(r.myId(), 1001, l(g, "id")) == null ? 0 : 1);
        });

        // ---- cart
        s.on("POST", "cart/goodscount", r -> cart(r.myId()));
        s.on("GET", "cart/getCart", r -> cart(r.myId()));
        s.on("POST", "cart/add", r -> {
            JsonObject g = goods(r.l("goodsId", 0));
            JsonObject p = product(g, r.l("productId", 0));
            int n = r.i("number", 1);
            if (n < 1) throw fail("数量错误");
            JsonObject line = null;
            for (JsonObject c : db.t("carts")) if (l(c, "user_id") == r.myId() && l(c, "product_id") == l(p, "id")) line = c;
            int total = n + (line == null ? 0 : i(line, "number"));
            if (total > i(p, "goods_number")) throw fail("库存不足");
            if (line == null) {
                db.insert("carts", obj("user_id", r.myId(), "goods_id", l(g, "id"), "product_id", l(p, "id"), "number", total));
            } else {
                line.addProperty("number", total);
            }
            return cart(r.myId());
        });
        s.on("POST", "cart/update", r -> {
            if (r.body == null || !r.body.isJsonArray()) throw fail("请求体格式错误");
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject u = e.getAsJsonObject();
                JsonObject line = db.byId("carts", l(u, "id"));
                s.requireOwner(line, "user_id", r);
                int num = i(u, "num");
                if (num <= 0) {
                    db.t("carts").remove(line);
                } else {
                    JsonObject p = product(goods(l(line, "goods_id")), l(line, "product_id"));
                    if (num > i(p, "goods_number")) throw fail("库存不足");
                    line.addProperty("number", num);
                }
            }
            return null;
        });

        // ---- addresses and coupons
        s.on("POST", "address/list", r -> {
            int type = "2".equals(r.s("isDefault")) ? 2 : 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newest(db.where("addresses", a -> l(a, "userId") == r.myId() && i(a, "isDefault") == type))) out.add(address(a));
            return out;
        });
        s.on("GET", "address/default", r -> {
            List<JsonObject> rows = newest(db.where("addresses", a -> l(a, "userId") == r.myId() && i(a, "isDefault") == 1));
            return rows.isEmpty() ? new JsonObject() : address(rows.get(0));
        });
        s.on("POST", "address/save", r -> {
            JsonObject b = r.json();
            for (String k : new String[]{"userName", "telNumber", "provinceName", "cityName", "detailInfo"}) {
                if (s(b, k).trim().isEmpty()) throw fail("请填写完整的收货信息");
            }
            if (!s(b, "telNumber").trim().matches("1\\d{10}")) throw fail("请输入正确的手机号");
            JsonObject a = l(b, "id") > 0 ? db.byId("addresses", l(b, "id")) : null;
            if (l(b, "id") > 0) s.requireOwner(a, "userId", r);
            if (a == null) a = db.insert("addresses", obj("userId", r.myId()));
            a.addProperty("isDefault", i(b, "isDefault") == 2 ? 2 : 1);
            for (String k : new String[]{"userName", "telNumber", "provinceName", "cityName", "countyName", "detailInfo"}) {
                a.addProperty(k, s(b, k).trim());
            }
            return address(a);
        });
        s.on("GET", "coupon/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newest(db.where("coupons", c -> l(c, "user_id") == r.myId() && l(c, "order_id") == 0))) out.add(coupon(c));
            return page(out, r);
        });

        // ---- orders
        s.on("POST", "order/submit", r -> {
            JsonObject order = submit(r);
            return obj("prepay", prepay(order, i(order, "payType")), "orderId", l(order, "id"));
        });
        s.on("GET", "order/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newest(db.where("orders", o -> l(o, "user_id") == r.myId()
                    && (!r.has("order_status") || i(o, "order_status") == r.i("order_status", 0))
                    && (!r.has("shipping_status") || i(o, "shipping_status") == r.i("shipping_status", 0))
                    && (!r.has("comment_count") || i(o, "comment_count") == r.i("comment_count", 0))))) {
                out.add(orderItem(o, true));
            }
            return page(out, r);
        });
        s.on("GET", "order/detail", r -> {
            JsonObject o = myOrder(r);
            JsonObject info = orderItem(o, false);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject line : list(o, "goods")) goods.add(orderLine(line, o));
            List<JsonObject> recommend = new ArrayList<>();
            long firstGoods = goods.isEmpty() ? 0 : l(goods.get(0), "goods_id");
            JsonObject first = db.byId("goods", firstGoods);
            for (JsonObject g : db.t("goods")) {
                if (l(g, "id") != firstGoods && first != null && l(g, "category_id") == l(first, "category_id")) recommend.add(db.goodsItem(g));
            }
            JsonObject vendor = db.byId("vendors", l(o, "vendorId"));
            return obj("orderInfo", info, "handleOption", info.get("handleOption"), "orderGoods", goods,
                    "totalService", s(db.cfg, "totalService"), "shopService", vendor == null ? s(db.cfg, "totalService") : s(vendor, "shopService"),
                    "recommentList", recommend);
        });
        s.on("GET", "order/cancelOrder", r -> {
            JsonObject o = myOrder(r);
            int st = i(o, "order_status");
            if (st != 0 && st != 201) throw fail("当前订单状态不能取消");
            o.addProperty("order_status", 101);
            for (JsonObject line : list(o, "goods")) {
                JsonObject p = product(goods(l(line, "goods_id")), l(line, "product_id"));
                p.addProperty("goods_number", i(p, "goods_number") + i(line, "number"));
            }
            for (JsonObject c : db.t("coupons")) if (l(c, "order_id") == l(o, "id")) c.addProperty("order_id", 0);
            return "订单已取消";
        });
        s.on("GET", "order/confirmOrder", r -> {
            JsonObject o = myOrder(r);
            if (i(o, "order_status") != 300) throw fail("订单尚未发货");
            o.addProperty("order_status", 301);
            o.addProperty("shipping_status", 2);
            o.addProperty("confirm_time", now());
            return "确认收货成功";
        });
        s.on("POST", "order/comment", r -> {
            JsonObject b = r.json();
            JsonObject o = db.byId("orders", l(b, "orderId"));
            s.requireOwner(o, "user_id", r);
            if (i(o, "order_status") != 301) throw fail("订单完成后才能评价");
            if (i(o, "comment_count") > 0) throw fail("该订单已评价");
            List<JsonObject> comments = list(b, "goodsCommentList");
            if (comments.isEmpty()) throw fail("请填写评价内容");
            for (JsonObject c : comments) {
                JsonObject line = null;
                for (JsonObject x : list(o, "goods")) if (l(x, "id") == l(c, "id")) line = x;
                if (line == null) throw fail("评价的商品不在该订单中");
                int level = Math.max(1, Math.min(5, i(c, "goodsLevel")));
                String text = s(c, "content").trim().isEmpty() ? "好评" : s(c, "content").trim();
                db.insert("goodsComments", obj("goods_id", l(line, "goods_id"), "order_id", l(o, "id"), "user_id", r.myId(),
                        "content", text, "goodsLevel", level, "createDate", now()));
            }
            o.addProperty("comment_count", comments.size());
            return null;
        });
        s.on("POST", "pay/ali/prepay", r -> prepay(unpaid(myOrder(r)), 1));
        s.on("GET", "pay/wechat/prepay", r -> prepay(unpaid(myOrder(r)), 2));

        // ---- 我要付款 (free-amount payments)
        s.on("GET", "payment/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : newest(db.where("payments", p -> l(p, "user_id") == r.myId()))) out.add(payment(p));
            return page(out, r);
        });
        s.on("POST", "payment", r -> {
            JsonObject b = r.json();
            double fee;
            try {
                fee = Double.parseDouble(s(b, "payFee").trim());
            } catch (NumberFormatException e) {
                throw fail("请输入正确的付款金额");
            }
            if (fee <= 0) throw fail("请输入正确的付款金额");
            if (s(b, "payName").trim().isEmpty()) throw fail("请填写付款人");
            JsonObject a = null;
            if (l(b, "addressId") > 0) {
                a = db.byId("addresses", l(b, "addressId"));
                s.requireOwner(a, "userId", r);
            }
            JsonObject p = b.deepCopy();
            p.remove("id");
            p.addProperty("payFee", String.format("%.2f", fee));
            p.addProperty("address", a == null ? "" : addressText(a));
            p.addProperty("order_sn", "P" + System.currentTimeMillis());
            p.addProperty("createTime", now());
            p.addProperty("pay_status", 0);
            p.addProperty("user_id", r.myId());
            db.insert("payments", p);
            return obj("prepay", prepay(obj("id", l(p, "id"), "order_sn", s(p, "order_sn"), "actual_price", fee), i(b, "payType")));
        });

        // ---- journals
        s.on("GET", "journal/index", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : db.where("journals", j -> (!r.has("type") || s(j, "type").equals(r.s("type")))
                    && (!r.has("year") || s(j, "year").equals(r.s("year"))))) {
                out.add(obj("id", l(j, "id"), "name", s(j, "name"), "price", s(j, "price"), "cover", s(j, "cover"), "needAdd", false));
            }
            return out;
        });
        s.on("GET", "journal/issue", r -> {
            JsonObject j = journal(r.l("id", 0));
            boolean locked = locked(j, r.myId());
            List<JsonObject> catalogs = new ArrayList<>();
            for (JsonObject c : list(j, "catalogs")) {
                catalogs.add(obj("title", s(c, "title"), "articleUrl", r.base + "/yangtze_veg/journal/detail?id=" + l(c, "aid"),
                        "aid", l(c, "aid"), "thumbImgUrl", s(c, "thumbImgUrl"), "imgnum", strings(c, "imgUrl").size(),
                        "imgUrl", locked ? new ArrayList<>() : strings(c, "imgUrl")));
            }
            List<String> pages = strings(j, "pages");
            return obj("buy", locked, "issue", obj("issueid", l(j, "id"), "name", s(j, "name"), "pagecount", pages.size(),
                    "thumburl", s(j, "cover"), "imgUrl", locked ? pages.subList(0, Math.min(1, pages.size())) : pages),
                    "catalogs", catalogs, "productId", l(j, "productId"), "goodsId", l(j, "goodsId"));
        });
        s.on("GET", "journal/detail", r -> {
            for (JsonObject j : db.t("journals")) {
                for (JsonObject c : list(j, "catalogs")) {
                    if (l(c, "aid") != r.l("id", 0)) continue;
                    if (locked(j, r.myId())) throw new BackendServer.ApiError(403, 403, "此读刊需要付费后才能观看");
                    List<String> imgs = strings(c, "imgUrl");
                    int n = Math.max(0, Math.min(imgs.size() - 1, r.i("imgId", 1) - 1));
                    StringBuilder html = new StringBuilder("<html><body><h3>").append(s(c, "title")).append("</h3>");
                    if (!imgs.isEmpty()) html.append("<img width=\"100%\" src=\"").append(r.base).append(imgs.get(n)).append("\"/>");
                    return html.append("<div>").append(s(c, "html")).append("</div></body></html>").toString();
                }
            }
            throw notFound("文章不存在");
        });
        s.on("GET", "journal/bookrackList", r -> {
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonObject b : db.where("bookrack", b -> l(b, "userId") == r.myId())) ids.add(l(b, "journalId"));
            for (JsonObject o : db.where("orders", o -> l(o, "user_id") == r.myId() && i(o, "order_status") != 101)) {
                for (JsonObject line : list(o, "goods")) {
                    JsonObject g = db.byId("goods", l(line, "goods_id"));
                    if (g != null && l(g, "journalId") > 0) ids.add(l(g, "journalId"));
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids) {
                JsonObject j = db.byId("journals", id);
                if (j == null) continue;
                boolean open = !locked(j, r.myId());
                out.add(obj("id", id, "journalId", String.valueOf(id), "journalName", s(j, "name"), "journalCover", s(j, "cover"),
                        "productId", l(j, "productId"), "goodsId", l(j, "goodsId"), "userId", r.myId(), "username", s(r.me, "nickname"),
                        "read", open, "isRead", open, "isBuy", open && l(j, "goodsId") > 0, "needAdd", false, "price", s(j, "price")));
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- goods

    private List<JsonObject> idNames(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(obj("id", l(o, "id"), "name", s(o, "name")));
        return out;
    }

    private JsonObject goods(long id) {
        JsonObject g = db.byId("goods", id);
        if (g == null) throw notFound("商品不存在");
        return g;
    }

    private JsonObject product(JsonObject g, long productId) {
        List<JsonObject> products = list(g, "products");
        if (products.isEmpty()) throw notFound("商品规格不存在");
        if (productId <= 0) return products.get(0);
        for (JsonObject p : products) if (l(p, "id") == productId) return p;
        throw notFound("商品规格不存在");
    }

    private JsonObject goodsComment(JsonObject c) {
        JsonObject u = db.byId("users", l(c, "user_id"));
        return obj("content", s(c, "content"), "goodsLevel", i(c, "goodsLevel"), "createDate", s(c, "createDate"),
                "name", u == null ? "" : s(u, "nickname"), "avatar", u == null ? "" : s(u, "avatar"));
    }

    /** Orders of one group, leader first. */
    private List<JsonObject> groupOrders(String code) {
        List<JsonObject> rows = db.where("orders", o -> !code.isEmpty() && code.equals(s(o, "groupCode")) && i(o, "order_status") != 101);
        rows.sort(Comparator.comparingLong(o -> l(o, "id")));
        return rows;
    }

    private int successGroups(long goodsId) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject o : db.t("orders")) {
            if ("2".equals(s(o, "order_type")) && !list(o, "goods").isEmpty() && l(list(o, "goods").get(0), "goods_id") == goodsId) codes.add(s(o, "groupCode"));
        }
        int n = 0;
        for (String c : codes) {
            List<JsonObject> members = groupOrders(c);
            if (!members.isEmpty() && members.size() >= i(members.get(0), "groupNum")) n++;
        }
        return n;
    }

    private JsonObject goodsDetail(BackendServer.Req r) {
        JsonObject g = goods(r.l("id", 0));
        long gid = l(g, "id");
        boolean collected = db.collection(r.myId(), 1001, gid) != null;
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : list(g, "products")) {
            products.add(obj("id", l(p, "id"), "goods_id", gid, "goods_specification_ids", String.valueOf(l(p, "id")),
                    "goods_number", i(p, "goods_number"), "retail_price", d(p, "retail_price"), "market_price", d(p, "market_price"),
                    "goods_default", products.isEmpty() ? 1 : 0, "goods_specification_name_value", s(p, "spec"),
                    "goods_sn", "G" + gid + "-" + l(p, "id"), "commentCount", 0, "userHasCollect", collected ? 1 : 0));
        }
        List<JsonObject> comments = new ArrayList<>();
        List<JsonObject> all = newest(db.where("goodsComments", c -> l(c, "goods_id") == gid));
        for (JsonObject c : all.subList(0, Math.min(3, all.size()))) comments.add(goodsComment(c));
        List<JsonObject> recommend = new ArrayList<>();
        for (JsonObject o : db.t("goods")) {
            if (l(o, "id") == gid || l(o, "category_id") != l(g, "category_id") && !b(o, "recommend")) continue;
            JsonObject item = db.goodsItem(o);
            item.addProperty("vendorId", l(o, "vendorId") == 0 ? "" : String.valueOf(l(o, "vendorId")));
            recommend.add(item);
        }
        JsonObject vendor = db.byId("vendors", l(g, "vendorId"));
        JsonObject shop = vendor == null ? null : obj("id", l(vendor, "id"), "name", s(vendor, "name"), "logo", s(vendor, "logo"),
                "comment", s(vendor, "comment"), "city", s(vendor, "city"), "shopService", s(vendor, "shopService"));
        JsonObject group = g.has("group") ? g.getAsJsonObject("group") : new JsonObject();
        List<JsonObject> members = new ArrayList<>();
        String code = r.s("groupCode");
        if (!code.isEmpty()) {
            List<JsonObject> orders = groupOrders(code);
            if (orders.isEmpty() || l(list(orders.get(0), "goods").get(0), "goods_id") != gid) throw notFound("拼团不存在");
            for (JsonObject o : orders) members.add(orderItem(o, false));
        }
        List<String> pics = strings(g, "pics");
        db.visit(r.myId(), 1001, gid);
        return obj("id", gid, "name", s(g, "name"), "shopId", l(g, "vendorId"), "shopCity", vendor == null ? "武汉" : s(vendor, "city"),
                "totalService", s(db.cfg, "totalService"), "goodsDesc", s(g, "goods_desc"), "price", d(list(g, "products").get(0), "retail_price"),
                "unit", s(g, "goods_unit"), "goodsPicsList", pics.isEmpty() ? List.of(s(g, "list_pic_url")) : pics,
                "productlist", products, "shop", shop, "productId", l(products.get(0), "id"), "totalCommentCount", all.size(),
                "expressFee", i(g, "expressFee"), "commentList", comments, "recommendGoodsList", recommend,
                "userHasCollect", collected ? 1 : 0,
                "groupGoods", obj("isGroupBuying", g.has("group") ? 1 : 0, "effectiveStartTime", s(group, "effectiveStartTime"),
                        "effectiveDeadline", s(group, "effectiveDeadline"), "minNumberOrders", i(group, "minNumberOrders"),
                        "successGroupNum", successGroups(gid), "groupPrice", d(group, "groupPrice")),
                "memberOrders", members);
    }

    // ---------------------------------------------------------------- cart

    private JsonObject cart(long userId) {
        List<JsonObject> lines = new ArrayList<>();
        int units = 0;
        double amount = 0;
        for (JsonObject c : db.where("carts", c -> l(c, "user_id") == userId)) {
            JsonObject g = db.byId("goods", l(c, "goods_id"));
            if (g == null) continue;
            JsonObject p = product(g, l(c, "product_id"));
            JsonObject vendor = db.byId("vendors", l(g, "vendorId"));
            JsonObject group = g.has("group") ? g.getAsJsonObject("group") : null;
            units += i(c, "number");
            amount += d(p, "retail_price") * i(c, "number");
            lines.add(obj("id", l(c, "id"), "user_id", userId, "goods_id", l(g, "id"), "product_id", l(p, "id"), "number", i(c, "number"),
                    "goods_name", s(g, "name"), "list_pic_url", s(g, "list_pic_url"), "retail_price", d(p, "retail_price"),
                    "market_price", d(p, "market_price"), "group_price", group == null ? d(p, "retail_price") : d(group, "groupPrice"),
                    "express_fee", d(g, "expressFee"), "vendorId", l(g, "vendorId"), "vendorName", vendor == null ? "长江蔬菜自营" : s(vendor, "name"),
                    "stockNum", i(p, "goods_number"), "goods_specification_name_value", s(p, "spec"), "select", false, "checked", 0));
        }
        return obj("cartList", lines, "cartTotal", obj("categroyGoodsCount", lines.size(), "goodsCount", units,
                "goodsAmount", round2(amount), "checkedGoodsCount", 0, "checkedGoodsAmount", 0));
    }

    // ---------------------------------------------------------------- addresses, coupons

    private static JsonObject address(JsonObject a) {
        return obj("id", l(a, "id"), "isDefault", i(a, "isDefault"), "userName", s(a, "userName"), "telNumber", s(a, "telNumber"),
                "provinceName", s(a, "provinceName"), "cityName", s(a, "cityName"), "countyName", s(a, "countyName"),
                "detailInfo", s(a, "detailInfo"));
    }

    static String addressText(JsonObject a) {
        return s(a, "provinceName") + s(a, "cityName") + s(a, "countyName") + s(a, "detailInfo");
    }

    private static JsonObject coupon(JsonObject c) {
        return obj("id", l(c, "id"), "coupon_id", l(c, "coupon_id"), "coupon_name", s(c, "coupon_name"),
                "coupon_number", s(c, "coupon_number"), "user_id", l(c, "user_id"), "used_time", null, "add_time", s(c, "add_time"),
                "order_id", null, "source_key", "", "referrer", 0, "show_state", 1, "send_type", 0,
                "min_goods_amount", d(c, "min_goods_amount"), "end_time", s(c, "end_time"), "type_money", d(c, "type_money"),
                "enabled", 1, "isSelect", false);
    }

    // ---------------------------------------------------------------- orders

    private JsonObject myOrder(BackendServer.Req r) {
        JsonObject o = db.byId("orders", r.l("orderId", 0));
        s.requireOwner(o, "user_id", r);
        return o;
    }

    private static JsonObject unpaid(JsonObject o) {
        if (i(o, "order_status") != 0) throw fail("该订单无需支付");
        return o;
    }

    private JsonObject submit(BackendServer.Req r) {
        JsonObject b = r.json();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : b.has("cartIdList") && b.get("cartIdList").isJsonArray() ? b.getAsJsonArray("cartIdList") : new com.google.gson.JsonArray()) {
            JsonObject line = db.byId("carts", e.getAsLong());
            s.requireOwner(line, "user_id", r);
            lines.add(line);
        }
        if (lines.isEmpty()) throw fail("请选择要购买的商品");
        JsonObject address = db.byId("addresses", l(b, "addressId"));
        if (address == null || l(address, "userId") != r.myId()) throw fail("请选择收货地址");
        boolean buyNow = i(b, "buyNow") == 1;
        boolean groupOrder = "1".equals(s(b, "groupOrder"));
        String code = s(b, "groupCode");
        long vendorId = l(goods(l(lines.get(0), "goods_id")), "vendorId");
        JsonObject order = obj("user_id", r.myId(), "order_status", 0, "shipping_status", 0, "pay_status", 0, "comment_count", 0,
                "address_id", l(address, "id"), "add_time", now(), "payType", i(b, "payType"), "remark", s(b, "remark"),
                "order_type", groupOrder ? "2" : "1", "vendorId", vendorId);
        for (String k : new String[]{"needBilling", "billingType", "expressBilling"}) order.addProperty(k, i(b, k));
        for (String k : new String[]{"billingCompanyName", "billingCompanyNo", "billingName", "billingIdCardNumber", "billingBankNumber", "billingAddress"}) {
            order.addProperty(k, s(b, k));
        }
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (JsonObject line : lines) {
            JsonObject g = goods(l(line, "goods_id"));
            if (l(g, "vendorId") != vendorId) throw fail("不同店铺的商品请分开下单");
            JsonObject p = product(g, l(line, "product_id"));
            int n = buyNow ? 1 : i(line, "number");
            if (n > i(p, "goods_number")) throw fail(s(g, "name") + "库存不足");
            items.add(obj("id", db.nextId(), "goods_id", l(g, "id"), "product_id", l(p, "id"), "number", n));
        }
        if (groupOrder) {
            if (items.size() != 1) throw fail("拼团订单只能包含一件商品");
            JsonObject g = goods(l(lines.get(0), "goods_id"));
            if (!g.has("group")) throw fail("该商品不支持拼团");
            JsonObject group = g.getAsJsonObject("group");
            if (code.isEmpty()) {
                code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                order.addProperty("groupNum", i(group, "minNumberOrders"));
                order.addProperty("groupEndDate", System.currentTimeMillis() + l(group, "hours") * 3600_000L);
            } else {
                List<JsonObject> members = groupOrders(code);
                if (members.isEmpty()) throw notFound("拼团不存在");
                JsonObject leader = members.get(0);
                if (l(list(leader, "goods").get(0), "goods_id") != l(g, "id")) throw fail("拼团商品不一致");
                if (members.size() >= i(leader, "groupNum")) throw fail("该团已满");
                if (l(leader, "groupEndDate") < System.currentTimeMillis()) throw fail("拼团已结束");
                for (JsonObject m : members) if (l(m, "user_id") == r.myId()) throw fail("您已参加该拼团");
                order.addProperty("groupNum", i(leader, "groupNum"));
                order.addProperty("groupEndDate", l(leader, "groupEndDate"));
            }
            order.addProperty("groupCode", code);
        }
        order.add("goods", items);
        JsonObject coupon = null;
        if (l(b, "userCouponId") > 0) {
            coupon = db.byId("coupons", l(b, "userCouponId"));
            if (coupon == null || l(coupon, "user_id") != r.myId() || l(coupon, "order_id") != 0) throw fail("优惠券不可用");
        }
        price(order, coupon);
        if (coupon != null && d(order, "goods_price") + d(order, "freight_price") < d(coupon, "min_goods_amount")) throw fail("未达到优惠券使用门槛");
        db.insert("orders", order);
        order.addProperty("order_sn", "BV" + System.currentTimeMillis() + l(order, "id"));
        if (coupon != null) coupon.addProperty("order_id", l(order, "id"));
        for (int n = 0; n < lines.size(); n++) {
            JsonObject line = lines.get(n), item = items.get(n).getAsJsonObject();
            JsonObject p = product(goods(l(line, "goods_id")), l(line, "product_id"));
            p.addProperty("goods_number", i(p, "goods_number") - i(item, "number"));
            JsonObject g = goods(l(line, "goods_id"));
            g.addProperty("sell_volume", l(g, "sell_volume") + i(item, "number"));
            int left = i(line, "number") - i(item, "number");
            if (left <= 0) db.t("carts").remove(line);
            else line.addProperty("number", left);
        }
        return order;
    }

    /** Fills names/prices of the order lines from the catalogue and the order totals. */
    private void price(JsonObject order, JsonObject coupon) {
        boolean group = "2".equals(s(order, "order_type"));
        double goodsPrice = 0, freight = 0;
        for (JsonObject line : list(order, "goods")) {
            JsonObject g = goods(l(line, "goods_id"));
            JsonObject p = product(g, l(line, "product_id"));
            double unit = group && g.has("group") ? d(g.getAsJsonObject("group"), "groupPrice") : d(p, "retail_price");
            line.addProperty("goods_name", s(g, "name"));
            line.addProperty("list_pic_url", s(g, "list_pic_url"));
            line.addProperty("retail_price", unit);
            line.addProperty("market_price", d(p, "market_price"));
            line.addProperty("goods_specification_name_value", s(p, "spec"));
            goodsPrice += unit * i(line, "number");
            freight = d(g, "expressFee"); // the app's rule: one vendor an order, the fee of its last line
        }
        double discount = coupon == null ? 0 : d(coupon, "type_money");
        double actual = round2(Math.max(0.01, goodsPrice + freight - discount));
        order.addProperty("goods_price", round2(goodsPrice));
        order.addProperty("freight_price", freight);
        order.addProperty("shipping_fee", freight);
        order.addProperty("order_price", actual);
        order.addProperty("coupon_price", discount);
        order.addProperty("coupon_id", coupon == null ? 0 : l(coupon, "id"));
        order.addProperty("actual_price", actual);
        if (!order.has("vendorId")) order.addProperty("vendorId", l(goods(l(list(order, "goods").get(0), "goods_id")), "vendorId"));
    }

    private static String statusText(JsonObject o) {
        switch (i(o, "order_status")) {
            case 0: return "待付款";
            case 101: return "已取消";
            case 201: return "2".equals(s(o, "order_type")) ? "拼团中" : "待发货";
            case 300: return "已发货";
            case 301: return i(o, "comment_count") == 0 ? "待评价" : "已完成";
            default: return "未知状态";
        }
    }

    private JsonObject orderLine(JsonObject line, JsonObject o) {
        return obj("id", l(line, "id"), "order_id", l(o, "id"), "goods_id", l(line, "goods_id"), "goods_name", s(line, "goods_name"),
                "goods_sn", "G" + l(line, "goods_id"), "product_id", l(line, "product_id"), "number", i(line, "number"),
                "market_price", d(line, "market_price"), "retail_price", d(line, "retail_price"),
                "goods_specification_ids", String.valueOf(l(line, "product_id")), "goods_specification_name_value", s(line, "goods_specification_name_value"),
                "list_pic_url", s(line, "list_pic_url"), "vendorId", l(o, "vendorId"), "is_real", 1);
    }

    /** An order as OrderList / OrderDetail.OrderInfoBean / MemberOrder (the same key set). */
    private JsonObject orderItem(JsonObject o, boolean withMembers) {
        JsonObject a = db.byId("addresses", l(o, "address_id"));
        JsonObject u = db.byId("users", l(o, "user_id"));
        JsonObject vendor = db.byId("vendors", l(o, "vendorId"));
        int st = i(o, "order_status");
        JsonObject handle = obj("cancel", st == 0 || st == 201, "pay", st == 0, "confirm", st == 300, "delivery", st == 300,
                "comment", st == 301 && i(o, "comment_count") == 0, "delete", st == 101 || st == 301, "buy", st == 101 || st == 301, "return", false);
        List<JsonObject> goods = new ArrayList<>();
        int count = 0;
        for (JsonObject line : list(o, "goods")) {
            goods.add(orderLine(line, o));
            count += i(line, "number");
        }
        JsonObject v = obj("id", l(o, "id"), "order_sn", s(o, "order_sn"), "user_id", l(o, "user_id"),
                "userName", u == null ? "" : s(u, "nickname"), "avatar", u == null ? "" : s(u, "avatar"),
                "order_status", st, "shipping_status", i(o, "shipping_status"), "pay_status", i(o, "pay_status"),
                "comment_count", i(o, "comment_count"), "consignee", s(a, "userName"), "mobile", s(a, "telNumber"),
                "province", s(a, "provinceName"), "city", s(a, "cityName"), "district", s(a, "countyName"), "address", s(a, "detailInfo"),
                "address_id", l(o, "address_id"), "shipping_id", 0, "shipping_name", s(o, "shipping_name"), "shipping_no", s(o, "shipping_no"),
                "shipping_fee", d(o, "shipping_fee"), "pay_id", "", "actual_price", d(o, "actual_price"), "integral", 0, "integral_money", 0,
                "order_price", d(o, "order_price"), "goods_price", d(o, "goods_price"), "freight_price", d(o, "freight_price"),
                "coupon_price", d(o, "coupon_price"), "add_time", s(o, "add_time"), "pay_time", s(o, "pay_time"),
                "confirm_time", s(o, "confirm_time"), "end_time", l(o, "groupEndDate"), "postscript", s(o, "remark"),
                "goodsCount", count, "order_status_text", statusText(o), "handleOption", handle, "order_type", s(o, "order_type"),
                "delivery_date", "", "delivery_remark", "", "expressBilling", i(o, "expressBilling"), "needBilling", i(o, "needBilling"),
                "billingType", i(o, "billingType"), "billingName", s(o, "billingName"), "billingCompanyName", s(o, "billingCompanyName"),
                "billingCompanyNo", s(o, "billingCompanyNo"), "billingIdCardNumber", s(o, "billingIdCardNumber"),
                "billingBankNumber", s(o, "billingBankNumber"), "billingAddress", s(o, "billingAddress"),
                "vendorId", l(o, "vendorId"), "vendorName", vendor == null ? "长江蔬菜自营" : s(vendor, "name"), "payType", i(o, "payType"),
                "groupCode", s(o, "groupCode"), "groupNum", i(o, "groupNum"), "groupEndDate", l(o, "groupEndDate"), "goodsList", goods);
        if (withMembers) {
            List<JsonObject> members = new ArrayList<>();
            if ("2".equals(s(o, "order_type"))) for (JsonObject m : groupOrders(s(o, "groupCode"))) members.add(orderItem(m, false));
            v.add("memberOrders", je(members));
        }
        return v;
    }

    /** Prepay data for the payment SDKs; it never marks anything paid (the billing stand-in answers unpaid). */
    private static Object prepay(JsonObject order, int payType) {
        String sn = s(order, "order_sn");
        String amount = String.format("%.2f", d(order, "actual_price"));
        if (payType == 1) {
            String content = "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"长江蔬菜订单\"}";
            return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + content + "&sign=" + sign(sn + amount);
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return obj("appid", "wxstub", "partnerid", "stub", "prepayid", "wx" + sn, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", sign(sn + nonce + ts));
    }

    private static String sign(String text) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int n = 0; n < 16; n++) sb.append(String.format("%02X", h[n]));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject payment(JsonObject p) {
        JsonObject v = obj("id", l(p, "id"), "createTime", s(p, "createTime"), "address", s(p, "address"), "pay_status", i(p, "pay_status"));
        for (String k : new String[]{"payType", "needBilling", "billingType", "expressBilling"}) v.addProperty(k, i(p, k));
        for (String k : new String[]{"billingCompanyName", "billingAddress", "billingName", "billingBankNumber", "payName", "payPhone",
                "payRemark", "payFee", "billingCompanyNo", "remark", "billingIdCardNumber", "order_sn"}) {
            v.addProperty(k, s(p, k));
        }
        v.addProperty("addressId", l(p, "addressId"));
        return v;
    }

    // ---------------------------------------------------------------- journals

    private JsonObject journal(long id) {
        JsonObject j = db.byId("journals", id);
        if (j == null) throw notFound("期刊不存在");
        return j;
    }

    /** A paid journal stays locked until an order of its goods has been paid (status 201, 300 or 301). */
    private boolean locked(JsonObject j, long userId) {
        if (l(j, "goodsId") == 0) return false;
        for (JsonObject o : db.where("orders", o -> l(o, "user_id") == userId)) {
            int st = i(o, "order_status");
            if (st != 201 && st != 300 && st != 301) continue;
            for (JsonObject line : list(o, "goods")) if (l(line, "goods_id") == l(j, "goodsId")) return false;
        }
        return true;
    }
}
