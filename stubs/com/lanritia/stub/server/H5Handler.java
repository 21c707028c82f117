// Stand-in for the app's backend (not the app's code): the requests of the H5 container's bridge.
// A file upload (a page's picture, a practice recording) is kept in the store ("ossFiles") and served
// back under /upload/oss/; a college talk practice's recognised text is scored against the course's
// practice text (seed "talkCourses") and the caller's scores are kept ("talkScores").
package com.lanritia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.time.LocalDateTime;
import java.util.Base64;

public final class H5Handler implements StubHandler {

    static final String BAD_REQUEST = "400";
    private static final String FILES = "/upload/oss/";

    @Override
    public void register(Routes routes) {
        routes.json("/merchant-system/api/mkt/system/oss/upload", this::upload);
        routes.image(FILES, H5Handler::file);
        routes.json("/merchant-college/merchant/contentlib/talk/getScore", this::score);
    }

    /** Multipart "file" and the business module (JSON text "request"). Answers the file's address. */
    private Reply upload(Call call) throws Exception {
        byte[] file = call.files.get("file");
        if (file == null || file.length == 0) {
            return Reply.error(BAD_REQUEST, "请选择上传的文件");
        }
        String module = call.params.getOrDefault("request", "").replace("\"", "").trim();
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
        long id = call.store.nextId("ossFiles", "id");
        String path = FILES + (module.isEmpty() ? "hytApp" : module) + "/" + id
                + "." + (type == null ? "bin" : type.substring(type.indexOf('/') + 1).replace("x-", ""));
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("path", path);
        f.addProperty("operator", call.session.operator);
        f.addProperty("bytes", Base64.getEncoder().encodeToString(file));
        call.store.list("ossFiles").add(f);
        return Reply.ok("上传成功", call.host + path);
    }

    /** A kept upload, by its path. */
    private static byte[] file(String path, StubStore store) {
        JsonObject f = store.find("ossFiles", "path", path);
        return f == null ? null : Base64.getDecoder().decode(f.get("bytes").getAsString());
    }

    /**
     * TalkScoreRequestBean {courseId, matchText, source, actId, duration, lastDuration}: the share (0-100)
     * of the practice text's characters said in order (punctuation and spaces aside); the best flag
     * when it beats the caller's earlier scores of the course.
     */
    private Reply score(Call call) {
        JsonObject course = call.store.find("talkCourses", "courseId", call.str("courseId"));
        if (course == null) {
            return Reply.error(BAD_REQUEST, "课程不存在");
        }
        String want = letters(course.get("practiceText").getAsString());
        String said = letters(call.str("matchText") == null ? "" : call.str("matchText"));
        int[][] common = new int[want.length() + 1][said.length() + 1];
        for (int i = 1; i <= want.length(); i++) {
            for (int j = 1; j <= said.length(); j++) {
                common[i][j] = want.charAt(i - 1) == said.charAt(j - 1) ? common[i - 1][j - 1] + 1
                        : Math.max(common[i - 1][j], common[i][j - 1]);
            }
        }
        int score = Math.round(100f * common[want.length()][said.length()] / Math.max(1, Math.max(want.length(), said.length())));
        boolean best = true;
        for (JsonElement e : call.store.list("talkScores")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("operator").getAsString().equals(call.session.operator)
                    && s.get("courseId").getAsString().equals(call.str("courseId")) && s.get("score").getAsInt() >= score) {
                best = false;
            }
        }
        JsonObject kept = call.obj().deepCopy();
        kept.addProperty("operator", call.session.operator);
        kept.addProperty("score", score);
        kept.addProperty("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        call.store.list("talkScores").add(kept);
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        o.addProperty("bestResultFlag", best);
        return Reply.ok(o);
    }

    private static String letters(String text) {
        return text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }
}
