// Part of the local backend stand-in for the company's backend: orders and what is filed against them.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static localbackend.Store.isEmpty;
import static localbackend.Store.refused;
import static localbackend.Store.str;

/**
 * Orders in the local backend (part of the stand-in for the company's backend): the order
 * lifecycle, fences and routes, and what drivers file against orders (exception reports, mileage
 * complaints, bills, receipts).
 * <p>
 * An order has status 1 待接单, 2 待出发, 3 在途中, 4 已运抵, 5 已签收; driverStatus 0 none,
 * 1 checked in, 2 car picked up, 3 shipped; stowageId 2 marks a pick-up order without entry
 * check-in. The driver's step is read from them by the same rule as the app's
 * HelperUtil.getOrderStatus, and each action is allowed at one step only:
 * 0 confirm-order → 1 check-in → 2 scan-pick → 3 in-transit → 4 updateOrderStatus → 5 order-receipt → 6.
 */
final class Orders {

    private final Store store;

    Orders(Store store) {
        this.store = store;
    }

    /**
     * The step 0..6 (OrderStatus key) of an order, -1 when unknown.
     */
    static int step(JsonObject order) {
        int driverStatus = order.get("driverStatus").getAsInt();
        switch (order.get("status").getAsInt()) {
            case 1:
                return 0;
            case 2:
                return driverStatus >= 1 || order.get("stowageId").getAsInt() == 2 ? 2 : 1;
            case 3:
                return driverStatus >= 3 ? 4 : 3;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return -1;
        }
    }

    // ---- reading orders ----

    /**
     * ordersByDriver/{status}: tab 1..4 (tab 4 holds arrived and signed orders), -1 all; ?orderId
     * searches the order numbers.
     */
    Object list(LocalBackend.Call c) {
        int tab;
        try {
            tab = Integer.parseInt(c.path.substring(c.path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw refused("bad_request", "订单状态错误");
        }
        String search = c.query.get("orderId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : mine(c.driver)) {
            int status = order.get("status").getAsInt();
            boolean inTab = tab == -1 || status == tab || (tab == 4 && status == 5);
            if (inTab && (isEmpty(search) || str(order, "orderId").contains(search))) {
                found.add(0, answer(order));
            }
        }
        return store.page(c, found);
    }

    /**
     * The order the driver is working on: the furthest along of those not yet arrived.
     */
    Object current(LocalBackend.Call c) {
        return answer(currentOrder(c.driver));
    }

    private JsonObject currentOrder(String driver) {
        return mine(driver).stream()
                .filter(order -> step(order) >= 0 && step(order) <= 4)
                .max(Comparator.comparingInt(Orders::step))
                .orElseThrow(() -> refused("no_order", "暂无订单"));
    }

    Object details(LocalBackend.Call c) {
        return answer(order(c));
    }

    Object routes(LocalBackend.Call c) {
        JsonObject order = find(c.driver, c.param("orderId"));
        return order == null ? new JsonArray() : line(order).getAsJsonArray("routes");
    }

    Object fences(LocalBackend.Call c) {
        JsonObject order = find(c.driver, c.param("orderId"));
        return order == null ? new JsonArray() : line(order).getAsJsonArray("fences");
    }

    private List<JsonObject> mine(String driver) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : store.orders) {
            if (driver.equals(str(order, "driver"))) {
                mine.add(order);
            }
        }
        return mine;
    }

    /**
     * The driver's order named by its id or its order number, or null.
     */
    private JsonObject find(String driver, String key) {
        for (JsonObject order : mine(driver)) {
            if (order.get("id").getAsString().equals(key) || str(order, "orderId").equals(key)) {
                return order;
            }
        }
        return null;
    }

    private JsonObject order(LocalBackend.Call c) {
        JsonObject order = find(c.driver, c.param("orderId"));
        if (order == null) {
            throw refused("not_found", "订单不存在");
        }
        return order;
    }

    private JsonObject line(JsonObject order) {
        return store.lines.get(str(order, "line"));
    }

    /**
     * The order as the app reads it (OrderDetails and Order): its line's places and plan, its own
     * fields, and what follows from its state.
     */
    private JsonObject answer(JsonObject order) {
        JsonObject answer = new JsonObject();
        JsonObject line = line(order);
        line.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        answer.remove("fences");
        answer.remove("routes");
        answer.addProperty("customerServicePhone", store.customerServicePhone);
        answer.addProperty("settlementMileage", line.get("plannedMileage").getAsLong());
        order.entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        answer.remove("driver");
        answer.remove("line");
        JsonArray mpids = new JsonArray();
        line.getAsJsonArray("routes").forEach(route -> mpids.add(route.getAsJsonObject().get("id")));
        answer.add("mpids", mpids);
        answer.addProperty("orderNumberMd5", md5(str(order, "orderId")));
        answer.addProperty("allowUploadBill", step(order) >= 5);
        answer.addProperty("allowArgue", step(order) >= 5 && complaintOf(order) == null);
        return answer;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the lifecycle ----

    private static void need(JsonObject order, int step, String message) {
        if (step(order) != step) {
            throw refused("order_state", message);
        }
    }

    Object confirm(LocalBackend.Call c) {
        JsonObject order = order(c);
        need(order, 0, "订单不是待接单状态");
        order.addProperty("status", 2);
        order.addProperty("driverStatus", 0);
        return "接单成功";
    }

    Object checkIn(LocalBackend.Call c) {
        JsonObject order = order(c);
        need(order, 1, "当前订单不能入场打卡");
        if (isEmpty(str(order, "startMileageCertificate"))) {
            throw refused("no_certificate", "请先上传发货出发前里程图片");
        }
        order.addProperty("driverStatus", 1);
        return "入场打卡成功";
    }

    Object scanPick(LocalBackend.Call c) {
        JsonObject order = order(c);
        need(order, 2, "当前订单不能扫码接车");
        String serial = c.param("traceProductId");
        if (isEmpty(serial)) {
            throw refused("bad_request", "请扫描车辆二维码");
        }
        if (order.get("stowageId").getAsInt() == 2 && isEmpty(str(order, "startMileageCertificate"))) {
            throw refused("no_certificate", "请先上传提货出发前里程图片");
        }
        order.addProperty("status", 3);
        order.addProperty("driverStatus", 2);
        order.addProperty("traceProductId", serial);
        return "接车成功";
    }

    /**
     * The in-transit report: an order waiting for shipment starts its transport (this stand-in's
     * dispatcher releases it); an order under way only reports its position.
     */
    Object inTransit(LocalBackend.Call c) {
        JsonObject order = order(c);
        int step = step(order);
        if (step == 3) {
            order.addProperty("driverStatus", 3);
            order.addProperty("departTime", Store.now());
            return "已发运，开始运输";
        }
        if (step != 4) {
            throw refused("order_state", step < 3 ? "车辆未接车，不能开始运输" : "订单不在运输中");
        }
        JsonObject point = new JsonObject();
        point.addProperty("orderId", str(order, "orderId"));
        point.addProperty("lat", c.param("lat"));
        point.addProperty("lon", c.param("lon"));
        point.addProperty("uploadTime", String.valueOf(Store.now()));
        store.list("locations", c.driver).add(point);
        return "运输中，位置已上报";
    }

    /**
     * Arrival: only inside the end fence, and only with the end mileage certificate.
     */
    Object arrive(LocalBackend.Call c) {
        JsonObject order = order(c);
        need(order, 4, "订单不在运输中");
        if (isEmpty(str(order, "endMileageCertificate"))) {
            throw refused("no_certificate", "请先上传到达后里程图片");
        }
        JsonObject end = fence(order, 2);
        double distance;
        try {
            distance = distance(Double.parseDouble(c.param("lat")), Double.parseDouble(c.param("lon")),
                    end.get("lat").getAsDouble(), end.get("lon").getAsDouble());
        } catch (RuntimeException e) {
            throw refused("bad_request", "缺少位置信息");
        }
        if (distance > end.get("radius").getAsDouble()) {
            throw refused("not_arrived", "尚未到达目的地");
        }
        order.addProperty("status", 4);
        order.addProperty("arriveTime", Store.now());
        return "运抵成功";
    }

    Object certificate(LocalBackend.Call c) {
        JsonObject order = order(c);
        String start = c.param("startMileageCertificate");
        String end = c.param("endMileageCertificate");
        if (!isEmpty(start)) {
            if (step(order) < 1 || step(order) > 3) {
                throw refused("order_state", "当前订单不能上传出发里程凭证");
            }
            order.addProperty("startMileageCertificate", start);
        } else if (!isEmpty(end)) {
            need(order, 4, "当前订单不能上传到达里程凭证");
            order.addProperty("endMileageCertificate", end);
        } else {
            throw refused("bad_request", "请上传里程凭证");
        }
        return "上传成功";
    }

    /**
     * Entering a fence on the way: each entry is recorded with its position and time.
     */
    Object inFence(LocalBackend.Call c) {
        JsonObject order = order(c);
        need(order, 4, "订单不在运输中");
        String gid = c.param("gid");
        for (JsonElement element : line(order).getAsJsonArray("fences")) {
            JsonObject fence = element.getAsJsonObject();
            int type = fence.get("type").getAsInt();
            if (type != 1 && type != 2 && fence.get("globalId").getAsString().equals(gid)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("orderId", str(order, "orderId"));
                entry.addProperty("gid", gid);
                entry.addProperty("lat", c.param("lat"));
                entry.addProperty("lon", c.param("lon"));
                store.list("fenceEntries", c.driver).add(entry);
                return "已到达" + str(fence, "address");
            }
        }
        throw refused("not_found", "电子围栏不存在");
    }

    /**
     * Overspeed: a warning for the banner and a message in the driver's list, at most one a minute
     * per order (the app reports every fix over the limit).
     */
    Object speeding(LocalBackend.Call c) {
        JsonObject order = order(c);
        need(order, 4, "订单不在运输中");
        if (order.has("speedingTime") && Store.now() - order.get("speedingTime").getAsLong() < 60) {
            return "已上报";
        }
        order.addProperty("speedingTime", Store.now());
        JsonObject warning = new JsonObject();
        warning.addProperty("content", "调度单号" + str(order, "orderId") + "超速行驶，请注意安全");
        store.list("warnings", c.driver).add(warning);
        JsonObject message = warning.deepCopy();
        message.addProperty("creationDate", Store.date());
        message.addProperty("orderId", str(order, "orderId"));
        store.list("messages", c.driver).add(0, message);
        return "已上报";
    }

    /**
     * The signed receipt of an arrived order; the order is then signed for.
     */
    Object receipt(LocalBackend.Call c) {
        JsonObject body = c.json().getAsJsonObject();
        JsonObject order = find(c.driver, str(body, "orderId"));
        if (order == null) {
            throw refused("not_found", "订单不存在");
        }
        need(order, 5, "订单未运抵，不能上传回单");
        JsonArray files = body.has("receiptFile") && body.get("receiptFile").isJsonArray()
                ? body.getAsJsonArray("receiptFile") : new JsonArray();
        if (files.size() == 0) {
            throw refused("bad_request", "请上传回单附件");
        }
        List<String> urls = new ArrayList<>();
        files.forEach(file -> urls.add(file.getAsString()));
        order.addProperty("receiptFile", String.join(",", urls));
        order.addProperty("receiptRemark", str(body, "receiptRemark"));
        order.addProperty("status", 5);
        return "上传成功";
    }

    private JsonObject fence(JsonObject order, int type) {
        for (JsonElement fence : line(order).getAsJsonArray("fences")) {
            if (fence.getAsJsonObject().get("type").getAsInt() == type) {
                return fence.getAsJsonObject();
            }
        }
        throw refused("not_found", "电子围栏不存在");
    }

    /**
     * Metres between two points on the earth.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- filed against orders ----

    /**
     * The order fields that the exception, complaint and bill details show.
     */
    private JsonObject withOrder(JsonObject record, JsonObject order) {
        JsonObject answer = record.deepCopy();
        JsonObject full = answer(order);
        answer.add("orderStatus", order.get("status"));
        for (String key : new String[]{"driverStatus", "stowageId", "estimatedTime", "estimateArrivalTime",
                "plannedMileage", "settlementMileage"}) {
            answer.add(key, full.get(key));
        }
        boolean travelled = order.has("departTime") && order.has("arriveTime");
        answer.addProperty("travelTime", travelled
                ? order.get("arriveTime").getAsLong() - order.get("departTime").getAsLong()
                : full.get("planCostTime").getAsLong());
        return answer;
    }

    Object reportException(LocalBackend.Call c) {
        JsonObject order = order(c);
        int type;
        try {
            type = Integer.parseInt(c.param("appealType"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 6) {
            throw refused("bad_request", "请选择异常类型");
        }
        if (isEmpty(c.param("content"))) {
            throw refused("bad_request", "请填写问题描述");
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", store.nextId());
        report.addProperty("orderId", str(order, "orderId"));
        report.addProperty("typeId", type);
        report.addProperty("content", c.param("content"));
        report.addProperty("photos", c.param("photos"));
        report.addProperty("status", 0);
        report.addProperty("createTime", Store.now());
        report.addProperty("lastUpdateDate", Store.date());
        store.list("exceptions", c.driver).add(0, report);
        return "上报成功";
    }

    Object exceptionInfo(LocalBackend.Call c) {
        JsonObject report = record("exceptions", c);
        return withOrder(report, find(c.driver, str(report, "orderId")));
    }

    /**
     * A mileage complaint, one per arrived order.
     */
    Object complain(LocalBackend.Call c) {
        JsonObject order = order(c);
        if (step(order) < 5 || complaintOf(order) != null) {
            throw refused("order_state", "该订单不能申诉里程");
        }
        long range;
        try {
            range = Long.parseLong(c.param("complaintsRange"));
        } catch (NumberFormatException e) {
            range = 0;
        }
        if (range <= 0) {
            throw refused("bad_request", "请输入申诉里程");
        }
        if (range > line(order).get("maxMileage").getAsDouble()) {
            throw refused("bad_request", "申诉里程超出上限");
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", store.nextId());
        complaint.addProperty("orderId", str(order, "orderId"));
        complaint.addProperty("complaintsRange", range);
        complaint.add("settlement", answer(order).get("settlementMileage"));
        complaint.addProperty("photos", c.param("photos"));
        complaint.addProperty("status", 0);
        complaint.addProperty("createTime", Store.now());
        store.list("complaints", c.driver).add(0, complaint);
        return "提交成功";
    }

    Object complaintInfo(LocalBackend.Call c) {
        JsonObject complaint = record("complaints", c);
        return withOrder(complaint, find(c.driver, str(complaint, "orderId")));
    }

    private JsonObject complaintOf(JsonObject order) {
        for (JsonObject complaint : store.list("complaints", str(order, "driver"))) {
            if (str(complaint, "orderId").equals(str(order, "orderId"))) {
                return complaint;
            }
        }
        return null;
    }

    private JsonObject record(String kind, LocalBackend.Call c) {
        for (JsonObject record : store.list(kind, c.driver)) {
            if (record.get("id").getAsString().equals(c.param("id"))) {
                return record;
            }
        }
        throw refused("not_found", "记录不存在");
    }

    /**
     * The bills of arrived orders; all are checked before any is stored.
     */
    Object uploadBills(LocalBackend.Call c) {
        JsonArray papers = c.json().getAsJsonArray();
        if (papers.size() == 0) {
            throw refused("bad_request", "请添加票据");
        }
        List<JsonObject> checked = new ArrayList<>();
        for (JsonElement element : papers) {
            JsonObject paper = element.getAsJsonObject();
            JsonObject order = find(c.driver, str(paper, "orderId"));
            if (order == null || step(order) < 5) {
                throw refused("order_state", "订单未运抵，不能上传票据");
            }
            boolean knownType = false;
            for (JsonElement type : store.billTypes) {
                knownType |= type.getAsJsonObject().get("id").equals(paper.get("typeId"));
            }
            double fee;
            try {
                fee = Double.parseDouble(str(paper, "fee"));
            } catch (RuntimeException e) {
                fee = 0;
            }
            if (!knownType || fee <= 0 || isEmpty(str(paper, "feeImage"))) {
                throw refused("bad_request", "票据信息不完整");
            }
            JsonObject bill = paper.deepCopy();
            bill.addProperty("orderId", str(order, "orderId"));
            bill.addProperty("driver", c.driver);
            bill.addProperty("createTime", Store.now());
            bill.addProperty("verifyStatus", 0);
            checked.add(bill);
        }
        for (JsonObject bill : checked) {
            bill.addProperty("id", store.nextId());
            store.bills.add(bill);
        }
        return "上传成功";
    }

    private List<JsonObject> billsOf(String driver, String orderId) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject bill : store.bills) {
            if (driver.equals(str(bill, "driver")) && (orderId == null || orderId.equals(str(bill, "orderId")))) {
                bills.add(bill);
            }
        }
        return bills;
    }

    /**
     * One row per order with bills, the latest first: total fee, types, photos, review state.
     */
    Object billList(LocalBackend.Call c) {
        Map<String, List<JsonObject>> byOrder = new LinkedHashMap<>();
        List<JsonObject> bills = billsOf(c.driver, null);
        for (int i = bills.size() - 1; i >= 0; i--) {
            byOrder.computeIfAbsent(str(bills.get(i), "orderId"), key -> new ArrayList<>()).add(bills.get(i));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> entry : byOrder.entrySet()) {
            double fee = 0;
            List<String> types = new ArrayList<>();
            List<String> images = new ArrayList<>();
            boolean reviewing = false;
            for (JsonObject bill : entry.getValue()) {
                fee += Double.parseDouble(str(bill, "fee"));
                if (!types.contains(str(bill, "typeId"))) {
                    types.add(str(bill, "typeId"));
                }
                images.add(str(bill, "feeImage"));
                reviewing |= bill.get("verifyStatus").getAsInt() == 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderId", entry.getKey());
            row.addProperty("fee", String.format(Locale.ROOT, "%.2f", fee));
            row.addProperty("typeId", String.join(",", types));
            row.addProperty("billStatus", reviewing ? 0 : 1);
            row.add("createTime", entry.getValue().get(0).get("createTime"));
            row.addProperty("feeImage", String.join(",", images));
            rows.add(row);
        }
        return store.page(c, rows);
    }

    Object billInfo(LocalBackend.Call c) {
        JsonObject order = order(c);
        JsonArray infoList = new JsonArray();
        boolean reviewing = false;
        for (JsonObject bill : billsOf(c.driver, str(order, "orderId"))) {
            JsonObject info = bill.deepCopy();
            info.remove("driver");
            infoList.add(info);
            reviewing |= bill.get("verifyStatus").getAsInt() == 0;
        }
        JsonObject details = new JsonObject();
        details.addProperty("orderId", str(order, "orderId"));
        details.addProperty("billStatus", reviewing || infoList.size() == 0 ? 0 : 1);
        details.add("infoList", infoList);
        return withOrder(details, order);
    }
}
