package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The short-video feed, likes and comments, banners and live rooms (follows are in MineRoutes, the
 * invite link in AccountRoutes).
 * Seeded: 22 videos (type 2) and 3 image works (type 3) of the two users, four live rooms and two
 * banners at position 1 (a category and the mall's first goods item).
 */
class VideoRoutes {

    /** A published work. */
    static class Work {
        final String worksId;
        final User author;
        final int type;
        final String description;
        int likeNum;
        final Set<String> likedBy = new HashSet<>();
        /** Newest first. */
        final List<Comment> comments = new ArrayList<>();

        Work(String worksId, User author, int type, String description) {
            this.worksId = worksId;
            this.author = author;
            this.type = type;
            this.description = description;
        }
    }

    static class Comment {
        final String id;
        final User author;
        final String content;
        final String createTime = Backend.now();
        final Set<String> likedBy = new HashSet<>();

        Comment(String id, User author, String content) {
            this.id = id;
            this.author = author;
            this.content = content;
        }
    }

    /** Newest first. */
    final List<Work> works = new ArrayList<>();
    /** Live rooms by id: channelName, cover, anchor. */
    final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    private final Backend backend;

    VideoRoutes(Backend backend) {
        this.backend = backend;
        User user = backend.byPhone("13800000001");
        User merchant = backend.byPhone("13800000002");
        for (int i = 1; i <= 22; i++) {
            works.add(0, new Work(backend.nextId(), i % 2 == 0 ? merchant : user, 2, "短视频" + i));
        }
        for (int i = 1; i <= 3; i++) works.add(0, new Work(backend.nextId(), merchant, 3, "图片" + i));
        for (Work work : works) work.author.worksNum++;
        for (String id : new String[]{"175825127", "177532221", "177381365", "177226978"}) {
            room(id, "直播间" + id, "", merchant);
        }
        banner(1, 1, "全部商品", "1");
        banner(2, 2, "推荐商品", MallRoutes.of(backend).goods.keySet().iterator().next());

        backend.route("api/works/selectWorksList", call -> {
            User viewer = backend.sessions.get(call.param("token"));
            List<Object> page = new ArrayList<>();
            List<Work> ofType = new ArrayList<>();
            for (Work work : works) if (work.type == call.integer("type")) ofType.add(work);
            for (Work work : page(ofType, call.integer("pageNum"), call.integer("pageSize"))) {
                page.add(bean(work, viewer));
            }
            return pageData(page, ofType.size(), call.integer("pageNum"), call.integer("pageSize"));
        });
        backend.route("api/friend/selectFriendWorksList", call -> {
            User viewer = call.user();
            List<Work> own = new ArrayList<>();
            for (Work work : works) if (work.author.customerId.equals(call.param("id"))) own.add(work);
            List<Object> page = new ArrayList<>();
            for (Work work : page(own, call.integer("pageNum"), call.integer("pageSize"))) page.add(bean(work, viewer));
            return pageData(page, own.size(), call.integer("pageNum"), call.integer("pageSize"));
        });
        backend.route("api/works/pushLike", call -> {
            User me = call.user();
            String id = call.param("id");
            if (call.integer("type") == 2) {
                Comment comment = comment(id);
                if (comment.likedBy.remove(me.customerId)) return Reply.ok("已取消点赞");
                comment.likedBy.add(me.customerId);
                return Reply.ok("点赞成功");
            }
            Work work = work(id);
            boolean unlike = work.likedBy.remove(me.customerId);
            if (!unlike) work.likedBy.add(me.customerId);
            work.likeNum += unlike ? -1 : 1;
            work.author.likeNum += unlike ? -1 : 1;
            return Reply.ok(unlike ? "已取消点赞" : "点赞成功");
        });
        backend.route("api/works/pushEvaluate", call -> {
            User me = call.user();
            Work work = work(call.param("sourceId"));
            String content = call.param("evaluateCentext").trim();
            if (content.isEmpty()) throw Reply.fail("评论内容不可以为空");
            work.comments.add(0, new Comment(backend.nextId(), me, content));
            return Reply.ok("评论成功");
        });
        backend.route("api/works/selectEvaluateList", call -> {
            User viewer = backend.sessions.get(call.param("token"));
            List<Comment> all = work(call.param("workId")).comments;
            List<Object> page = new ArrayList<>();
            for (Comment comment : page(all, call.integer("pageNum"), call.integer("pageSize"))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", comment.id);
                bean.put("customerId", comment.author.customerId);
                bean.put("customerName", comment.author.name);
                bean.put("customerHead", comment.author.head);
                bean.put("evaluateCentext", comment.content);
                bean.put("createTime", comment.createTime);
                bean.put("likeCount", String.valueOf(comment.likedBy.size()));
                bean.put("flagLike", viewer != null && comment.likedBy.contains(viewer.customerId) ? 1 : 0);
                page.add(bean);
            }
            return pageData(page, all.size(), call.integer("pageNum"), call.integer("pageSize"));
        });
        backend.route("api/banner/list", call -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> banner : banners) {
                if (banner.get("position").equals(call.integer("position"))) list.add(banner);
            }
            return list;
        });
        backend.route("api/channel/createChannel", call -> {
            User me = call.user();
            String name = call.param("channelName").trim();
            if (name.isEmpty()) throw Reply.fail("请输入直播间名称");
            String id = backend.nextId();
            room(id, name, call.param("cover"), me);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("roomId", id);
            bean.put("pullUrl", backend.url() + "live/" + id + ".m3u8");
            bean.put("pushUrl", backend.url().replaceFirst("^http", "rtmp") + "live/" + id);
            return Reply.ok("创建成功", bean);
        });
    }

    private final List<Map<String, Object>> banners = new ArrayList<>();

    private void banner(int id, int type, String title, String typePosition) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", id);
        banner.put("bannerUrl", backend.url() + "files/banner" + id + ".jpg");
        banner.put("delFlag", false);
        banner.put("position", 1);
        banner.put("remark", "");
        banner.put("title", title);
        banner.put("type", type);
        banner.put("typePosition", typePosition);
        banners.add(banner);
    }

    private void room(String id, String name, String cover, User anchor) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("channelName", name);
        room.put("cover", cover);
        room.put("anchor", anchor.customerId);
        rooms.put(id, room);
    }

    /** Page pageNum (from 1) of pageSize items. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()));
    }

    /** A page as WorksBean and PageData read it; size is the number of records on this page. */
    static Map<String, Object> pageData(List<Object> records, int total, int pageNum, int pageSize) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        data.put("current", pageNum);
        data.put("pages", pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize);
        data.put("size", records.size());
        data.put("total", total);
        return data;
    }

    Work work(String id) {
        for (Work work : works) if (work.worksId.equals(id)) return work;
        throw Reply.fail("作品不存在");
    }

    private Comment comment(String id) {
        for (Work work : works) for (Comment comment : work.comments) if (comment.id.equals(id)) return comment;
        throw Reply.fail("评论不存在");
    }

    /** The work as ShootVideoBean reads it, with the viewer's follow and like flags. */
    Map<String, Object> bean(Work work, User viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("worksId", work.worksId);
        bean.put("customerId", work.author.customerId);
        bean.put("customerName", work.author.name);
        bean.put("customerHead", work.author.head);
        bean.put("snapshotUrl", backend.url() + "files/snapshot" + work.worksId + ".jpg");
        bean.put("sdMp4Url", backend.url() + "files/video" + work.worksId + ".mp4");
        bean.put("videoDescription", work.description);
        bean.put("likeNum", work.likeNum);
        bean.put("evaluateNum", work.comments.size());
        bean.put("flagFollow", viewer != null && viewer.following.contains(work.author.customerId) ? 1 : 0);
        bean.put("flagLike", viewer != null && work.likedBy.contains(viewer.customerId) ? 1 : 0);
        return bean;
    }
}
