package app.home.controller.survey;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.cloudstandin.LoopbackHttpsStandIn;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor's NPS (questionnaire) server behind the GRS key accessoryNps, which cannot be reached
 * here. It is an HTTPS server on 127.0.0.1 (on the cloud stand-in's key and trusted root) holding one questionnaire
 * campaign: getIntervals/1 answers its batches ("batch:firstDay-lastDay;..." counted from the phone's first check),
 * getSurveyV2/1 the survey of the batch asked (times) for a device with a serial number (resCode 1 for a batch it has
 * no survey for), submitSurveyV2/1 keeps the answers of a known survey (resCode 0, else 1 with a reason).
 */
public class NpsStandIn extends LoopbackHttpsStandIn {
    private static final String PATH = "/ccpcmd/services/dispatch/secured/CCPC/EN/ccpcnps/";

    /** The campaign's batches as the server tells them. */
    public String batches = "1:1-30;2:31-240;";

    /** The survey of batch 1: its id and content (title, questions with options). */
    public final String surveyId = "survey-1";

    public final JSONObject survey = JSON.parseObject("{\"title\":\"Your TV\",\"startDesc\":\"Two questions\","
        + "\"endDesc\":\"Thank you\",\"questions\":[{\"id\":\"q1\",\"type\":\"option\",\"required\":true,"
        + "\"subTitle\":\"Question 1 of 2\",\"question\":\"How likely are you to recommend the app?\",\"options\":[{\"name\":\"Likely\",\"nextId\":\"q2\"},"
        + "{\"name\":\"Not likely\",\"nextId\":\"q2\"}]},{\"id\":\"q2\",\"type\":\"essay\",\"required\":false,"
        + "\"subTitle\":\"Question 2 of 2\",\"question\":\"What should we improve?\",\"options\":[]}]}");

    /** The submissions received: the request bodies. */
    public final List<JSONObject> submitted = new CopyOnWriteArrayList<>();

    public NpsStandIn() throws IOException {
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject request;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            request = JSON.parseObject(body.toString(StandardCharsets.UTF_8.name()));
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !path.startsWith(PATH) || request == null) {
            send(exchange, 404, JSON.parseObject("{\"reason\":\"not found\"}"));
            return;
        }
        JSONObject answer = new JSONObject(true);
        switch (path.substring(PATH.length())) {
            case "getIntervals/1":
                if (isEmpty(request.getString("sn"))) {
                    answer.put("responseCode", 400);
                    answer.put("responseDesc", "sn missing");
                } else {
                    answer.put("responseCode", 200);
                    JSONObject data = new JSONObject(true);
                    data.put("batch", batches);
                    data.put("npsId", request.getString("npsId"));
                    answer.put("responseData", data);
                }
                break;
            case "getSurveyV2/1":
                if (isEmpty(request.getString("sn")) || request.getIntValue("times") != 1) {
                    answer.put("resCode", 1);
                    answer.put("reason", "no survey");
                } else {
                    answer.put("resCode", 0);
                    answer.put("surveyID", surveyId);
                    answer.put("queryTimes", 1);
                    answer.put("surveyContent", survey);
                }
                break;
            case "submitSurveyV2/1":
                if (!surveyId.equals(request.getString("surveyID")) || JSON.parseArray(request.getString("answers")) == null) {
                    answer.put("resCode", 1);
                    answer.put("reason", "unknown survey");
                } else {
                    submitted.add(request);
                    answer.put("resCode", 0);
                }
                break;
            default:
                send(exchange, 404, JSON.parseObject("{\"reason\":\"not found\"}"));
                return;
        }
        send(exchange, 200, answer);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        send(exchange, code, body.toJSONString());
    }
}
