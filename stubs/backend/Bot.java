/* Stand-in for the trip-form dialogue bot behind _tag_=UNIT: fills the business-trip form from what the user says. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Bot {
    private static final String[] SLOTS = {"start_city", "end_city", "start_date", "end_date", "reason"};
    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})[-/.年](\\d{1,2})[-/.月](\\d{1,2})[日号]?|(\\d{1,2})月(\\d{1,2})[日号]|大后天|后天|明天|今天");
    private final List<String> cities = new ArrayList<>(), reasons = new ArrayList<>();

    Bot(JsonObject unit) {
        unit.getAsJsonArray("cities").forEach(c -> cities.add(c.getAsString()));
        unit.getAsJsonArray("reasons").forEach(r -> reasons.add(r.getAsString()));
    }

    JsonObject reply(Map<String, String> p) {
        String query = p.getOrDefault("query", "").trim(), echo = p.getOrDefault("echo", "");
        JsonObject form = echo.startsWith("{") && !query.contains("重新")
                ? JsonParser.parseString(echo).getAsJsonObject() : new JsonObject();
        String note = "guidetocreat_travel".equals(query) ? "您好，我来帮您填写出差申请。" : fill(form, query);
        for (String slot : SLOTS) {
            if (!form.has(slot)) return ask(form, slot, note);
        }
        return finish(form);
    }

    private String fill(JsonObject form, String q) {
        String asking = form.has("asking") ? form.get("asking").getAsString() : "";
        TreeMap<Integer, String> found = new TreeMap<>();
        for (String c : cities) {
            int i = q.indexOf(c);
            if (i >= 0) found.put(i, c);
        }
        if (found.size() >= 2) {
            form.addProperty("start_city", found.firstEntry().getValue());
            form.addProperty("end_city", found.higherEntry(found.firstKey()).getValue());
        } else if (found.size() == 1) {
            int at = found.firstKey();
            String before = q.substring(0, at);
            String slot = before.matches(".*(到|去|前往|飞)$") ? "end_city" : before.endsWith("从") ? "start_city"
                    : asking.endsWith("city") ? asking : form.has("start_city") ? "end_city" : "start_city";
            form.addProperty(slot, found.get(at));
        }
        List<LocalDate> dates = new ArrayList<>();
        Matcher m = DATE.matcher(q);
        LocalDate today = LocalDate.now();
        while (m.find()) {
            String w = m.group();
            dates.add(m.group(1) != null ? LocalDate.of(num(m, 1), num(m, 2), num(m, 3))
                    : m.group(4) != null ? LocalDate.of(today.getYear(), num(m, 4), num(m, 5))
                    : today.plusDays(w.equals("今天") ? 0 : w.equals("明天") ? 1 : w.equals("后天") ? 2 : 3));
        }
        if (dates.size() >= 2) {
            form.addProperty("start_date", dates.get(0).toString());
            form.addProperty("end_date", dates.get(1).toString());
        } else if (dates.size() == 1) {
            form.addProperty(asking.equals("end_date") || form.has("start_date") && !asking.equals("start_date")
                    ? "end_date" : "start_date", dates.get(0).toString());
        } else if (q.contains("当天") && form.has("start_date")) {
            form.add("end_date", form.get("start_date"));
        }
        boolean reasonSaid = false;
        for (String r : reasons) {
            if (q.contains(r)) {
                form.addProperty("reason", r);
                reasonSaid = true;
            }
        }
        if (!reasonSaid && asking.equals("reason") && found.isEmpty() && dates.isEmpty() && !q.isEmpty()) {
            form.addProperty("reason", q);
        }
        String note = found.isEmpty() && dates.isEmpty() && !form.has(asking) && !asking.isEmpty() ? "没有听懂，" : "";
        if (form.has("end_city") && form.get("end_city").equals(form.get("start_city"))) {
            form.remove("end_city");
            note = "出发和到达城市不能相同，";
        }
        if (form.has("start_date") && LocalDate.parse(form.get("start_date").getAsString()).isBefore(today)) {
            form.remove("start_date");
            note = "出发日期不能早于今天，";
        }
        if (form.has("end_date") && form.has("start_date") && form.get("end_date").getAsString()
                .compareTo(form.get("start_date").getAsString()) < 0) {
            form.remove("end_date");
            note = "返回日期不能早于出发日期，";
        }
        return note;
    }

    private static int num(Matcher m, int g) {
        return Integer.parseInt(m.group(g));
    }

    private JsonObject ask(JsonObject form, String slot, String note) {
        form.addProperty("asking", slot);
        JsonArray options = new JsonArray();
        String say;
        if (slot.endsWith("city")) {
            say = slot.equals("start_city") ? "请问您从哪个城市出发？" : "请问您要去哪个城市？";
            for (String c : cities) {
                if (!form.has("start_city") || !c.equals(form.get("start_city").getAsString())) option(options, c, c);
            }
        } else if (slot.endsWith("date")) {
            boolean start = slot.equals("start_date");
            say = start ? "请问哪天出发？" : "请问哪天返回？";
            LocalDate from = start ? LocalDate.now() : LocalDate.parse(form.get("start_date").getAsString());
            for (int i = 0; i < 4; i++) option(options, from.plusDays(i).toString(), from.plusDays(i).toString());
        } else {
            say = "请问出差事由是什么？";
            for (String r : reasons) option(options, r, r);
        }
        JsonObject config = new JsonObject();
        config.addProperty("input", 0);
        config.add("options", options);
        JsonObject r = result("radio", note + say, form.toString());
        r.add("config", config);
        return r;
    }

    private static void option(JsonArray options, String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        options.add(o);
    }

    private static JsonObject finish(JsonObject form) {
        form.remove("asking");
        form.addProperty("is_back", true);
        JsonObject info = form.deepCopy();
        String trip = form.get("start_city").getAsString() + "-" + form.get("end_city").getAsString();
        info.addProperty("detail", trip + " " + form.get("start_date").getAsString() + "至"
                + form.get("end_date").getAsString() + " 出差事由：" + form.get("reason").getAsString());
        JsonObject reason = new JsonObject();
        reason.add("name", form.get("reason"));
        info.add("reason", reason);
        info.add("total_fee", new JsonObject());
        JsonObject item = new JsonObject();
        item.addProperty("trip", trip);
        item.add("info", info);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject r = result("applyFormFinish", form.toString(), "");
        r.add("trip_service_list", list);
        JsonObject config = new JsonObject();
        config.addProperty("input", -1);
        r.add("config", config);
        return r;
    }

    private static JsonObject result(String type, String say, String echo) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("say", say);
        r.addProperty("skill", "newcreattravel");
        r.addProperty("echo", echo);
        r.addProperty("last_time_id", "");
        return r;
    }
}
