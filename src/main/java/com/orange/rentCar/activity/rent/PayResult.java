/*
 * Parses the raw text into the resultStatus and result values; other fields such as memo are
 * skipped.
 */
package com.orange.rentCar.activity.rent;

/** Alipay's result text "resultStatus={9000};memo={...};result={...}" taken apart. */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // Must be tested before "result", which is also a prefix of "resultStatus" and would
            // otherwise capture its value.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part);
            } else if (part.startsWith("result")) {
                result = value(part);
            }
        }
    }

    private static String value(String part) {
        // Takes the text between "={" and the last "}": for "resultStatus={9000}" the start is
        // 12+2=14 and the end 18, giving "9000".
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
