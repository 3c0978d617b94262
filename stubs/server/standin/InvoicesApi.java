// Stand-in server calls of the invoice area: saving a checked invoice with its picture, and the
// per-kind totals of a user's saved invoices, filtered by kind, classify, amount and billing date.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class InvoicesApi {

    private static final String[] KINDS = {"valueadded", "local", "ticket"};
    private static final String[] FIELDS = {"user_id", "bill_code", "bill_num", "bill_type", "classify",
            "verification_code", "redemption_password", "passenger", "billing_date", "result_num", "company_name",
            "tax_num", "bank_name", "bank_num"};

    static void register(final StandInServer s) {
        final JsonObject invoices = s.state.getAsJsonObject("invoices");
        if (!invoices.has("list")) {
            invoices.add("list", new JsonArray());
        }
        final JsonArray list = invoices.getAsJsonArray("list");
        s.add("saveInvoiceInfo2", request -> {
            if (StandInServer.find(s.list("users"), "id", request.get("user_id")) == null) {
                throw new StandInServer.Failure("1", "用户不存在");
            }
            if (!Arrays.asList(KINDS).contains(request.get("bill_type"))) {
                throw new StandInServer.Failure("1", "发票类型错误");
            }
            JsonObject invoice = new JsonObject();
            invoice.addProperty("id", s.newId());
            for (String field : FIELDS) {
                invoice.addProperty(field, request.get(field));
            }
            invoice.addProperty("bill_money", number(request.get("bill_money")));
            invoice.addProperty("bill_amount", number(request.get("bill_amount")));
            if (request.files.containsKey("file")) {
                invoice.addProperty("img", s.store(request.fileNames.get("file"), request.files.get("file")));
            }
            list.add(invoice);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", invoice.get("id").getAsString());
            return new StandInServer.Reply("保存成功", reply);
        });
        s.add("getStatisticsInfo", request -> {
            List<String> kinds = Arrays.asList(request.get("bill_type").split(","));
            String classifies = request.get("classify").replace(" ", "");
            Double min = number(request.get("min_money"));
            Double max = number(request.get("max_money"));
            String from = request.get("min_billing_date");
            String to = request.get("max_billing_date");
            JsonObject totals = new JsonObject();
            for (String kind : KINDS) {
                double sum = 0;
                for (JsonElement e : list) {
                    JsonObject invoice = e.getAsJsonObject();
                    double amount = invoice.get("bill_amount").isJsonNull() ? 0 : invoice.get("bill_amount").getAsDouble();
                    String date = invoice.get("billing_date").getAsString();
                    if (kinds.contains(kind) && kind.equals(invoice.get("bill_type").getAsString())
                            && request.get("user_id").equals(invoice.get("user_id").getAsString())
                            && (classifies.isEmpty() || Arrays.asList(classifies.split(",")).contains(invoice.get("classify").getAsString()))
                            && (min == null || amount >= min) && (max == null || amount <= max)
                            && (from.isEmpty() || (!date.isEmpty() && date.compareTo(from) >= 0))
                            && (to.isEmpty() || (!date.isEmpty() && date.compareTo(to) <= 0))) {
                        sum += amount;
                    }
                }
                totals.addProperty(kind, sum);
            }
            return totals;
        });
    }

    /** A form number, or null when the field is empty. */
    private static Double number(String value) throws StandInServer.Failure {
        try {
            return value.trim().isEmpty() ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Failure("1", "金额格式错误");
        }
    }
}
