// Stand-in server calls of the forum: article lists, an article with its comments, likes and
// dislikes, collects, comments and replies, deleting, and writing or re-editing an article.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class ForumApi {

    static void register(final StandInServer s) {
        final JsonObject forum = s.state.getAsJsonObject("forum");
        final JsonArray posts = forum.getAsJsonArray("posts");
        final JsonArray comments = forum.getAsJsonArray("comments");
        final JsonArray likes = forum.getAsJsonArray("likes");
        final JsonArray collects = forum.getAsJsonArray("collects");
        final JsonArray users = s.list("users");

        // The data names its pictures; each becomes a small PNG served by the stand-in.
        for (JsonElement e : posts) {
            JsonObject post = e.getAsJsonObject();
            List<String> urls = new ArrayList<>();
            for (String name : split(post.get("imageUrl").getAsString())) {
                urls.add(name.startsWith("http") ? name : s.store(name, png(name)));
            }
            post.addProperty("imageUrl", String.join(",", urls));
        }

        s.add("getBbs", request -> {
            String categoryId = request.get("categoryId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : posts) {
                JsonObject post = e.getAsJsonObject();
                if (categoryId.isEmpty() || categoryId.equals(post.get("categoryId").getAsString())) {
                    found.add(post);
                }
            }
            found.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
            JsonArray all = new JsonArray();
            for (JsonObject post : found) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "userId", "categoryId", "title", "content", "createDate", "readNum"}) {
                    item.add(field, post.get(field));
                }
                item.add("imagesUrl", post.get("imageUrl"));
                item.addProperty("userName", name(users, post.get("userId").getAsString()));
                item.addProperty("likes", count(likes, "articleLike", post.get("id").getAsString()));
                item.addProperty("comments", commentsOf(comments, post.get("id").getAsString()).size());
                all.add(item);
            }
            JsonArray page = StandInServer.page(all, request.getInt("page", 1), request.getInt("size", 10));
            if (!categoryId.isEmpty()) {
                return page;
            }
            JsonObject reply = new JsonObject();
            reply.add("artList", page);
            return reply;
        });

        s.add("getArticle", request -> {
            JsonObject post = post(posts, request.get("articleId"));
            String userId = request.get("userId");
            String id = post.get("id").getAsString();
            post.addProperty("readNum", post.get("readNum").getAsInt() + 1);
            JsonObject article = post.deepCopy();
            article.addProperty("userName", name(users, post.get("userId").getAsString()));
            article.addProperty("userPhoto", user(users, post.get("userId").getAsString()).get("photo").getAsString());
            article.addProperty("comments", commentsOf(comments, id).size());
            article.addProperty("likes", count(likes, "articleLike", id));
            article.addProperty("dislikes", count(likes, "articleDislike", id));
            article.addProperty("likeStatus", mark(likes, "articleLike", id, userId) != null ? "1" : "0");
            article.addProperty("dislikeStatus", mark(likes, "articleDislike", id, userId) != null ? "1" : "0");
            article.addProperty("isCollect", collect(collects, id, userId) != null ? 1 : 0);
            return article;
        });

        s.add("getCommentList", request -> {
            String userId = request.get("userId");
            List<JsonObject> found = commentsOf(comments, request.get("articleId"));
            found.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
            JsonArray all = new JsonArray();
            for (JsonObject comment : found) {
                JsonObject item = comment.deepCopy();
                String id = comment.get("id").getAsString();
                item.addProperty("userName", name(users, comment.get("userId").getAsString()));
                item.addProperty("photo", user(users, comment.get("userId").getAsString()).get("photo").getAsString());
                item.addProperty("targetName", name(users, comment.get("targetId").getAsString()));
                item.addProperty("likes", count(likes, "commentLike", id));
                item.addProperty("dislikes", count(likes, "commentDislike", id));
                item.addProperty("likeStatus", mark(likes, "commentLike", id, userId) != null ? 1 : 0);
                item.addProperty("dislikeStatus", mark(likes, "commentDislike", id, userId) != null ? 1 : 0);
                all.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("comments", StandInServer.page(all, request.getInt("page", 1), request.getInt("pageSize", 10)));
            reply.addProperty("total", all.size());
            return reply;
        });

        s.add("likeBbs", request -> toggle(likes, "articleLike", post(posts, request.get("articleId")), login(users, request), "点赞成功！", "取消点赞成功！"));
        s.add("dislikeBbs", request -> toggle(likes, "articleDislike", post(posts, request.get("articleId")), login(users, request), "点踩成功！", "取消点踩成功！"));
        s.add("likeBbsComment", request -> toggle(likes, "commentLike", comment(comments, request.get("commentId")), login(users, request), "点赞成功！", "取消点赞成功！"));
        s.add("dislikeBbsComment", request -> toggle(likes, "commentDislike", comment(comments, request.get("commentId")), login(users, request), "点踩成功！", "取消点踩成功！"));

        s.add("collectBbs", request -> {
            String userId = login(users, request);
            String id = post(posts, request.get("articleId")).get("id").getAsString();
            JsonObject collected = collect(collects, id, userId);
            if (collected != null) {
                collects.remove(collected);
                return new StandInServer.Reply("取消收藏成功", new JsonArray());
            }
            JsonObject add = new JsonObject();
            add.addProperty("articleId", id);
            add.addProperty("userId", userId);
            collects.add(add);
            return new StandInServer.Reply("收藏成功", new JsonArray());
        });

        s.add("saveComment", request -> {
            String userId = login(users, request);
            JsonObject post = post(posts, request.get("articleId"));
            if (request.get("content").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", s.newId());
            comment.add("articleId", post.get("id"));
            comment.addProperty("userId", userId);
            comment.addProperty("content", request.get("content"));
            comment.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            comment.addProperty("targetId", request.get("targetId"));
            comment.addProperty("targetShow", request.getInt("targetShow", 0));
            comments.add(comment);
            return new StandInServer.Reply("评论成功", new JsonArray());
        });

        s.add("delComment", request -> {
            String userId = login(users, request);
            JsonObject comment = comment(comments, request.get("commentId"));
            if (!comment.get("userId").getAsString().equals(userId)) {
                throw new StandInServer.Failure("1", "只能删除自己的评论");
            }
            comments.remove(comment);
            return new StandInServer.Reply("删除成功", new JsonArray());
        });

        s.add("delArticle", request -> {
            String userId = login(users, request);
            JsonObject post = post(posts, request.get("articleId"));
            if (!post.get("userId").getAsString().equals(userId)) {
                throw new StandInServer.Failure("1", "只能删除自己的帖子");
            }
            posts.remove(post);
            for (JsonObject comment : commentsOf(comments, post.get("id").getAsString())) {
                comments.remove(comment);
            }
            return new StandInServer.Reply("删除成功", new JsonArray());
        });

        s.add("saveArticle", request -> {
            String userId = login(users, request);
            if (request.get("title").trim().isEmpty() || request.get("content").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "标题和内容不能为空");
            }
            List<String> urls = new ArrayList<>(split(request.get("imageUrl")));
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                urls.add(s.store(request.fileNames.get(file.getKey()), file.getValue()));
            }
            JsonObject post;
            String message;
            if (request.get("articleId").isEmpty()) {
                post = new JsonObject();
                post.addProperty("id", s.newId());
                post.addProperty("userId", userId);
                post.addProperty("categoryId", request.get("categoryId"));
                post.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                post.addProperty("readNum", 0);
                post.addProperty("shareHtml", "article.html");
                posts.add(post);
                message = "发布成功";
            } else {
                post = post(posts, request.get("articleId"));
                if (!post.get("userId").getAsString().equals(userId)) {
                    throw new StandInServer.Failure("1", "只能编辑自己的帖子");
                }
                message = "修改成功";
            }
            post.addProperty("title", request.get("title"));
            post.addProperty("content", request.get("content"));
            post.addProperty("imageUrl", String.join(",", urls));
            return new StandInServer.Reply(message, new JsonArray());
        });
    }

    /** Adds the user's mark on the target, or takes it away when there is one. */
    private static StandInServer.Reply toggle(JsonArray likes, String type, JsonObject target, String userId, String on, String off) {
        String id = target.get("id").getAsString();
        JsonObject marked = mark(likes, type, id, userId);
        if (marked != null) {
            likes.remove(marked);
            return new StandInServer.Reply(off, new JsonArray());
        }
        JsonObject add = new JsonObject();
        add.addProperty("type", type);
        add.addProperty("targetId", id);
        add.addProperty("userId", userId);
        likes.add(add);
        return new StandInServer.Reply(on, new JsonArray());
    }

    private static JsonObject mark(JsonArray likes, String type, String id, String userId) {
        for (JsonElement e : likes) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("type").getAsString().equals(type) && like.get("targetId").getAsString().equals(id)
                    && like.get("userId").getAsString().equals(userId)) {
                return like;
            }
        }
        return null;
    }

    private static int count(JsonArray likes, String type, String id) {
        int n = 0;
        for (JsonElement e : likes) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("type").getAsString().equals(type) && like.get("targetId").getAsString().equals(id)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject collect(JsonArray collects, String articleId, String userId) {
        for (JsonElement e : collects) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("articleId").getAsString().equals(articleId) && c.get("userId").getAsString().equals(userId)) {
                return c;
            }
        }
        return null;
    }

    private static List<JsonObject> commentsOf(JsonArray comments, String articleId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : comments) {
            if (e.getAsJsonObject().get("articleId").getAsString().equals(articleId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject post(JsonArray posts, String id) throws StandInServer.Failure {
        JsonObject post = StandInServer.find(posts, "id", id);
        if (post == null) {
            throw new StandInServer.Failure("1", "帖子不存在");
        }
        return post;
    }

    private static JsonObject comment(JsonArray comments, String id) throws StandInServer.Failure {
        JsonObject comment = StandInServer.find(comments, "id", id);
        if (comment == null) {
            throw new StandInServer.Failure("1", "评论不存在");
        }
        return comment;
    }

    /** The requesting user's id; a guest (empty or unknown id) is refused. */
    private static String login(JsonArray users, StandInServer.Request request) throws StandInServer.Failure {
        if (StandInServer.find(users, "id", request.get("userId")) == null) {
            throw new StandInServer.Failure("1", "请先登录");
        }
        return request.get("userId");
    }

    private static JsonObject user(JsonArray users, String id) {
        JsonObject user = StandInServer.find(users, "id", id);
        return user != null ? user : new JsonObject();
    }

    private static String name(JsonArray users, String id) {
        JsonObject user = StandInServer.find(users, "id", id);
        return user == null ? "" : user.get("nickName").getAsString();
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                out.add(item.trim());
            }
        }
        return out;
    }

    /** A small one-colour PNG whose colour follows the name. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
