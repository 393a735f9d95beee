// Stand-in for the app's backend: home feed, content (cms, doctor, trade, video), expo, paike, search, my-center, lottery.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.BackendServer.fail;
import static stubserver.BackendServer.notFound;
import static stubserver.Db.*;

final class ContentRoutes {
    /** menuIds of the content kinds (one id space in the "contents" table). */
    static final long TOPIC = 1, DOCTOR_ARTICLE = 2, DOCTOR = 3, VIDEO = 80, TRADE = 89, EXPO = 1000, GOODS = 1001, PAIKE = 1002;

    private final BackendServer s;
    private final Db db;
    private final Random random = new Random();

    private ContentRoutes(BackendServer s) {
        this.s = s;
        this.db = s.db;
    }

    static void register(BackendServer s) {
        new ContentRoutes(s).routes();
    }

    private JsonObject banners() {
        return db.cfg.getAsJsonObject("banners");
    }

    private List<JsonObject> contents(long menuId, Predicate<JsonObject> p) {
        return newest(db.where("contents", c -> l(c, "menuId") == menuId && p.test(c)));
    }

    private JsonObject content(String id) {
        JsonObject c;
        try {
            c = db.byId("contents", Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) throw notFound("内容不存在或已删除");
        return c;
    }

    private List<JsonObject> items(List<JsonObject> rows, BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(db.item(c, r.myId()));
        return out;
    }

    private static boolean matches(JsonObject c, String q) {
        return q.isEmpty() || contains(s(c, "title") + plain(s(c, "content")) + s(c, "summary"), q);
    }

    private static List<JsonObject> top(List<JsonObject> rows, int n) {
        return new ArrayList<>(rows.subList(0, Math.min(n, rows.size())));
    }

    private JsonObject menu(JsonObject m) {
        return obj("menuId", l(m, "menuId"), "menuName", s(m, "menuName"));
    }

    private List<JsonObject> menus(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.t(key)) out.add(menu(m));
        return out;
    }

    private JsonObject keywords(BackendServer.Req r, long menuId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : newest(db.where("searchKeys", k -> l(k, "userId") == r.myId() && l(k, "menuId") == menuId))) {
            out.add(obj("id", l(k, "id"), "keyword", s(k, "keyword"), "menuId", menuId, "createTime", s(k, "createTime")));
        }
        return page(out, r);
    }

    /** Validated title + HTML body of a user post. */
    private static JsonObject post(JsonObject b) {
        String title = s(b, "title").trim(), content = s(b, "content").trim();
        if (title.isEmpty()) throw fail("请输入标题");
        if (content.isEmpty()) throw fail("请输入内容");
        return obj("title", title, "content", content, "createTime", now(), "readNumber", 0, "likeNumber", 0);
    }

    private void routes() {
        // ---- home feed
        s.on("GET", "getMainData", r -> {
            List<JsonObject> notices = new ArrayList<>(), hot = new ArrayList<>(), videos = new ArrayList<>(), fresh = new ArrayList<>(), discount = new ArrayList<>();
            for (JsonObject c : top(contents(TOPIC, c -> b(c, "notice")), 3)) notices.add(obj("id", String.valueOf(l(c, "id")), "title", s(c, "title")));
            List<JsonObject> topics = contents(TOPIC, c -> true);
            topics.sort(Comparator.comparingLong((JsonObject c) -> l(c, "readNumber")).reversed());
            for (JsonObject c : top(topics, 4)) {
                JsonObject v = db.item(c, r.myId());
                hot.add(obj("id", l(c, "id"), "contentId", l(c, "id"), "title", s(c, "title"), "type", 1, "image", s(v, "image").isEmpty()
                        ? strings(v, "imgUrlList").get(0) : s(v, "image"), "readNumber", i(c, "readNumber"), "createTime", s(c, "createTime")));
            }
            for (JsonObject c : top(contents(VIDEO, c -> true), 4)) {
                videos.add(obj("id", l(c, "id"), "title", s(c, "title"), "image", s(c, "videoFirstFrameUrl")));
            }
            for (JsonObject g : newest(db.where("goods", g -> true))) {
                JsonObject item = db.goodsItem(g);
                if (b(g, "is_new")) fresh.add(item);
                if (d(item, "market_price") > d(item, "retail_price")) discount.add(item);
            }
            JsonObject bn = banners();
            return obj("banner", obj("banner1", bn.get("home1"), "banner2", bn.get("home2"), "banner3", bn.get("home3")),
                    "list", obj("noticeList", notices, "newGoodsList", top(fresh, 4), "discountGoodsList", top(discount, 4),
                            "hotTopicsList", hot, "newVideoList", videos));
        });

        // ---- search keyword history
        s.on("GET", "getHistorySearchKeywords", r -> keywords(r, r.l("menuId", 0)));
        s.on("GET", "cms/getHistorySearchKeywords", r -> keywords(r, TOPIC));
        s.on("GET", "video/getHistorySearchKeywords", r -> keywords(r, VIDEO));
        s.on("GET", "tradeInfo/getHistorySearchKeywords", r -> keywords(r, TRADE));
        s.on("GET", "remoteDiagnosis/getHistorySearchKeywords", r -> keywords(r, DOCTOR_ARTICLE));
        s.on("POST", "deleteHistorySearch/{}", r -> {
            long menuId = Long.parseLong(r.param);
            if (r.body == null || !r.body.isJsonArray()) throw fail("请求体格式错误");
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonElement e : r.body.getAsJsonArray()) ids.add(e.getAsLong());
            db.t("searchKeys").removeIf(k -> l(k, "userId") == r.myId() && l(k, "menuId") == menuId && ids.contains(l(k, "id")));
            return null;
        });

        // ---- cms topics
        s.on("GET", "cms/getMenuList", r -> menus("cmsMenus"));
        s.on("GET", "cms/getTopicListByMenuId", r -> page(items(contents(TOPIC, c -> (!r.has("menuId") || l(c, "categoryId") == r.l("menuId", 0))
                && matches(c, r.s("key"))), r), r));
        s.on("GET", "cms/info/{}", r -> {
            JsonObject c = content(r.param);
            if (l(c, "menuId") == DOCTOR) throw notFound("内容不存在或已删除");
            read(c, r);
            List<JsonObject> related = top(contents(l(c, "menuId"), x -> l(x, "categoryId") == l(c, "categoryId") && l(x, "id") != l(c, "id")), 3);
            return obj("news", db.detail(c, r.myId()), "relateNewsList", items(related, r));
        });
        s.on("POST", "cms/search", r -> search(r, TOPIC));

        // ---- public interactions on any content
        s.on("GET", "public/getDetail/{}", r -> {
            JsonObject c = content(r.param);
            if (l(c, "menuId") != DOCTOR) read(c, r);
            return db.detail(c, r.myId());
        });
        s.on("GET", "public/getComment/{}", r -> {
            long id = l(content(r.param), "id");
            return page(commentTree(id, 0), r);
        });
        s.on("POST", "public/saveComment/{}", r -> {
            JsonObject c = content(r.param);
            JsonObject b = r.json();
            String text = s(b, "content").trim();
            if (text.isEmpty()) throw fail("请输入评论内容");
            long pid = l(b, "pid");
            if (pid > 0) {
                JsonObject parent = db.byId("comments", pid);
                if (parent == null || l(parent, "articleId") != l(c, "id")) throw notFound("回复的评论不存在");
            }
            JsonObject row = db.insert("comments", obj("articleId", l(c, "id"), "userId", r.myId(), "pid", pid, "content", text, "createTime", now()));
            return commentBean(row);
        });
        s.on("POST", "public/addCollect", r -> {
            JsonObject c = content(r.s("articleId"));
            long menuId = l(c, "menuId");
            JsonObject row = db.collection(r.myId(), menuId, l(c, "id"));
            if ("-1".equals(r.s("status"))) {
                if (row != null) db.t("collections").remove(row);
            } else if (row == null) {
                db.insert("collections", obj("userId", r.myId(), "menuId", menuId, "targetId", l(c, "id"), "createTime", now()));
            }
            return obj("collectionStatus", db.collection(r.myId(), menuId, l(c, "id")) != null);
        });
        s.on("GET", "public/like", r -> {
            JsonObject c = content(r.s("articleId"));
            long id = l(c, "id");
            boolean liked = db.liked(r.myId(), id);
            if ("-1".equals(r.s("status"))) {
                if (liked) {
                    db.t("likes").removeIf(o -> l(o, "userId") == r.myId() && l(o, "articleId") == id);
                    c.addProperty("likeNumber", Math.max(0, i(c, "likeNumber") - 1));
                }
            } else if (!liked) {
                db.insert("likes", obj("userId", r.myId(), "articleId", id));
                c.addProperty("likeNumber", i(c, "likeNumber") + 1);
            }
            return null;
        });

        // ---- online doctor
        s.on("GET", "remoteDiagnosis/getOnlineDoctorData", r -> {
            List<JsonObject> doctors = new ArrayList<>();
            for (JsonObject c : db.where("contents", c -> l(c, "menuId") == DOCTOR
                    && (!r.has("province") || l(c, "province") == r.l("province", 0))
                    && (!r.has("vegetableCategory") || l(c, "speciality") == r.l("vegetableCategory", 0)))) {
                doctors.add(obj("doctorId", l(c, "id"), "doctorName", s(c, "title"), "doctorPortraitUrl", strings(c, "images").isEmpty() ? "" : strings(c, "images").get(0)));
            }
            return obj("noticfaction", s(db.cfg, "doctorNotice"), "doctorList", doctors);
        });
        s.on("GET", "remoteDiagnosis/getOnlineDoctorArticleList", r -> page(items(contents(DOCTOR_ARTICLE, c -> true), r), r));
        s.on("POST", "remoteDiagnosis/search", r -> search(r, DOCTOR_ARTICLE));
        s.on("POST", "remoteDiagnosis/publish/", r -> {
            JsonObject c = post(r.json());
            c.addProperty("menuId", DOCTOR_ARTICLE);
            c.addProperty("categoryId", 24);
            c.addProperty("createBy", r.myId());
            db.insert("contents", c);
            return null;
        });
        s.on("GET", "remoteDiagnosis/getInfo", r -> {
            long userId = r.l("userId", 0);
            for (JsonObject c : db.t("contents")) if (l(c, "menuId") == DOCTOR && l(c, "updateBy") == userId) return db.detail(c, r.myId());
            JsonObject u = db.byId("users", userId);
            if (u == null || !b(u, "expert")) throw notFound("专家不存在");
            return obj("id", userId, "title", s(u, "nickname"), "image", s(u, "avatar"), "content", "", "mobile", s(u, "mobile"),
                    "updateBy", userId, "categoryList", new ArrayList<>());
        });
        s.on("GET", "remoteDiagnosis/getForMeComment", r -> page(forMe(r, DOCTOR_ARTICLE), r));

        // ---- trade info (supply / demand)
        s.on("GET", "tradeInfo/getMenuList", r -> menus("tradeMenus"));
        s.on("GET", "tradeInfo/getList", r -> page(items(contents(TRADE, c -> (r.l("menuId", 0) == 0 || l(c, "categoryId") == r.l("menuId", 0))
                && (!r.has("province") || l(c, "province") == r.l("province", 0))
                && (!r.has("vegetableCategory") || l(c, "vegetableCategory") == r.l("vegetableCategory", 0))
                && (!r.has("userId") || l(c, "createBy") == r.l("userId", 0))), r), r));
        s.on("POST", "tradeInfo/search", r -> search(r, TRADE));
        s.on("POST", "tradeInfo/publish/{}", r -> {
            long menuId = Long.parseLong(r.param);
            if (db.where("tradeMenus", m -> l(m, "menuId") == menuId).isEmpty()) throw notFound("栏目不存在");
            JsonObject b = r.json();
            JsonObject c = post(b);
            if (s(b, "sourceUrl").trim().isEmpty()) throw fail("请输入联系人");
            if (!s(b, "source").trim().matches("1\\d{10}")) throw fail("请输入正确的联系电话");
            c.addProperty("menuId", TRADE);
            c.addProperty("categoryId", menuId);
            c.addProperty("createBy", r.myId());
            c.addProperty("sourceUrl", s(b, "sourceUrl").trim());
            c.addProperty("source", s(b, "source").trim());
            c.addProperty("province", l(b, "province"));
            c.addProperty("vegetableCategory", l(b, "vegetableCategory"));
            db.insert("contents", c);
            return null;
        });
        s.on("GET", "tradeInfo/getInfo", r -> {
            JsonObject u = db.byId("users", r.l("userId", 0));
            if (u == null) throw notFound("用户不存在");
            JsonObject company = u.has("company") ? u.getAsJsonObject("company") : new JsonObject();
            return obj("id", l(u, "id"), "source", s(u, "mobile"), "image", s(company, "logo").isEmpty() ? s(u, "avatar") : s(company, "logo"),
                    "title", s(company, "name").isEmpty() ? s(u, "nickname") : s(company, "name"), "content", s(company, "intro"));
        });
        s.on("GET", "tradeInfo/getComment", r -> {
            // the author's posts that have comments, most recently commented first
            long author = r.l("userId", 0);
            Map<Long, JsonObject> posts = new LinkedHashMap<>();
            for (JsonObject cm : newest(db.where("comments", x -> true))) {
                JsonObject c = db.byId("contents", l(cm, "articleId"));
                if (c != null && l(c, "menuId") == TRADE && l(c, "createBy") == author) posts.putIfAbsent(l(c, "id"), c);
            }
            return page(items(new ArrayList<>(posts.values()), r), r);
        });
        s.on("GET", "tradeInfo/getForMeComment", r -> page(forMe(r, TRADE), r));

        // ---- video
        s.on("GET", "video/getMenuList", r -> menus("videoMenus"));
        s.on("GET", "video/getVideoList", r -> {
            List<JsonObject> rows = contents(VIDEO, c -> r.l("menuId", 0) == 0 || l(c, "categoryId") == r.l("menuId", 0));
            List<JsonObject> hot = new ArrayList<>(rows);
            hot.sort(Comparator.comparingLong((JsonObject c) -> l(c, "readNumber")).reversed());
            JsonObject bn = banners();
            return obj("banner", obj("banner1", bn.get("video1"), "banner2", bn.get("video2")),
                    "list", obj("hotData", items(top(hot, 4), r), "newData", items(top(rows, 4), r)));
        });
        s.on("GET", "video/getNewVideoList", r -> page(items(videoRows(r), r), r));
        s.on("GET", "video/getHotVideoList", r -> {
            List<JsonObject> rows = videoRows(r);
            rows.sort(Comparator.comparingLong((JsonObject c) -> l(c, "readNumber")).reversed());
            return page(items(rows, r), r);
        });
        s.on("GET", "video/info/{}", r -> {
            JsonObject c = content(r.param);
            if (l(c, "menuId") != VIDEO) throw notFound("视频不存在");
            read(c, r);
            JsonObject video = db.detail(c, r.myId());
            List<JsonObject> related = top(contents(VIDEO, x -> l(x, "categoryId") == l(c, "categoryId") && l(x, "id") != l(c, "id")), 4);
            return obj("video", video, "banner", obj("banner1", banners().get("videoDetail1")), "relateVideoList", items(related, r));
        });
        s.on("POST", "video/saveVideo", r -> {
            JsonObject b = r.json();
            JsonObject c = post(b);
            List<String> cats = strings(b, "categoryIds");
            if (cats.isEmpty()) throw fail("请选择视频分类");
            long cat = Long.parseLong(cats.get(0));
            if (db.where("videoMenus", m -> l(m, "menuId") == cat).isEmpty()) throw fail("视频分类不存在");
            if (s(b, "videoPath").trim().isEmpty()) throw fail("请上传视频");
            c.addProperty("menuId", VIDEO);
            c.addProperty("categoryId", cat);
            c.addProperty("createBy", r.myId());
            c.addProperty("videoPath", s(b, "videoPath").trim());
            c.addProperty("videoFirstFrameUrl", s(b, "image").trim());
            c.addProperty("videoDuration", 0);
            db.insert("contents", c);
            return null;
        });
        s.on("POST", "video/search", r -> search(r, VIDEO));

        // ---- expo records (经管表) and paike share the bare "search" route with menuId 1000 / 1002
        s.on("POST", "search", r -> {
            long menuId = r.l("menuId", 0);
            String q = r.s("q");
            db.recordKeyword(r.myId(), menuId, q);
            List<JsonObject> out = new ArrayList<>();
            if (menuId == EXPO) {
                for (JsonObject e : newest(db.where("expos", e -> contains(s(e, "name") + s(e, "breed") + s(e, "area") + s(e, "createCompany") + s(e, "category"), q)))) {
                    out.add(expoItem(e));
                }
            } else if (menuId == PAIKE) {
                for (JsonObject p : db.t("paike")) if (contains(s(p, "title") + s(p, "author"), q)) out.add(paikeItem(p));
                out.sort(Comparator.comparingInt((JsonObject p) -> i(p, "voteTotal")).reversed());
            } else {
                throw fail("不支持的搜索类型");
            }
            return page(out, r);
        });
        s.on("GET", "expo/getOnlineData", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : newest(db.where("expos", e -> (!r.has("breed") || s(e, "breed").equals(r.s("breed")))
                    && (!r.has("company") || s(e, "createCompany").equals(r.s("company")))
                    && (!r.has("area") || s(e, "area").equals(r.s("area")))
                    && (!r.has("category") || s(e, "category").equals(r.s("category")))))) {
                out.add(expoItem(e));
            }
            JsonObject pg = page(out, r);
            return obj("banner", obj("banner1", banners().get("expo1")), "list", obj("totalPages", pg.get("totalPages"), "onlineList", pg.get("list")));
        });
        s.on("GET", "expo/getQueryParams", r -> {
            Set<String> area = new LinkedHashSet<>(), company = new LinkedHashSet<>(), breed = new LinkedHashSet<>(), category = new LinkedHashSet<>();
            for (JsonObject e : db.t("expos")) {
                area.add(s(e, "area"));
                company.add(s(e, "createCompany"));
                breed.add(s(e, "breed"));
                category.add(s(e, "category"));
            }
            return obj("areaList", area, "companyList", company, "breedList", breed, "categoryList", category);
        });
        s.on("GET", "expo/expoDetail", r -> expoDetail(expo(r.l("id", 0)), r, !"-1".equals(r.s("createTime"))));
        s.on("GET", "expo/growStatusMenu", r -> {
            expo(r.l("expoProjectId", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.t("growStatusMenu")) out.add(obj("id", l(g, "id"), "name", s(g, "name")));
            return out;
        });
        s.on("GET", "expo/queryExpoForms", r -> {
            long id = l(expo(r.l("expoProjectId", 0)), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.where("expoForms", f -> l(f, "expoProjectId") == id)) out.add(form(f));
            return out;
        });
        s.on("POST", "expo/enterLog", r -> {
            JsonObject b = r.json();
            JsonObject e = expo(l(b, "expoProjectId"));
            if (!canEdit(e, r.myId())) throw new BackendServer.ApiError(403, 403, "您没有该项目的录入权限");
            long status = l(b, "growStatus");
            JsonObject state = null;
            for (JsonObject g : db.t("growStatusMenu")) if (l(g, "id") == status) state = g;
            if (state == null) throw fail("请选择生长状态");
            List<JsonObject> forms = list(b, "expoProjectForms");
            boolean hasLog = false;
            for (String k : new String[]{"pic1", "pic2", "pic3", "pic4", "pic5", "video1", "weather", "temperature"}) hasLog |= !s(b, k).isEmpty();
            if (hasLog || forms.isEmpty()) {
                JsonObject log = obj("expoProjectId", l(e, "id"), "growStatus", status, "growStatusName", s(state, "name"),
                        "weather", s(b, "weather"), "temperature", s(b, "temperature"), "video1", s(b, "video1"),
                        "createUserId", r.myId(), "createTime", System.currentTimeMillis());
                for (int n = 1; n <= 5; n++) log.addProperty("pic" + n, s(b, "pic" + n));
                db.insert("expoLogs", log);
            }
            for (JsonObject f : forms) {
                JsonObject row = null;
                for (JsonObject x : db.where("expoForms", x -> l(x, "expoProjectId") == l(e, "id"))) {
                    if (l(f, "id") > 0 ? l(x, "id") == l(f, "id") : s(x, "fieldName").equals(s(f, "fieldName"))) row = x;
                }
                if (row == null) row = db.insert("expoForms", obj("expoProjectId", l(e, "id"), "fieldName", s(f, "fieldName"), "fieldType", "text", "remark", ""));
                row.addProperty("fieldValue", s(f, "fieldValue"));
            }
            e.addProperty("growStatus", String.valueOf(status));
            return expoDetail(e, r, true);
        });

        // ---- paike (new_farmer ranking)
        s.on("GET", "new_farmer/getCategory", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.t("paikeCategories")) out.add(obj("categoryId", l(c, "categoryId"), "name", s(c, "name")));
            return out;
        });
        s.on("GET", "new_farmer/getList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.where("paike", p -> !r.has("categoryId") || l(p, "categoryId") == r.l("categoryId", 0))) out.add(paikeItem(p));
            out.sort(Comparator.comparingInt((JsonObject p) -> i(p, "voteTotal")).reversed());
            return page(out, r);
        });
        s.on("GET", "new_farmer/vote/{}", r -> {
            JsonObject p = db.byId("paike", Long.parseLong(r.param));
            if (p == null) throw notFound("作品不存在");
            if (!db.where("votes", v -> l(v, "userId") == r.myId() && l(v, "paikeId") == l(p, "id")).isEmpty()) throw fail("您已经投过票了");
            db.insert("votes", obj("userId", r.myId(), "paikeId", l(p, "id"), "createTime", now()));
            p.addProperty("voteTotal", i(p, "voteTotal") + 1);
            return null;
        });

        // ---- my-center lists
        s.on("GET", "mycenter/getCollectionList", r -> page(targets(newest(db.where("collections", o -> l(o, "userId") == r.myId()
                && l(o, "menuId") == r.l("menuId", 0))), r), r));
        s.on("DELETE", "mycenter/deleteCollection", r -> {
            if (!db.t("collections").removeIf(o -> l(o, "userId") == r.myId() && l(o, "menuId") == r.l("menuId", 0) && l(o, "targetId") == r.l("id", 0))) {
                throw notFound("收藏不存在");
            }
            return null;
        });
        s.on("GET", "mycenter/getHistoryList", r -> page(targets(newest(db.where("histories", o -> l(o, "userId") == r.myId()
                && l(o, "menuId") == r.l("menuId", 0))), r), r));
        s.on("DELETE", "mycenter/deleteHistory", r -> {
            if (!db.t("histories").removeIf(o -> l(o, "userId") == r.myId() && l(o, "menuId") == r.l("menuId", 0) && l(o, "targetId") == r.l("id", 0))) {
                throw notFound("浏览记录不存在");
            }
            return null;
        });
        s.on("GET", "mycenter/getMyComment", r -> {
            long menuId = r.l("menuId", 0);
            Set<Long> seen = new LinkedHashSet<>();
            List<JsonObject> rows = new ArrayList<>();
            if (menuId == GOODS) {
                for (JsonObject c : newest(db.where("goodsComments", c -> l(c, "user_id") == r.myId()))) {
                    if (seen.add(l(c, "goods_id"))) rows.add(obj("targetId", l(c, "goods_id"), "menuId", GOODS));
                }
            } else {
                for (JsonObject c : newest(db.where("comments", c -> l(c, "userId") == r.myId()))) {
                    JsonObject t = db.byId("contents", l(c, "articleId"));
                    if (t != null && l(t, "menuId") == menuId && seen.add(l(t, "id"))) rows.add(obj("targetId", l(t, "id"), "menuId", menuId));
                }
            }
            return page(targets(rows, r), r);
        });

        // ---- notices, contributions, feedback
        s.on("GET", "notice/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : newest(db.where("notices", n -> true))) {
                out.add(obj("id", l(n, "id"), "title", s(n, "title"), "context", s(n, "context"), "createTime", s(n, "createTime")));
            }
            return page(out, r);
        });
        s.on("GET", "contribute/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newest(db.where("contributions", c -> l(c, "userId") == r.myId()))) {
                JsonObject v = obj("id", l(c, "id"));
                for (String k : new String[]{"contributeTitle", "name", "phoneNumber", "email", "address", "postCode", "statusName"}) v.addProperty(k, s(c, k));
                out.add(v);
            }
            return obj("content", out);
        });
        s.on("GET", "contribute", r -> {
            JsonObject c = db.byId("contributions", r.l("id", 0));
            s.requireOwner(c, "userId", r);
            return obj("id", l(c, "id"), "feedbackList", c.has("feedbackList") ? c.get("feedbackList") : new ArrayList<>());
        });
        s.on("POST", "feedback/save", r -> {
            String text = s(r.json(), "content").trim();
            if (text.isEmpty()) throw fail("请输入反馈内容");
            db.insert("feedbacks", obj("userId", r.myId(), "content", text, "createTime", now()));
            return null;
        });

        // ---- lottery and invitation
        s.on("GET", "prize/getDrawPrizeCount", r -> lotteryCount(r.myId()));
        s.on("POST", "prize/queryAll", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.t("prizes")) out.add(prize(p));
            return out;
        });
        s.on("POST", "prize/getDrawPrize", r -> {
            JsonObject count = lotteryCount(r.myId());
            if (i(count, "usedCount") >= i(count, "totalCount")) throw fail("今日抽奖次数已用完，分享可获得额外机会");
            List<JsonObject> prizes = db.t("prizes");
            int total = 0;
            for (JsonObject p : prizes) total += Math.max(0, i(p, "prizeWeight"));
            int pick = random.nextInt(Math.max(1, total));
            JsonObject won = prizes.get(prizes.size() - 1);
            for (JsonObject p : prizes) {
                pick -= Math.max(0, i(p, "prizeWeight"));
                if (pick < 0) {
                    won = p;
                    break;
                }
            }
            db.insert("draws", obj("userId", r.myId(), "prizeId", l(won, "id"), "day", day()));
            if (!"3".equals(s(won, "prizeType"))) {
                db.insert("myPrizes", obj("userId", r.myId(), "prizeId", l(won, "id"), "createtime", System.currentTimeMillis(), "state", "0", "courierNumber", ""));
            }
            return prize(won);
        });
        s.on("POST", "prize/saveSharePrize", r -> {
            JsonObject lottery = db.cfg.getAsJsonObject("lottery");
            long shares = db.where("shares", o -> l(o, "userId") == r.myId() && s(o, "day").equals(day())).size();
            if (shares < l(lottery, "maxShareBonus")) db.insert("shares", obj("userId", r.myId(), "day", day()));
            return lotteryCount(r.myId());
        });
        s.on("POST", "prize/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> addr = newest(db.where("addresses", a -> l(a, "userId") == r.myId() && i(a, "isDefault") == 2));
            for (JsonObject m : newest(db.where("myPrizes", m -> l(m, "userId") == r.myId()))) {
                JsonObject p = db.byId("prizes", l(m, "prizeId"));
                out.add(obj("id", l(m, "id"), "userId", r.myId(), "userName", s(r.me, "nickname"), "userMobile", s(r.me, "mobile"),
                        "prizeId", l(m, "prizeId"), "prizeLevel", i(p, "prizeLevel"), "prizeName", s(p, "prizeName"),
                        "createtime", l(m, "createtime"), "courierNumber", s(m, "courierNumber"), "updatetime", null, "state", s(m, "state"),
                        "sendAddress", addr.isEmpty() ? "" : ShopRoutes.addressText(addr.get(0))));
            }
            return page(out, r);
        });
        s.on("GET", "invitation/getMyInvitation", r -> s(r.me, "invitationCode"));
        s.on("POST", "invitation/getMyInvitation", r -> obj("invitationCount", db.where("users", u -> l(u, "invitedBy") == r.myId()).size(),
                "myInvitationCode", s(r.me, "invitationCode"), "downloadUrl", s(db.cfg.getAsJsonObject("update"), "downloadPath")));
    }

    // ---------------------------------------------------------------- helpers

    /** A detail read: bumps the read counter and records browsing history for the content's menu. */
    private void read(JsonObject c, BackendServer.Req r) {
        c.addProperty("readNumber", i(c, "readNumber") + 1);
        db.visit(r.myId(), l(c, "menuId"), l(c, "id"));
    }

    private JsonObject search(BackendServer.Req r, long menuId) {
        String q = r.s("q");
        db.recordKeyword(r.myId(), menuId, q);
        return page(items(contents(menuId, c -> matches(c, q)), r), r);
    }

    private List<JsonObject> videoRows(BackendServer.Req r) {
        return contents(VIDEO, c -> (r.l("menuId", 0) == 0 || l(c, "categoryId") == r.l("menuId", 0)) && matches(c, r.s("key")));
    }

    private JsonObject commentBean(JsonObject cm) {
        JsonObject v = obj("id", l(cm, "id"), "articleId", l(cm, "articleId"), "pid", l(cm, "pid"),
                "content", s(cm, "content"), "createTime", s(cm, "createTime"));
        db.author(v, l(cm, "userId"));
        return v;
    }

    /** Comments under a parent: top level newest first, replies oldest first, each {comment, children}. */
    private List<JsonObject> commentTree(long articleId, long pid) {
        List<JsonObject> rows = db.where("comments", c -> l(c, "articleId") == articleId && l(c, "pid") == pid);
        rows.sort(Comparator.comparingLong(c -> pid == 0 ? -l(c, "id") : l(c, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(obj("comment", commentBean(c), "children", commentTree(articleId, l(c, "id"))));
        return out;
    }

    /** Others' comments on the current user's posts of one menu (SupportCommentBean1). */
    private List<JsonObject> forMe(BackendServer.Req r, long menuId) {
        long me = r.l("userId", r.myId());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : newest(db.where("comments", c -> l(c, "userId") != me))) {
            JsonObject c = db.byId("contents", l(cm, "articleId"));
            if (c == null || l(c, "menuId") != menuId || l(c, "createBy") != me) continue;
            JsonObject v = commentBean(cm);
            v.addProperty("title", s(c, "title"));
            out.add(v);
        }
        return out;
    }

    /** Collection/history/comment rows resolved to their items (goods for 1001, content items otherwise). */
    private List<JsonObject> targets(List<JsonObject> rows, BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (l(row, "menuId") == GOODS) {
                JsonObject g = db.byId("goods", l(row, "targetId"));
                if (g != null) out.add(db.goodsItem(g));
            } else {
                JsonObject c = db.byId("contents", l(row, "targetId"));
                if (c != null) out.add(db.item(c, r.myId()));
            }
        }
        return out;
    }

    private JsonObject expo(long id) {
        JsonObject e = db.byId("expos", id);
        if (e == null) throw notFound("项目不存在");
        return e;
    }

    private static boolean canEdit(JsonObject e, long userId) {
        if (l(e, "createAdminUserId") == userId) return true;
        for (String x : strings(e, "editors")) if (Long.parseLong(x) == userId) return true;
        return false;
    }

    private List<JsonObject> logs(long expoId) {
        return db.where("expoLogs", g -> l(g, "expoProjectId") == expoId);
    }

    private JsonObject expoItem(JsonObject e) {
        List<JsonObject> logs = newest(logs(l(e, "id")));
        String pic1 = s(e, "logPic1Path"), pic2 = s(e, "logPic2Path"), frame = s(e, "logVideoFirstFramePath");
        for (JsonObject g : logs) {
            if (!s(g, "pic1").isEmpty()) {
                pic1 = s(g, "pic1");
                pic2 = s(g, "pic2").isEmpty() ? pic2 : s(g, "pic2");
                break;
            }
        }
        return obj("videoId", l(e, "id"), "id", l(e, "id"), "title", s(e, "name"),
                "createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(l(e, "createTime"))),
                "videoFirstFrameUrl", frame, "imgUrl1", pic1, "imgUrl2", pic2);
    }

    private static JsonObject form(JsonObject f) {
        return obj("id", l(f, "id"), "expoProjectId", l(f, "expoProjectId"), "fieldName", s(f, "fieldName"), "fieldType", s(f, "fieldType"),
                "fieldValue", s(f, "fieldValue"), "remark", s(f, "remark"), "isDelete", false);
    }

    private JsonObject expoDetail(JsonObject e, BackendServer.Req r, boolean ascending) {
        long id = l(e, "id");
        List<JsonObject> forms = new ArrayList<>();
        for (JsonObject f : db.where("expoForms", f -> l(f, "expoProjectId") == id)) forms.add(form(f));
        JsonObject admin = db.byId("users", l(e, "createAdminUserId"));
        JsonObject expo = obj("id", id, "name", s(e, "name"), "breed", s(e, "breed"), "area", s(e, "area"), "category", s(e, "category"),
                "createCompany", s(e, "createCompany"), "createAdminUserId", l(e, "createAdminUserId"),
                "createAdminUserName", admin == null ? "" : s(admin, "nickname"), "createTime", l(e, "createTime"), "sowTime", l(e, "sowTime"),
                "growStatus", s(e, "growStatus"), "isEdit", canEdit(e, r.myId()), "logPic1Path", s(e, "logPic1Path"),
                "logPic2Path", s(e, "logPic2Path"), "logVideoFirstFramePath", s(e, "logVideoFirstFramePath"), "expoProjectForms", forms);
        List<String> growList = new ArrayList<>();
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject g : db.t("growStatusMenu")) {
            growList.add(s(g, "name"));
            groups.put(s(g, "name"), new ArrayList<>());
        }
        List<JsonObject> logs = logs(id);
        logs.sort(Comparator.comparingLong((JsonObject g) -> l(g, "createTime")).thenComparingLong(g -> l(g, "id")));
        if (!ascending) java.util.Collections.reverse(logs);
        for (JsonObject g : logs) {
            JsonObject u = db.byId("users", l(g, "createUserId"));
            JsonObject v = g.deepCopy();
            v.addProperty("createUserName", u == null ? "" : s(u, "nickname"));
            v.addProperty("expoProjectName", s(e, "name"));
            v.add("expoProjectForms", null);
            groups.computeIfAbsent(s(g, "growStatusName"), k -> new ArrayList<>()).add(v);
        }
        return obj("expo", expo, "growList", growList, "logGroupList", je(groups));
    }

    private JsonObject paikeItem(JsonObject p) {
        List<JsonObject> same = new ArrayList<>(db.where("paike", x -> l(x, "categoryId") == l(p, "categoryId")));
        same.sort(Comparator.comparingInt((JsonObject x) -> i(x, "voteTotal")).reversed().thenComparingLong(x -> l(x, "id")));
        int rank = 1;
        for (JsonObject x : same) {
            if (l(x, "id") == l(p, "id")) break;
            rank++;
        }
        return obj("vid", String.valueOf(l(p, "id")), "title", s(p, "title"), "img", s(p, "img"), "videoUrl", s(p, "videoUrl"),
                "voteTotal", i(p, "voteTotal"), "author", s(p, "author"), "number", i(p, "number"), "ranking", rank, "categoryId", l(p, "categoryId"));
    }

    private static String day() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private JsonObject lotteryCount(long userId) {
        JsonObject lottery = db.cfg.getAsJsonObject("lottery");
        int used = db.where("draws", o -> l(o, "userId") == userId && s(o, "day").equals(day())).size();
        int shares = db.where("shares", o -> l(o, "userId") == userId && s(o, "day").equals(day())).size();
        return obj("usedCount", used, "totalCount", i(lottery, "dailyCount") + shares);
    }

    private static JsonObject prize(JsonObject p) {
        return obj("id", l(p, "id"), "prizeLevel", i(p, "prizeLevel"), "prizeName", s(p, "prizeName"), "prizeAmout", i(p, "prizeAmout"),
                "prizeWeight", i(p, "prizeWeight"), "prizeWinamout", null, "prizeType", s(p, "prizeType"), "prizeImg", s(p, "prizeImg"));
    }
}
