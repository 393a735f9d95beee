// Stand-in for the app's backend: the in-memory state (tables loaded from seed.json) and JSON helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tables are lists of JsonObject rows with a numeric "id"; new rows get ids above every seeded one. */
final class Db {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject cfg;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long seq = 1000;

    Db(JsonObject seed) {
        cfg = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (!x.isJsonObject()) continue;
                JsonObject row = x.getAsJsonObject().deepCopy();
                rows.add(row);
                seq = Math.max(seq, l(row, "id"));
            }
            tables.put(e.getKey(), rows);
        }
    }

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", ++seq);
        t(table).add(row);
        return row;
    }

    long nextId() {
        return ++seq;
    }

    JsonObject byId(String table, long id) {
        for (JsonObject o : t(table)) if (l(o, "id") == id) return o;
        return null;
    }

    JsonObject first(String table, String key, String value) {
        for (JsonObject o : t(table)) if (s(o, key).equals(value)) return o;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** Rows newest first (ids grow with time). */
    static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
        return rows;
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean() ? 1 : 0;
        try {
            return p.isNumber() ? p.getAsLong() : (long) Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsDouble() != 0;
        return "true".equalsIgnoreCase(p.getAsString()) || "1".equals(p.getAsString());
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], je(kv[n + 1]));
        return o;
    }

    static JsonElement je(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(je(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean contains(String text, String q) {
        return text.toLowerCase().contains(q.toLowerCase());
    }

    /** PageRes: {list, totalPages} plus totalCount/pageSize/currPage. */
    static JsonObject page(List<?> all, BackendServer.Req r) {
        int page = r.page(), size = r.size(), total = all.size();
        int from = Math.min((page - 1) * size, total), to = Math.min(from + size, total);
        return obj("list", new ArrayList<>(all.subList(from, to)), "totalPages", (total + size - 1) / size,
                "totalCount", total, "pageSize", size, "currPage", page);
    }

    // ---------------------------------------------------------------- shared views and records

    JsonObject userView(JsonObject u) {
        long score = l(u, "score");
        boolean signed = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(s(u, "lastSignIn"));
        return obj("id", l(u, "id"), "mobile", s(u, "mobile"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "gender", i(u, "gender"), "birthday", s(u, "birthday"), "score", score, "level", 1 + score / 100,
                "signIn", signed, "vip", b(u, "vip"), "resident", b(u, "rzs"), "rzs", b(u, "rzs"), "expert", b(u, "expert"),
                "invitationCode", s(u, "invitationCode"), "city", s(u, "city"), "createTime", s(u, "createTime"));
    }

    /** Author fields every comment/content view carries, read from the current user record. */
    void author(JsonObject view, long userId) {
        JsonObject u = byId("users", userId);
        view.addProperty("createBy", userId);
        view.addProperty("userId", userId);
        view.addProperty("createByName", u == null ? "" : s(u, "nickname"));
        view.addProperty("username", u == null ? "" : s(u, "nickname"));
        view.addProperty("author", u == null ? "" : s(u, "nickname"));
        view.addProperty("avatar", u == null ? "" : s(u, "avatar"));
        view.addProperty("userLevelPic", "");
        view.addProperty("rzs", b(u, "rzs"));
        view.addProperty("expert", b(u, "expert"));
    }

    boolean liked(long userId, long articleId) {
        return !where("likes", o -> l(o, "userId") == userId && l(o, "articleId") == articleId).isEmpty();
    }

    JsonObject collection(long userId, long menuId, long targetId) {
        for (JsonObject o : t("collections")) {
            if (l(o, "userId") == userId && l(o, "menuId") == menuId && l(o, "targetId") == targetId) return o;
        }
        return null;
    }

    int commentCount(long articleId) {
        return where("comments", o -> l(o, "articleId") == articleId).size();
    }

    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /** Pictures of a content row: its "images" list, else those embedded in its HTML. */
    static List<String> images(JsonObject c) {
        List<String> out = strings(c, "images");
        if (out.isEmpty()) {
            Matcher m = IMG.matcher(s(c, "content"));
            while (m.find() && out.size() < 3) out.add(m.group(1));
        }
        return out;
    }

    static String plain(String html) {
        return html.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").trim();
    }

    /**
     * One content row (topic, doctor article, video, trade post) as a list item. It carries the union of the keys read by
     * TopicsItemBean, OnlineDoctorArticle, VideoListBean, SupportInfoList, SellListBean, BuyListBean and SupportCommentBean.
     */
    JsonObject item(JsonObject c, long me) {
        long id = l(c, "id");
        List<String> imgs = images(c);
        String summary = s(c, "summary").isEmpty() ? plain(s(c, "content")) : s(c, "summary");
        if (summary.length() > 60) summary = summary.substring(0, 60);
        List<String> cover = imgs.isEmpty() ? List.of("/static/content-" + id + ".png") : imgs;
        int likes = i(c, "likeNumber"), reads = i(c, "readNumber"), comments = commentCount(id);
        boolean liked = liked(me, id), collected = collection(me, l(c, "menuId"), id) != null;
        JsonObject v = obj("id", id, "topicId", id, "videoId", id, "contentId", id, "articleId", id,
                "menuId", l(c, "menuId"), "categoryId", l(c, "categoryId"), "type", l(c, "categoryId"),
                "title", s(c, "title"), "summary", summary, "description", summary, "keywords", s(c, "keywords"),
                "image", imgs.isEmpty() ? "" : imgs.get(0), "image2", imgs.size() > 1 ? imgs.get(1) : "",
                "image3", imgs.size() > 2 ? imgs.get(2) : "", "imgUrlList", cover.size() >= 3 ? cover.subList(0, 3) : cover.subList(0, 1),
                "coverNumber", cover.size() >= 3 ? 3 : 1, "createTime", s(c, "createTime"), "createDate", s(c, "createTime"),
                "ctstr", s(c, "createTime"), "readNumber", reads, "readNum", reads, "watchNum", reads,
                "likeNumber", likes, "likeNum", likes, "commentNumber", comments, "commentNum", comments,
                "likeStatus", liked, "likeFlag", liked, "collectionStatus", collected, "collectFlag", collected,
                "videoFirstFrameUrl", s(c, "videoFirstFrameUrl"), "videoPath", s(c, "videoPath"), "videoDuration", l(c, "videoDuration"),
                "source", s(c, "source"), "sourceUrl", s(c, "sourceUrl"), "province", l(c, "province"),
                "vegetableCategory", l(c, "vegetableCategory"), "enabled", true, "status", 1, "reviewTime", s(c, "createTime"));
        author(v, l(c, "createBy"));
        return v;
    }

    /** The detail view: a list item plus the HTML body and the fields of the detail screens. */
    JsonObject detail(JsonObject c, long me) {
        JsonObject v = item(c, me);
        String html = s(c, "content");
        v.addProperty("content", html);
        v.addProperty("original", i(c, "original"));
        v.addProperty("wordCount", plain(html).length());
        v.addProperty("readingTime", Math.max(1, plain(html).length() / 400));
        JsonArray cats = new JsonArray();
        if (c.has("categoryList")) {
            cats = c.getAsJsonArray("categoryList");
        } else {
            cats.add(obj("id", l(c, "categoryId"), "description", s(c, "categoryName")));
        }
        v.add("categoryList", cats);
        v.addProperty("mobile", s(c, "mobile"));
        v.addProperty("updateBy", l(c, "updateBy"));
        return v;
    }

    /** A goods row as goods.GoodsListBean (also fits ShopData's goods beans and MainGoods). */
    JsonObject goodsItem(JsonObject g) {
        JsonObject p = list(g, "products").isEmpty() ? new JsonObject() : list(g, "products").get(0);
        JsonObject vendor = byId("vendors", l(g, "vendorId"));
        JsonObject group = g.has("group") ? g.getAsJsonObject("group") : null;
        int stock = 0;
        for (JsonObject x : list(g, "products")) stock += i(x, "goods_number");
        return obj("id", l(g, "id"), "name", s(g, "name"), "list_pic_url", s(g, "list_pic_url"),
                "primary_pic_url", s(g, "list_pic_url"), "retail_price", d(p, "retail_price"), "market_price", d(p, "market_price"),
                "goods_brief", s(g, "goods_brief"), "keywords", s(g, "keywords"), "is_on_sale", 1, "goods_number", stock,
                "goods_unit", s(g, "goods_unit"), "is_delete", 0, "vendorName", vendor == null ? "长江蔬菜自营" : s(vendor, "name"),
                "vendorCity", vendor == null ? "武汉" : s(vendor, "city"), "is_new", b(g, "is_new") ? 1 : 0,
                "isPostage", d(g, "expressFee") == 0, "shipping", d(g, "expressFee") == 0, "cart_num", 0,
                "is_hot", b(g, "is_hot") ? 1 : 0, "category_id", l(g, "category_id"), "brand_id", l(g, "brand_id"),
                "goods_sn", "G" + l(g, "id"), "product_id", l(p, "id"), "vendorId", l(g, "vendorId"),
                "selfOperated", vendor == null, "sell_volume", l(g, "sell_volume"), "add_time", s(g, "add_time"),
                "group_id", group == null ? 0 : l(g, "id"), "isGroupBuying", group == null ? 0 : 1,
                "groupPrice", group == null ? 0 : d(group, "groupPrice"),
                "effectiveStartTime", s(group, "effectiveStartTime"), "effectiveDeadline", s(group, "effectiveDeadline"),
                "minNumberOrders", i(group, "minNumberOrders"));
    }

    // ---------------------------------------------------------------- keyword history and browsing history

    void recordKeyword(long userId, long menuId, String keyword) {
        String k = keyword.trim();
        if (k.isEmpty()) return;
        t("searchKeys").removeIf(o -> l(o, "userId") == userId && l(o, "menuId") == menuId && s(o, "keyword").equals(k));
        insert("searchKeys", obj("userId", userId, "menuId", menuId, "keyword", k, "createTime", now()));
    }

    void visit(long userId, long menuId, long targetId) {
        t("histories").removeIf(o -> l(o, "userId") == userId && l(o, "menuId") == menuId && l(o, "targetId") == targetId);
        insert("histories", obj("userId", userId, "menuId", menuId, "targetId", targetId, "createTime", now()));
    }
}
